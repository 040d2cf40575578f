/*
 * Shows the read-only detail screen for one downward referral. onCreate reads the intent, builds
 * the views and a ReferralPresenter2, and asks it to load the referral named by the "referralID"
 * extra. The presenter answers through the ChangeView callbacks. showChange fills the status
 * banner, the receiving hospital, the patient and the discharge-summary fields from the returned
 * ChangeBean. Leaving by the back key, the header arrow or finishActivity returns RESULT_OK with
 * "isFromDesc" set to "1". DownChangeInfoGetSummaryActivity, which opens this screen, finishes
 * itself on that result.
 */
package com.company.linquan.nurse.moduleWork.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.presenter.ReferralPresenter2;
import com.company.linquan.nurse.R;
import com.company.linquan.nurse.base.BaseActivity;
import com.company.linquan.nurse.bean.ChangeAcceptImgUpBean;
import com.company.linquan.nurse.bean.ChangeBean;
import nurse.home.ChangeView;
import com.company.linquan.nurse.util.ExitApp;
import nurse.view.DialogUtil;
import nurse.view.ImageCompressor;
import com.company.linquan.nurse.view.MyTextView;
import nurse.view.ToastUtil;

/**
 * Serves as the ChangeView for ReferralPresenter2, so the presenter drives the loading dialog,
 * toasts and data display through the overrides below.
 */
