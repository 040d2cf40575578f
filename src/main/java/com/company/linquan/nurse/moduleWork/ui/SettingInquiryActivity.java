/*
 * Lets a nurse edit a list of schedule days and each day's service time slots, then submit them. A
 * horizontal DateAdapter picks the day and a vertical TimeAdapter shows its slots; both read the
 * shared dateList beans, while datePosition and timeAreaPosition name the day and slot that the
 * picker, delete dialogs and presenter callbacks act on. A selectType extra of "2" edits beans
 * passed in the intent and saves them through addCommonUsedSchedule; otherwise days load through
 * the presenter and valid slots go on to ReleaseInquiryActivity. originalDateList holds a
 * load-time snapshot so the next button can refuse an unchanged submit.
 */
package com.company.linquan.nurse.moduleWork.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.company.linquan.nurse.R;
import com.company.linquan.nurse.base.BaseActivity;
import com.company.linquan.nurse.bean.CommonScheduleTimeAreaBean;
import com.company.linquan.nurse.bean.DutyDateBean;
import com.company.linquan.nurse.bean.InquiryHistoryRecordBean;
import com.company.linquan.nurse.bean.InquiryScheduleDateBean;
import com.company.linquan.nurse.bean.InquiryScheduleReleaseBean;
import com.company.linquan.nurse.bean.InquiryScheduleTimeAreaBean;
import com.company.linquan.nurse.bean.InquiryScheduleTimeBean;
import com.company.linquan.nurse.util.ExitApp;
import com.company.linquan.nurse.util.widget.InquiryTimePickerDialog;
import com.company.linquan.nurse.util.widget.OnDateChangedListener;
import com.company.linquan.nurse.util.widget.bean.DateType;
import com.company.linquan.nurse.view.MyTextView;

import config.PrefKeys;
import nurse.home.ScheduleView;
import com.alibaba.fastjson.JSON;
import app.presenter.InquiryPresenter2;
import nurse.view.DialogUtil;
import nurse.view.SpUtil;
import nurse.view.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Acts as the presenter's ScheduleView, receiving loaded days, common periods and delete results,
 * and as the click handler for the common-period entry and the next button registered in initView.
 */
public class SettingInquiryActivity extends BaseActivity implements ScheduleView, View.OnClickListener {

    /**
     * Service group index used by the onClick time paths to read a slot's isModify; it starts at 0
     * and nothing in this class changes it.
     */
    public int serviceIndex = 0;
    public RecyclerView scheduleRecycler;
    public DateAdapter dateAdapter;
    public RecyclerView setLayoutRecycler;
    public TimeAdapter timeAdapter;
    /**
     * Last value written by the switch listener, "1" when checked and "0" when not, copied into
     * the selected day's isUsed.
     */
    public String usedState = "";
    /**
     * Days being edited; DateAdapter and the time-slot code read and mutate these same bean
     * objects. In common mode it is the list from the intent extras, otherwise showScheduleDates
     * replaces it.
     */
    public ArrayList<InquiryScheduleDateBean> dateList;
    /**
     * Load-time snapshot of each day's fields and its valid slots, built from separate bean
     * objects so later edits to dateList leave it unchanged; the next button compares against it
     * to detect edits.
     */
    public ArrayList<InquiryScheduleDateBean> originalDateList;

    /**
     * Normally points at the selected day's schArray itself, so writes made through dateList show
     * up once TimeAdapter is told to rebind.
     */
    public ArrayList<InquiryScheduleTimeAreaBean> timeAreaList;
    public int datePosition;//日期点击位置
    public String nurseId = "";
    /**
     * Slot index within the selected day that the picker result, showNoSchedule and the isModify
     * checks use; set on each TimeAdapter click before the picker or delete dialog opens.
     */
    public int timeAreaPosition;
    /**
     * Common periods from the presenter with a trailing "自定义" entry appended by showTimeAreas;
     * stays null until that callback arrives.
     */
    public ArrayList<CommonScheduleTimeAreaBean> commonTimeAreaList;
    public InquiryTimePickerDialog timePicker;
    public Dialog loadingDialog;
    public Dialog confirmDialog;
    public View confirmDialogView;
    public InquiryPresenter2 presenter;
    public LinearLayout protectCommonTimeLayout,setNormalLayout;
    public Switch switchBtn;
    /**
     * When true the picker result replaces an existing slot after isModify checks; when false it
     * marks the slot at timeAreaPosition valid and fills in its times.
     */
    public boolean isTimeEditing; // 是否是编辑当前时间
    public TextView nextButton;
    public MyTextView nameText;
    /**
     * Day whose delete was confirmed; showScheduleDate resets that day because its reply carries
     * no day index.
     */
    public int deletePosition;
    public ConstraintLayout topLayout;
    /**
     * Read from the intent in initHead; null or any value other than "2" means the normal
     * load-and-release mode.
     */
    public String selectType="";//选择类型，2为按照常用排班

