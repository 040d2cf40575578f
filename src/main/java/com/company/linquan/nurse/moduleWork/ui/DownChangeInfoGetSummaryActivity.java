/*
 * Final step of creating a downward referral. initView copies the hospital, doctor and patient
 * identifiers from intent extras, turning null into "". The "get info" button asks
 * ReferralPresenter for a discharge summary by the serial number typed into jzlsh, and
 * showOutHospitalList fills the form from the first record. The submit button sends the
 * identifiers with the remark and serial number. The presenter then calls showTip with a referral
 * id, which opens DownChangeInfoActivity under request code 1. When that screen returns RESULT_OK,
 * this one returns RESULT_OK with "isFromDesc" = "1" and finishes, passing the result down the
 * chain.
 */
package com.company.linquan.nurse.moduleWork.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.presenter.ReferralPresenter;
import com.company.linquan.nurse.R;
import com.company.linquan.nurse.base.BaseActivity;
import com.company.linquan.nurse.bean.OutHospitalBean;
import nurse.home.OutHospitalView;
import com.company.linquan.nurse.util.ExitApp;
import nurse.view.DialogUtil;
import nurse.view.ImageCompressor;
import com.company.linquan.nurse.view.MyTextView;
import nurse.view.ToastUtil;

import java.util.ArrayList;

