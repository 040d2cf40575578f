/*
 * Shows the nurse's common schedule time periods in a three-column grid and lets the user add,
 * edit or delete them. The presenter's findCommonPeriod result comes back through showTimeAreas,
 * which appends an add placeholder while fewer than five periods exist; the adapter draws that
 * placeholder as an add tile. A tap on any tile reaches one listener set in setListener, which
 * records whether an existing period is being edited (isTimeEditing, selectedPosition) before
 * opening the time picker. The picker's result handler reads that shared state, validates the
 * range and asks the presenter to save, while deletion first passes through a reused confirmation
 * dialog.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.company.linquan.nurse.R;
import com.company.linquan.nurse.base.BaseActivity;
import com.company.linquan.nurse.bean.CommonScheduleTimeAreaBean;
import com.company.linquan.nurse.bean.DutyDateBean;
import com.company.linquan.nurse.bean.InquiryHistoryRecordBean;
import com.company.linquan.nurse.bean.InquiryScheduleDateBean;
import com.company.linquan.nurse.bean.InquiryScheduleReleaseBean;
import com.company.linquan.nurse.bean.InquiryScheduleTimeAreaBean;
import com.company.linquan.nurse.nim.activity.SpaceItemDecoration;
import com.company.linquan.nurse.util.ExitApp;
import com.company.linquan.nurse.util.widget.FormattedDatePickerDialog;
import com.company.linquan.nurse.util.widget.OnDateChangedListener;
import com.company.linquan.nurse.util.widget.bean.DateType;
import com.company.linquan.nurse.view.MyTextView;

import config.PrefKeys;
import app.presenter.InquiryPresenter2;
import nurse.view.DialogUtil;
import nurse.view.SpUtil;
import nurse.view.ToastUtil;
import nurse.home.ScheduleView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 通用时段
 */

