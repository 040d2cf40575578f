/*
 * Android screen that creates or edits one doctor's on-duty period. The intent extra "selectType"
 * set to "1" means create; any other value means update the record named by the "id" extra, whose
 * stored start and end times are then shown and parsed. Tapping the doctor field asks
 * SchedulePresenter for the doctor list, and the picker opens only when the presenter calls back
 * showDoctors. One PickTimeDialog serves both time fields, and timeType tells its confirm handler
 * which field to fill. Submit checks doctor, both times, same day, inequality and order, then
 * calls addDuty or updateDuty.
 */
package com.company.linquan.nurse.moduleWork.ui.moduleDeptStation;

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

import app.request.RequestBuilder2;

import com.codbking.widget.OnSureLisener;
import com.company.linquan.nurse.R;
import com.company.linquan.nurse.base.BaseActivity;
import com.company.linquan.nurse.bean.CommonScheduleTimeAreaBean;
import com.company.linquan.nurse.bean.DoctorBean;
import com.company.linquan.nurse.bean.DutyDateBean;
import com.company.linquan.nurse.bean.InquiryHistoryRecordBean;
import com.company.linquan.nurse.bean.InquiryScheduleDateBean;
import com.company.linquan.nurse.util.ExitApp;
import com.company.linquan.nurse.util.widget.OnDateChangedListener;
import com.company.linquan.nurse.util.widget.PickTimeDialog;
import com.company.linquan.nurse.util.widget.bean.DateType;
import com.company.linquan.nurse.view.MyTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import app.presenter.SchedulePresenter;
import nurse.view.DialogUtil;
import nurse.view.ToastUtil;
import nurse.home.ScheduleListView;

/**
 * As the ScheduleListView, only showDialog, dismissDialog, getContext, showToast, showDoctors and
 * finishActivity do work here; the other callbacks have empty bodies.
 */
public class AddDocOnDutyActivity extends BaseActivity implements ScheduleListView, View.OnClickListener {
    public Dialog loadingDialog;
    public MyTextView startTimeView, endTimeView, askButton, doctorView;
    /**
     * Parsed forms of startTime and endTime, used only for the start-before-end check at submit;
     * they are set together with their strings in onSure and in edit mode.
     */
    public Date startDate, endDate;
    /**
     * The times start as "" so the TextUtils.isEmpty checks mean "not picked yet". Once set they
     * use the pattern "yyyy-MM-dd HH:mm", whose first 10 characters are the date part compared for
     * the same-day rule.
     */
    public String startTime = "", endTime = "", selectType = "", recordId = "", doctorId = "", docName = "";
    //    添加时间选择器
    public PickTimeDialog timePicker;
    /**
     * 1 means the start field and 2 the end field; it is set in onClick before the picker opens
     * and read when the user confirms.
     */
    public int timeType;
    public SchedulePresenter presenter;

