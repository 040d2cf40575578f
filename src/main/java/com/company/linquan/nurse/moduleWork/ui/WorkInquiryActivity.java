/*
 * Shows a nurse's duty schedule as a horizontal row of date columns, each holding a vertical list
 * of time slots, and the inquiry records booked into the slot that is selected. The presenter
 * reports back through the ScheduleView callbacks: showDutyDateList fills the date grid, and
 * showMoreHistoryRecords fills or extends the record list. Selecting a slot only sets a flag and
 * rebinds the grid. When the selected slot is bound, it copies its schedule id, service method,
 * modify flag, date and time into activity fields, shows the bottom panel and requests page 1 of
 * its records. Closing, modifying or returning from child screens hides the panel and reloads
 * everything through getData.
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

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.company.linquan.nurse.R;
import com.company.linquan.nurse.base.BaseActivity;
import com.company.linquan.nurse.bean.CommonScheduleTimeAreaBean;
import com.company.linquan.nurse.bean.DutyDateBean;
import com.company.linquan.nurse.bean.DutyTimeBean;
import com.company.linquan.nurse.bean.InquiryHistoryRecordBean;
import com.company.linquan.nurse.bean.InquiryScheduleDateBean;
import com.company.linquan.nurse.bean.InquiryScheduleReleaseBean;
import com.company.linquan.nurse.util.ExitApp;
import com.company.linquan.nurse.view.MyTextView;
import com.company.linquan.nurse.view.RoundImageView;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.moduleQuestion.NimInquiryRecordDescActivity;

import java.util.ArrayList;

import nurse.home.ScheduleView;
import app.presenter.InquiryPresenter2;
import nurse.view.DialogUtil;
import nurse.view.ToastUtil;

/**
 * Implements ScheduleView so the presenter can push data and dialogs back here. It also serves as
 * the click listener for the header links and the bottom panel buttons.
 */
public class WorkInquiryActivity extends BaseActivity implements ScheduleView,View.OnClickListener {