public class DownChangeInfoActivity extends BaseActivity implements View.OnClickListener, ChangeView {
    public TextView selectHospital;
    public TextView acceptName;
    public TextView mobile;
    public TextView hosAddress;
    public TextView selectPat;
    public TextView sex;
    public TextView patMobile;
    public TextView age;
    public TextView idCard;
    public EditText jzlsh;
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
    public TextView changeTime;
    /**
     * Created in initView with this activity as its view; it is null until then.
     */
    public ReferralPresenter2 presenter;
    public Dialog loadingDialog;
    public LinearLayout changeStateLayout;
    public ImageView changeStateImage;
    public TextView changeStateText;
    public ConstraintLayout reportTimeInfo;
    public ConstraintLayout refuseReasonInfo;
    public TextView reportTime;
    public TextView refuseReason;
    /**
     * Stays null until showChange has run, so tapping the health-record row before the load
     * completes passes a null "leaveID" extra.
     */
    public String leaveId;
    /**
     * Overwritten twice: first by the "changeState" intent extra in initData, which may be null,
     * then by the bean's check state in showChange.
     */
    public String changeState = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_down_change_info);
        initHead();
        // Order matters: initView creates the presenter that getData uses, so getData must stay
        // after initView.
        initData();
        initView();
        getData();
    }

    @Override
    public void onBackPressed() {
        // The result is set before finishing so the caller sees "isFromDesc" = "1" rather than a
        // cancelled result.
        Intent intent = new Intent();
        intent.putExtra("isFromDesc","1");
        setResult(RESULT_OK, intent);
        finish();
        super.onBackPressed();
    }

    public final void initData() {
        changeState = getIntent().getStringExtra("changeState");
    }

    public final void getData() {
        // The second argument is passed as an empty string; the presenter's reply arrives through
        // showChange.
        presenter.loadReferral(getIntent().getStringExtra("referralID"), "");
    }

    public final void initHead() {
        RelativeLayout headView = (RelativeLayout) findViewById(R.id.head_layout);
        MyTextView middleTitle = (MyTextView) headView.findViewById(R.id.head_top_title);
        middleTitle.setText("向下转诊详情");
        ImageView backImage = (ImageView) headView.findViewById(R.id.head_top_image);
        // The header arrow mirrors onBackPressed so that both exits give the caller the same
        // result.
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("isFromDesc","1");
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    public final void initView() {
        presenter = new ReferralPresenter2(this);
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        changeStateLayout = (LinearLayout) findViewById(R.id.layout_change_state);
        changeStateImage = (ImageView) findViewById(R.id.img_change_state);
        changeStateText = (TextView) findViewById(R.id.change_state);
        reportTimeInfo = (ConstraintLayout) findViewById(R.id.report_time_info);
        refuseReasonInfo = (ConstraintLayout) findViewById(R.id.refuse_reason_info);
        reportTime = (TextView) findViewById(R.id.report_time);
        refuseReason = (TextView) findViewById(R.id.refuse_reason);
        selectHospital = (TextView) findViewById(R.id.select_hos);
        acceptName = (TextView) findViewById(R.id.accept_name);
        mobile = (TextView) findViewById(R.id.mobile);
        hosAddress = (TextView) findViewById(R.id.hos_address);
        selectPat = (TextView) findViewById(R.id.select_pat);
        sex = (TextView) findViewById(R.id.sex);
        patMobile = (TextView) findViewById(R.id.pat_mobile);
        age = (TextView) findViewById(R.id.age);
        idCard = (TextView) findViewById(R.id.id_card);
        jzlsh = (EditText) findViewById(R.id.jzlsh);
        ksmc = (TextView) findViewById(R.id.ksmc);
        zych = (TextView) findViewById(R.id.zych);
        rysj = (TextView) findViewById(R.id.rysj);
        cysj = (TextView) findViewById(R.id.cysj);
        zyys = (TextView) findViewById(R.id.zyys);
        zzys = (TextView) findViewById(R.id.zzys);
        zyzzjtz = (TextView) findViewById(R.id.zyzzjtz);
        // ScrollingMovementMethod lets each long clinical text scroll inside its own box. The
        // shared touch listener stops the enclosing layout from taking the drag.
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
        changeTime = (TextView) findViewById(R.id.change_time);
        // This is the only view registered with this activity as its click listener, so onClick
        // handles just this id.
        findViewById(R.id.layout_health).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Opens the discharge record for the loaded referral, using leaveId set in showChange.
        switch (view.getId()) {
            case R.id.layout_health:
                Intent intent = new Intent();
                intent.setClass(this, OutHospitalInfoActivity.class);
                intent.putExtra("leaveID",leaveId);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void showDialog() {
        // Creates the loading dialog lazily on first use and reuses it on later calls.
        if (loadingDialog == null) {
            loadingDialog = DialogUtil.createLoadingDialog(this);
        }
        loadingDialog.show();
    }

    @Override
    public void dismissDialog() {
        // Guards against dismissDialog arriving before any showDialog, when no dialog exists yet.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(this, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void finishActivity() {
        Intent intent = new Intent();
        intent.putExtra("isFromDesc","1");
        setResult(RESULT_OK,intent);
        finish();
    }

    // 添加焦点滑动监听
    public View.OnTouchListener scrollTouchListener = new View.OnTouchListener() {

        // On DOWN and MOVE the parent is asked not to intercept, so a drag scrolls the text
        // instead of the outer page; UP hands control back. Returning false leaves the event to
        // the view, so its movement method still scrolls. The field is initialised at
        // construction, before onCreate calls initView, so the listener is never null when
        // attached.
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
    public void showChange(ChangeBean changeBean) {
        // With a null bean nothing is filled and the layout's defaults stay on screen.
        if (changeBean == null) return;
        changeState = changeBean.getCheckState();
        // "0" is awaiting acceptance, "1" is accepted and shows the report time, and "2" is
        // refused: it shows the refusal reason in the failure colour. Any other state leaves the
        // banner as laid out but still fills the fields below.
        switch (changeState) {
            case "0":
                // getDrawable(int) is deprecated on newer API levels but still resolves the
                // resource.
                changeStateLayout.setBackground(getResources().getDrawable(R.mipmap.image_down_change_info_accept_bg));
                changeStateImage.setImageDrawable(getResources().getDrawable(R.mipmap.icon_down_change_info_accept));
                changeStateText.setText("待接诊");
                reportTimeInfo.setVisibility(View.GONE);
                refuseReasonInfo.setVisibility(View.GONE);
                break;
            case "1":
                changeStateLayout.setBackground(getResources().getDrawable(R.mipmap.image_down_change_info_accept_bg));
                changeStateImage.setImageDrawable(getResources().getDrawable(R.mipmap.icon_down_change_info_accept));
                changeStateText.setText("已接收");
                reportTimeInfo.setVisibility(View.VISIBLE);
                refuseReasonInfo.setVisibility(View.GONE);
                reportTime.setText(changeBean.getReportTime());
                break;
            case "2":
                changeStateLayout.setBackground(getResources().getDrawable(R.mipmap.image_down_change_info_refuse_bg));
                changeStateImage.setImageDrawable(getResources().getDrawable(R.mipmap.icon_down_change_info_refuse));
                changeStateText.setText("已拒绝");
                changeStateText.setTextColor(getResources().getColor(R.color.change_failed));
                reportTimeInfo.setVisibility(View.GONE);
                refuseReasonInfo.setVisibility(View.VISIBLE);
                // The same check remark appears here as the refusal reason and again below in the
                // remark field.
                refuseReason.setText(changeBean.getCheckRemark());
                break;
            default:
                break;
        }
        // These fields are turned black to replace the placeholder styling of the layout's
        // unfilled state.
        selectHospital.setText(changeBean.getToHospitalName());
        selectHospital.setTextColor(getResources().getColor(R.color.black));
        acceptName.setText(changeBean.getToDoctorName());
        mobile.setText(changeBean.getToDoctorMobile());
        hosAddress.setText(changeBean.getToHospitalAddress());
        selectPat.setText(changeBean.getVisitName());
        selectPat.setTextColor(getResources().getColor(R.color.black));
        sex.setText(changeBean.getVisitSex());
        patMobile.setText(changeBean.getVisitMobile());
        age.setText(changeBean.getVisitAge());
        idCard.setText(changeBean.getVisitIdCardNo());
        // getLeaveJson() is dereferenced repeatedly without a check, so the bean must carry
        // discharge data.
        leaveId = changeBean.getLeaveJson().getId();
        jzlsh.setText(changeBean.getLeaveJson().getJzlsh());
        ksmc.setText(changeBean.getLeaveJson().getKsmc());
        zyys.setText(changeBean.getLeaveJson().getZyysxm());
        // Multi-line clinical texts go through ImageCompressor.formatText before display, while
        // single values such as names and times are set as received.
        cyzd.setText(ImageCompressor.formatText(changeBean.getLeaveJson().getCyzd()));
        zyzzjtz.setText(ImageCompressor.formatText(changeBean.getLeaveJson().getRyzztz()));
        zzys.setText(changeBean.getLeaveJson().getZzysxm());
        cysqk.setText(ImageCompressor.formatText(changeBean.getLeaveJson().getCyqk()));
        ryzd.setText(ImageCompressor.formatText(changeBean.getLeaveJson().getRyzd()));
        zlgc.setText(ImageCompressor.formatText(changeBean.getLeaveJson().getZlgc()));
        jzlsh.setText(changeBean.getLeaveJson().getJzlsh());
        zych.setText(changeBean.getLeaveJson().getCh());
        cyyz.setText(ImageCompressor.formatText(changeBean.getLeaveJson().getCyyz()));
        rysj.setText(changeBean.getLeaveJson().getRysj());
        cysj.setText(changeBean.getLeaveJson().getCysj());
        changeRemark.setText(changeBean.getCheckRemark());
        // The referral's "to time" is shown as the change time.
        changeTime.setText(changeBean.getToTime());
    }

    @Override
    public void showChangeAccept(ChangeBean changeBean, ChangeAcceptImgUpBean acceptBean) {

    }
}
