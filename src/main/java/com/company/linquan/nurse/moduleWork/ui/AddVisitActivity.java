/*
 * Fills the form from the intent extras and maps typeId "1" to "4" onto four radio buttons, then
 * back again on save. Saving passes id, patientId, visitId, the type and the remark to
 * VisitRecordPresenter, which reports back through PlainView. finishActivity returns RESULT_OK.
 * The back arrow and the save button share one click handler and are told apart by view id.
 */
package com.company.linquan.nurse.moduleWork.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.company.linquan.nurse.R;
import com.company.linquan.nurse.base.BaseActivity;
import com.company.linquan.nurse.util.ExitApp;
import com.company.linquan.nurse.view.MyTextView;

import app.presenter.VisitRecordPresenter;
import nurse.home.PlainView;
import nurse.view.DialogUtil;
import nurse.view.ToastUtil;

/**
 * A patient's visit record: its type and remark, saved through VisitRecordPresenter
 * (addVisitRecodeInfo). Opened from OnDutyPatientInfoActivity's visit rows with the extras
 * patientId, visitId, name, id, typeId and remark; closes when the server accepts it.
 */
public class AddVisitActivity extends BaseActivity implements PlainView, View.OnClickListener {

    private VisitRecordPresenter presenter;
    private Dialog loadingDialog;
    private RadioGroup typeGroup;
    private EditText remarkEdit;
    /**
     * Read from the extras once in onCreate and passed unchanged to the save call. Any of them may
     * be null.
     */
    private String id, patientId, visitId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_add_visit);
        RelativeLayout head = findViewById(R.id.head_layout);
        ((MyTextView) head.findViewById(R.id.head_top_title)).setText("就诊记录");
        // The activity is the click listener for both the back arrow and the save button; see
        // onClick.
        head.findViewById(R.id.head_top_image).setOnClickListener(this);

        id = getIntent().getStringExtra("id");
        patientId = getIntent().getStringExtra("patientId");
        visitId = getIntent().getStringExtra("visitId");
        ((TextView) findViewById(R.id.visit_name)).setText(getIntent().getStringExtra("name"));
        typeGroup = findViewById(R.id.visit_type_group);
        String typeId = getIntent().getStringExtra("typeId");
        // A typeId outside "1" to "4", or none at all, leaves every button unchecked, so the user
        // must pick a type before saving.
        if ("1".equals(typeId)) typeGroup.check(R.id.visit_type_1);
        if ("2".equals(typeId)) typeGroup.check(R.id.visit_type_2);
        if ("3".equals(typeId)) typeGroup.check(R.id.visit_type_3);
        if ("4".equals(typeId)) typeGroup.check(R.id.visit_type_4);
        remarkEdit = findViewById(R.id.visit_remark);
        remarkEdit.setText(getIntent().getStringExtra("remark"));
        findViewById(R.id.visit_save).setOnClickListener(this);
        presenter = new VisitRecordPresenter(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.head_top_image) {
            finish();
        } else if (v.getId() == R.id.visit_save) {
            // With nothing selected this is -1, which matches no button and leads to the empty
            // type below.
            int checked = typeGroup.getCheckedRadioButtonId();
            // Reverses the mapping in onCreate, so the radio id visit_type_3 becomes "3".
            String type = checked == R.id.visit_type_1 ? "1" : checked == R.id.visit_type_2 ? "2"
                    : checked == R.id.visit_type_3 ? "3" : checked == R.id.visit_type_4 ? "4" : "";
            if (TextUtils.isEmpty(type)) {
                showToast("请选择就诊类型");
                return;
            }
            // The remark is sent as typed: not trimmed, possibly empty, and not required.
            presenter.saveVisitRecord(id, patientId, visitId, type, remarkEdit.getText().toString());
        }
    }

    @Override
    public void showToast(String content) {
        ToastUtil.show(this, content, Toast.LENGTH_SHORT);
    }

    @Override
    public void showDialog() {
        if (loadingDialog == null) {
            loadingDialog = DialogUtil.createLoadingDialog(this);
        }
        loadingDialog.show();
    }

    @Override
    public void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void finishActivity() {
        // RESULT_OK marks a saved record. Closing with the back arrow leaves the default
        // RESULT_CANCELED.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
