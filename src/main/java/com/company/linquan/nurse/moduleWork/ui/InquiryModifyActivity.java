/*
 * Shows an existing schedule entry and lets the nurse pick a new start–end time for it, then sends
 * the change through InquiryPresenter2. onCreate reads the intent extras in initHead, creates the
 * presenter and binds the views in initView, then asks the presenter for the common periods in
 * getData, in that order, because initView displays fields set by initHead and getData needs the
 * presenter. The periods come back through showTimeAreas and feed the time picker opened from the
 * service-area text. A valid pick only updates startTime and endTime locally; the modify button
 * submits them.
 */
package com.company.linquan.nurse.moduleWork.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.company.linquan.nurse.R;
import com.company.linquan.nurse.base.BaseActivity;
import com.company.linquan.nurse.bean.CommonScheduleTimeAreaBean;
import com.company.linquan.nurse.bean.DutyDateBean;
import com.company.linquan.nurse.bean.InquiryHistoryRecordBean;
import com.company.linquan.nurse.bean.InquiryScheduleDateBean;
import com.company.linquan.nurse.bean.InquiryScheduleReleaseBean;
import com.company.linquan.nurse.util.ExitApp;
import com.company.linquan.nurse.util.widget.InquiryTimePickerDialog;
import com.company.linquan.nurse.util.widget.OnDateChangedListener;
import com.company.linquan.nurse.util.widget.bean.DateType;
import com.company.linquan.nurse.view.MyTextView;

