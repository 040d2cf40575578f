/*
 * Shows the hospital visit records for one visit over a date range, which defaults to the 30 days
 * ending today. The visit id comes from an intent extra. initView sets the default range and
 * builds the list, and onCreate then loads at once through DiagnosisPresenter. Tapping the header
 * date area builds a range picker seeded with the current dates, and a valid choice updates the
 * range and reloads. Rows come back through reloadList, which replaces the adapter's data.
 */
package com.company.linquan.nurse.moduleWork.ui.moduleReport;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import nurse.view.DialogUtil;
import nurse.view.ToastUtil;

import com.company.linquan.nurse.R;
import com.company.linquan.nurse.base.BaseActivity;
import com.company.linquan.nurse.bean.HosDiagnosisBean;
import com.company.linquan.nurse.util.ExitApp;
import com.company.linquan.nurse.util.widget.DateRangePickerDialog2;
import com.company.linquan.nurse.util.widget.OnDateChangedListener;
import com.company.linquan.nurse.util.widget.bean.DateType;
import com.company.linquan.nurse.view.MyTextView;

import app.nurse.adapter.DiagnosisAdapter;
import app.presenter.DiagnosisPresenter;
import decoration.DividerItemDecoration2;
import nurse.home.HosDiagnosisView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class HosDiagnoseActivity extends BaseActivity implements HosDiagnosisView, View.OnClickListener {

    private DiagnosisPresenter presenter;

    private DiagnosisAdapter diagnoseAdapter;
    private RecyclerView recyclerView;

    /**
     * This range goes to the presenter as yyyy-MM-dd text.
     */
    private String startDateText = "";
    private String endDateText = "";
    private String visitId = "";

    private ArrayList<HosDiagnosisBean> diagnoses = new ArrayList<>();

    /**
     * These hold the same range as Date objects and are used to seed the picker.
     */
    private Date startDate, endDate;

    private Dialog dialog;
    /**
     * Only buildDatePicker assigns this, creating a new dialog on each tap of the header date
     * area.
     */
    private DateRangePickerDialog2 datePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_hos_diagnose);
        initHead();
        initView();
        setListener();
        // getData must run after initView, which creates the presenter and fills in the default
        // range.
        getData();
    }

    private void initHead() {
        RelativeLayout headLayout = findViewById(R.id.head_layout);//头部布局
        MyTextView topTitle = headLayout.findViewById(R.id.head_top_title);
        topTitle.setText("院内就诊记录");
        ImageView headBack = headLayout.findViewById(R.id.head_top_image);


        headBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        LinearLayout linearLayout = headLayout.findViewById(R.id.sel_date);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                buildDatePicker();
            }
        });
    }


    private void initView() {
        visitId = getIntent().getStringExtra("visitId");

        presenter = new DiagnosisPresenter(this);

        // Sets the default range: endDate is now and startDate is 30 days earlier, both formatted
        // yyyy-MM-dd. For example, if now is the 31st of a 31-day month, the start is the 1st of
        // that month.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        endDate = calendar.getTime();
        endDateText = format.format(endDate);
        calendar.add(Calendar.DAY_OF_MONTH, -30);
        startDate = calendar.getTime();
        startDateText = format.format(startDate);

        diagnoses = new ArrayList<>();

        recyclerView = findViewById(R.id.hos_diagnose_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new DividerItemDecoration2(this, LinearLayoutManager.VERTICAL));

        diagnoseAdapter = new DiagnosisAdapter(this);
        diagnoseAdapter.setData(diagnoses, "1");
        recyclerView.setAdapter(diagnoseAdapter);

    }

    private void setListener() {
        // Only the header query button is registered with onClick here.
        findViewById(R.id.head_top_right_text2).setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Reloads the current range without opening the picker.
            case R.id.head_top_right_text2:

                if (TextUtils.isEmpty(startDateText)) {
                    showToast("请先选择开始时间");
                    return;
                }
                if (TextUtils.isEmpty(endDateText)) {
                    showToast("请先选择结束时间");
                    return;
                }
                getData();
                break;
            case R.id.start_date:
                datePicker.show();
                break;
            case R.id.end_date:
                if (TextUtils.isEmpty(startDateText)) {
                    showToast("请先选择开始时间");
                    return;
                }
                datePicker.show();
                break;
        }
    }


    private void getData() {

        presenter.loadDiagnosis(visitId, startDateText, endDateText);

    }

    @Override
    public void reloadList(ArrayList<HosDiagnosisBean> list) {
        // Replaces the whole list on each load, since this screen has no paging.
        diagnoses = list;
        diagnoseAdapter.setData(list, "1");
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(this, msg, Toast.LENGTH_SHORT);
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
    public void finishActivity() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }


    private void buildDatePicker() {
        // Builds a fresh dialog on every call and seeds it through setDateRange with the last
        // startDate and endDate.
        datePicker = new DateRangePickerDialog2(this);
        datePicker.setYearLimit(5);
        datePicker.setDialogTitle("选择时间");
        datePicker.setDateType(DateType.TYPE_YMD);
        datePicker.setDatePattern("yyyy-MM-dd");
        datePicker.setChangeListener(new OnDateChangedListener() {
            @Override
            public void onChanged(Date date) {
            }
        });

        datePicker.setDateRange(startDate, endDate);
        datePicker.setResultListener(new DateRangePickerDialog2.RangeSelectListener() {
            @Override
            public void onRangeSelected(String start, String end) {


                try {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    startDate = dateFormat.parse(start);
                    endDate = dateFormat.parse(end);
                    // Compares milliseconds, so an equal start and end pass. For example, a start
                    // of the 10th and an end of the 5th show the toast and skip the reload.
                    if (startDate.getTime() > endDate.getTime()) {//开始时间不可以晚于结束时间
                        showToast("结束时间不能小于开始时间");
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The range text changes only after the check passes, and getData reloads with it
                // at once.
                startDateText = start;
                endDateText = end;
                getData();
            }
        });
        datePicker.show();
    }

}
