/*
 * Shows one lab test report. The header fields are copied straight from the launching intent's
 * extras. The result rows are loaded by a ReportPresenter for the "tsRowId" extra and handed to a
 * ReportAdapter. Before the load returns, the adapter holds an empty list, so the list starts
 * blank. onCreate runs initView before getData, since getData needs the presenter and tsRowId.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.nurse.adapter.ReportAdapter;
import app.presenter.ReportPresenter;

import com.company.linquan.nurse.R;
import com.company.linquan.nurse.base.BaseActivity;
import com.company.linquan.nurse.bean.ExaminSheetBean;
import com.company.linquan.nurse.bean.ReportBean2;
import com.company.linquan.nurse.util.ExitApp;
import com.company.linquan.nurse.view.MyTextView;

import decoration.DividerItemDecoration2;

import java.util.ArrayList;

import nurse.home.ExaminSheetView;
import nurse.view.DialogUtil;
import nurse.view.ToastUtil;

public class ExamineReportDescActivity extends BaseActivity implements View.OnClickListener, ExaminSheetView {
    public Dialog dialog;

    /**
     * Created in initView with this activity as its view; getData calls it to load the rows for
     * tsRowId.
     */
    public ReportPresenter presenter;
    /**
     * 检验报告ID
     */
    public String tsRowId = "";
    /**
     * 申请单患者姓名
     */
    public MyTextView patNameText;
    /**
     * 申请单申请项目
     */
    public MyTextView orderNameText;
    /**
     * 申请单标本类型
     */
    public MyTextView testSpecimenText;
    /**
     * 申请单采血时间
     */
    public MyTextView bloodCollectionTimeText;
    /**
     * 报告状态
     */
    public MyTextView reportStateText;
    /**
     * 申请单详情列表
     */
    public ArrayList<ReportBean2> reportList;
    /**
     * recyclerView适配器
     */
    public ReportAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        // Set before initHead and initView, which both depend on findViewById.
        setContentView(R.layout.activity_report2_desc);

        initHead();
        initView();
        // Runs after initView has read tsRowId and built the presenter.
        getData();
    }

    public final void getData() {
        // tsRowId is the raw intent extra, so it is null when the launcher did not send "tsRowId".
        presenter.loadReportDesc(tsRowId);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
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

    @Override
    public void finishActivity() {
        Intent data = new Intent();
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void showReports(ArrayList<ReportBean2> value) {
        // Keeps the new list as the field and passes the same "1" argument that initView uses, so
        // the adapter is set up as it was at creation.
        reportList = value;
        adapter.setData(reportList, "1");
    }

    @Override
    public void reloadList(ArrayList<ExaminSheetBean> value) {

    }

    public final void initHead() {
        RelativeLayout relativeLayout = findViewById(R.id.head_layout);
        MyTextView headTitle = relativeLayout.findViewById(R.id.head_top_title);
        headTitle.setText("检验报告单详情");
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
        // Overwrites the empty default with the intent extra, which may be null.
        tsRowId = intent.getStringExtra("tsRowId");

        presenter = new ReportPresenter(this);
        patNameText = findViewById(R.id.pat_name);
        orderNameText = findViewById(R.id.order_name);
        testSpecimenText = findViewById(R.id.test_specimen);
        bloodCollectionTimeText = findViewById(R.id.blood_collection_time);
        reportStateText = findViewById(R.id.report_state);

        // These locals share the field names, so the views must be reached through this. A missing
        // extra leaves that view with null text.
        String patNameText = intent.getStringExtra("patName");
        this.patNameText.setText(patNameText);
        String orderNameText = intent.getStringExtra("orderName");
        this.orderNameText.setText(orderNameText);
        String testSpecimenText = intent.getStringExtra("testSpecimen");
        this.testSpecimenText.setText(testSpecimenText);
        String bloodCollectionTimeText = intent.getStringExtra("bloodCollectionTime");
        this.bloodCollectionTimeText.setText(bloodCollectionTimeText);
        String reportStateText = intent.getStringExtra("reportState");
        this.reportStateText.setText(reportStateText);


        // Starts with an empty list so the adapter has data before showReports supplies the loaded
        // rows.
        reportList = new ArrayList<>();

        //申请单详情
        RecyclerView reportListView = findViewById(R.id.report_list);
        reportListView.setLayoutManager(new LinearLayoutManager(this));
        reportListView.setHasFixedSize(true);
        // Adds a vertical divider between rows.
        reportListView.addItemDecoration(new DividerItemDecoration2(this, LinearLayoutManager.VERTICAL));
        adapter = new ReportAdapter(this);
        adapter.setData(reportList, "1");
        reportListView.setAdapter(adapter);
    }


}