import nurse.home.ScheduleView;
import nurse.view.DialogUtil;
import nurse.view.ToastUtil;
import app.presenter.InquiryPresenter2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class InquiryModifyActivity extends BaseActivity implements ScheduleView, View.OnClickListener {

    public Dialog loadingDialog;
    public InquiryPresenter2 presenter;
    public TextView serviceTimeText;
    public TextView serviceAreaText;
    public TextView modifyBtn;
    public String scheduleId;
    public String scheduleDate;
    /**
     * Holds the range as "HH:mm-HH:mm", for example "08:00-17:00"; it is rewritten after each
     * accepted pick and compared with the period entries when the picker opens.
     */
    public String scheduleTime;
    public String startTime;
    public String endTime;
    public String faceType;
    public String doctorId;
    public ArrayList<CommonScheduleTimeAreaBean> timeAreas; // 排班时段
    public String fromType =""; // 判断跳转来源

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_inquiry_modify);
        initHead();
        initView();
        getData();
        setListener();
    }

    public final void setListener() {
    }

    /**
     * 初始化头部
     */
    public final void initHead() {
        // Absent or empty extras become "" so that the string switch in onClick never receives
        // null, which would throw.
        doctorId = TextUtils.isEmpty(getIntent().getStringExtra("doctorId")) ? "" : getIntent().getStringExtra("doctorId");
        fromType = TextUtils.isEmpty(getIntent().getStringExtra("fromType"))?"":getIntent().getStringExtra("fromType");
        scheduleId = getIntent().getStringExtra("schId");
        scheduleDate = getIntent().getStringExtra("schDate");
        // schTime must be non-null and at least six characters, since the two substrings below
        // index into it.
        scheduleTime = getIntent().getStringExtra("schTime");
        faceType = getIntent().getStringExtra("faceType");
        // Splits on fixed positions: "08:00-17:00" gives startTime "08:00" (characters 0–4) and
        // endTime "17:00" (from index 6), skipping the separator at index 5.
        startTime = scheduleTime.substring(0, 5);
        endTime = scheduleTime.substring(6);
        RelativeLayout headTitle = (RelativeLayout) findViewById(R.id.head_layout);
        MyTextView headTextView = (MyTextView) headTitle.findViewById(R.id.head_top_title);
        headTextView.setText("修改排班");
        ImageView headLeftImage = (ImageView) headTitle.findViewById(R.id.head_top_image);
        headLeftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public Context getContext() {
        return this;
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
    public void showToast(String message) {
        ToastUtil.show(this, message, Toast.LENGTH_SHORT);
    }

    @Override
    public void showReleaseList(ArrayList<InquiryScheduleReleaseBean> list) {

    }

    @Override
    public void showScheduleDates(ArrayList<InquiryScheduleDateBean> list) {

    }

    @Override
    public void showScheduleDate(InquiryScheduleDateBean bean) {

    }

    @Override
    public void showTimeAreas(ArrayList<CommonScheduleTimeAreaBean> list) {
        CommonScheduleTimeAreaBean customTimeAreaBean = new CommonScheduleTimeAreaBean();
        customTimeAreaBean.setCustomTime(true);
        customTimeAreaBean.setTime("自定义");
        list.add(customTimeAreaBean);
        timeAreas = list;
    }

    @Override
    public void showHistoryRecords(ArrayList<InquiryHistoryRecordBean> historyList) {

    }

    @Override
    public void showMoreHistoryRecords(ArrayList<InquiryHistoryRecordBean> historyList) {

    }

    @Override
    public void showNoSchedule() {

    }

    @Override
    public void showDutyDateList(ArrayList<DutyDateBean> list) {

    }

    @Override
    public void finishActivity() {
        Intent output = new Intent();
        setResult(RESULT_OK, output);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Submits whatever startTime and endTime currently hold, which are still the original
            // values if no pick was accepted.
            case R.id.modify_btn:
                //修改排班
                switch (fromType){
                    // Department work arrangements are identified by doctorId and scheduleDate;
                    // the default path identifies the entry by scheduleId instead.
                    case "dept":
                        //科室工作安排
                        presenter.updateDeptWorksSchedule(doctorId,scheduleDate,startTime,endTime,faceType);
                        break;
                    default:
                        //坐诊安排
                        presenter.addOrModifySchedule(scheduleId, startTime, endTime, faceType);
                        break;
                }

                break;
            case R.id.service_area:
                // The periods have not arrived yet, so they are requested again and the picker is
                // not opened; the user has to tap again once showTimeAreas has run.
                if (timeAreas == null) {
                    getData();
                    break;
                }
                Date startDate = null;
                Date endDate = null;
                SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                // If parsing fails, startDate and endDate stay null and are still passed to the
                // picker.
                try {
                    startDate = format.parse(startTime);
                    endDate = format.parse(endTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The flag stays true only when no period's text equals scheduleTime. Selections
                // are cleared first because the beans keep their flags between openings.
                boolean hasTimeArea = true;
                for (CommonScheduleTimeAreaBean commonTimeAreaBean : timeAreas) {
                    commonTimeAreaBean.setSelected(false);
                    if (commonTimeAreaBean.getTime().equals(scheduleTime)) {
                        hasTimeArea = false;
                        commonTimeAreaBean.setSelected(true);
                    }
                }
                // With no exact match, for example "07:15-16:00" against the preset periods, the
                // custom entry is preselected; an exact match such as a preset "08:00-17:00"
                // preselects that period instead.
                if (hasTimeArea) {
                    for (CommonScheduleTimeAreaBean commonTimeAreaBean : timeAreas) {
                        commonTimeAreaBean.setSelected(false);
                        if (commonTimeAreaBean.getTime().equals("自定义")) {
                            commonTimeAreaBean.setSelected(true);
                        }
                    }
                }
                showTimePicker(timeAreas, startDate, endDate);
                break;
            default:
                break;
        }
    }

    /**
     * 初始化界面
     */
    public final void initView() {
        presenter = new InquiryPresenter2(this);
        serviceTimeText = (TextView) findViewById(R.id.service_time);
        serviceTimeText.setText(scheduleDate);
        serviceAreaText = (TextView) findViewById(R.id.service_area);
        serviceAreaText.setText(scheduleTime);
        serviceAreaText.setOnClickListener(this);
        modifyBtn = (TextView) findViewById(R.id.modify_btn);
        modifyBtn.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    public final void getData() {
        presenter.findCommonPeriod();
    }

    public InquiryTimePickerDialog timeAreaPicker;

    public final void showTimePicker(ArrayList<CommonScheduleTimeAreaBean> timeAreas, Date startDate, Date endDate) {
        timeAreaPicker = new InquiryTimePickerDialog(this, timeAreas);
        timeAreaPicker.setDateRange(startDate, endDate);
        timeAreaPicker.setYearLimit(2);
        timeAreaPicker.setTitle("筛选");
        timeAreaPicker.setDateType(DateType.TYPE_HM);
        timeAreaPicker.setDatePattern("HH:mm");
        timeAreaPicker.setChangeListener(new OnDateChangedListener() {
            @Override
            public void onChanged(Date newDate) {
            }
        });
        timeAreaPicker.setSelectionListener(new InquiryTimePickerDialog.TimeSelectionListener() {
            @Override
            public void onTimeSelected(String startTime, String endTime) {
                // The callback parameters shadow the fields, so the previous range is read through
                // the outer instance before the comparison.
                String startTime_before = InquiryModifyActivity.this.startTime;
                String endTime_before = InquiryModifyActivity.this.endTime;
                if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
                    showToast("请选择时间段");
                } else if (startTime.equals(startTime_before) && endTime.equals(endTime_before)) {
                    showToast("未作任何修改");
                } else {
                    // "HH:mm" parses to times on the same base day, so comparing milliseconds
                    // works within one day. An end before the start gives a negative difference
                    // and fails the 8-hour rule.
                    try {
                        SimpleDateFormat format_start = new SimpleDateFormat("HH:mm");
                        Date startTime_date = format_start.parse(startTime);
                        Date endTime_date = new SimpleDateFormat("HH:mm").parse(endTime);
                        Date thresTime1 = new SimpleDateFormat("HH:mm").parse("06:30");
                        Date thresTime2 = new SimpleDateFormat("HH:mm").parse("22:00");
                        // 8 × 60 × 60 × 1000 = 28,800,000 ms. For example, "09:00"–"16:00" is
                        // 25,200,000 ms and is rejected. "06:00"–"15:00" passes this check but
                        // fails the 06:30 start limit, and "14:00"–"22:30" fails the 22:00 end
                        // limit.
                        long diffrent = endTime_date.getTime() - startTime_date.getTime();
                        long threshold = 8 * 60 * 60 * 1000;
                        if (diffrent < threshold) {
                            showToast("时间段不能小于8小时");
                            return;
                        } else if (endTime_date.getTime() - startTime_date.getTime() < threshold) {
                            showToast("时间段不能小于8小时");
                            return;
                        } else if (startTime_date.before(thresTime1)) {
                            showToast("开始时间不能早于06:30");
                            return;
                        } else if (endTime_date.after(thresTime2)) {
                            showToast("结束时间不能晚于22:00");
                            return;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Only local state and the display change here; nothing is sent until the
                    // modify button is pressed.
                    scheduleTime = startTime + "-" + endTime;
                    InquiryModifyActivity.this.startTime = startTime;
                    InquiryModifyActivity.this.endTime = endTime;
                    serviceAreaText.setText(scheduleTime);
                }
            }
        });
        timeAreaPicker.show();
    }
}