    private RecyclerView workInquiryRecycler;
    private ArrayList<DutyDateBean> dutyDates;
    private DutyDateAdapter dateAdapter;
    /**
     * Screen width in pixels, read once in initView and used to size patient avatars.
     */
    private int screenWidth;
    private InquiryPresenter2 presenter;
    private LinearLayout settingLayout,recordLayout;
    private TextView inquiryTime,stopBtn,modifyBtn,deptStationMsg;
    /**
     * scheduleId comes from the launching intent and preselects a slot; selectedSchId and faceType
     * are copied from whichever slot is bound as selected.
     */
    private String scheduleId="",selectedSchId,faceType="";
    /**
     * Filled from the selected slot and forwarded to the modify screen; isModify also decides
     * whether the stop and modify buttons are usable.
     */
    private String isModify,schDate,schTime;
    private ConstraintLayout bottomLayout;
    private RecyclerView voiceRecordRecycler;
    private InquiryRecordAdapter recordAdapter;
    private ArrayList<InquiryHistoryRecordBean> inquiryRecords;
    private Dialog confirmDialog;
    private View confirmView;
    /**
     * pageNo is the record page last requested and resets to 1 whenever the selected slot is
     * rebound. dateIndex holds the most recently bound column position and timeIndex the last
     * clicked slot position.
     */
    private int pageNo=1,dateIndex,timeIndex;
    /**
     * Both request codes lead to the same full reload in onActivityResult.
     */
    private static int REQUEST_REFRESH=1;
    private static int REQUEST_DESC=2;
    private Dialog loadingDialog;
    private LinearLayout noLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before any content is set, as the window feature must be in place before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_work_inquiry);
        // Order matters: initHead reads the schId extra that showDutyDateList needs, and initView
        // creates the presenter and adapters that getData and setListener use.
        initHead();
        initView();
        getData();
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initHead() {
        // May be null when no extra is passed; showDutyDateList checks it with TextUtils.isEmpty,
        // which treats null and empty alike.
        scheduleId=getIntent().getStringExtra("schId");
        RelativeLayout head = findViewById(R.id.layout_head);
        MyTextView headTitle = head.findViewById(R.id.head_top_title);
        headTitle.setText("护理咨询");
        ImageView headBack = head.findViewById(R.id.head_top_image);
        headBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        MyTextView right_menu = head.findViewById(R.id.head_top_right_menu);
        right_menu.setText("评价记录");
        right_menu.setTextColor(getResources().getColor(R.color.radiobutton_color));
        // Opens the evaluation list screen with a fixed businessType of "7".
        right_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(WorkInquiryActivity.this,WorkPictureActivity.class);
                intent.putExtra("businessType","7");
                startActivity(intent);
            }
        });
    }

    private void initView() {
        // One dialog and one inflated view are created here and reused by every showConfirmDialog
        // call.
        confirmDialog=new Dialog(this, R.style.custom_dialog);
        confirmView = LayoutInflater.from(WorkInquiryActivity.this).inflate(R.layout.dialog_show_confirm, null);
        screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        noLayout=findViewById(R.id.no_layout1);
        presenter=new InquiryPresenter2(this);
        workInquiryRecycler=findViewById(R.id.work_inquiry_recycler);
        // Horizontal, so each DutyDateBean becomes one column side by side.
        workInquiryRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        dutyDates=new ArrayList<>();
        dateAdapter=new DutyDateAdapter(getContext(),dutyDates);
        workInquiryRecycler.setAdapter(dateAdapter);
        workInquiryRecycler.setItemAnimator(new DefaultItemAnimator());

        voiceRecordRecycler=findViewById(R.id.work_voice_record_recycler);
        voiceRecordRecycler.setLayoutManager(new LinearLayoutManager(this));
        inquiryRecords=new ArrayList<>();
        recordAdapter=new InquiryRecordAdapter(getContext(),inquiryRecords);
        voiceRecordRecycler.setAdapter(recordAdapter);
        voiceRecordRecycler.setItemAnimator(new DefaultItemAnimator());
        // Hands the adapter the same list it was built with and triggers a redraw of the empty
        // list.
        recordAdapter.setList(inquiryRecords);

        bottomLayout=findViewById(R.id.bottom_layout);
        // Hidden until a selected time slot is bound and fills in the panel.
        bottomLayout.setVisibility(View.GONE);
        settingLayout=findViewById(R.id.setting_layout);
        recordLayout=findViewById(R.id.record_layout);
        settingLayout.setOnClickListener(this);
        recordLayout.setOnClickListener(this);
        ImageView faceTypeImage=findViewById(R.id.img_face_type);
        inquiryTime=findViewById(R.id.inquiry_time);
        stopBtn=findViewById(R.id.stop_btn);
        stopBtn.setOnClickListener(this);
        modifyBtn=findViewById(R.id.modify_btn);
        modifyBtn.setOnClickListener(this);
        deptStationMsg=findViewById(R.id.dept_station_msg);
    }

    private void getData() {
        // Called on start, after child screens return and from showNoSchedule, so each of these
        // paths refreshes the whole screen.
        presenter.getVoiceDiagnoseInfo();
    }

    /**
     * The activity itself serves as the context for the adapters and for the presenter's view
     * interface.
     */
    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Callbacks this screen has no view for are implemented with empty bodies.
     */
    @Override
    public void showScheduleDate(InquiryScheduleDateBean scheduleDate) {

    }

    @Override
    public void showScheduleDates(ArrayList<InquiryScheduleDateBean> scheduleDates) {

    }

    @Override
    public void showHistoryRecords(ArrayList<InquiryHistoryRecordBean> records) {

    }

    /**
     * Page 1 replaces the list and toggles the empty-state layout; later pages append. For
     * example, with 10 records shown and pageNo 2, another 10 arrive and the list holds 20. An
     * empty later page leaves the list and the empty-state layout unchanged.
     */
    @Override
    public void showMoreHistoryRecords(ArrayList<InquiryHistoryRecordBean> records) {
        if(pageNo==1){
            if(records.size()>0){
                noLayout.setVisibility(View.GONE);
            }else{
                noLayout.setVisibility(View.VISIBLE);
            }
            // The activity now refers to the presenter's list, so later pages are appended into
            // that same list.
            inquiryRecords=records;
        }
        if(pageNo>1){
            for(InquiryHistoryRecordBean record:records){
                inquiryRecords.add(record);
            }
        }
        // Points the adapter at inquiryRecords again. This keeps the positions used in
        // onRecordItemClick in step with what is displayed.
        recordAdapter.setList(inquiryRecords);
    }

    @Override
    public void showTimeAreas(ArrayList<CommonScheduleTimeAreaBean> timeAreas) {

    }

    /**
     * When an id came in the intent, each slot of type "2" whose schId matches is marked selected,
     * so its bind opens the bottom panel. getType and getSchId must be non-null here because
     * equals is called on them.
     */
    @Override
    public void showDutyDateList(ArrayList<DutyDateBean> dutyDateList) {
        if(!TextUtils.isEmpty(scheduleId)){
            for(DutyDateBean dateBean:dutyDateList){
                ArrayList<DutyTimeBean> dutyTimes=dateBean.getDutyArray();
                for(DutyTimeBean timeBean:dutyTimes){
                    if(timeBean.getType().equals("2") && timeBean.getSchId().equals(scheduleId)){
                        timeBean.setSelected(true);
                    }
                }
            }
        }
        // Kept so the slot click handler can clear the selection across every date, not just the
        // tapped column.
        dutyDates=dutyDateList;
        dateAdapter.setList(dutyDateList);
    }

    @Override
    public void showReleaseList(ArrayList<InquiryScheduleReleaseBean> releaseList) {

    }

    /**
     * Hands RESULT_OK with an empty intent back to the caller, then closes.
     */
    @Override
    public void finishActivity() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showDialog() {
        // The loading dialog is built on first use and reused afterwards.
        if(loadingDialog==null)
            loadingDialog= DialogUtil.createLoadingDialog(this);
        loadingDialog.show();
    }

    @Override
    public void dismissDialog() {
        // The guard makes dismissing harmless when no loading dialog was ever shown.
        if(loadingDialog!=null)
            loadingDialog.dismiss();
    }

    @Override
    public void showToast(String tips) {
        ToastUtil.show(this, tips, Toast.LENGTH_SHORT);
    }

    @Override
    public void showNoSchedule() {
        // The old selection no longer applies, so the panel is hidden and the schedule is
        // reloaded.
        bottomLayout.setVisibility(View.GONE);
        getData();
    }

    /**
     * Holds one date column. Its time slots are shown in a nested vertical list whose adapter is
     * rebuilt on every bind.
     */
    static class DutyDateHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private RecyclerView dutyTimeRecycler;
        private OnItemClickListener listener;
        private DutyTimeAdapter dutyTimeAdapter;
        /**
         * The same list object as the bound bean's getDutyArray(), so selection flags set through
         * it change the bean itself.
         */
        private ArrayList<DutyTimeBean> dutyTimes;

        public DutyDateHolder(View view, OnItemClickListener listener){
            super(view);
            this.listener=listener;
            dutyTimeRecycler=view.findViewById(R.id.list_item_duty_time_recycle);
        }

        @Override
        public void onClick(View view) {
            if (listener != null && this.getLayoutPosition() >= 0){
                listener.onItemClick(view, this.getLayoutPosition(), 3);
            }
        }
    }

    /**
     * Outer horizontal adapter over dutyDates; each item binds a nested DutyTimeAdapter.
     */
    class DutyDateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
        private ArrayList<DutyDateBean> dates;
        private Context context;
        private OnItemClickListener listener;

        public DutyDateAdapter(Context context, ArrayList<DutyDateBean> dates){
            this.context=context;
            this.dates=dates;
        }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_item_nurse_ask_date, viewGroup,false);
            // The listener is captured when the holder is created, so setListener must run before
            // holders exist for it to reach them.
            DutyDateHolder dateHolder = new DutyDateHolder(view,listener);
            return  dateHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            if(holder instanceof DutyDateHolder)
                bindItem((DutyDateHolder)holder, dates.get(i), i);
        }

        @Override
        public int getItemCount() {
            return dates.size();
        }

        /**
         * Each bind creates a new layout manager and DutyTimeAdapter for the column. The slot
         * click handler clears every flag, flags the tapped slot and then rebinds the whole grid.
         * That rebind is what lets the selected slot's own bind update the bottom panel.
         */
        private void bindItem(DutyDateHolder holder, DutyDateBean dateBean, int position) {
            if(dateBean==null)
                return;
            dateIndex=position;
            holder.dutyTimes=dateBean.getDutyArray();
            holder.dutyTimeRecycler.setLayoutManager(new LinearLayoutManager(WorkInquiryActivity.this));
            holder.dutyTimeAdapter=new DutyTimeAdapter(getContext(),holder.dutyTimes);
            holder.dutyTimeRecycler.setAdapter(holder.dutyTimeAdapter);
            holder.dutyTimeRecycler.setItemAnimator(new DefaultItemAnimator());
            holder.dutyTimeAdapter.setList(holder.dutyTimes);
            holder.dutyTimeAdapter.setListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, int type) {
                    // Guards against RecyclerView.NO_POSITION (-1), which is reported while the
                    // layout is in flux.
                    if(position<0)
                        return;
                    timeIndex=position;
                    // Clearing the flags in every date keeps one selection for the whole grid. For
                    // example, a slot selected on day 1 is cleared when a slot on day 3 is tapped.
                    for(DutyDateBean bean:dutyDates){
                        ArrayList<DutyTimeBean> timeBeans=bean.getDutyArray();
                        for(DutyTimeBean timeBean:timeBeans){
                            timeBean.setSelected(false);
                        }
                    }
                    for(DutyTimeBean timeBean:holder.dutyTimes){
                        timeBean.setSelected(false);
                    }
                    holder.dutyTimes.get(position).setSelected(true);
                    // Rebinding the outer list rebuilds every column, so the newly selected slot
                    // runs its selected branch in DutyTimeAdapter.bindItem.
                    dateAdapter.setList(dutyDates);
                    holder.dutyTimeAdapter.setList(holder.dutyTimes);
                }
            });
        }
        public void setList(ArrayList<DutyDateBean> dates){
            this.dates=dates;
            this.notifyDataSetChanged();
        }

        public final void setListener(OnItemClickListener listener){
            this.listener=listener;
        }
    }

    /**
     * Only timeLayout forwards clicks, and it is visible only for type "2" rows, so header and
     * placeholder rows cannot be selected.
     */
    static class DutyTimeHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public MyTextView timeText,docText;
        public TextView weekText,dateText;
        public LinearLayout weekLayout,timeLayout,noInfoLayout;
        private OnItemClickListener listener;

        public DutyTimeHolder(View view, OnItemClickListener listener){
            super(view);
            this.listener=listener;
            timeText=view.findViewById(R.id.list_item_time);
            docText=view.findViewById(R.id.list_item_doc);
            weekText=view.findViewById(R.id.list_item_week);
            dateText=view.findViewById(R.id.list_item_date);
            timeLayout=view.findViewById(R.id.layout_time);
            weekLayout=view.findViewById(R.id.layout_week);
            noInfoLayout=view.findViewById(R.id.layout_no_info);
            timeLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null && this.getLayoutPosition() >= 0){
                listener.onItemClick(view, this.getLayoutPosition(), 3);
            }
        }
    }

    /**
     * Inner vertical adapter for one date's slots. Binding a selected slot pushes that slot's
     * details into the activity's bottom panel.
     */
    class DutyTimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private ArrayList<DutyTimeBean> times;
        private Context context;
        private OnItemClickListener listener;

        public DutyTimeAdapter(Context context, ArrayList<DutyTimeBean> times){
            this.context=context;
            this.times=times;
        }
        @Override
        public DutyTimeHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_item_duty_time, viewGroup,false);
            DutyTimeHolder timeHolder = new DutyTimeHolder(view,listener);
            return  timeHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            if(holder instanceof DutyTimeHolder)
                bindItem((DutyTimeHolder)holder, times.get(i));
        }

        @Override
        public int getItemCount() {
            return times.size();
        }

        /**
         * Type "1" is a week and day header, "2" a bookable slot and "3" a no-info placeholder.
         * For any other type, a recycled row keeps its previous visibility. The type must be
         * non-null, since switching on a null String throws.
         */
        private void bindItem(DutyTimeHolder holder, DutyTimeBean timeBean) {
            if(timeBean==null)
                return;
            switch (timeBean.getType()){
                case "1":
                    holder.weekLayout.setVisibility(View.VISIBLE);
                    holder.timeLayout.setVisibility(View.GONE);
                    holder.noInfoLayout.setVisibility(View.GONE);
                    holder.weekText.setText(timeBean.getWeek());
                    holder.dateText.setText(timeBean.getDay());
                    break;
                case "2":
                    holder.weekLayout.setVisibility(View.GONE);
                    holder.timeLayout.setVisibility(View.VISIBLE);
                    holder.noInfoLayout.setVisibility(View.GONE);
                    holder.timeText.setText(timeBean.getSchTime());
                    holder.timeText.setTextColor(getResources().getColor(R.color.color_inquiry_picture));
                    holder.docText.setVisibility(View.VISIBLE);
                    // The service method chooses the caption and its color. For method "1", a
                    // booked count of "3" shows "已预约(3人)", while "0" hides the caption and
                    // switches the time to the nurse time color. getBookedNum must parse as an
                    // int, or parseInt throws. Any other method leaves the caption with whatever
                    // text the recycled row had.
                    switch (timeBean.getServiceMethod()){
                        case "1":
                            if(Integer.parseInt(timeBean.getBookedNum())>0){

                            }else{
                                holder.docText.setVisibility(View.GONE);
                                holder.timeText.setTextColor(getResources().getColor(R.color.color_nurse_time));
                            }
                            holder.docText.setText("已预约("+timeBean.getBookedNum()+"人)");
                            holder.docText.setTextColor(getResources().getColor(R.color.color_inquiry_picture));
                            break;
                        case "2":
                            holder.docText.setText("电话("+timeBean.getBookedNum()+"人)");
                            holder.docText.setTextColor(getResources().getColor(R.color.color_inquiry_voice));
                            break;
                        case "3":
                            holder.docText.setText("视频("+timeBean.getBookedNum()+"人)");
                            holder.docText.setTextColor(getResources().getColor(R.color.color_inquiry_video));
                            break;
                    }
                    // Selection takes effect at bind time, so page 1 of the records is requested
                    // again each time the selected slot is rebound.
                    if(timeBean.isSelected()){
                        holder.timeLayout.setBackgroundColor(getResources().getColor(R.color.color_time_bg));
                        selectedSchId=timeBean.getSchId();
                        bottomLayout.setVisibility(View.VISIBLE);
                        faceType=timeBean.getServiceMethod();
                        isModify=timeBean.getIsModify();
                        schDate=timeBean.getSchDate();
                        schTime=timeBean.getSchTime();
                        deptStationMsg.setVisibility(View.GONE);
                        modifyBtn.setVisibility(View.VISIBLE);
                        stopBtn.setClickable(true);
                        inquiryTime.setText(timeBean.getSchTime());
                        // Only "1" allows stopping and modifying. Any other value, including null,
                        // hides modify and greys out stop and makes it unclickable.
                        if("1".equals(isModify)){
                            stopBtn.setText("停诊");
                            stopBtn.setBackgroundResource(R.drawable.shape_corner_state_yellow);
                        }else{
                            modifyBtn.setVisibility(View.GONE);
                            stopBtn.setBackgroundResource(R.drawable.shape_corner_state_grey);
                            stopBtn.setClickable(false);
                        }
                        // Resetting to page 1 before the request makes showMoreHistoryRecords
                        // replace the list rather than append to it.
                        pageNo=1;
                        presenter.getVoiceRecordList(timeBean.getSchId(),pageNo);
                    }else{
                        holder.timeLayout.setBackgroundColor(getResources().getColor(R.color.main_bg_color));
                    }
                    break;
                case "3":
                    holder.weekLayout.setVisibility(View.GONE);
                    holder.timeLayout.setVisibility(View.GONE);
                    holder.noInfoLayout.setVisibility(View.VISIBLE);
                    break;
            }
        }
        public void setList(ArrayList<DutyTimeBean> times){
            this.times=times;
            this.notifyDataSetChanged();
        }

        public final void setListener(OnItemClickListener listener){
            this.listener=listener;
        }
    }

    /**
     * Adapter for the selected slot's inquiry records, paged in by the scroll listener in
     * setListener.
     */
    class InquiryRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context context;
        private ArrayList<InquiryHistoryRecordBean> records;
        private OnItemClickListener listener;

        public InquiryRecordAdapter(Context context, ArrayList<InquiryHistoryRecordBean> records){
            this.context=context;
            this.records=records;
        }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_item_work_inquiry_record, viewGroup,false);
            InquiryRecordHolder inquiryRecordHolder = new InquiryRecordHolder(view, listener);
            return  inquiryRecordHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            if(holder instanceof InquiryRecordHolder)
                bindItem((InquiryRecordHolder)holder, records.get(i));
        }

        @Override
        public int getItemCount() {
            return records.size();
        }

        private void bindItem(InquiryRecordHolder holder, InquiryHistoryRecordBean record) {
            if(record==null)
                return;
            // The avatar side scales with screen width against a 720-pixel base: 1080 × 94 / 720 =
            // 141 px, and a 720-pixel screen gives 94 px. Integer division drops any fraction.
            int width = screenWidth*94/720;
            int height = screenWidth*94/720;
            Glide.with(context).load(record.getPatientHeadUrl()).apply(new RequestOptions().override(width, height).centerCrop())
                    .into(holder.photo);
            holder.nameText.setText(record.getVisitName());
            // "1" and "2" pick the two sex labels, and any other value falls to the unknown label.
            // The sex value must be non-null for the switch.
            switch (record.getVisitSex()){
                case "1":
                    holder.sexText.setText("男 "+record.getVisitAge()+"岁");
                    break;
                case "2":
                    holder.sexText.setText("女 "+record.getVisitAge()+"岁");
                    break;
                default:
                    holder.sexText.setText("未知 "+record.getVisitAge()+"岁");
                    break;
            }
            holder.revisitText.setText("复诊目的："+record.getInqPurpose());
            // Recycled rows carry the previous row's visibilities. These lines reset them to one
            // baseline: accept button and tips hidden, arrow shown.
            holder.acceptBtn.setVisibility(View.VISIBLE);
            holder.moreImage.setVisibility(View.GONE);
            holder.acceptBtn.setVisibility(View.GONE);
            holder.tipsText.setVisibility(View.GONE);
            holder.moreImage.setVisibility(View.VISIBLE);
            // Statuses "1" and "2" swap the arrow for the accept button with their own label, and
            // the other known statuses only set the state text. An unknown status leaves stateText
            // as the recycled row had it.
            switch (record.getStatus()){
                case "1":
                    holder.acceptBtn.setText("  接  诊  ");
                    holder.acceptBtn.setVisibility(View.VISIBLE);
                    holder.moreImage.setVisibility(View.GONE);
                    holder.stateText.setText("待接诊");
                    break;
                case "2":
                    holder.acceptBtn.setText("发送消息");
                    holder.tipsText.setVisibility(View.GONE);
                    holder.acceptBtn.setVisibility(View.VISIBLE);
                    holder.moreImage.setVisibility(View.GONE);
                    holder.stateText.setText("咨询中");
                    break;
                case "3":
                    holder.stateText.setText("已完成");
                    break;
                case "4":
                    holder.stateText.setText("已评价");
                    break;
                case "5":
                    holder.stateText.setText("已取消");
                    break;
                case "6":
                    holder.stateText.setText("已拒诊");
                    break;
                case "7":
                    holder.stateText.setText("已接诊");
                    break;
            }
            holder.timeText.setText(record.getInquiryTime());
            // Both are hidden for every row, so the purpose text set above is never shown.
            holder.revisitText.setVisibility(View.GONE);
            holder.moneyText.setVisibility(View.GONE);
        }
        public void setList(ArrayList<InquiryHistoryRecordBean> records){
            this.records=records;
            notifyDataSetChanged();
        }

        public final void setListener(OnItemClickListener listener){
            this.listener=listener;
        }
    }

    /**
     * Both the whole row and the accept button forward clicks; onRecordItemClick tells them apart
     * by view id.
     */
    static class InquiryRecordHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public RoundImageView photo;
        public ImageView moreImage;
        public TextView nameText,sexText,tipsText,timeText,moneyText,stateText,revisitText,acceptBtn;
        private OnItemClickListener listener;

        public InquiryRecordHolder(View view, OnItemClickListener listener){
            super(view);
            this.listener=listener;
            view.setOnClickListener(this);
            photo=view.findViewById(R.id.list_item_photo);
            photo.setDrawCircle();
            moreImage=view.findViewById(R.id.image_more);
            nameText=view.findViewById(R.id.list_item_name);
            sexText=view.findViewById(R.id.list_item_sex);
            tipsText=view.findViewById(R.id.tips);
            timeText=view.findViewById(R.id.list_item_time);
            moneyText=view.findViewById(R.id.list_item_money);
            stateText=view.findViewById(R.id.list_item_state);
            revisitText=view.findViewById(R.id.list_item_revisit);
            acceptBtn=view.findViewById(R.id.accept_btn);
            acceptBtn.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null){
                // No position check here; onRecordItemClick drops negative positions.
                listener.onItemClick(view, this.getLayoutPosition(), 3);
            }
        }
    }

    /**
     * Every holder in this screen reports a type of 3.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, int type);
    }

    @Override
    public void onClick(View v) {
        // The settings and modify screens are started for a result, so returning from them reloads
        // the schedule; the history screen is not.
        switch (v.getId()) {
            case R.id.setting_layout: {
                Intent intent = new Intent();
                intent.setClass(this, SettingInquiryActivity.class);
                startActivityForResult(intent,REQUEST_REFRESH);
                break;
            }
            case R.id.record_layout: {
                Intent intent = new Intent();
                intent.setClass(this, NurseAskHistoryActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.modify_btn: {
                Intent intent = new Intent();
                intent.setClass(this, InquiryModifyActivity.class);
                // These values come from the last selected slot's bind; before any slot is bound
                // they are still null.
                intent.putExtra("schDate",schDate);
                intent.putExtra("schId",selectedSchId);
                intent.putExtra("schTime",schTime);
                intent.putExtra("faceType",faceType);
                startActivityForResult(intent,REQUEST_REFRESH);
                break;
            }
            case R.id.stop_btn:
                // Asks for confirmation first. Only the positive button closes the selected
                // schedule through the presenter.
                showConfirmDialog("确定停诊该排班？", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        presenter.closeSchedule(selectedSchId);
                        confirmDialog.dismiss();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * The accept button with status "2" opens a chat session with the patient's account. With
     * status "1" it opens the record detail for a result, so returning reloads. Tapping the row
     * opens the detail without a result. Positions index inquiryRecords, the same list the adapter
     * was last given.
     */
    private void onRecordItemClick(View view, int position, int type) {
        if(position<0){
            return;
        }
        if(view.getId()==R.id.accept_btn){
            if(inquiryRecords.get(position).getStatus().equals("2")) {
                NimUIKit.startP2PSession(this, inquiryRecords.get(position).getPatAccount());
            }
            if(inquiryRecords.get(position).getStatus().equals("1")) {
                Intent intent=new Intent();
                intent.putExtra("inquiryId",inquiryRecords.get(position).getId());
                intent.setClass(this,NimInquiryRecordDescActivity.class);
                startActivityForResult(intent,REQUEST_DESC);
            }
        }else{
            Intent intent=new Intent();
            intent.putExtra("inquiryId",inquiryRecords.get(position).getId());
            intent.setClass(this,NimInquiryRecordDescActivity.class);
            startActivity(intent);
        }
    }

    /**
     * The shared dialog view gets a new title and positive listener on each call, and
     * setContentView is repeated before showing. The width is 85% of the screen, so 1080 px gives
     * 918 px. The animation style is applied after show.
     */
    private void showConfirmDialog(String title, View.OnClickListener positiveButtonListener) {
        ((TextView)(confirmView.findViewById(R.id.title))).setText(title);
        ((TextView)(confirmView.findViewById(R.id.positiveButton))).setOnClickListener(positiveButtonListener);
        ((TextView)(confirmView.findViewById(R.id.negativeButton))).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.setContentView(confirmView);
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.setCancelable(true);
        confirmDialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams attributes = confirmDialog.getWindow().getAttributes();
        attributes.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85);
        confirmDialog.getWindow().setAttributes(attributes);
        confirmDialog.show();
        confirmDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both request codes reload regardless of resultCode. The panel is hidden until a slot is
        // bound as selected again.
        if(requestCode==REQUEST_REFRESH){
            bottomLayout.setVisibility(View.GONE);
            getData();
        }
        if(requestCode==REQUEST_DESC){
            bottomLayout.setVisibility(View.GONE);
            getData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setListener(){
        // Taps on a date column do nothing; only slot taps, wired in DutyDateAdapter.bindItem,
        // change the selection.
        dateAdapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, int type) {

            }
        });
        recordAdapter.setListener((view, position, type) -> {
            onRecordItemClick(view,position,type);
        });
        // loads the next page once the list is scrolled down to its last items
        voiceRecordRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Records whether the latest scroll step moved down, so an upward drag that settles
            // near the end does not load more.
            private boolean shouldLoadMore=false;
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                LinearLayoutManager llm = (LinearLayoutManager) lm;
                // Counts as the bottom once scrolling stops with the last visible item at or past
                // the second-to-last index. For example, with 20 items and item 18 visible, 18 ≥
                // 18, so the next page is requested. A list short enough that it never scrolls
                // never reaches this.
                boolean bottom = newState == RecyclerView.SCROLL_STATE_IDLE && llm.findLastVisibleItemPosition() >= lm.getItemCount() - 2;
                if (bottom && shouldLoadMore) {
                    pageNo++;
                    presenter.getVoiceRecordList(selectedSchId,pageNo);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Positive dy means the content moved toward later items.
                if(dy>0){
                    shouldLoadMore=true;
                }else{
                    shouldLoadMore=false;
                }

            }
        });
    }
}
