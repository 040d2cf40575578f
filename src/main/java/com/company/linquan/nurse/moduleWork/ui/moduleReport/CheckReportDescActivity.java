/*
 * Shows the detail of one check report. The launching intent supplies an order item id. A
 * CheckSheetPresenter built with this screen as its view is asked to load the detail for that id.
 * The showCheckSheetDesc callback then copies the returned bean's fields into the matching text
 * views. onCreate runs initView before getData, because getData needs the presenter and the id
 * that initView sets.
 */
package com.company.linquan.nurse.moduleWork.ui.moduleReport;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.presenter.CheckSheetPresenter;

import com.company.linquan.nurse.R;
import com.company.linquan.nurse.base.BaseActivity;
import com.company.linquan.nurse.bean.CheckSheetBean;
import com.company.linquan.nurse.bean.CheckSheetDescBean;
import com.company.linquan.nurse.bean.ExaminSheetBean;
import com.company.linquan.nurse.util.ExitApp;
import com.company.linquan.nurse.view.MyTextView;

import java.util.ArrayList;

import nurse.home.CheckSheetView;
import nurse.view.DialogUtil;
import nurse.view.ToastUtil;

public class CheckReportDescActivity extends BaseActivity implements CheckSheetView {
    /**
     * Loading dialog, created on the first showDialog call and reused after that; dismissDialog
     * does nothing while it is still null.
     */
    public Dialog dialog;
    /**
     * 医嘱ID
     */
    public String ordItemId;
    /**
     * 标题
     */
    public MyTextView title;
    /**
     * 患者姓名
     */
    public MyTextView name;
    /**
     * 性别
     */
    public MyTextView sex;
    /**
     * 年龄
     */
    public MyTextView age;
    /**
     * 检查号
     */
    public MyTextView checkNum;
    /**
     * 登记号
     */
    public MyTextView loginNum;
    /**
     * 检查项目
     */
    public MyTextView projectName;
    /**
     * 申请科室
     */
    public MyTextView askDept;
    /**
     * 检查科室
     */
    public MyTextView checkDept;
    /**
     * 发布医生
     */
    public MyTextView publisher;
    /**
     * 审核医生
     */
    public MyTextView checker;
    /**
     * 检查所见
     */
    public MyTextView findings;
    /**
     * 检查提示
     */
    public MyTextView suggestion;
    /**
     * 诊断结论
     */
    public MyTextView diagnose;
    /**
     * 检查时间
     */
    public MyTextView checkTime;
    /**
     * 发布时间
     */
    public MyTextView releaseTime;

    /**
     * Created in initView with this activity as its view, so it stays null until onCreate has
     * reached initView.
     */
    public CheckSheetPresenter presenter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        // The layout must be set before initHead and initView, since both look up their views with
        // findViewById.
        setContentView(R.layout.activity_check_report_desc);

        initHead();
        initView();
        // Called last, because it needs the presenter and ordItemId that initView has just
        // assigned.
        getData();
    }

    public final void getData() {
        // ordItemId is passed on as read from the intent; if the launcher sent no "ordItemId"
        // extra, it is null here.
        presenter.loadCheckSheetDetail(ordItemId);
    }

    @Override
    public void showDialog() {
        if (dialog == null) {
            dialog = DialogUtil.createLoadingDialog(this);
        }
        dialog.show();
    }

    @Override
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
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

    /**
     * Reports RESULT_OK with an empty intent to the caller before closing. The header's back
     * button only finishes and sets no result.
     */
    @Override
    public void finishActivity() {
        Intent data = new Intent();
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void showCheckSheets(ArrayList<CheckSheetBean> value) {

    }

    @Override
    public void showCheckSheetDesc(CheckSheetDescBean value) {
        // Each view gets exactly one bean field. Note that checkTime shows the verify date and
        // releaseTime the issue date.
        title.setText(value.getReportSubTitle());
        name.setText(value.getPatName());
        sex.setText(value.getSex());
        age.setText(value.getAge());
        checkNum.setText(value.getStudyId());
        loginNum.setText(value.getRegNo());
        projectName.setText(value.getItemDesc());
        askDept.setText(value.getAdmDept());
        checkDept.setText(value.getExamDept());
        publisher.setText(value.getIssueDoc());
        checker.setText(value.getVerifyDoc());
        findings.setText(value.getExamDescEx());
        suggestion.setText(value.getResultDescEx());
        diagnose.setText(value.getDiagnosis());
        checkTime.setText(value.getVerifyDate());
        releaseTime.setText(value.getIssueDate());
    }

    @Override
    public void showExaminSheets(ArrayList<ExaminSheetBean> value) {

    }

    /**
     * Finds the shared header inside head_layout, sets the screen title and makes the left image
     * close the screen.
     */
    public final void initHead() {
        RelativeLayout relativeLayout = findViewById(R.id.head_layout);
        MyTextView headTitle = relativeLayout.findViewById(R.id.head_top_title);
        headTitle.setText("检查报告单详情");
        ImageView left = relativeLayout.findViewById(R.id.head_top_image);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public final void initView() {
        Intent intent = getIntent();
        // Must be read before getData runs, because the load request is keyed on this id.
        ordItemId = intent.getStringExtra("ordItemId");

        presenter = new CheckSheetPresenter(this);
        title = findViewById(R.id.title);
        name = findViewById(R.id.name);
        sex = findViewById(R.id.sex);
        age = findViewById(R.id.age);
        checkNum = findViewById(R.id.check_num);
        loginNum = findViewById(R.id.login_num);
        projectName = findViewById(R.id.project_name);
        askDept = findViewById(R.id.ask_dept);
        checkDept = findViewById(R.id.check_dept);
        publisher = findViewById(R.id.publisher);
        checker = findViewById(R.id.checker);
        findings = findViewById(R.id.findings);
        suggestion = findViewById(R.id.suggestion);
        diagnose = findViewById(R.id.diagnose);
        checkTime = findViewById(R.id.check_time);
        releaseTime = findViewById(R.id.release_time);
    }
}
