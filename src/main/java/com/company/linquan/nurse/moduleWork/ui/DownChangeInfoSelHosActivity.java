/*
 * First step of a downward referral: choosing the receiving hospital. Tapping the hospital field
 * opens ChangeSelectHosActivity under request code 1. Its returned extras set hospitalId and
 * doctorId and fill the accepting doctor, mobile and address fields. "Next" passes hosID and
 * doctorId to DownChangeInfoSelPatActivity under request code 2, but only after a hospital has
 * been chosen. When that step returns "isFromDesc" = "1", this screen passes the same result on
 * and finishes.
 */
package com.company.linquan.nurse.moduleWork.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.company.linquan.nurse.view.MyTextView;
import nurse.view.ToastUtil;

import java.util.ArrayList;

public class DownChangeInfoSelHosActivity extends BaseActivity implements OutHospitalView, View.OnClickListener {
    public TextView selectHospitalText;
    public TextView acceptName;
    public TextView mobile;
    public TextView hosAddress;
    public TextView next;
    /**
     * Stays null until a RESULT_OK from the hospital picker, which is what the "next" check tests.
     */
    public String hospitalId;
    public String doctorId;

    public Dialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_add_change_info_sel_hos);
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
        // The presenter is constructed with this view, but no reference is kept.
        new ReferralPresenter(this);
        selectHospitalText = (TextView) findViewById(R.id.select_hos);
        selectHospitalText.setOnClickListener(this);
        acceptName = (TextView) findViewById(R.id.accept_name);
        mobile = (TextView) findViewById(R.id.mobile);
        hosAddress = (TextView) findViewById(R.id.hos_address);
        next = (TextView) findViewById(R.id.next_btn);
        next.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_hos:
                startActivityForResult(new Intent(this, ChangeSelectHosActivity.class), 1);
                break;
            case R.id.next_btn:
                // TextUtils.isEmpty catches both null and "", so before a hospital is picked the
                // user sees the "please select a hospital" toast and nothing is started.
                if (TextUtils.isEmpty(hospitalId)){
                    showToast("请选择医院");
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(this, DownChangeInfoSelPatActivity.class);
                intent.putExtra("hosID", hospitalId);
                intent.putExtra("doctorId", doctorId);
                // Started for a result so that a completed referral further down the chain can
                // close this screen too.
                startActivityForResult(intent, 2);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // On RESULT_OK the picker is expected to return extras; getExtras() is dereferenced
            // without a null check.
            hospitalId = data.getExtras().getString("hosID");
            doctorId = data.getExtras().getString("doctorId");
            selectHospitalText.setText(data.getExtras().getString("hosName"));
            selectHospitalText.setTextColor(getResources().getColor(R.color.black));
            acceptName.setText(data.getExtras().getString("acceptName"));
            mobile.setText(data.getExtras().getString("mobile"));
            hosAddress.setText(data.getExtras().getString("hosAddress"));
        }
        if (requestCode == 2 && resultCode == RESULT_OK) {
            String isFromDesc = data.getExtras().getString("isFromDesc");
            // The extra must be present on RESULT_OK; any value other than "1" keeps this screen
            // open.
            if (isFromDesc.equals("1")) {
                Intent intent = new Intent();
                intent.putExtra("isFromDesc", "1");
                setResult(RESULT_OK, intent);
                finish();
            }
        }
        // The superclass is called after the local handling, whichever request code arrived.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showDialog() {
        // The loading dialog is created once and reused on later calls.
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
    public void showToast(String msg) {
        ToastUtil.show(this, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void finishActivity() {
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void showOutHospitalList(ArrayList<OutHospitalBean> outHospitalBeans) {

    }

    @Override
    public void showTip(String message) {

    }

}