    /**
     * Order matters: initHead runs first so selectType and, in common mode, dateList are set
     * before initView decides whether to replace dateList; getData needs the presenter and
     * adapters built in initView, and setListener attaches to those adapters. requestWindowFeature
     * has to come before setContentView, because Android requires window features to be requested
     * before content is added.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_setting_inquiry);
        initHead();
        initView();
        getData();
        setListener();
    }

    /**
     * Reads the mode and, in common mode, takes the dateBeans extra as the live list and builds
     * originalDateList from it, then sets up the title bar.
     */
    public final void initHead() {
        selectType = getIntent().getStringExtra("selectType");
        Bundle bundle = getIntent().getExtras();

        if (!TextUtils.isEmpty(selectType)&&selectType.equals("2")){//常用设置排班
            if (bundle.getSerializable("dateBeans")!=null){
                ArrayList<InquiryScheduleDateBean> dateBeans = (ArrayList<InquiryScheduleDateBean>) bundle.getSerializable("dateBeans");
                if (dateBeans.size()>0){
                    // The extra list is used directly as the live list, so the adapters and every
                    // edit work on these beans.
                    dateList = dateBeans;
                    // 转为JSON后再解析出一份副本
                    JSONArray jsonArray = new JSONArray();
                    ArrayList<InquiryScheduleDateBean> carBeans = new ArrayList<>();
                    for (InquiryScheduleDateBean lists : dateBeans) {
                        jsonArray.add(lists);
                    }
                    carBeans = (ArrayList<InquiryScheduleDateBean>) JSON.parseArray(jsonArray.toJSONString(), InquiryScheduleDateBean.class);
                }
                // Builds the snapshot one day at a time, copying fields into new beans rather than
                // keeping references to the live ones.
                originalDateList = new ArrayList<>();
                for (int i = 0; i < dateList.size(); i++) {
                    InquiryScheduleDateBean scheduleDateListBean = new InquiryScheduleDateBean();
                    scheduleDateListBean.setSchDate(dateList.get(i).getSchDate());
                    scheduleDateListBean.setIsUsed(dateList.get(i).getIsUsed());
                    scheduleDateListBean.setDay(dateList.get(i).getDay());
                    scheduleDateListBean.setWeek(dateList.get(i).getWeek());
                    // nurseId is assigned in initView, which runs after this method, so the value
                    // written here is the field's initial one.
                    scheduleDateListBean.setNurseId(nurseId);
                    ArrayList<InquiryScheduleTimeAreaBean> list = new ArrayList<>();
                    // Only service group 0 feeds the flat snapshot; each live slot in it is
                    // stamped with nurseId first so the copy carries the same value.
                    for (int k = 0; k < dateList.get(i).getServiceArray().get(0).getSchArray().size(); k++) {
                        dateList.get(i).getServiceArray().get(0).getSchArray().get(k).setNurseId(nurseId);
                        // Slots whose isValid is not "1" are placeholders and stay out of the
                        // snapshot, matching the count the next button makes over valid slots.
                        if (dateList.get(i).getServiceArray().get(0).getSchArray().get(k).getIsValid().equals("1")) {
                            InquiryScheduleTimeAreaBean timeArea= new InquiryScheduleTimeAreaBean();
                            timeArea.setAmount(dateList.get(i).getServiceArray().get(0).getSchArray().get(k).getAmount());
                            timeArea.setTotalTimeNum(dateList.get(i).getServiceArray().get(0).getSchArray().get(k).getTotalTimeNum());
                            timeArea.setWeekDay(dateList.get(i).getServiceArray().get(0).getSchArray().get(k).getWeekDay());
                            timeArea.setNurseId(dateList.get(i).getServiceArray().get(0).getSchArray().get(k).getNurseId());
                            timeArea.setSchTime(dateList.get(i).getServiceArray().get(0).getSchArray().get(k).getSchTime());
                            timeArea.setStartTimeStr(dateList.get(i).getServiceArray().get(0).getSchArray().get(k).getStartTimeStr());
                            timeArea.setEndTimeStr(dateList.get(i).getServiceArray().get(0).getSchArray().get(k).getEndTimeStr());
                            timeArea.setSchSourceNum(dateList.get(i).getServiceArray().get(0).getSchArray().get(k).getSchSourceNum());
                            timeArea.setServiceMethod(dateList.get(i).getServiceArray().get(0).getSchArray().get(k).getServiceMethod());
                            list.add(timeArea);
                        }
                    }

                    // Also deep-copies every service group with all its slots, valid or not, so
                    // the snapshot's serviceArray does not share objects with the live one.
                    ArrayList<InquiryScheduleTimeBean> list1 = new ArrayList<>();
                    for (InquiryScheduleTimeBean scheduleTimeBean : dateList.get(i).getServiceArray()) {
                        InquiryScheduleTimeBean scheduleTimeBean1 = new InquiryScheduleTimeBean();
                        scheduleTimeBean1.setServiceMethod(scheduleTimeBean.getServiceMethod());
                        ArrayList<InquiryScheduleTimeAreaBean> list2 = new ArrayList<>();
                        for (InquiryScheduleTimeAreaBean timeAreaBean : scheduleTimeBean.getSchArray()) {
                            InquiryScheduleTimeAreaBean scheduleTimeBean2 = new InquiryScheduleTimeAreaBean();
                            scheduleTimeBean2.setAmount(timeAreaBean.getAmount());
                            scheduleTimeBean2.setTotalTimeNum(timeAreaBean.getTotalTimeNum());
                            scheduleTimeBean2.setWeekDay(timeAreaBean.getWeekDay());
                            scheduleTimeBean2.setNurseId(timeAreaBean.getNurseId());
                            scheduleTimeBean2.setSchTime(timeAreaBean.getSchTime());
                            scheduleTimeBean2.setStartTimeStr(timeAreaBean.getStartTimeStr());
                            scheduleTimeBean2.setEndTimeStr(timeAreaBean.getEndTimeStr());
                            scheduleTimeBean2.setSchSourceNum(timeAreaBean.getSchSourceNum());
                            scheduleTimeBean2.setServiceMethod(timeAreaBean.getServiceMethod());
                            list2.add(scheduleTimeBean2);
                        }
                        scheduleTimeBean1.setSchArray(list2);
                        list1.add(scheduleTimeBean1);
                    }
                    scheduleDateListBean.setServiceArray(list1);
                    scheduleDateListBean.setSchArray(list);
                    originalDateList.add(scheduleDateListBean);
                }
            }
        }

        RelativeLayout title_layout = findViewById(R.id.head_layout);

        MyTextView title = title_layout.findViewById(R.id.head_top_title);
        title.setText("设置排班");

        ImageView leftImageView = title_layout.findViewById(R.id.head_top_image);
        leftImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The right menu opens the common-schedule release screen with type "2" under request code
        // 1, whose result onActivityResult handles.
        MyTextView rightImageView = title_layout.findViewById(R.id.head_top_right_menu);
        rightImageView.setText("常用排班");
        rightImageView.setTextColor(getResources().getColor(R.color.radiobutton_color));
        rightImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(SettingInquiryActivity.this, ReleaseInquiryActivity.class);
                intent.putExtra("type", "2");
                startActivityForResult(intent, 1);
            }
        });
        // In common mode the title changes and the right menu is hidden and made unclickable, so
        // this screen cannot start the common-schedule flow from inside itself.
        if (!TextUtils.isEmpty(selectType)&&selectType.equals("2")){
            title.setText("常用排班");
            rightImageView.setVisibility(View.INVISIBLE);
            rightImageView.setClickable(false);
        }
    }

    /**
     * 初始化控件
     */
    public final void initView() {

        // Created here because getData calls into it straight after initView.
        presenter = new InquiryPresenter2(this);

        // One dialog and one inflated view are shared by both confirm helpers; each call rewires
        // the buttons and sets the view again.
        confirmDialog = new Dialog(this, R.style.custom_dialog);
        confirmDialogView = LayoutInflater.from(this).inflate(R.layout.nim_dialog_show_confirm_exit_team, null);

        // The nurse id stored in preferences; bindDate and the load snapshot stamp it onto beans.
        nurseId = SpUtil.getString(SettingInquiryActivity.this, PrefKeys.USER_INFO, PrefKeys.NURSE_ID);
        topLayout = findViewById(R.id.top_layout);
        topLayout.setVisibility(View.GONE);

        protectCommonTimeLayout = findViewById(R.id.protect_common_time);
        protectCommonTimeLayout.setOnClickListener(this);
        protectCommonTimeLayout.setVisibility(View.GONE);

        scheduleRecycler = findViewById(R.id.schedule_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        scheduleRecycler.setLayoutManager(linearLayoutManager);
        // Normal mode starts from an empty list that showScheduleDates replaces, and shows the top
        // area and the common-period entry; common mode keeps the list built in initHead.
        if (TextUtils.isEmpty(selectType)||!selectType.equals("2")){
            dateList = new ArrayList<>();
            topLayout.setVisibility(View.VISIBLE);
            protectCommonTimeLayout.setVisibility(View.VISIBLE);
        }
        // The adapter keeps this reference; when dateList is later replaced, setList must be
        // called so the adapter sees the new list.
        dateAdapter = new DateAdapter(this, dateList);
        scheduleRecycler.setAdapter(dateAdapter);
        scheduleRecycler.setItemAnimator(new DefaultItemAnimator());

        setLayoutRecycler = findViewById(R.id.set_layout_recycler);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        setLayoutRecycler.setLayoutManager(linearLayoutManager1);
        // An empty list keeps the slot panel blank until a day is selected.
        timeAreaList = new ArrayList<>();

        timeAdapter = new TimeAdapter(this, timeAreaList);
        setLayoutRecycler.setAdapter(timeAdapter);
        setLayoutRecycler.setItemAnimator(new DefaultItemAnimator());
        switchBtn = findViewById(R.id.switch_btn);

        nextButton = findViewById(R.id.next_btn);
        nextButton.setOnClickListener(this);

        setNormalLayout = findViewById(R.id.set_normal_layout);

        // Common mode relabels the button as a modify action and hides set_normal_layout.
        if (!TextUtils.isEmpty(selectType)&&selectType.equals("2")){
            nextButton.setText("确定修改");
            setNormalLayout.setVisibility(View.GONE);
        }

    }

    public final void getData() {
        // In both modes this fills commonTimeAreaList through showTimeAreas. Every picker path
        // iterates that list; while it is still null they ask for it again instead.
        presenter.findCommonPeriod();
        if (TextUtils.isEmpty(selectType)||!selectType.equals("2")){
            presenter.findScheduleList();
        }else {
            // Common mode needs no day request: the caller's datePosition, default 0, selects a
            // day of the passed list and that day's slots are shown at once.
            datePosition = getIntent().getIntExtra("datePosition",0);
            for (InquiryScheduleDateBean dateBean : dateList) {
                dateBean.setSelected(false);
            }
            // Clearing every flag before setting one keeps exactly one day highlighted in
            // bindDate.
            dateList.get(datePosition).setSelected(true);
            dateAdapter.setList(dateList);
            timeAreaList = dateList.get(datePosition).getSchArray();
            timeAdapter.setList(timeAreaList);
        }
    }

    public final void setListener() {
        // Date list clicks: click_layout selects a day, and the delete icon clears a day either
        // locally or through the presenter.
        dateAdapter.setClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, final int position, int status) {
                if (position < 0) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.click_layout:
                        // Selecting a day rebinds the slot panel to that day's own schArray, so
                        // later slot edits go straight into dateList.
                        datePosition = position;
                        for (InquiryScheduleDateBean dateBean : dateList) {
                            dateBean.setSelected(false);
                        }
                        dateList.get(position).setSelected(true);
                        dateAdapter.setList(dateList);
                        timeAreaList = dateList.get(position).getSchArray();
                        timeAdapter.setList(timeAreaList);
                        break;
                    case R.id.delete:
                        // Saved for showScheduleDate, which resets this day when the server delete
                        // succeeds.
                        deletePosition = position;

                        if (!TextUtils.isEmpty(selectType)&&selectType.equals("2")){
                            showConfirmDialog("确定删除当天所有排班？", v -> {
                                // A day edited but not yet published exists only locally, so it is
                                // cleared here without a request; otherwise deleteCommonByDay is
                                // called with the day's weekDay.
                                if (dateList.get(position).isNotPublish()) {
                                    ArrayList<InquiryScheduleTimeAreaBean> list = new ArrayList<>();
                                    InquiryScheduleTimeAreaBean timeArea = new InquiryScheduleTimeAreaBean();
                                    timeArea.setIsValid("0");
                                    // A single slot with isValid "0" is the placeholder that
                                    // TimeAdapter shows as the choose-a-period prompt, so the day
                                    // keeps one tappable row.
                                    list.add(timeArea);
                                    dateList.get(position).setSchArray(list);
                                    // Common mode submits serviceArray, so every service group is
                                    // emptied and group 0 gets the same placeholder list.
                                    for (InquiryScheduleTimeBean timeBean : dateList.get(position).getServiceArray()) {
                                        timeBean.setSchArray(new ArrayList<>());
                                    }
                                    dateList.get(position).getServiceArray().get(0).setSchArray(list);
                                    dateList.get(position).setIsSch("0");
                                    dateAdapter.setList(dateList);
                                    // Refreshes the panel for the selected day, which may differ
                                    // from the day just cleared; in that case the panel keeps
                                    // showing the selected day's slots.
                                    timeAdapter.setList(dateList.get(datePosition).getSchArray());
                                } else {
                                    presenter.deleteCommonByDay(dateList.get(position).getWeekDay());
                                }
                                confirmDialog.dismiss();
                            });
                        }else {
                            // In normal mode the first day in the list cannot be deleted at all.
                            if (position == 0) {
                                showToast("当天排班不可删除");
                                return;
                            }
                            // isModify picks the prompt: "2" says the day also has department
                            // workstation slots, "3" says some slots are booked, "1" offers to
                            // delete everything, and "0" refuses. The values are distinct, so at
                            // most one of these branches runs, and "2" and "3" always go to the
                            // server.
                            if (dateList.get(position).getIsModify().equals("2")) {
                                showConfirmDialog("当天排班存在科室工作站设置的排班，无法删除，是否确定删除当天自己设置的排班？", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        presenter.deleteByDay(dateList.get(position).getSchDate());
                                        confirmDialog.dismiss();
                                    }
                                });
                            }
                            if (dateList.get(position).getIsModify().equals("3")) {
                                showConfirmDialog("当天排班存在已预约时段，无法删除，是否确定删除当天其他未被预约的排班？", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        presenter.deleteByDay(dateList.get(position).getSchDate());
                                        confirmDialog.dismiss();
                                    }
                                });
                            }
                            if (dateList.get(position).getIsModify().equals("1")) {
                                showConfirmDialog("确定删除当天所有排班？", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Same local-only path as common mode, but serviceArray is
                                        // left as it is, since normal mode submits schArray.
                                        if (dateList.get(position).isNotPublish()) {
                                            ArrayList<InquiryScheduleTimeAreaBean> list = new ArrayList<>();
                                            InquiryScheduleTimeAreaBean timeArea = new InquiryScheduleTimeAreaBean();
                                            timeArea.setIsValid("0");
                                            list.add(timeArea);
                                            dateList.get(position).setSchArray(list);
                                            dateList.get(position).setIsSch("0");
                                            dateAdapter.setList(dateList);
                                            timeAdapter.setList(dateList.get(datePosition).getSchArray());
                                        } else {
                                            presenter.deleteByDay(dateList.get(position).getSchDate());
                                        }
                                        confirmDialog.dismiss();
                                    }
                                });

                            }
                            if (dateList.get(position).getIsModify().equals("0")) {
                                showToast("当天排班不可删除");
                                return;
                            }
                        }
                        break;
                }

            }
        });
        // One switch serves the whole screen: toggling it writes the state into whichever day is
        // selected. bindTime sets the switch from that day's isUsed, and Android calls this
        // listener when setChecked changes the state, which writes the same value back.
        switchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    usedState = "1";
                } else {
                    usedState = "0";
                }
                dateList.get(datePosition).setIsUsed(usedState);
            }
        });
        // Slot clicks: the period text opens the picker, and the close button deletes the slot.
        timeAdapter.setClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, final int position, int status) {
                if (position < 0) {
                    return;
                }
                // Until showTimeAreas has delivered the periods, a picker request only asks the
                // presenter again and the user has to tap once more; deleting needs no periods, so
                // close_btn passes.
                if (commonTimeAreaList == null && view.getId() != R.id.close_btn) {
                    presenter.findCommonPeriod();
                    return;
                }
                timeAreaPosition = position;
                // isModify "0" on the first day (datePosition 0) blocks every slot action below;
                // on other days only the picker's own checks apply.
                String isModify = dateList.get(datePosition).getSchArray().get(timeAreaPosition).getIsModify();
                switch (view.getId()) {
                    case R.id.sel_service_time://选择时段
                        // A day with isSch "1" has real slots, so the tapped slot is edited and
                        // its stored HH:mm times seed the picker's range.
                        if (dateList.get(datePosition).getIsSch().equals("1")) {//当日有排班
                            if (!TextUtils.isEmpty(isModify) && datePosition == 0 && isModify.equals("0")){
                                showToast("当天排班不可修改");
                                return;
                            }
                            isTimeEditing = true;
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
                            Date currentDate = null;
                            Date defaultEndDate = null;
                            try {
                                // A ParseException is printed and leaves that date null.
                                currentDate = simpleDateFormat.parse(dateList.get(datePosition).getSchArray().get(position).getStartTimeStr());
                                defaultEndDate = simpleDateFormat.parse(dateList.get(datePosition).getSchArray().get(position).getEndTimeStr());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            // Preselects the common period whose time text equals the slot's
                            // schTime, for example an entry "08:00-16:00" for a slot saved as
                            // "08:00-16:00"; when none matches, the "自定义" entry from showTimeAreas
                            // is selected instead.
                            boolean isSelTimeArea = true;
                            for (CommonScheduleTimeAreaBean timeAreaBean : commonTimeAreaList) {
                                timeAreaBean.setSelected(false);
                                if (timeAreaBean.getTime().equals(dateList.get(datePosition).getSchArray().get(position).getSchTime())) {
                                    timeAreaBean.setSelected(true);
                                    isSelTimeArea = false;
                                }
                            }
                            if (isSelTimeArea) {
                                for (CommonScheduleTimeAreaBean timeAreaBean : commonTimeAreaList) {
                                    timeAreaBean.setSelected(false);
                                    if (timeAreaBean.getTime().equals("自定义")) {
                                        timeAreaBean.setSelected(true);
                                    }
                                }
                            }
                            showTimePicker(commonTimeAreaList, currentDate, defaultEndDate);
                        } else {
                            if (!TextUtils.isEmpty(isModify) && datePosition == 0 && isModify.equals("0")){
                                showToast("当天排班不可修改");
                                return;
                            }
                            ArrayList<InquiryScheduleTimeAreaBean> list = dateList.get(datePosition).getSchArray();
                            for (InquiryScheduleTimeAreaBean inquiryScheduleTimeAreaBean : list) {
                                inquiryScheduleTimeAreaBean.getIsValid().equals("1");
                            }
                            isTimeEditing = false;
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
                            Date currentDate = new Date();
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(currentDate);
                            // Default range end is the current time plus two hours, so 09:15 gives
                            // 11:15.
                            calendar.add(Calendar.HOUR_OF_DAY, 2);
                            Date defaultEndDate = calendar.getTime();
                            for (CommonScheduleTimeAreaBean timeAreaBean : commonTimeAreaList) {
                                timeAreaBean.setSelected(false);
                            }
                            showTimePicker(commonTimeAreaList, new Date(), defaultEndDate);
                        }
                        break;
                    // Counts valid slots across every service group of the day; three is the
                    // limit, so a fourth is refused.
                    case R.id.add_layout:
                        if (!TextUtils.isEmpty(isModify) && datePosition == 0 && isModify.equals("0")){
                            showToast("当天排班不可修改");
                            return;
                        }
                        int i = 0;
                        for (InquiryScheduleTimeBean timeBean : dateList.get(datePosition).getServiceArray()) {
                            for (InquiryScheduleTimeAreaBean inquiryScheduleTimeAreaBean : timeBean.getSchArray()) {
                                if (inquiryScheduleTimeAreaBean.getIsValid().equals("1")) {//有时段
                                    i++;
                                }
                            }
                        }
                        if (i >= 3) {
                            showToast("一天最多设置三个时段的排班");
                            return;
                        }
                        isTimeEditing = false;
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
                        Date currentDate = new Date();
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(currentDate);
                        calendar.add(Calendar.HOUR_OF_DAY, 2);
                        Date defaultEndDate = calendar.getTime();
                        // No period is preselected for a new slot.
                        for (CommonScheduleTimeAreaBean timeAreaBean : commonTimeAreaList) {
                            timeAreaBean.setSelected(false);
                        }
                        showTimePicker(commonTimeAreaList, new Date(), defaultEndDate);
                        break;
                    case R.id.close_btn:
                        // Deleting is held to the same first-day rule before the prompt opens.
                        if (!TextUtils.isEmpty(isModify) && datePosition == 0 && isModify.equals("0")){
                            showToast("当天排班不可修改");
                            return;
                        }
                        showDelConfirmDialog("确定删除该时段吗？", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Common-mode slots are keyed by getId and normal ones by
                                // getSchId. A slot without an id was never saved, so it is removed
                                // from the list here; otherwise the server delete runs and
                                // showNoSchedule removes the row when it succeeds.
                                if (!TextUtils.isEmpty(selectType)&&selectType.equals("2")){
                                    if (TextUtils.isEmpty(dateList.get(datePosition).getSchArray().get(position).getId())){
                                        dateList.get(datePosition).getSchArray().remove(position);
                                    }else {
                                        presenter.deleteSchedule(dateList.get(datePosition).getSchArray().get(position).getId());
                                    }
                                }else {
                                    if (TextUtils.isEmpty(dateList.get(datePosition).getSchArray().get(position).getSchId())){
                                        dateList.get(datePosition).getSchArray().remove(position);
                                    }else {
                                        presenter.deleteSchedule(dateList.get(datePosition).getSchArray().get(position).getSchId());
                                    }
                                }


                                // After a server request the row stays in the list until
                                // showNoSchedule removes it.
                                timeAreaList = dateList.get(datePosition).getSchArray();
                                timeAdapter.setList(timeAreaList);
                                confirmDialog.dismiss();
                            }
                        });
                        break;
                }

            }
        });
    }

    /**
     * 日期选择控件
     *
     * @param commonTimeAreaList
     * @param currentDate
     * @param defaultEndDate
     */
    public final void showTimePicker(ArrayList<CommonScheduleTimeAreaBean> commonTimeAreaList, Date currentDate, Date defaultEndDate) {
        // A new dialog is built on each call with the period list and the given range; its
        // selection listener validates the chosen times and writes them into the slot at
        // timeAreaPosition of the selected day.
        timePicker = new InquiryTimePickerDialog(SettingInquiryActivity.this, commonTimeAreaList);
        timePicker.setDateRange(currentDate, defaultEndDate);//制定日期可选范围
        timePicker.setYearLimit(2);
        timePicker.setTitle("筛选");
        timePicker.setDateType(DateType.TYPE_HM);
        timePicker.setDatePattern("HH:mm");//设置时间的格式
        timePicker.setChangeListener(new OnDateChangedListener() {
            @Override
            public void onChanged(Date date) {
            }
        });
        //选择点击事件的监听
        timePicker.setSelectionListener(new InquiryTimePickerDialog.TimeSelectionListener() {
            // Runs when the user confirms a start and end time; every rejection shows a toast and
            // leaves the slot untouched.
            @Override
            public void onTimeSelected(final String startTimeStr, final String endTimeStr) {
                // Read before validation so that choosing the slot's current times is reported as
                // no change.
                String originalStartTimeStr = dateList.get(datePosition).getSchArray().get(timeAreaPosition).getStartTimeStr();
                String originalEndTimeStr = dateList.get(datePosition).getSchArray().get(timeAreaPosition).getEndTimeStr();
                if (TextUtils.isEmpty(startTimeStr) || TextUtils.isEmpty(endTimeStr)) {
                    showToast("请选择时间段");
                    return;
                }
                if (startTimeStr.equals(originalStartTimeStr) && endTimeStr.equals(originalEndTimeStr)) {
                    showToast("未作任何修改");
                    return;
                }

                try {
                    Date sTime = new SimpleDateFormat("HH:mm").parse(startTimeStr);
                    Date eTime = new SimpleDateFormat("HH:mm").parse(endTimeStr);
                    Date defaultSTime = new SimpleDateFormat("HH:mm").parse("06:30");
                    Date defaultETime = new SimpleDateFormat("HH:mm").parse("22:00");
                    long timeDiff = eTime.getTime() - sTime.getTime();
                    long diff = eTime.getTime() - sTime.getTime();
                    // Eight hours is 4 * 2 * 3,600,000 = 28,800,000 ms. Both strings parse onto
                    // the same day, so 08:00 to 15:30 (7.5 h) is refused, 08:00 to 16:00 passes,
                    // and an end before the start gives a negative difference and is refused too.
                    if (diff < (4 * 2) * (1000 * 60 * 60)) {//小于8小时会提示
                        showToast("时间段不能小于8小时");
                        return;
                    }
                    // Together with the 22:00 end limit and the eight-hour minimum, the latest
                    // start that can pass is 14:00; for example 06:00 to 14:00 fails here and
                    // 14:00 to 22:30 fails the end check.
                    if (sTime.before(defaultSTime)) {
                        showToast("开始时间不能早于06:30");
                        return;
                    }
                    if (eTime.after(defaultETime)) {
                        showToast("结束时间不能晚于22:00");
                        return;
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Re-read here because the edit branch refuses any slot that is not freely
                // editable.
                String isModify = dateList.get(datePosition).getSchArray().get(timeAreaPosition).getIsModify();

                if (isTimeEditing) {
                    // An empty isModify, as on a slot added locally, counts as editable; "2", "0"
                    // and "3" show their reason, and any other value except "1" returns without a
                    // message.
                    if (!TextUtils.isEmpty(isModify) && !isModify.equals("1")) {//当前时段不可修改
                        switch (isModify) {
                            case "2"://是科室工作站设置的值班任务不可修改删除
                                showToast("是科室工作站设置的值班任务不可修改删除");
                                break;
                            case "0"://当天不可修改
                                showToast("当天排班不可修改");
                                break;
                            case "3"://已有人预约不可修改删除
                                showToast("已有人预约不可修改删除");
                                break;
                        }
                        return;
                    }
                    // The slot keeps its position and is updated in place, with schTime rebuilt as
                    // start-end, such as "08:00-16:00".
                    dateList.get(datePosition).getSchArray().get(timeAreaPosition).setStartTimeStr(startTimeStr);
                    dateList.get(datePosition).getSchArray().get(timeAreaPosition).setEndTimeStr(endTimeStr);
                    dateList.get(datePosition).getSchArray().get(timeAreaPosition).setSchTime(startTimeStr + "-" + endTimeStr);
                    timeAreaList = dateList.get(datePosition).getSchArray();
                    // notPublish marks the day as changed locally, which lets a later day delete
                    // clear it without the server; isSch "1" makes bindDate show the delete icon.
                    dateList.get(datePosition).setNotPublish(true);
                    dateList.get(datePosition).setIsSch("1");
                    // Common mode submits serviceArray, so the slot at the same index in service
                    // group 0 is updated too and that list becomes the one shown.
                    if (!TextUtils.isEmpty(selectType)&&selectType.equals("2")){
                        dateList.get(datePosition).getServiceArray().get(0).getSchArray().get(timeAreaPosition).setStartTimeStr(startTimeStr);
                        dateList.get(datePosition).getServiceArray().get(0).getSchArray().get(timeAreaPosition).setEndTimeStr(endTimeStr);
                        dateList.get(datePosition).getServiceArray().get(0).getSchArray().get(timeAreaPosition).setSchTime(startTimeStr + "-" + endTimeStr);
                        timeAreaList = dateList.get(datePosition).getServiceArray().get(0).getSchArray();
                    }
                    dateAdapter.setList(dateList);
                    timeAdapter.setList(timeAreaList);
                } else {
                    InquiryScheduleTimeAreaBean timeAreaBean = new InquiryScheduleTimeAreaBean();
                    timeAreaBean.setSchTime(startTimeStr + "-" + endTimeStr);
                    timeAreaBean.setStartTimeStr(startTimeStr);
                    timeAreaBean.setEndTimeStr(endTimeStr);
                    timeAreaBean.setNurseId(SpUtil.getString(getContext(), PrefKeys.USER_INFO, PrefKeys.NURSE_ID));
                    timeAreaBean.setPublishType("1");

                    // Turns the slot at timeAreaPosition, typically the isValid "0" placeholder,
                    // into a real slot by marking it valid and writing its times.
                    dateList.get(datePosition).getSchArray().get(timeAreaPosition).setIsValid("1");
                    dateList.get(datePosition).getSchArray().get(timeAreaPosition).setStartTimeStr(startTimeStr);
                    dateList.get(datePosition).getSchArray().get(timeAreaPosition).setEndTimeStr(endTimeStr);
                    dateList.get(datePosition).getSchArray().get(timeAreaPosition).setSchTime(startTimeStr + "-" + endTimeStr);
                    timeAreaList = dateList.get(datePosition).getSchArray();
                    dateList.get(datePosition).setNotPublish(true);
                    dateList.get(datePosition).setIsSch("1");
                    // Mirrored into service group 0 for the same reason as in the edit branch.
                    if (!TextUtils.isEmpty(selectType)&&selectType.equals("2")){
                        dateList.get(datePosition).getServiceArray().get(0).getSchArray().get(timeAreaPosition).setIsValid("1");
                        dateList.get(datePosition).getServiceArray().get(0).getSchArray().get(timeAreaPosition).setStartTimeStr(startTimeStr);
                        dateList.get(datePosition).getServiceArray().get(0).getSchArray().get(timeAreaPosition).setEndTimeStr(endTimeStr);
                        dateList.get(datePosition).getServiceArray().get(0).getSchArray().get(timeAreaPosition).setSchTime(startTimeStr + "-" + endTimeStr);
                        timeAreaList = dateList.get(datePosition).getServiceArray().get(0).getSchArray();
                    }
                    dateAdapter.setList(dateList);
                    timeAdapter.setList(timeAreaList);
                }
            }
        });
        timePicker.show();
    }

    /**
     * Fills the shared dialog with a prompt and a confirm action; the confirm listener is replaced
     * on every call and has to dismiss the dialog itself, while cancel only dismisses.
     */
    public final void showConfirmDialog(String title, View.OnClickListener onClickListener) {
        TextView title1 = confirmDialogView.findViewById(R.id.title);
        title1.setText(title);

        TextView submit = confirmDialogView.findViewById(R.id.positiveButton);
        submit.setOnClickListener(onClickListener);

        TextView cancel = confirmDialogView.findViewById(R.id.negativeButton);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });

        confirmDialog.setContentView(confirmDialogView);
        // Touching outside does not close it, but the back key does.
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.setCancelable(true);

        Window dialogWindow = confirmDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // Width is 85% of the screen, so 1080 px gives 918 px after truncation to int.
        p.width = (int) (this.getResources().getDisplayMetrics().widthPixels * 0.85); // 宽度设置为屏幕0.85
        confirmDialog.getWindow().setAttributes(p);
        confirmDialog.show();
        dialogWindow.setWindowAnimations(R.style.anim_dialog);
    }

    /**
     * Same layout and behavior as showConfirmDialog, used for the single-slot delete prompt.
     */
    public final void showDelConfirmDialog(String title, View.OnClickListener onClickListener) {
        TextView title1 = confirmDialogView.findViewById(R.id.title);
        title1.setText(title);

        TextView submit = confirmDialogView.findViewById(R.id.positiveButton);
        submit.setOnClickListener(onClickListener);

        TextView cancel = confirmDialogView.findViewById(R.id.negativeButton);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });

        confirmDialog.setContentView(confirmDialogView);
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.setCancelable(true);

        Window dialogWindow = confirmDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.width = (int) (this.getResources().getDisplayMetrics().widthPixels * 0.85); // 宽度设置为屏幕0.85
        confirmDialog.getWindow().setAttributes(p);
        confirmDialog.show();
        dialogWindow.setWindowAnimations(R.style.anim_dialog);
    }

    /**
     * 设置时间适配器
     */
    public class TimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Usually the selected day's schArray itself, replaced through setList; each row reads
         * isValid and schTime from it.
         */
        public ArrayList<InquiryScheduleTimeAreaBean> timeAreaList;
        public Context context;
        public ItemClickListener listener;

        public TimeAdapter(Context context, ArrayList<InquiryScheduleTimeAreaBean> timeAreaList) {
            this.context = context;
            this.timeAreaList = timeAreaList;
        }

        @Override
        public int getItemCount() {
            // A zero size, as before any day is selected, renders no rows.
            return timeAreaList.size();
        }

        public final void setClickListener(ItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_item_sel_time_layout, parent, false);
            return new TimeViewHolder(view, listener);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof TimeViewHolder) {
                bindTime((TimeViewHolder) holder, this.timeAreaList.get(position), position);
            }
        }

        /**
         * Each bind also syncs the screen's single switch from the selected day's isUsed in normal
         * mode, so the switch follows day changes whenever the panel is rebound.
         */
        public final void bindTime(TimeViewHolder holder, InquiryScheduleTimeAreaBean timeAreaBean, int position) {
            if (timeAreaBean == null) {
                return;
            }
            if (TextUtils.isEmpty(selectType) || !selectType.equals("2")) {
                if (dateList.get(datePosition).getIsUsed().equals("1")) {
                    switchBtn.setChecked(true);
                } else {
                    switchBtn.setChecked(false);
                }
            }

            // Placeholder rows (isValid "0") show the choose-a-period prompt instead of a time.
            if (timeAreaBean.getIsValid().equals("0")) {
                holder.timeText.setText("请选择服务时段");
            } else {
                holder.timeText.setText(timeAreaBean.getSchTime());
            }

        }

        /**
         * Takes the new list by reference and rebinds every row.
         */
        public void setList(ArrayList<InquiryScheduleTimeAreaBean> timeAreaList) {
            this.timeAreaList = timeAreaList;
            this.notifyDataSetChanged();

        }
    }

    /**
     * The time text and the close button are clickable. Clicks report the current layout position.
     */
    public static class TimeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView timeText;

        public ItemClickListener listener;

        /**
         * Both clickable views share this handler, and the listener tells them apart by view id.
         */
        public TimeViewHolder(View itemView, ItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            timeText = itemView.findViewById(R.id.sel_service_time);
            timeText.setOnClickListener(this);
            itemView.findViewById(R.id.close_btn).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getLayoutPosition is checked because a row being removed reports -1; the status
            // argument is always 3.
            if (listener != null && getLayoutPosition() >= 0) {
                listener.onItemClick(v, getLayoutPosition(), 3);
            }
        }
    }

    /**
     * 设置日期适配器
     */
    public class DateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Same list object as the activity's dateList until either side is replaced; setList keeps
         * them aligned.
         */
        public ArrayList<InquiryScheduleDateBean> dateList;
        public Context context;
        public ItemClickListener listener;

        public DateAdapter(Context context, ArrayList<InquiryScheduleDateBean> dateList) {
            this.context = context;
            this.dateList = dateList;
        }

        @Override
        public int getItemCount() {
            return dateList.size();
        }

        public final void setClickListener(ItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_item_date_schedule, parent, false);
            return new DateViewHolder(view, listener);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof DateViewHolder) {
                bindDate((DateViewHolder) holder, this.dateList.get(position));
            }
        }

        /**
         * Stamps nurseId onto each bean it shows, so days that have been displayed carry the id
         * sent by the common-mode submit. Colors, background and the delete icon are reset first
         * because recycled holders still hold the previous day's state.
         */
        public final void bindDate(DateViewHolder holder, InquiryScheduleDateBean dateBean) {
            if (dateBean == null) {
                return;
            }
            dateBean.setNurseId(nurseId);
            holder.weekText.setText(dateBean.getWeek());
            holder.dayText.setText(dateBean.getDay());
            holder.weekText.setTextColor(getResources().getColor(R.color.meeting_color));
            holder.dayText.setTextColor(getResources().getColor(R.color.meeting_color));
            holder.clickLayout.setBackground(getResources().getDrawable(R.color.white));
            holder.deleteImage.setVisibility(View.GONE);
            // The selected day draws white text on the highlight; other days with a schedule use
            // the accent color, and unscheduled days get a plain background.
            if (dateBean.isSelected()) {
                holder.clickLayout.setBackground(getResources().getDrawable(R.mipmap.time_item_click_bg));
                holder.dateLayout.setBackground(getResources().getDrawable(R.drawable.shape_corner_date_schedule));
                holder.weekText.setTextColor(getResources().getColor(R.color.white));
                holder.dayText.setTextColor(getResources().getColor(R.color.white));
            } else {
                if (dateBean.getIsSch().equals("1")) {
                    holder.dateLayout.setBackground(getResources().getDrawable(R.drawable.shape_schedule_date_item_no_bg));
                    holder.weekText.setTextColor(getResources().getColor(R.color.radiobutton_color));
                    holder.dayText.setTextColor(getResources().getColor(R.color.radiobutton_color));
                    holder.deleteImage.setVisibility(View.VISIBLE);
                } else {
                    holder.dateLayout.setBackground(getResources().getDrawable(R.drawable.shape_schedule_date_item_bg));
                }
            }
            // The delete icon shows for any scheduled day, the selected one included, since the
            // selected branch does not set it.
            if (dateBean.getIsSch().equals("1")) {
                holder.deleteImage.setVisibility(View.VISIBLE);
            }
        }

        public void setList(ArrayList<InquiryScheduleDateBean> dateList) {
            this.dateList = dateList;
            this.notifyDataSetChanged();

        }
    }

    /**
     * Reports clicks on the whole date cell and on its delete icon, told apart by view id in
     * setListener.
     */
    public static class DateViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView weekText, dayText;
        public ImageView deleteImage;
        public LinearLayout dateLayout, clickLayout;
        public ItemClickListener listener;

        public DateViewHolder(View itemView, ItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            weekText = itemView.findViewById(R.id.week);
            dayText = itemView.findViewById(R.id.day);
            dateLayout = itemView.findViewById(R.id.date_layout);
            clickLayout = itemView.findViewById(R.id.click_layout);
            clickLayout.setOnClickListener(this);
            deleteImage = itemView.findViewById(R.id.delete);
            deleteImage.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null && getLayoutPosition() >= 0) {
                listener.onItemClick(v, getLayoutPosition(), 3);
            }
        }
    }

    /**
     * This screen shows no release list, so the callback is empty.
     */
    @Override
    public void showReleaseList(ArrayList<InquiryScheduleReleaseBean> grabBeans) {

    }

    @Override
    public void showHistoryRecords(ArrayList<InquiryHistoryRecordBean> customTimeBeans) {

    }

    /**
     * Called after a successful slot delete: removes the row at timeAreaPosition, the slot whose
     * close button was pressed, and rebinds the panel.
     */
    @Override
    public void showNoSchedule() {
        dateList.get(datePosition).getSchArray().remove(timeAreaPosition);
        timeAreaList = dateList.get(datePosition).getSchArray();
        timeAdapter.setList(timeAreaList);
    }

    /**
     * Appends the custom entry, flagged with setCustomTime, that the picker paths select by its
     * "自定义" text when a slot's time matches no common period; the list passed in is changed and
     * kept.
     */
    @Override
    public void showTimeAreas(ArrayList<CommonScheduleTimeAreaBean> timeArea) {
        CommonScheduleTimeAreaBean timeAreaBean = new CommonScheduleTimeAreaBean();
        timeAreaBean.setCustomTime(true);
        timeAreaBean.setTime("自定义");
        timeArea.add(timeAreaBean);
        this.commonTimeAreaList = timeArea;
    }

    /**
     * Called after a day delete succeeds: the day at deletePosition becomes selected and is reset
     * to one placeholder slot with isSch "0".
     */
    @Override
    public void showScheduleDate(InquiryScheduleDateBean date) {
        datePosition = deletePosition;
        ArrayList<InquiryScheduleTimeAreaBean> list = new ArrayList<>();
        InquiryScheduleTimeAreaBean timeArea = new InquiryScheduleTimeAreaBean();
        timeArea.setIsValid("0");
        list.add(timeArea);
        dateList.get(datePosition).setIsSch("0");
        // notPublish true lets the next delete on this day clear it locally.
        dateList.get(datePosition).setNotPublish(true);
        dateList.get(datePosition).setSchArray(list);
        // Common mode also resets serviceArray, which is what its submit sends.
        if ("2".equals(selectType)) {
            for (InquiryScheduleTimeBean timeBean : dateList.get(datePosition).getServiceArray()) {
                timeBean.setSchArray(new ArrayList<>());
            }
            dateList.get(datePosition).getServiceArray().get(0).setSchArray(list);
        }
        // 转为JSON后再解析出一份副本
        JSONArray jsonArray = new JSONArray();
        ArrayList<InquiryScheduleDateBean> carBeans = new ArrayList<>();
        for (InquiryScheduleDateBean lists : dateList) {
            jsonArray.add(lists);
        }
        carBeans = (ArrayList<InquiryScheduleDateBean>) JSON.parseArray(jsonArray.toJSONString(), InquiryScheduleDateBean.class);
        // Clearing all flags before selecting the day keeps exactly one highlighted.
        for (InquiryScheduleDateBean dateBean : dateList) {
            dateBean.setSelected(false);
        }
        dateList.get(datePosition).setSelected(true);
        dateAdapter.setList(dateList);
        timeAreaList = dateList.get(datePosition).getSchArray();
        timeAdapter.setList(timeAreaList);

    }


    /**
     * Receives the loaded days in normal mode, selects the first one and builds originalDateList
     * from every day's valid slots.
     */
    @Override
    public void showScheduleDates(ArrayList<InquiryScheduleDateBean> date) {
        int timeAreaSize = date.get(0).getSchArray().size();

        // The adapters are pointed at the new list by the setList calls below; until then they
        // still hold the earlier one.
        dateList = date;
        // 转为JSON后再解析出一份副本
        JSONArray jsonArray = new JSONArray();
        ArrayList<InquiryScheduleDateBean> carBeans = new ArrayList<>();
        for (InquiryScheduleDateBean lists : date) {
            jsonArray.add(lists);
        }
        carBeans = (ArrayList<InquiryScheduleDateBean>) JSON.parseArray(jsonArray.toJSONString(), InquiryScheduleDateBean.class);
        // The first day is selected after each load.
        datePosition = 0;
        for (InquiryScheduleDateBean dateBean : dateList) {
            dateBean.setSelected(false);
        }
        dateList.get(datePosition).setSelected(true);

        dateAdapter.setList(dateList);
        timeAreaList = dateList.get(datePosition).getSchArray();
        timeAdapter.setList(timeAreaList);
        // Unlike common mode, this snapshot is built from the flat schArray only and has no
        // serviceArray.
        originalDateList = new ArrayList<>();
        for (int i = 0; i < dateList.size(); i++) {
            InquiryScheduleDateBean scheduleDateListBean = new InquiryScheduleDateBean();
            scheduleDateListBean.setSchDate(dateList.get(i).getSchDate());
            scheduleDateListBean.setIsUsed(dateList.get(i).getIsUsed());
            scheduleDateListBean.setDay(dateList.get(i).getDay());
            scheduleDateListBean.setWeek(dateList.get(i).getWeek());
            scheduleDateListBean.setNurseId(nurseId);

            ArrayList<InquiryScheduleTimeAreaBean> list = new ArrayList<>();

            for (int k = 0; k < dateList.get(i).getSchArray().size(); k++) {
                // Each live slot is stamped with nurseId before it is copied, so both sides carry
                // the same id.
                dateList.get(i).getSchArray().get(k).setNurseId(nurseId);

                // Only valid slots enter the snapshot, matching the counts the next button
                // compares.
                if (dateList.get(i).getSchArray().get(k).getIsValid().equals("1")) {
                    InquiryScheduleTimeAreaBean timeArea= new InquiryScheduleTimeAreaBean();
                    timeArea.setAmount(dateList.get(i).getSchArray().get(k).getAmount());
                    timeArea.setTotalTimeNum(dateList.get(i).getSchArray().get(k).getTotalTimeNum());
                    timeArea.setWeekDay(dateList.get(i).getSchArray().get(k).getWeekDay());
                    timeArea.setNurseId(dateList.get(i).getSchArray().get(k).getNurseId());
                    timeArea.setSchTime(dateList.get(i).getSchArray().get(k).getSchTime());
                    timeArea.setStartTimeStr(dateList.get(i).getSchArray().get(k).getStartTimeStr());
                    timeArea.setEndTimeStr(dateList.get(i).getSchArray().get(k).getEndTimeStr());
                    timeArea.setSchSourceNum(dateList.get(i).getSchArray().get(k).getSchSourceNum());
                    timeArea.setServiceMethod(dateList.get(i).getSchArray().get(k).getServiceMethod());
                    list.add(timeArea);
                }
            }
            scheduleDateListBean.setSchArray(list);
            originalDateList.add(scheduleDateListBean);
        }
    }

    @Override
    public void dismissDialog() {
        // The null check covers a dismiss that arrives before showDialog has run.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showDialog() {
        // Created on first use and reused, so repeated calls show the same dialog.
        if (loadingDialog == null) {
            loadingDialog = DialogUtil.createLoadingDialog(this);
        }
        loadingDialog.show();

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
    public void showMoreHistoryRecords(ArrayList<InquiryHistoryRecordBean> customTimeBeans) {

    }

    /**
     * Returns RESULT_OK with an empty intent to the screen that started this one, then closes.
     */
    @Override
    public void finishActivity() {
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void showDutyDateList(ArrayList<DutyDateBean> dutyDateBeans) {

    }

    /**
     * Handles the common-period entry and the next button registered in initView, plus time-slot
     * actions that read service group serviceIndex.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens the common-period editor under request code 2; onActivityResult reloads the
            // periods whatever the result.
            case R.id.protect_common_time://常用时段
                Intent intent = new Intent();
                intent.setClass(SettingInquiryActivity.this, InquiryCommonTimeAreaActivity.class);
                intent.putExtra("type", "1");
                startActivityForResult(intent, 2);
                break;
            case R.id.next_btn:
                // i counts valid slots whose schTime equals the snapshot slot at the same index on
                // a day whose date fields and isUsed are unchanged; j counts all valid slots, and
                // equal counts mean nothing changed. Example: one day with a single valid slot
                // "08:00-16:00" left as it was gives i = 1, j = 1 and the toast; editing it to
                // "09:00-17:00" or toggling that day's isUsed gives i = 0, j = 1 and the submit
                // goes ahead.
                int i = 0;
                for (int j = 0; j < dateList.size(); j++) {
                    // originalDateList is read at the same index j, so it must hold one entry per
                    // day in dateList.
                    if (originalDateList.get(j).getSchDate().equals(dateList.get(j).getSchDate()) && originalDateList.get(j).getIsUsed().equals(dateList.get(j).getIsUsed())
                            && originalDateList.get(j).getDay().equals(dateList.get(j).getDay()) && originalDateList.get(j).getWeek().equals(dateList.get(j).getWeek())) {
                        for (int k = 0; k < dateList.get(j).getSchArray().size(); k++) {
                            // The size test keeps k inside the snapshot's slot list, which holds
                            // only valid slots and can be shorter.
                            if (dateList.get(j).getSchArray().get(k).getIsValid().equals("1") && originalDateList.get(j).getSchArray().size()>k) {
                                String smallTime = dateList.get(j).getSchArray().get(k).getSchTime();
                                String smallTime2 = originalDateList.get(j).getSchArray().get(k).getSchTime();
                                if (originalDateList.get(j).getSchArray().size()>0&&dateList.get(j).getSchArray().get(k).getSchTime().equals(originalDateList.get(j).getSchArray().get(k).getSchTime())) {
                                    i++;
                                }
                            }
                        }
                    }
                }
                int j = 0;
                for (int k = 0; k < dateList.size(); k++) {
                    for (int l = 0; l < dateList.get(k).getSchArray().size(); l++) {
                        if (dateList.get(k).getSchArray().get(l).getIsValid().equals("1")) {
                            j++;
                        }
                    }
                }
                if (i == j) {
                    showToast("当前排班未作任何改变");
                    return;
                }



                // Common mode sends each day's serviceArray, nurseId and schDate as one JSON array
                // to the presenter.
                if (!TextUtils.isEmpty(selectType)&&selectType.equals("2")) {//设置常用排班
                    JSONArray jsonArray = new JSONArray();
                    for (InquiryScheduleDateBean scheduleDateListBean : dateList) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("serviceArray", scheduleDateListBean.getServiceArray());
                        jsonObject.put("nurseId", scheduleDateListBean.getNurseId());
                        jsonObject.put("schDate", scheduleDateListBean.getSchDate());
                        jsonArray.add(jsonObject);
                    }
                    presenter.addCommonUsedSchedule(jsonArray);
                } else {
                    // Normal mode builds a release bean per day holding only its valid slots and
                    // hands the list to ReleaseInquiryActivity with type "1" under request code 1.
                    ArrayList<InquiryScheduleReleaseBean> dateBeans = new ArrayList<>();
                    // This local nurseId, read again from preferences, hides the field of the same
                    // name.
                    String nurseId = SpUtil.getString(view.getContext(), PrefKeys.USER_INFO, PrefKeys.NURSE_ID);
                    InquiryScheduleReleaseBean scheduleDateBean = null;
                    for (int k = 0; k < dateList.size(); k++) {
                        scheduleDateBean = new InquiryScheduleReleaseBean();
                        scheduleDateBean.setSchDate(dateList.get(k).getSchDate());
                        scheduleDateBean.setIsUsed(dateList.get(k).getIsUsed());
                        scheduleDateBean.setDay(dateList.get(k).getDay());
                        scheduleDateBean.setWeek(dateList.get(k).getWeek());
                        scheduleDateBean.setNurseId(nurseId);
                        ArrayList<InquiryScheduleTimeAreaBean> list = new ArrayList<>();
                        scheduleDateBean.setSchArray(list);
                        dateBeans.add(scheduleDateBean);
                        // The release beans hold the same slot objects as dateList; each is
                        // stamped with nurseId before being added.
                        for (int l = 0; l < dateList.get(k).getSchArray().size(); l++) {
                            dateList.get(k).getSchArray().get(l).setNurseId(nurseId);
                            if (dateList.get(k).getSchArray().get(l).getIsValid().equals("1")) {
                                // dateBeans.get(k) is the bean just added for day k, since exactly
                                // one bean is added per day in order.
                                dateBeans.get(k).getSchArray().add(dateList.get(k).getSchArray().get(l));
                            }
                        }
                    }
                    Intent intentNext = new Intent();
                    intentNext.setClass(SettingInquiryActivity.this, ReleaseInquiryActivity.class);
                    intentNext.putExtra("type", "1");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("dateBeans", dateBeans);
                    intentNext.putExtras(bundle);
                    startActivityForResult(intentNext, 1);
                }
                break;

            //选择时间
            case R.id.sel_service_time:
                // Same lazy period load as the slot adapter path: without periods the tap only
                // requests them again.
                if (commonTimeAreaList == null) {
                    presenter.findCommonPeriod();
                    return;
                }
                // isModify is read from service group serviceIndex at timeAreaPosition, and the
                // first day with value "4" is locked; the picker itself is seeded from the day's
                // first schArray slot.
                String isModify = dateList.get(datePosition).getServiceArray().get(serviceIndex).getSchArray().get(timeAreaPosition).getIsModify();
                if (!TextUtils.isEmpty(isModify) && datePosition == 0 && isModify.equals("4")){
                    showToast("当天排班不可修改");
                    return;
                }
                isTimeEditing = true;
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
                Date currentDate = null;
                Date defaultEndDate = null;
                try {
                    currentDate = simpleDateFormat.parse(dateList.get(datePosition).getSchArray().get(0).getStartTimeStr());
                    defaultEndDate = simpleDateFormat.parse(dateList.get(datePosition).getSchArray().get(0).getEndTimeStr());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Preselects the matching common period or falls back to the custom entry, as in
                // the adapter path.
                boolean isSelTimeArea = true;
                for (CommonScheduleTimeAreaBean timeAreaBean : commonTimeAreaList) {
                    timeAreaBean.setSelected(false);
                    if (timeAreaBean.getTime().equals(dateList.get(datePosition).getSchArray().get(0).getSchTime())) {
                        timeAreaBean.setSelected(true);
                        isSelTimeArea = false;
                    }
                }
                if (isSelTimeArea) {
                    for (CommonScheduleTimeAreaBean timeAreaBean : commonTimeAreaList) {
                        timeAreaBean.setSelected(false);
                        if (timeAreaBean.getTime().equals("自定义")) {
                            timeAreaBean.setSelected(true);
                        }
                    }
                }
                showTimePicker(commonTimeAreaList, currentDate, defaultEndDate);
                break;
            case R.id.add_layout:
                if (commonTimeAreaList == null) {
                    presenter.findCommonPeriod();
                    return;
                }
                // Same first-day lock and three-slot limit as the adapter's add path, counting
                // valid slots across all service groups.
                isModify = dateList.get(datePosition).getServiceArray().get(serviceIndex).getSchArray().get(timeAreaPosition).getIsModify();
                if (!TextUtils.isEmpty(isModify) && datePosition == 0 && isModify.equals("4")){
                    showToast("当天排班不可修改");
                    return;
                }
                int size = 0;
                for (InquiryScheduleTimeBean timeBean:dateList.get(datePosition).getServiceArray()){
                    for (InquiryScheduleTimeAreaBean areaBean:timeBean.getSchArray()){
                        if (areaBean.getIsValid().equals("1")){
                            size ++;
                        }
                    }
                }
                if (size >= 3) {
                    showToast("一天最多设置三个时段的排班");
                    return;
                }
                // New slot: the picker range runs from now to two hours later and nothing is
                // preselected.
                isTimeEditing = false;
                SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("HH:mm");
                Date currentDate1 = new Date();
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(currentDate1);
                calendar.add(Calendar.HOUR_OF_DAY, 2);
                Date defaultEndDate1 = calendar.getTime();
                for (CommonScheduleTimeAreaBean timeAreaBean : commonTimeAreaList) {
                    timeAreaBean.setSelected(false);
                }
                showTimePicker(commonTimeAreaList, new Date(), defaultEndDate1);
                break;
        }

    }

    /**
     * Request 2 reloads common periods whatever the result; request 1 with RESULT_OK either
     * selects the day the release screen returns or closes this screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 7 && resultCode == RESULT_OK) {
            nameText.setText(data.getStringExtra("name"));
        }
        // The periods may have changed in the editor, so they are fetched again even on cancel.
        if (requestCode == 2) {
            presenter.findCommonPeriod();
        }
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // The release screen's "modify" hands back the day to edit; a release closes this screen.
            if (data != null && data.hasExtra("datePosition")) {
                // The returned index selects a day of the current dateList, and that day's slots
                // are shown.
                datePosition = data.getIntExtra("datePosition", 0);
                for (InquiryScheduleDateBean dateBean : dateList) {
                    dateBean.setSelected(false);
                }
                dateList.get(datePosition).setSelected(true);
                dateAdapter.setList(dateList);
                timeAreaList = dateList.get(datePosition).getSchArray();
                timeAdapter.setList(timeAreaList);
            } else {
                // finishActivity also passes RESULT_OK on to this screen's own caller.
                finishActivity();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shared by both adapters; position is the clicked row's layout position, and the shown
     * holders always pass status 3.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position, int status);
    }
}
