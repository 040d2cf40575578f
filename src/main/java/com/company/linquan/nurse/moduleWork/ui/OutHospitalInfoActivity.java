/*
 * Shows one patient's discharge summary. onCreate reads the "leaveID" extra and asks
 * OutHospitalPresenter to load it. The presenter's result arrives in showOutHospitals, which
 * copies the first record's fields into thirteen labels. The long free-text labels scroll inside
 * themselves, and a shared touch listener keeps the surrounding layout from taking over their
 * drags.
 */
package com.company.linquan.nurse.moduleWork.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.company.linquan.nurse.R;
import com.company.linquan.nurse.base.BaseActivity;
import com.company.linquan.nurse.bean.OutHospitalBean;
import com.company.linquan.nurse.util.ExitApp;
import com.company.linquan.nurse.view.MyTextView;

import java.util.ArrayList;

import nurse.home.OutHospitalListView;
import app.presenter.OutHospitalPresenter;
import nurse.view.DialogUtil;
import nurse.view.ImageCompressor;
import nurse.view.ToastUtil;

public class OutHospitalInfoActivity extends BaseActivity implements OutHospitalListView {

    public Dialog loadingDialog;
    public OutHospitalPresenter presenter;

    public MyTextView deptName;
    public MyTextView chiefPhysician;
    public MyTextView dischargeDiagnosis;
    public MyTextView admissionCondition;
    public MyTextView attendingPhysician;
    public MyTextView dischargeCondition;
    public MyTextView admissionDiagnosis;
    public MyTextView treatmentCourse;
    public MyTextView medicalRecordNo;
    public MyTextView bedNo;
    public MyTextView dischargeOrders;
    public MyTextView admissionTime;
    public MyTextView dischargeTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_out_hospital);
        initHead();
        initView();
        // getData needs the presenter created in initView, so it runs last.
        getData();
    }

    public final void initView() {
        presenter = new OutHospitalPresenter(this);
        deptName = findViewById(R.id.ksmc);
        chiefPhysician = findViewById(R.id.zyysxm);
        dischargeDiagnosis = findViewById(R.id.cyzd);
        // The six free-text fields get a scrolling movement method and the shared touch listener,
        // so their text scrolls within the label's own bounds.
        dischargeDiagnosis.setMovementMethod(ScrollingMovementMethod.getInstance());
        dischargeDiagnosis.setOnTouchListener(scrollTouchListener);
        admissionCondition = findViewById(R.id.ryzztz);
        admissionCondition.setMovementMethod(ScrollingMovementMethod.getInstance());
        admissionCondition.setOnTouchListener(scrollTouchListener);
        attendingPhysician = findViewById(R.id.zzysxm);
        dischargeCondition = findViewById(R.id.cyqk);
        dischargeCondition.setMovementMethod(ScrollingMovementMethod.getInstance());
        dischargeCondition.setOnTouchListener(scrollTouchListener);
        admissionDiagnosis = findViewById(R.id.ryzd);
        admissionDiagnosis.setMovementMethod(ScrollingMovementMethod.getInstance());
        admissionDiagnosis.setOnTouchListener(scrollTouchListener);
        treatmentCourse = findViewById(R.id.zlgc);
        treatmentCourse.setMovementMethod(ScrollingMovementMethod.getInstance());
        treatmentCourse.setOnTouchListener(scrollTouchListener);
        medicalRecordNo = findViewById(R.id.jzlsh);
        bedNo = findViewById(R.id.ch);
        dischargeOrders = findViewById(R.id.cyyz);
        dischargeOrders.setMovementMethod(ScrollingMovementMethod.getInstance());
        dischargeOrders.setOnTouchListener(scrollTouchListener);
        admissionTime = findViewById(R.id.rysj);
        dischargeTime = findViewById(R.id.cysj);
    }

    /**
     * Field initializers run when the activity is constructed, before onCreate, so this listener
     * already exists when initView attaches it. On press and drag, the label asks its parent not
     * to intercept, so the outer container does not take the drag. On release it lets go.
     * Returning false lets the label's movement method still handle the event.
     */
    public View.OnTouchListener scrollTouchListener = new View.OnTouchListener() {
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

    public final void initHead() {
        RelativeLayout headView = (RelativeLayout) findViewById(R.id.head_layout);
        MyTextView title = headView.findViewById(R.id.head_top_title);
        title.setText("出院小结信息");
        ImageView back = headView.findViewById(R.id.head_top_image);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public final void getData() {
        // The extra key is "leaveID". If the extra is absent, the presenter receives null.
        String leaveId = getIntent().getStringExtra("leaveID");
        presenter.loadOutHospital(leaveId);
    }

    @Override
    public void finishActivity() {
        Intent backintent = new Intent();
        setResult(RESULT_OK, backintent);
        finish();
    }

    @Override
    public void showOutHospitals(ArrayList<OutHospitalBean> sourceList) {
        deptName.setText(sourceList.get(0).getKsmc());
        chiefPhysician.setText(sourceList.get(0).getZyysxm());
        dischargeDiagnosis.setText(ImageCompressor.formatText(sourceList.get(0).getCyzd()));
        admissionCondition.setText(ImageCompressor.formatText(sourceList.get(0).getRyzztz()));
        attendingPhysician.setText(sourceList.get(0).getZzysxm());
        dischargeCondition.setText(ImageCompressor.formatText(sourceList.get(0).getCyqk()));
        admissionDiagnosis.setText(ImageCompressor.formatText(sourceList.get(0).getRyzd()));
        treatmentCourse.setText(ImageCompressor.formatText(sourceList.get(0).getZlgc()));
        medicalRecordNo.setText(sourceList.get(0).getJzlsh());
        bedNo.setText(sourceList.get(0).getCh());
        dischargeOrders.setText(ImageCompressor.formatText(sourceList.get(0).getCyyz()));
        admissionTime.setText(sourceList.get(0).getRysjStr());
        dischargeTime.setText(sourceList.get(0).getCysjStr());
    }

    @Override
    public void showDialog() {
        // Built once on first use and reused by later calls.
        if (loadingDialog == null) {
            loadingDialog = DialogUtil.createLoadingDialog(this);
        }
        loadingDialog.show();
    }

    @Override
    public void dismissDialog() {
        // The null check covers a dismiss that arrives before any show.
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
}