public class DownChangeInfoGetSummaryActivity extends BaseActivity implements OutHospitalView, View.OnClickListener {
    public TextView ksmc;
    public TextView zych;
    public TextView rysj;
    public TextView cysj;
    public TextView zyys;
    public TextView zzys;
    public TextView zyzzjtz;
    public TextView ryzd;
    public TextView cyzd;
    public TextView cysqk;
    public TextView cyyz;
    public TextView zlgc;
    public EditText changeRemark;
    public EditText jzlsh;
    /**
     * Created in initView; onClick relies on it, so clicks are only handled after initView has
     * run.
     */
    public ReferralPresenter presenter;
    public Dialog loadingDialog;
    public TextView getInfoButton;
    public TextView addChangeButton;
    /**
     * These identifiers are fixed at start-up from the launching intent and sent unchanged on
     * submit.
     */
    public String hospitalId;
    public String doctorId;
    public String visitId;
    public String patientId;
    public String visitName;
    public String visitMobile;
    public String visitSex;
    public String visitIdCardNo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_add_change_info_get_summary);
        initHead();
        initView();
        getData();
    }

    public final void getData() {

    }

    public final void initHead() {
        RelativeLayout headView = (RelativeLayout) findViewById(R.id.head_layout);
        MyTextView middleTitle = (MyTextView) headView.findViewById(R.id.head_top_title);
        middleTitle.setText("向下转诊信息");
        ImageView backImage = (ImageView) headView.findViewById(R.id.head_top_image);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public final void initView() {
        // Every extra is defaulted to an empty string, so submitDownReferral never receives null
        // for these identifiers.
        hospitalId = getIntent().getStringExtra("hosID") == null ? "" : getIntent().getStringExtra("hosID");
        doctorId = getIntent().getStringExtra("doctorId") == null ? "" : getIntent().getStringExtra("doctorId");
        visitId = getIntent().getStringExtra("visitID") == null ? "" : getIntent().getStringExtra("visitID");
        patientId = getIntent().getStringExtra("patID") == null ? "" : getIntent().getStringExtra("patID");
        visitName = getIntent().getStringExtra("visitName") == null ? "" : getIntent().getStringExtra("visitName");
        visitMobile = getIntent().getStringExtra("visitMobile") == null ? "" : getIntent().getStringExtra("visitMobile");
        visitSex = getIntent().getStringExtra("visitSex") == null ? "" : getIntent().getStringExtra("visitSex");
        visitIdCardNo = getIntent().getStringExtra("visitIdCardNo") == null ? "" : getIntent().getStringExtra("visitIdCardNo");
        presenter = new ReferralPresenter(this);
        getInfoButton = (TextView) findViewById(R.id.get_info);
        getInfoButton.setOnClickListener(this);
        addChangeButton = (TextView) findViewById(R.id.add_change_btn);
        addChangeButton.setOnClickListener(this);
        jzlsh = (EditText) findViewById(R.id.jzlsh);
        ksmc = (TextView) findViewById(R.id.ksmc);
        zych = (TextView) findViewById(R.id.zych);
        rysj = (TextView) findViewById(R.id.rysj);
        cysj = (TextView) findViewById(R.id.cysj);
        zyys = (TextView) findViewById(R.id.zyys);
        zzys = (TextView) findViewById(R.id.zzys);
        zyzzjtz = (TextView) findViewById(R.id.zyzzjtz);
        zyzzjtz.setMovementMethod(ScrollingMovementMethod.getInstance());
        zyzzjtz.setOnTouchListener(scrollTouchListener);
        ryzd = (TextView) findViewById(R.id.ryzd);
        ryzd.setMovementMethod(ScrollingMovementMethod.getInstance());
        ryzd.setOnTouchListener(scrollTouchListener);
        zlgc = (TextView) findViewById(R.id.zlgc);
        zlgc.setMovementMethod(ScrollingMovementMethod.getInstance());
        zlgc.setOnTouchListener(scrollTouchListener);
        cyzd = (TextView) findViewById(R.id.cyzd);
        cyzd.setMovementMethod(ScrollingMovementMethod.getInstance());
        cyzd.setOnTouchListener(scrollTouchListener);
        cysqk = (TextView) findViewById(R.id.cysqk);
        cysqk.setMovementMethod(ScrollingMovementMethod.getInstance());
        cysqk.setOnTouchListener(scrollTouchListener);
        cyyz = (TextView) findViewById(R.id.cyyz);
        cyyz.setMovementMethod(ScrollingMovementMethod.getInstance());
        cyyz.setOnTouchListener(scrollTouchListener);
        changeRemark = (EditText) findViewById(R.id.change_remark);
        changeRemark.setMovementMethod(ScrollingMovementMethod.getInstance());
        changeRemark.setOnTouchListener(scrollTouchListener);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get_info:
                // Uses whatever the serial-number field holds at click time, including a value
                // written back by an earlier showOutHospitalList.
                presenter.loadLeaveHospital(jzlsh.getText().toString());
                break;
            case R.id.add_change_btn:
                // The remark and serial number are read when the button is pressed, so edits made
                // after fetching the summary are submitted.
                presenter.submitDownReferral(visitId, patientId, visitName, visitMobile, visitSex, visitIdCardNo, hospitalId, doctorId, changeRemark.getText().toString(), jzlsh.getText().toString());
            default:
                break;
        }
    }

    @Override
    public void showDialog() {
        if (loadingDialog == null) {
            loadingDialog = DialogUtil.createLoadingDialog(this);
        }
        // The dialog is created on first need and reused afterwards.
        loadingDialog.show();
    }

    @Override
    public void dismissDialog() {
        // Skips dismissal when no dialog was ever created.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(this,msg,Toast.LENGTH_SHORT);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void finishActivity() {
        // Unlike the path through onActivityResult, this result carries no "isFromDesc" extra.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void showTip(String message) {
        // The string passed in is treated as the new referral's id and sent as the "referralID"
        // extra that DownChangeInfoActivity loads.
        Intent intent = new Intent();
        intent.setClass(this, DownChangeInfoActivity.class);
        intent.putExtra("referralID", message);
        startActivityForResult(intent, 1);
    }

    // 添加焦点滑动监听
    public View.OnTouchListener scrollTouchListener = new View.OnTouchListener() {

        // Same touch handling as the detail screen: the parent may not intercept during DOWN and
        // MOVE, and interception is allowed again on UP. Returning false keeps the text's own
        // scrolling working.
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
            return false;
        }
    };

    @Override
    public void showOutHospitalList(ArrayList<OutHospitalBean> outHospitalBeans) {
        // Only the first record is read, and get(0) is unguarded, so the list must hold at least
        // one element.
        ksmc.setText(outHospitalBeans.get(0).getKsmc());
        zyys.setText(outHospitalBeans.get(0).getZyysxm());
        cyzd.setText(ImageCompressor.formatText(outHospitalBeans.get(0).getCyzd()));
        zyzzjtz.setText(ImageCompressor.formatText(outHospitalBeans.get(0).getRyzztz()));
        zzys.setText(outHospitalBeans.get(0).getZzysxm());
        cysqk.setText(ImageCompressor.formatText(outHospitalBeans.get(0).getCyqk()));
        ryzd.setText(ImageCompressor.formatText(outHospitalBeans.get(0).getRyzd()));
        zlgc.setText(ImageCompressor.formatText(outHospitalBeans.get(0).getZlgc()));
        // Overwrites the typed serial number with the one from the returned record, so a later
        // submit uses that value.
        jzlsh.setText(outHospitalBeans.get(0).getJzlsh());
        zych.setText(outHospitalBeans.get(0).getCh());
        cyyz.setText(ImageCompressor.formatText(outHospitalBeans.get(0).getCyyz()));
        // The admission and discharge times come from the string getters, rysjStr and cysjStr.
        rysj.setText(outHospitalBeans.get(0).getRysjStr());
        cysj.setText(outHospitalBeans.get(0).getCysjStr());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request code 1 is the detail screen started in showTip. Any RESULT_OK from it closes
        // this screen with "isFromDesc" = "1" so earlier steps can close as well.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Intent intent1 = new Intent();
            intent1.putExtra("isFromDesc", "1");
            setResult(RESULT_OK, intent1);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }
}