public class InquiryCommonTimeAreaActivity extends BaseActivity implements ScheduleView, View.OnClickListener {
    public RecyclerView recyclerView;
    public Dialog loadingDialog;
    /**
     * Created in initView with this activity as its view, so its results arrive through the
     * ScheduleView callbacks below.
     */
    public InquiryPresenter2 presenter;
    public TimeAreaAdapter adapter;
    /**
     * True when an existing period's tile was tapped and false for the add tile; the picker's
     * result handler reads it to choose between updating that period and creating a new one.
     */
    public boolean isTimeEditing;
    /**
     * Holds the same list instance as the adapter: showTimeAreas points both at the presenter's
     * list, so grid positions index directly into it, placeholder included.
     */
    public ArrayList<CommonScheduleTimeAreaBean> timeAreaList;
    /**
     * Replaced by a new dialog on every showTimePicker call.
     */
    public FormattedDatePickerDialog timePicker;
    /**
     * Built once in initView and reused by every showDelConfirmDialog call, which rewires its
     * buttons each time.
     */
    public Dialog confirmDialog;
    public View confirmDialogView;
    /**
     * Index of the tile being edited; it is read only while isTimeEditing is true.
     */
    public int selectedPosition;

    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this precedes
        // super.onCreate and setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_inquiry_common_area);
        // initView must run before setListener, which dereferences the adapter it creates; getData
        // only starts the request, and the periods come back through showTimeAreas.
        initHead();
        initView();
        getData();
        setListener();
    }

    public final void setListener(){
        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, int flag) {
                // Guards against a tap on a holder that has no adapter position.
                if(position < 0) return;
                switch (view.getId()){
                    case R.id.time_layout:
                        isTimeEditing = true;
                        selectedPosition = position;
                        // The stored times are HH:mm strings; if either fails to parse, the trace
                        // is printed and the picker receives null for that bound.
                        DateFormat format = new SimpleDateFormat("HH:mm");
                        Date start = null;
                        Date end = null;
                        try {
                            start = format.parse(timeAreaList.get(position).getStartTime());
                            end = format.parse(timeAreaList.get(position).getEndTime());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        showTimePicker(start, end);
                        break;
                    case R.id.close_btn:
                        // The position is captured here, so the delete request uses the id of the
                        // tile that opened the dialog; the dialog closes after the request is
                        // sent.
                        showDelConfirmDialog("确定删除该时段吗？", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // 删除通用时段
                                presenter.deleteCommonPeriod(timeAreaList.get(position).getId());
                                confirmDialog.dismiss();
                            }
                        });
                        break;
                    case R.id.add_layout:
                        // 最多设置五个通用时段
                        int count = 0;
                        for(CommonScheduleTimeAreaBean bean : timeAreaList){
                            if(!bean.isCustomTime()){
                                count++;
                            }
                        }
                        if(count >= 5){
                            showToast("一天最多设置三个时段的排班");
                            return;
                        }

                        // Add mode: the picker opens on a default range from now to two hours
                        // later, for example 14:10 to 16:10.
                        isTimeEditing = false;
                        DateFormat format2 = new SimpleDateFormat("HH:mm");
                        Date now = new Date();
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(now);
                        calendar.add(Calendar.HOUR_OF_DAY,2);
                        Date end2 = calendar.getTime();
                        showTimePicker(new Date(), end2);
                        break;
                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Sets up the title bar: back finishes with RESULT_OK, and the right menu is wired but then
     * hidden and made unclickable.
     */
    public final void initHead(){
        final RelativeLayout headLayout = (RelativeLayout) findViewById(R.id.head_layout);
        MyTextView head_name = (MyTextView)headLayout.findViewById(R.id.head_top_title);
        head_name.setText("设置排班");

        ImageView back = (ImageView)headLayout.findViewById(R.id.head_top_image);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();
            }
        });

        MyTextView headRightButton = (MyTextView) headLayout.findViewById(R.id.head_top_right_menu);
        headRightButton.setText("常用排班");
        headRightButton.setTextColor(getResources().getColor(R.color.radiobutton_color));
        headRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(InquiryCommonTimeAreaActivity.this, ReleaseInquiryActivity.class);
                intent.putExtra("type", "2");
                // Request code 1; onActivityResult only delegates to the superclass, so nothing is
                // done with this result here.
                startActivityForResult(intent, 1);
            }
        });
        //右上角不显示
        headRightButton.setVisibility(View.INVISIBLE);
        headRightButton.setClickable(false);
    }

    public final void initView(){
        presenter = new InquiryPresenter2(this);
        confirmDialog = new Dialog(this, R.style.custom_dialog);
        confirmDialogView = LayoutInflater.from(this).inflate(R.layout.nim_dialog_show_confirm_exit_team, null);

        SpUtil.getString(this, PrefKeys.SP_NAME, PrefKeys.NURSE_ID);
        recyclerView = (RecyclerView) findViewById(R.id.common_recycler);
        // Three tiles per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        timeAreaList = new ArrayList<>();
        adapter = new TimeAreaAdapter(this, timeAreaList);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new SpaceItemDecoration(15, 3));
    }


    public final void getData(){
        presenter.findCommonPeriod();
    }

    @Override
    public void showDialog() {
        // The loading dialog is created on first use and reused afterwards.
        if (loadingDialog == null){
            loadingDialog = DialogUtil.createLoadingDialog(this);
        }
        loadingDialog.show();
    }

    @Override
    public void dismissDialog() {
        // Null check covers a dismiss that arrives before any show.
        if (loadingDialog!=null) loadingDialog.dismiss();
    }

    @Override
    public void showNoSchedule() {
        // With no schedule reported, the period list is simply requested again.
        getData();
    }

    @Override
    public void showTimeAreas(ArrayList<CommonScheduleTimeAreaBean> timeAreas) {
        // Appends an empty bean flagged customTime, which bindChatHolder draws as the add tile;
        // with three periods the grid shows four tiles, with five it shows no add tile.
        if(timeAreas.size() < 5){
            CommonScheduleTimeAreaBean bean = new CommonScheduleTimeAreaBean();
            bean.setCustomTime(true);
            timeAreas.add(bean);
        }
        // Both the field and the adapter now hold the presenter's list, keeping positions and data
        // in step.
        this.timeAreaList = timeAreas;
        adapter.setList(timeAreas);
    }

    @Override
    public void showHistoryRecords(ArrayList<InquiryHistoryRecordBean> historyRecordList) {

    }

    @Override
    public void showMoreHistoryRecords(ArrayList<InquiryHistoryRecordBean> historyRecordList) {

    }

    @Override
    public void showReleaseList(ArrayList<InquiryScheduleReleaseBean> releaseList) {

    }

    @Override
    public void showScheduleDates(ArrayList<InquiryScheduleDateBean> scheduleDates) {

    }

    @Override
    public void showScheduleDate(InquiryScheduleDateBean scheduleDate) {

    }

    @Override
    public void showDutyDateList(ArrayList<DutyDateBean> dutyDateList) {

    }

    @Override
    public void finishActivity() {
        // Returns RESULT_OK with an empty intent to whichever activity started this one.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showToast(String toast) {
        ToastUtil.show(this, toast, Toast.LENGTH_SHORT);
    }

    @Override
    public Context getContext() {
        return this;
    }

    // 显示时间选择器
    public final void showTimePicker(Date start, Date end){

        // A fresh picker each time, so listeners from an earlier open never fire again.
        timePicker = new FormattedDatePickerDialog(this);
        timePicker.setDateRange(start, end);
        // Configured for hour and minute selection in HH:mm, matching the strings stored on each
        // period.
        timePicker.setYearLimit(2);
        timePicker.setTitle("筛选");
        timePicker.setDateType(DateType.TYPE_HM);
        timePicker.setDatePattern("HH:mm");

        timePicker.setChangeListener(new OnDateChangedListener() {
            @Override
            public void onChanged(Date date) {
            }
        });
        timePicker.setResultListener(new FormattedDatePickerDialog.SelectionListener() {
            @Override
            public void onTimeSelected(String startTime, String endTime) {
                // In add mode these stay null, so the unchanged check below can only match while
                // editing.
                String originalStartTime = isTimeEditing ? timeAreaList.get(selectedPosition).getStartTime() : null; //原开始时间
                String originalEndTime = isTimeEditing ? timeAreaList.get(selectedPosition).getEndTime() : null;//原结束时间
                if(TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
                    showToast("请选择时间段");
                    return;
                } else if (startTime.equals(originalStartTime) && endTime.equals(originalEndTime)){
                    showToast("未作任何修改");
                    return;
                } else {

                    try {
                        // HH:mm parsing puts every time on the same base date, so date arithmetic
                        // compares times of day only.
                        Date startDate = new SimpleDateFormat("HH:mm").parse(startTime);
                        Date endDate = new SimpleDateFormat("HH:mm").parse(endTime);

                        Date limitStartDate = new SimpleDateFormat("HH:mm").parse("06:30");
                        Date limitEndDate = new SimpleDateFormat("HH:mm").parse("22:00");

                        long num = endDate.getTime()-startDate.getTime();
                        // The range must span at least eight hours: 07:00 to 15:00 is exactly 8 h
                        // and passes, 08:00 to 15:30 is 7.5 h and is refused, and an end before
                        // the start gives a negative span that is also refused.
                        if (endDate.getTime()-startDate.getTime() < 8*3600*1000){
                            showToast("时间段不能小于8小时");
                            return;
                        }
                        if (endDate.getTime()-startDate.getTime() < 8*3600*1000){
                            showToast("时间段不能小于8小时");
                            return;
                        }
                        // Together with the eight-hour rule, these bounds leave 06:30 to 14:00 as
                        // the possible starts and 14:30 to 22:00 as the possible ends.
                        if (startDate.before(limitStartDate)){
                            showToast("开始时间不能早于06:30");
                            return;
                        }
                        if (endDate.after(limitEndDate)){
                            showToast("结束时间不能晚于22:00");
                            return;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    if(isTimeEditing){
                        // 编辑时间段逻辑
                        // 与其他已设置的时间段相同时给出提示

                        try {
                            // Compares against every other real period, skipping the placeholder
                            // and the tile being edited; only an exact match of both start and end
                            // counts as a conflict, so overlapping ranges pass.
                            for(int i = 0; i < timeAreaList.size(); i++){
                                if(!timeAreaList.get(i).isCustomTime() && i != selectedPosition){
                                    Date start = new SimpleDateFormat("HH:mm").parse(timeAreaList.get(i).getStartTime());
                                    Date end = new SimpleDateFormat("HH:mm").parse(timeAreaList.get(i).getEndTime());
                                    Date mStart = new SimpleDateFormat("HH:mm").parse(startTime);
                                    Date mEnd = new SimpleDateFormat("HH:mm").parse(endTime);
                                    if(mStart.equals(start) && mEnd.equals(end)){
                                        showToast("当前选择时间与已设置时间段冲突，请重新选择");
                                        return;
                                    }
                                }
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // Editing sends the existing period's id with the new times, so the
                        // presenter updates that period.
                        presenter.addCommonPeriod(timeAreaList.get(selectedPosition).getId(), "1", startTime, endTime);
                    } else {
                        // 新增时间段逻辑
                        // 与已设置的时间段相同时给出提示

                        try {
                            // Adding compares against all real periods, with the same exact-match
                            // rule as the edit branch.
                            for(int i = 0; i < timeAreaList.size(); i++){
                                if(!timeAreaList.get(i).isCustomTime()){
                                    Date start = new SimpleDateFormat("HH:mm").parse(timeAreaList.get(i).getStartTime());
                                    Date end = new SimpleDateFormat("HH:mm").parse(timeAreaList.get(i).getEndTime());
                                    Date mStart = new SimpleDateFormat("HH:mm").parse(startTime);
                                    Date mEnd = new SimpleDateFormat("HH:mm").parse(endTime);
                                    if(mStart.equals(start) && mEnd.equals(end)){
                                        showToast("当前选择时间与已设置时间段冲突，请重新选择");
                                        return;
                                    }
                                }
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }


                        InquiryScheduleTimeAreaBean bean = new InquiryScheduleTimeAreaBean();
                        bean.setSchTime(startTime + "-" + endTime);
                        bean.setStartTimeStr(startTime);
                        bean.setEndTimeStr(endTime);
                        bean.setNurseId(SpUtil.getString(getContext(), PrefKeys.SP_NAME, PrefKeys.NURSE_ID));
                        bean.setPublishType("1");
                        // An empty id asks the presenter to create a new period.
                        presenter.addCommonPeriod("", "1", startTime, endTime);
                    }
                }
            }
        });
        timePicker.show();
    }

    // 删除确认对话框
    public final void showDelConfirmDialog(String title, final View.OnClickListener listener){
        // Views are looked up in the shared confirmDialogView each time, and setting the listener
        // replaces the one from any earlier call.
        final TextView titleTv = (TextView) confirmDialogView.findViewById(R.id.title);
        titleTv.setText(title);
        final TextView posBtn = (TextView) confirmDialogView.findViewById(R.id.positiveButton);
        posBtn.setOnClickListener(listener);
        final TextView negBtn = (TextView) confirmDialogView.findViewById(R.id.negativeButton);
        negBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.dismiss();
            }
        });

        confirmDialog.setContentView(confirmDialogView);
        confirmDialog.setCanceledOnTouchOutside(false); // 点击外部不可以取消对话框
        confirmDialog.setCancelable(true); // 可以通过返回键取消对话框
        confirmDialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams param = confirmDialog.getWindow().getAttributes();
        // The dialog is 85% of the screen width, for example 918 px on a 1080 px wide display.
        param.width = (int)(getResources().getDisplayMetrics().widthPixels * 0.85);
        confirmDialog.getWindow().setAttributes(param);
        confirmDialog.show();
        // The window animation is set after show on the dialog's window.
        confirmDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
    }

    /**
     * Inner class so it can reference the activity's listener and holder types; it owns no data
     * beyond the list reference it is given.
     */
    public class TimeAreaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public Context context;
        public ArrayList<CommonScheduleTimeAreaBean> items;
        public InquiryCommonTimeAreaActivity.OnItemClickListener itemClickListener;

        public TimeAreaAdapter(Context context, ArrayList<CommonScheduleTimeAreaBean> items) {
            this.context = context;
            this.items = items;
        }

        public final void setItemClickListener(InquiryCommonTimeAreaActivity.OnItemClickListener listener) {
            this.itemClickListener = listener;
        }

        /**
         * Swaps in a new list and redraws every tile; the caller must also update timeAreaList so
         * the listener's positions match.
         */
        public void setList(ArrayList<CommonScheduleTimeAreaBean> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false so the RecyclerView attaches the view itself, and
            // each holder receives the listener current at creation time.
            View item = LayoutInflater.from(context).inflate(R.layout.list_item_time_common_area_schedule, parent, false);
            return new InquiryCommonTimeAreaActivity.TimeAreaViewHolder(item, itemClickListener);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof InquiryCommonTimeAreaActivity.TimeAreaViewHolder){
                bindChatHolder((InquiryCommonTimeAreaActivity.TimeAreaViewHolder) holder, items.get(position));
            }
        }


        @Override
        public int getItemCount() {
            return items.size();
        }

        public final void bindChatHolder(InquiryCommonTimeAreaActivity.TimeAreaViewHolder holder, CommonScheduleTimeAreaBean timeArea){
            // A null entry leaves the holder showing whatever it was last bound to.
            if(timeArea == null) return;
            // 初始化值
            holder.timeLayout.setVisibility(View.VISIBLE);
            holder.addLayout.setVisibility(View.GONE);

            // 赋值
            holder.timeText.setText(timeArea.getStartTime() + "-" + timeArea.getEndTime());
            // Placeholder entries show only the add tile; real periods show their start-end text
            // and delete button.
            if(timeArea.isCustomTime()){
                holder.timeLayout.setVisibility(View.GONE);
                holder.addLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * ItemClickListener
     */
    public interface OnItemClickListener {
        /**
         * Position is the adapter position of the tapped tile; the shown holder always passes 3 as
         * flag, and the activity's handler does not read it.
         */
        void onItemClick(View view, int position, int flag);
    }

    /**
     * Static holder that keeps the listener passed at construction, so the activity's listener
     * must be set before holders are created.
     */
    public static class TimeAreaViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public OnItemClickListener itemClickListener;
        public TextView timeText;
        public LinearLayout timeLayout;
        public LinearLayout addLayout;
        public ImageView closeButton;

        public TimeAreaViewHolder(View view, OnItemClickListener itemClickListener){
            super(view);
            this.itemClickListener = itemClickListener;
            timeText = (TextView) view.findViewById(R.id.time);
            timeLayout = (LinearLayout) view.findViewById(R.id.time_layout);
            // The time area, add tile and delete button share this one handler; the activity tells
            // them apart by view id.
            timeLayout.setOnClickListener(this);
            addLayout = (LinearLayout) view.findViewById(R.id.add_layout);
            addLayout.setOnClickListener(this);
            closeButton = (ImageView) view.findViewById(R.id.close_btn);
            closeButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (itemClickListener != null) {
                // getLayoutPosition returns a negative value when the holder has no current
                // position, so such taps are dropped.
                if(getLayoutPosition() < 0) return;
                itemClickListener.onItemClick(view, getLayoutPosition(), 3);
            }
        }
    }
}
