/*
 * Finds its eight text fields and then asks InquiryPresenter2 for the order of the inquiryId
 * extra. The presenter answers through reloadInfo, which copies the order's table into those
 * fields. Without an inquiryId, only a toast is shown, no presenter is made and the fields stay
 * blank. The loading dialog is created once and reused.
 */
package com.company.linquan.nurse.nim.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.company.linquan.nurse.R;
import com.company.linquan.nurse.base.BaseActivity;
import com.company.linquan.nurse.bean.DiseaseBean;
import com.company.linquan.nurse.bean.FirstAskBean;
import com.company.linquan.nurse.http.JSONFirstAsk;
import com.company.linquan.nurse.nim.ConversationInterface;
import com.company.linquan.nurse.util.ExitApp;

import java.util.ArrayList;

import app.presenter.InquiryPresenter2;
import nurse.view.DialogUtil;
import nurse.view.ToastUtil;

/**
 * First-visit form of a consult (opened from the patient card in chat and from the consult
 * record): loads the order of the given inquiryId and shows the patient and what they asked for.
 */
public class FirstAskActivity extends BaseActivity implements ConversationInterface.FirstAskInterface {

    private InquiryPresenter2 presenter;
    private Dialog myDialog;
    /**
     * Written only by reloadInfo, so they stay empty until an order arrives.
     */
    private TextView patNameTV, patSexTV, patAgeTV, serviceNameTV, inquiryTimeTV, illnessTV,
            hisDiseaseTV, addressTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_first_ask);
        // The header and fields are set up before the id check, so the back arrow still works when
        // no order is loaded.
        initHead();
        initView();
        String inquiryId = getIntent().getStringExtra("inquiryId");
        // Null and empty ids are both treated as missing.
        if (inquiryId == null || inquiryId.isEmpty()) {
            showToast("未找到问诊信息");
            return;
        }
        presenter = new InquiryPresenter2(this);
        presenter.findOrderInfo(inquiryId);
    }

    private void initHead() {
        View head = findViewById(R.id.head_layout);
        ((TextView) head.findViewById(R.id.head_top_title)).setText("首诊信息");
        ImageView back = head.findViewById(R.id.head_top_image);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        patNameTV = findViewById(R.id.pat_name);
        patSexTV = findViewById(R.id.pat_sex);
        patAgeTV = findViewById(R.id.pat_age);
        serviceNameTV = findViewById(R.id.service_name);
        inquiryTimeTV = findViewById(R.id.inquiry_time);
        illnessTV = findViewById(R.id.illness_descr);
        hisDiseaseTV = findViewById(R.id.his_disease);
        addressTV = findViewById(R.id.address);
    }

    @Override
    public void reloadInfo(JSONFirstAsk bean) {
        FirstAskBean info = bean.getTable();
        // An answer without a table leaves the screen as it was.
        if (info == null) {
            return;
        }
        patNameTV.setText(info.getVisitName());
        // Sex code "1" shows 男 and "2" shows 女. Anything else, including null, shows nothing.
        patSexTV.setText("1".equals(info.getVisitSex()) ? "男" : "2".equals(info.getVisitSex()) ? "女" : "");
        // The age string is shown as it is, with no unit added.
        patAgeTV.setText(info.getVisitAge());
        serviceNameTV.setText(info.getServiceName());
        inquiryTimeTV.setText(info.getTimeDescr());
        illnessTV.setText(info.getIllnessDescr());
        hisDiseaseTV.setText(info.getHisDisease());
        addressTV.setText(info.getAddress());
    }

    /** This screen only shows the form; it takes no order, so there is no prescription step. */
    @Override
    public void gotoRecipe(ArrayList<DiseaseBean> infoList, String recordId) {
    }

    @Override
    public void showToast(String content) {
        ToastUtil.show(this, content, Toast.LENGTH_SHORT);
    }

    @Override
    public void showDialog() {
        if (myDialog == null) {
            myDialog = DialogUtil.createLoadingDialog(this);
        }
        myDialog.show();
    }

    @Override
    public void dismissDialog() {
        if (myDialog != null) {
            myDialog.dismiss();
        }
    }

    @Override
    public void finishActivity() {
        // Closes without setting a result, so the caller sees RESULT_CANCELED.
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