    @Override
    public void showDialog() {
        // Created on first use and reused, so repeated requests show the same dialog.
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
    public Context getContext() {
        return this;
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(this, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void reload() {

    }

    @Override
    public void showHistoryRecords(ArrayList<InquiryHistoryRecordBean> list) {

    }

    @Override
    public void showScheduleDate(InquiryScheduleDateBean dateBean) {

    }

    @Override
    public void showScheduleDates(ArrayList<InquiryScheduleDateBean> list) {

    }

    @Override
    public void showTimeAreas(ArrayList<CommonScheduleTimeAreaBean> list) {

    }

    @Override
    public void finishActivity() {
        // RESULT_OK tells the screen that opened this one that the save went through.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void showDutyDates(ArrayList<DutyDateBean> dutyDatas) {

    }

    @Override
    public void onSaveSuccess() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_create_doc_on_duty);
        initHead();
        initView();
        setListener();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public final void initHead() {
        // onCreate runs initHead before initView, so selectType is already read when initView
        // picks the button text.
        selectType = getIntent().getStringExtra("selectType");
        recordId = getIntent().getStringExtra("id");
        doctorId = getIntent().getStringExtra("doctorId");
        docName = getIntent().getStringExtra("docName");
        RelativeLayout headTopView = (RelativeLayout) findViewById(R.id.head_layout);
        TextView headTitle = (MyTextView) headTopView.findViewById(R.id.head_top_title);
        if (selectType.equals("1")) {
            headTitle.setText("创建值班");
        } else {
            headTitle.setText("修改值班");
        }
        ImageView collectImg = (ImageView) headTopView.findViewById(R.id.head_top_image);
        // The back image closes the screen without setting a result.
        collectImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public final void initView() {
        // The presenter gets this activity as its view, so its results come back through
        // showDoctors, showToast and finishActivity.
        presenter = new SchedulePresenter(this);
        timePicker = new PickTimeDialog(this);
        askButton = (MyTextView) findViewById(R.id.create_nurse_ask_btn);
        askButton.setOnClickListener(this);
        doctorView = (MyTextView) findViewById(R.id.select_doc);
        doctorView.setOnClickListener(this);
        startTimeView = (MyTextView) findViewById(R.id.create_nurse_start_time);
        startTimeView.setOnClickListener(this);
        endTimeView = (MyTextView) findViewById(R.id.create_nurse_end_time);
        endTimeView.setOnClickListener(this);
        //        判断是修改还是创建
        if (getIntent().getStringExtra("id") != null && !getIntent().getStringExtra("id").equals("")) {
            // Same pattern as onSure uses, so prefilled and picked values compare the same way at
            // submit.
            SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            startTime = getIntent().getStringExtra("startTime");
            endTime = getIntent().getStringExtra("endTime");
            try {
                startDate = format1.parse(startTime);
                endDate = format1.parse(endTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            startTimeView.setText(startTime);
            endTimeView.setText(endTime);
            doctorView.setText(docName);
        }
        //        修改按钮的名称
        if (selectType.equals("1")) {
            askButton.setText("确定发布");
        } else {
            askButton.setText("确定修改");
        }

    }

    public final void setListener() {

    }

    @Override
    public void showDoctors(final ArrayList<DoctorBean> doctors) {
        // Names are added in list order, so the picker's index options1 points back to the same
        // DoctorBean.
        List<String> strings = new ArrayList<String>();
        for (int i = 0; i < doctors.size(); i++) {
            strings.add(doctors.get(i).getDocName());
        }
        OptionsPickerView pvOptions = new RequestBuilder2(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Only the first option level is set with setPicker, so options1 alone picks the
                // doctor; name and id are taken from that same entry.
                doctorView.setText(doctors.get(options1).getDocName());
                doctorId = doctors.get(options1).getDoctorId();
            }
        }).build();
        pvOptions.setPicker(strings);
        pvOptions.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_doc:
                // This only requests the list (all bound doctors). The picker opens later, in showDoctors, when the
                // presenter returns the doctors.
                presenter.loadDoctorList("", 1);
                break;
            case R.id.create_nurse_start_time:
                // The dialog is shared, so this field is the only thing telling onSure which time
                // to set.
                timeType = 1;
                showTimePicker();
                break;
            case R.id.create_nurse_end_time:
                timeType = 2;
                // An end needs a start because onSure compares the end's date part with startTime.
                if (TextUtils.isEmpty(startTime)) {
                    showToast("请先选择开始时间");
                    return;
                }
                showTimePicker();
                break;
            case R.id.create_nurse_ask_btn:
                if (TextUtils.isEmpty(doctorId)) {
                    showToast("请先选择医生");
                    return;
                }
                if (TextUtils.isEmpty(startTime)) {
                    showToast("请先选择开始时间");
                    return;
                }
                if (TextUtils.isEmpty(endTime)) {
                    showToast("请选择结束时间");
                    return;
                }
                // The start may be picked again after the end, so the same-day and equal-time
                // rules are checked again here. The order is compared on the Date fields.
                if (!startTime.substring(0, 10).equals(endTime.substring(0, 10))) {
                    showToast("请选择同一天的时间");
                    return;
                }
                if (startTime.equals(endTime)) {
                    showToast("结束时间不能和开始时间相同");
                    return;
                }
                // The check is strictly greater, since equal times were already refused by the
                // string check above; both values are parsed at minute precision.
                if (startDate.getTime() > endDate.getTime()) {
                    showToast("结束时间不能小于开始时间");
                    return;
                }
                // Create sends only doctor and times; update also sends recordId from the "id"
                // extra. The screen stays open here and closes when the presenter calls
                // finishActivity.
                if (selectType.equals("1")) {
                    presenter.addDuty(doctorId, startTime, endTime);
                } else {
                    presenter.updateDuty(recordId, doctorId, startTime, endTime);
                }
                //执行插入接口
                break;
        }
    }

    /**
     * 弹出时间选择器
     */
    public final void showTimePicker() {
        // Every opening sets the same limits, pattern and listeners again, replacing the previous
        // ones on the shared dialog.
        timePicker.setYearLimit(5);
        timePicker.setTitle("选择时间");
        timePicker.setDateType(DateType.TYPE_YMDHM);
        timePicker.setPattern("yyyy-MM-dd HH:mm");
        timePicker.setOnChangeListener(new OnDateChangedListener() {
            @Override
            public void onChanged(Date date) {

            }
        });
        timePicker.setOnSureListener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                // Formatting with "yyyy-MM-dd HH:mm" drops seconds, so two picks in the same
                // minute give equal strings.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String string = sdf.format(date);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // A new start is not compared with an end already chosen; the checks at submit
                // cover that case.
                if (timeType == 1) {
                    startDate = date;
                    startTime = string;
                    startTimeView.setText(startTime);
                }
                if (timeType == 2) {
                    // A pick on another day is refused and endTime, endDate and the field keep
                    // their earlier values.
                    if(!startTime.substring(0,10).equals(string.substring(0,10))){
                        showToast("请选择同一天的时间");
                        return;
                    }
                    // Both strings are at minute precision and on the same day, so equal strings
                    // mean the same minute. An equal end is refused here, and again at submit in
                    // case the start is picked again later.
                    if(startTime.equals(string)){
                        showToast("结束时间不能和开始时间相同");
                        return;
                    }
                    // The end is stored only after both checks pass; an end earlier than the start
                    // is still accepted here and is refused at submit.
                    endTime = string;
                    endDate = date;
                    endTimeView.setText(endTime);
                }
            }
        });
        timePicker.show();
    }
}
