/*
 * Shows a department's duty schedule and lets the user act on one time slot. The presenter's
 * loadDeptDutyList fills a horizontal list of dates through showDutyDates, and each date item
 * holds its own vertical list of entries. Tapping a time-slot entry copies that slot's fields into
 * activity fields, fills the doctor panel at the bottom and asks the presenter for the slot's
 * consultation records, which come back through showHistoryRecords. The modify and stop buttons
 * then act on the stored slot id and fields. A return from the setting, modify or record-detail
 * screens hides the panel and reloads the dates, and the adapters are inner classes so their click
 * handlers can write the activity's selection fields and views directly.
 */
package com.company.linquan.nurse.moduleWork.ui.moduleDeptStation;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.company.linquan.nurse.R;
import com.company.linquan.nurse.base.BaseActivity;
import com.company.linquan.nurse.bean.CommonScheduleTimeAreaBean;
import com.company.linquan.nurse.bean.DoctorBean;
import com.company.linquan.nurse.bean.DutyDateBean;
import com.company.linquan.nurse.bean.DutyTimeBean;
import com.company.linquan.nurse.bean.InquiryHistoryRecordBean;
import com.company.linquan.nurse.bean.InquiryScheduleDateBean;
import com.company.linquan.nurse.moduleWork.ui.InquiryModifyActivity;
import com.netease.nim.uikit.business.session.moduleQuestion.NimInquiryRecordDescActivity;
import com.company.linquan.nurse.moduleWork.ui.SettingInquiryActivity;
import com.company.linquan.nurse.util.ExitApp;
import com.company.linquan.nurse.view.MyTextView;
import com.company.linquan.nurse.view.RoundImageView;
import com.netease.nim.uikit.api.NimUIKit;

import java.util.ArrayList;

import app.presenter.SchedulePresenter;
import nurse.view.DialogUtil;
import nurse.view.ToastUtil;
import nurse.home.ScheduleListView;

/**
 * 科室排班管理
 */
public class OnDutyManageActivity extends BaseActivity implements ScheduleListView, View.OnClickListener
{
    /**
     * Holds the horizontal list of duty dates through dutyDateAdapter, not consultation records;
     * see initView.
     */
    private RecyclerView inquiryRecyclerView;
    /**
     * Holds the vertical list of consultation records for the last tapped slot through
     * inquiryRecordAdapter.
     */
    private RecyclerView voiceRecordRecyclerView;
    /**
     * Doctor panel with the modify and stop buttons; hidden at start, shown on the first slot tap
     * and hidden again after any return handled in onActivityResult.
     */
    private ConstraintLayout bottomLayout;
    private LinearLayout topLayout;
    private TextView stopButton;
    private TextView modifyButton;
    /**
     * Message shown in place of the action buttons when the selected slot cannot be stopped or
     * modified, or after a stop.
     */
    private TextView deptStationMsg;

    private InquiryRecordAdapter inquiryRecordAdapter;
    /**
     * The same list object the adapter shows; showHistoryRecords replaces both together, so a
     * click position indexes the row that is on screen.
     */
    private ArrayList<InquiryHistoryRecordBean> inquiryRecords;

    private ImageView doctorHeadImage, faceTypeImage; // 医生头像
    private TextView peopleNum;     // 就诊人数
    private TextView doctorName;    // 医生姓名
    private TextView doctorDept;    // 科室
    private TextView inquiryTime;   // 当前排班的服务方式与时间

    private DutyDateAdapter dutyDateAdapter;
    /**
     * Kept as the adapter's list by showDutyDates, so the selection reset in a slot click walks
     * every date currently shown.
     */
    private ArrayList<DutyDateBean> dutyDates;
    /**
     * Both request codes lead to the same panel hide and reload in onActivityResult.
     */
    private static int REQUEST_SETTING_OR_MODIFY = 1;
    private static int REQUEST_RECORD_DESC = 2;

    /**
     * Built once in initView and reused by every showConfirmDialog call.
     */
    private Dialog confirmDialog;
    private View confirmDialogView;
    private Dialog loadingDialog;
    private SchedulePresenter presenter;

    // 服务方式
    private String serviceMethod = "";
    /**
     * Id of the tapped slot; used by the modify screen, by closeSchedule and to load the slot's
     * records. It keeps its value after the panel is hidden, until the next slot tap.
     */
    private String schId;       // 排班id
    /**
     * A value of "1" marks the slot as stoppable; any other value shows the stopped look with the
     * stop button hidden.
     */
    private String faceType = "";   // 面诊类型
    private String isModify;        // 是否可以修改:1不可修改
    private String schDate;         // 排班日期
    private String schTime;         // 排班时间
    private String doctorId;        // 医生id
    /**
     * Basis for avatar sizes as screenWidth * 94 / 720, so 94 px on a 720 px wide screen and 141
     * px on a 1080 px one.
     */
    private int screenWidth;
    private int selectedDatePosition;
    private int selectedTimePosition;
    private String selectType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // A window feature must be requested before content is added, so this comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_dept_on_duty_manage);

        // initView must run before setListener, which needs inquiryRecordAdapter to exist; getData
        // only starts the load, and the dates arrive later through showDutyDates.
        initHead();
        initView();
        getData();

        setListener();
    }

    /**
     * Record holders copy the adapter's listener when they are created, so this must be set before
     * the first holder exists; onCreate sets it before returning, ahead of the first layout pass.
     */
    private void setListener()
    {
        //问诊记录列表Item项点击监听
        inquiryRecordAdapter.setClickListener((view, position, type) -> onInquiryItemClick(view, position, type));
    }

    private void initView()
    {
        // The dialog and its inflated view are made once; showConfirmDialog rebinds the title and
        // buttons on each use.
        confirmDialog = new Dialog(OnDutyManageActivity.this, R.style.custom_dialog);
        confirmDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_show_confirm, null);
        screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;

        presenter = new SchedulePresenter(this);
        inquiryRecyclerView = findViewById(R.id.work_inquiry_recycler);
        // Dates scroll horizontally; each date item hosts its own vertical time list built in
        // bindDutyDate.
        inquiryRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        dutyDates = new ArrayList<>();
        dutyDateAdapter = new DutyDateAdapter(getContext(), dutyDates);
        inquiryRecyclerView.setAdapter(dutyDateAdapter);
        inquiryRecyclerView.setItemAnimator(new DefaultItemAnimator());

        voiceRecordRecyclerView = findViewById(R.id.work_voice_record_recycler);
        voiceRecordRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        inquiryRecords = new ArrayList<>();
        inquiryRecordAdapter = new InquiryRecordAdapter(getContext(), inquiryRecords);
        voiceRecordRecyclerView.setAdapter(inquiryRecordAdapter);
        voiceRecordRecyclerView.setItemAnimator(new DefaultItemAnimator());
        inquiryRecordAdapter.setList(inquiryRecords);

        bottomLayout = findViewById(R.id.bottom_layout);
        // Nothing is selected yet, so the doctor panel starts hidden.
        bottomLayout.setVisibility(View.GONE);

        topLayout = findViewById(R.id.top_layout);
        topLayout.setOnClickListener(this);

        faceTypeImage = findViewById(R.id.img_face_type);
        inquiryTime = findViewById(R.id.inquiry_time);


        stopButton = findViewById(R.id.stop_btn);
        stopButton.setOnClickListener(this);
        modifyButton = findViewById(R.id.modify_btn);
        modifyButton.setOnClickListener(this);
        deptStationMsg = findViewById(R.id.dept_station_msg);

        doctorHeadImage = findViewById(R.id.doc_head);
        peopleNum = findViewById(R.id.people_num);
        doctorName = findViewById(R.id.doc_name);
        doctorDept = findViewById(R.id.doc_dept);
    }

    private void getData()
    {
        // Called on start and after each handled return; the result comes back through
        // showDutyDates.
        presenter.loadDeptDutyList();
    }

    private void initHead()
    {
        RelativeLayout layoutHead = findViewById(R.id.layout_head);
        MyTextView topTitle = layoutHead.findViewById(R.id.head_top_title);
        topTitle.setText("值班管理");
        ImageView topImage = layoutHead.findViewById(R.id.head_top_image);
        topImage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });
    }

    @Override
    public void showToast(String message)
    {
        ToastUtil.show(this, message, Toast.LENGTH_SHORT);
    }

    private void onInquiryItemClick(View view, int position, int type)
    {
        // A holder that is no longer laid out reports position -1 (RecyclerView.NO_POSITION); such
        // clicks are dropped before indexing the list.
        if (position < 0)
        {
            return;
        }

        // The row and its accept button both report here with their own view, so the view id picks
        // the action: accept on status "2" opens a chat session keyed by the record id, accept on
        // status "1" opens the detail screen for a result, other statuses do nothing, and a tap
        // elsewhere on the row opens the detail screen without a result.
        if (view.getId() == R.id.accept_btn)
        {
            if (inquiryRecords.get(position).getStatus().equals("2"))
            {
                //进行咨询
                NimUIKit.startP2PSession(this, inquiryRecords.get(position).getId());
            }

            if (inquiryRecords.get(position).getStatus().equals("1"))
            {
                Intent intent = new Intent();
                intent.putExtra("inquiryId", inquiryRecords.get(position).getId());
                intent.setClass(OnDutyManageActivity.this, NimInquiryRecordDescActivity.class);
                // Returning from this screen hides the panel and reloads the dates in
                // onActivityResult.
                startActivityForResult(intent, REQUEST_RECORD_DESC);
            }
        }
        else
        {
            Intent intent = new Intent();
            intent.putExtra("inquiryId", inquiryRecords.get(position).getId());
            intent.setClass(OnDutyManageActivity.this, NimInquiryRecordDescActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void showDialog()
    {
        // Created on first use and reused for every later load.
        if (loadingDialog == null)
        {
            loadingDialog = DialogUtil.createLoadingDialog(this);
        }
        loadingDialog.show();
    }

    @Override
    public void dismissDialog()
    {
        // Before any showDialog call there is no dialog, so this does nothing.
        if(loadingDialog != null)
            loadingDialog.dismiss();
    }

    @Override
    public Context getContext()
    {
        return this;
    }

    @Override
    public void finishActivity()
    {
        // Ends with RESULT_OK and an empty intent, so a caller that started this screen for a
        // result sees success.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v)
    {
        // Sends the stored fields of the last tapped slot and marks the caller as "dept"; the
        // faceType extra is filled from serviceMethod, not from the faceType field.
        if(v.getId() == R.id.modify_btn)
        {
            Intent intent = new Intent();
            intent.setClass(OnDutyManageActivity.this, InquiryModifyActivity.class);
            intent.putExtra("doctorId", doctorId);
            intent.putExtra("fromType", "dept");
            intent.putExtra("schDate", schDate);
            intent.putExtra("schId", schId);
            intent.putExtra("schTime", schTime);
            intent.putExtra("faceType", serviceMethod);
            startActivityForResult(intent, REQUEST_SETTING_OR_MODIFY);
        }
        else if(v.getId() == R.id.stop_btn)
        {
            // Stop asks first; only the positive button calls closeSchedule with the stored slot
            // id and then closes the dialog, while the negative button just closes it.
            showConfirmDialog("确定停诊该排班？", new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    presenter.closeSchedule(schId);
                    confirmDialog.dismiss();
                }
            });

        }
        else if(v.getId() == R.id.top_layout)
        {
            // The header opens the setting screen; its return is handled the same way as a modify
            // return.
            Intent intent = new Intent();
            intent.setClass(OnDutyManageActivity.this, SettingInquiryActivity.class);
            intent.putExtra("selectType", selectType);
            startActivityForResult(intent, REQUEST_SETTING_OR_MODIFY);
        }

    }

    @Override
    public void showDutyDates(ArrayList<DutyDateBean> dutyDates)
    {
        // Keeps the field and the adapter on the same list so the slot-click reset covers every
        // date on screen.
        this.dutyDates = dutyDates;
        dutyDateAdapter.setList(dutyDates);
    }

    /**
     * The schedule-date, schedule-list, time-area, doctor and reload callbacks take no action on
     * this screen.
     */
    @Override
    public void showScheduleDate(InquiryScheduleDateBean scheduleDateBean)
    {

    }

    @Override
    public void showScheduleDates(ArrayList<InquiryScheduleDateBean> scheduleDates)
    {

    }

    @Override
    public void showHistoryRecords(ArrayList<InquiryHistoryRecordBean> records)
    {
        // Field and adapter get the same list so onInquiryItemClick reads the record that was
        // tapped.
        this.inquiryRecords = records;
        inquiryRecordAdapter.setList(records);
    }

    @Override
    public void showTimeAreas(ArrayList<CommonScheduleTimeAreaBean> areas)
    {

    }

    @Override
    public void showDoctors(ArrayList<DoctorBean> areas)
    {

    }

    @Override
    public void reload()
    {

    }

    @Override
    public void onSaveSuccess()
    {
        // Switches the panel to its stopped look: modify hidden, message shown, stop button
        // relabelled, grey and no longer clickable. The next slot tap restores the buttons.
        modifyButton.setVisibility(View.GONE);
        deptStationMsg.setVisibility(View.VISIBLE);
        stopButton.setText("已停诊");
        stopButton.setBackgroundResource(R.drawable.shape_corner_state_grey);
        stopButton.setClickable(false);
    }

    /**
     * Holder for one consultation record row; the whole row and the accept button both forward to
     * the listener with the clicked view, type 3 and the layout position.
     */
    static class InquiryRecordViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        private OnItemClickListener listener;

        private RoundImageView photoImage;
        private ImageView moreImage;
        private TextView nameText;
        private TextView sexText;
        private TextView tipsText;
        private TextView timeText;
        private TextView stateText;
        private TextView revisitText;
        private TextView acceptButton;

        InquiryRecordViewHolder(View view, OnItemClickListener listener)
        {
            super(view);
            this.listener = listener;
            // Row and button clicks both end in onClick below, so the caller tells them apart by
            // view id.
            view.setOnClickListener(this);

            photoImage = view.findViewById(R.id.list_item_photo);
            photoImage.setDrawCircle();
            moreImage = view.findViewById(R.id.image_more);
            nameText = view.findViewById(R.id.list_item_name);
            sexText = view.findViewById(R.id.list_item_sex);
            tipsText = view.findViewById(R.id.tips);
            timeText = view.findViewById(R.id.list_item_time);
            TextView moneyText = view.findViewById(R.id.list_item_money);
            stateText = view.findViewById(R.id.list_item_state);
            revisitText = view.findViewById(R.id.list_item_revisit);
            acceptButton = view.findViewById(R.id.accept_btn);
            acceptButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view)
        {
            if (listener != null)
            {
                // The listener is fixed at construction, so changing the adapter's listener later
                // does not reach holders that already exist.
                listener.onItemClick(view, getLayoutPosition(), 3);
            }
        }
    }

    /**
     * Single view type; each record is bound through bindInquiryRecord.
     */
    private class InquiryRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        private Context context;
        private ArrayList<InquiryHistoryRecordBean> inquiryRecords;
        private OnItemClickListener clickListener;

        InquiryRecordAdapter(Context context, ArrayList<InquiryHistoryRecordBean> inquiryRecords)
        {
            this.context = context;
            this.inquiryRecords = inquiryRecords;
        }

        void setClickListener(OnItemClickListener clickListener)
        {
            this.clickListener = clickListener;
        }

        @Override
        public int getItemCount()
        {
            return inquiryRecords.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            if (holder instanceof InquiryRecordViewHolder)
            {
                bindInquiryRecord((InquiryRecordViewHolder) holder, inquiryRecords.get(position));
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View view = LayoutInflater.from(context).inflate(R.layout.list_item_work_inquiry_record, parent, false);
            // Hands the current clickListener to the new holder; see setListener for the order
            // this needs.
            return new InquiryRecordViewHolder(view, clickListener);
        }

        private void bindInquiryRecord(InquiryRecordViewHolder holder, InquiryHistoryRecordBean inquiryRecordBean)
        {
            if (inquiryRecordBean == null)
            {
                return;
            }

            // Square avatar size from screen width with integer division, e.g. 1080 * 94 / 720 =
            // 141 px; Glide resizes and center-crops the image to it.
            int imgW = screenWidth * 94 / 720;
            int imgH = screenWidth * 94 / 720;
            // 加载患者头像
            Glide.with(context).load(inquiryRecordBean.getPatientHeadUrl())
                    .apply(new RequestOptions().override(imgW, imgH).centerCrop())
                    .into(holder.photoImage);
            holder.nameText.setText(inquiryRecordBean.getVisitName());
            // Sex codes "1" and "2" get their labels and any other code the unknown label, each
            // followed by the age; a string switch throws NullPointerException on a null value.
            switch (inquiryRecordBean.getVisitSex())
            {
                case "1":
                    holder.sexText.setText("男" + " " + inquiryRecordBean.getVisitAge() + "岁");
                    break;
                case "2":
                    holder.sexText.setText("女" + " " + inquiryRecordBean.getVisitAge() + "岁");
                    break;
                default:
                    holder.sexText.setText("未知" + " " + inquiryRecordBean.getVisitAge() + "岁");
            }

            holder.revisitText.setText("复诊目的：" + inquiryRecordBean.getInqPurpose());
            // Rows are reused, so the button and tip are hidden first and turned back on only by
            // the statuses that need them.
            holder.acceptButton.setVisibility(View.GONE);
            holder.tipsText.setVisibility(View.GONE);

            holder.moreImage.setVisibility(View.VISIBLE);

            // Status "2" shows a send-message button, "1" an accept button plus a countdown tip,
            // and "3" to "7" only a state label. Any other code leaves the state label from the
            // row this holder showed before.
            switch (inquiryRecordBean.getStatus())
            {
                case "2":
                    holder.acceptButton.setText("发送消息");
                    holder.acceptButton.setVisibility(View.VISIBLE);
                    holder.stateText.setText("咨询中");
                    break;
                case "1":
                    holder.acceptButton.setText("  接  诊  ");
                    holder.acceptButton.setVisibility(View.VISIBLE);
                    holder.tipsText.setVisibility(View.VISIBLE);
                    // remainTime is in minutes; a non-numeric value makes parseInt throw
                    // NumberFormatException.
                    int remainTime = Integer.parseInt(inquiryRecordBean.getRemainTime());
                    // Up to 60 stays in minutes, so 60 reads as 60 minutes; above that it splits
                    // into hours and minutes, e.g. 135 gives 2 hours 15 minutes.
                    if (remainTime <= 60)
                    {
                        holder.tipsText.setText("距离接诊还有" + remainTime + "分钟");
                    }
                    else
                    {
                        int hour = remainTime / 60;
                        int minute = remainTime % 60;
                        holder.tipsText.setText("距离接诊还有" + hour + "小时" + minute + "分钟");
                    }
                    holder.stateText.setText("待接诊");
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
                default:
                    break;
            }
            holder.timeText.setText("问诊时间:" + inquiryRecordBean.getCreateTime());
        }

        void setList(ArrayList<InquiryHistoryRecordBean> list)
        {
            // Replaces the list and redraws every row.
            this.inquiryRecords = list;
            notifyDataSetChanged();
        }
    }

    /**
     * Holder for one date item; it carries the nested time list, its adapter and the entries bound
     * on the latest bind.
     */
    static class DutyDateViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        private OnItemClickListener clickListener;

        private RecyclerView timeRecyclerView;
        private DutyTimeAdapter timeAdapter;
        private ArrayList<DutyTimeBean> dutyTimes;

        DutyDateViewHolder(View view, OnItemClickListener listener)
        {
            super(view);
            this.clickListener = listener;

            timeRecyclerView = view.findViewById(R.id.list_item_duty_time_recycle);
        }

        @Override
        public void onClick(View view)
        {
            if (clickListener != null && getLayoutPosition() >= 0)
            {
                clickListener.onItemClick(view, getLayoutPosition(), 3);
            }
        }
    }

    /**
     * Binds each date into its holder's nested time list and wires slot clicks to the activity's
     * selection logic.
     */
    private class DutyDateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        private Context context;
        private ArrayList<DutyDateBean> dutyDates;
        private OnItemClickListener clickListener;

        DutyDateAdapter(Context context, ArrayList<DutyDateBean> dutyDates)
        {
            this.context = context;
            this.dutyDates = dutyDates;
        }

        @Override
        public int getItemCount()
        {
            return dutyDates.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            if (holder instanceof DutyDateViewHolder)
            {
                bindDutyDate((DutyDateViewHolder) holder, dutyDates.get(position), position);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View view = LayoutInflater.from(context).inflate(R.layout.list_item_duty_date, parent, false);
            return new DutyDateViewHolder(view, clickListener);
        }

        private void bindDutyDate(DutyDateViewHolder holder, DutyDateBean dutyDateBean, int position)
        {
            if (dutyDateBean == null)
            {
                return;
            }

            selectedDatePosition = position;

            // Each bind builds a fresh layout manager and time adapter, so a full refresh of the
            // dates recreates every nested list from the entries' selected flags.
            holder.dutyTimes = dutyDateBean.getDutyArray();
            holder.timeRecyclerView.setLayoutManager(new LinearLayoutManager(OnDutyManageActivity.this));
            holder.timeAdapter =  new DutyTimeAdapter(getContext(), holder.dutyTimes);
            holder.timeRecyclerView.setAdapter(holder.timeAdapter);
            holder.timeRecyclerView.setItemAnimator(new DefaultItemAnimator());
            holder.timeAdapter.setList(holder.dutyTimes);

            // The listener closes over this holder, so at click time holder.dutyTimes is the entry
            // list of whichever date the holder was last bound to.
            holder.timeAdapter.setClickListener(new OnItemClickListener()
            {
                @Override
                public void onItemClick(View view, int secondPosition, int type)
                {
                    // Drop clicks from a holder no longer laid out.
                    if (secondPosition < 0)
                    {
                        return;
                    }

                    //将选中的id存下
                    schId = holder.dutyTimes.get(secondPosition).getSchId();

                    // The panel appears on the first slot tap and stays visible for later taps.
                    bottomLayout.setVisibility(View.VISIBLE);

                    selectedTimePosition = secondPosition;
                    // Clear the flag on every entry of every date so only one slot stays
                    // highlighted across all columns, then mark the tapped one.
                    for (DutyDateBean dutyDate : OnDutyManageActivity.this.dutyDates)
                    {
                        for (DutyTimeBean dutyTime : dutyDate.getDutyArray())
                        {
                            dutyTime.setSelected(false);
                        }
                    }
                    for (DutyTimeBean dutyTime : holder.dutyTimes)
                    {
                        dutyTime.setSelected(false);
                    }

                    holder.dutyTimes.get(secondPosition).setSelected(true);

                    // Refreshing the dates rebinds each column with a new time adapter, which
                    // reads the selected flags to color the backgrounds.
                    dutyDateAdapter.setList(OnDutyManageActivity.this.dutyDates);
                    holder.timeAdapter.setList(holder.dutyTimes);

                    // Copy the slot's fields for the modify and stop actions and for the checks
                    // below.
                    serviceMethod = holder.dutyTimes.get(secondPosition).getServiceMethod();
                    faceType = holder.dutyTimes.get(secondPosition).getFaceType();
                    isModify = holder.dutyTimes.get(secondPosition).getIsModify();
                    schDate = holder.dutyTimes.get(secondPosition).getSchDate();
                    schTime = holder.dutyTimes.get(secondPosition).getSchTime();
                    doctorId = holder.dutyTimes.get(secondPosition).getDoctorId();

                    // Reset the panel to its actionable state, since an earlier stop or a
                    // non-stoppable slot may have hidden or disabled these views.
                    deptStationMsg.setVisibility(View.GONE);
                    modifyButton.setVisibility(View.VISIBLE);
                    stopButton.setVisibility(View.VISIBLE);
                    stopButton.setClickable(true);

                    int imgW = screenWidth * 94 / 720;
                    int imgH = screenWidth * 94 / 720;

                    // 加载医生头像
                    Glide.with(context).load(holder.dutyTimes.get(secondPosition).getDoctorHead())
                            .apply(new RequestOptions().override(imgW, imgH).centerCrop())
                            .into(doctorHeadImage);
                    peopleNum.setText(holder.dutyTimes.get(secondPosition).getBookedNum());
                    doctorName.setText(holder.dutyTimes.get(secondPosition).getDoctorName());
                    doctorDept.setText(holder.dutyTimes.get(secondPosition).getDepartmentName());

                    // 服务方式:1图文；2语音；3视频
                    switch (serviceMethod)
                    {
                        // Service method picks icon and label prefix; any code other than 1, 2 or
                        // 3 leaves the icon and time text from the previous slot.
                        case "2":
                            faceTypeImage.setImageResource(R.mipmap.img_voice);
                            inquiryTime.setText("语音：" + holder.dutyTimes.get(secondPosition).getSchTime());
                            break;

                        case "1":
                            faceTypeImage.setImageResource(R.mipmap.img_inquiry);
                            inquiryTime.setText("图文：" + holder.dutyTimes.get(secondPosition).getSchTime());
                            break;

                        case "3":
                            faceTypeImage.setImageResource(R.mipmap.img_video);
                            inquiryTime.setText("视频：" + holder.dutyTimes.get(secondPosition).getSchTime());
                            break;
                    }

                    // 面诊类型为1时可停诊
                    if("1".equals(faceType))
                    {
                        stopButton.setText("停诊");
                        stopButton.setBackgroundResource(R.drawable.shape_corner_state_yellow);
                    }
                    else
                    {
                        // Any faceType other than "1": actions hidden, message shown, stop button
                        // greyed out and not clickable.
                        modifyButton.setVisibility(View.GONE);
                        deptStationMsg.setVisibility(View.VISIBLE);
                        stopButton.setVisibility(View.GONE);
                        stopButton.setText("已停诊");
                        stopButton.setBackgroundResource(R.drawable.shape_corner_state_grey);
                        stopButton.setClickable(false);
                    }
                    // 不可修改时隐藏操作按钮
                    if("1".equals(isModify))
                    {
                        // Checked after faceType so a non-modifiable slot ends with the actions
                        // hidden even when it is stoppable; the stop label stays as set above.
                        modifyButton.setVisibility(View.GONE);
                        deptStationMsg.setVisibility(View.VISIBLE);
                        stopButton.setVisibility(View.GONE);
                        stopButton.setBackgroundResource(R.drawable.shape_corner_state_grey);
                        stopButton.setClickable(false);
                    }

                    //获取选中排班的问诊记录列表
                    presenter.loadVoiceRecords(holder.dutyTimes.get(secondPosition).getSchId());
                }
            });
        }

        void setList(ArrayList<DutyDateBean> list)
        {
            // Full refresh; every date item is rebound.
            this.dutyDates = list;
            notifyDataSetChanged();
        }
    }

    /**
     * Holder for one entry in a date item; only the time layout gets the click listener, so header
     * and placeholder entries send no clicks.
     */
    static class DutyTimeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        private OnItemClickListener clickListener;
        private LinearLayout weekLayout;
        private LinearLayout timeLayout;
        private LinearLayout noInfoLayout;

        private TextView weekText;
        private TextView dateText;
        private MyTextView timeText;
        private MyTextView doctorText;

        DutyTimeViewHolder(View view, OnItemClickListener listener)
        {
            super(view);
            this.clickListener = listener;

            timeText = view.findViewById(R.id.list_item_time);
            doctorText = view.findViewById(R.id.list_item_doc);
            weekText = view.findViewById(R.id.list_item_week);
            dateText = view.findViewById(R.id.list_item_date);

            timeLayout = view.findViewById(R.id.layout_time);
            weekLayout = view.findViewById(R.id.layout_week);
            noInfoLayout = view.findViewById(R.id.layout_no_info);

            timeLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view)
        {
            if (clickListener != null && getLayoutPosition() >= 0)
            {
                // The listener is fixed when the holder is created, as in the record holder.
                clickListener.onItemClick(view, getLayoutPosition(), 3);
            }
        }
    }

    /**
     * Binds the entries of one date; each entry's type picks which of the three layouts is
     * visible.
     */
    private class DutyTimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        private Context context;
        private ArrayList<DutyTimeBean> dutyTimes;
        private OnItemClickListener clickListener;

        DutyTimeAdapter(Context context, ArrayList<DutyTimeBean> dutyTimes)
        {
            this.context = context;
            this.dutyTimes = dutyTimes;
        }

        void setClickListener(OnItemClickListener clickListener)
        {
            this.clickListener = clickListener;
        }

        @Override
        public int getItemCount()
        {
            return dutyTimes.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            if (holder instanceof DutyTimeViewHolder)
            {
                bindDutyTime((DutyTimeViewHolder) holder, dutyTimes.get(position));
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View view = LayoutInflater.from(context).inflate(R.layout.list_item_duty_time, parent, false);
            // clickListener is read at holder creation; bindDutyDate sets it right after setList,
            // before the nested list lays out its rows.
            return new DutyTimeViewHolder(view, clickListener);
        }

        private void bindDutyTime(DutyTimeViewHolder holder, DutyTimeBean dutyTimeBean)
        {
            if (dutyTimeBean == null)
            {
                return;
            }

            // Type "1" shows the week and day header, "2" a bookable slot with its service method
            // and booked count, "3" a no-schedule placeholder. Unknown types leave the visibility
            // from the entry this holder showed before.
            switch (dutyTimeBean.getType())
            {
                case "1":
                    holder.weekLayout.setVisibility(View.VISIBLE);
                    holder.timeLayout.setVisibility(View.GONE);
                    holder.noInfoLayout.setVisibility(View.GONE);
                    holder.weekText.setText(dutyTimeBean.getWeek());
                    holder.dateText.setText(dutyTimeBean.getDay());
                    break;

                case "2":
                    holder.weekLayout.setVisibility(View.GONE);
                    holder.timeLayout.setVisibility(View.VISIBLE);
                    holder.noInfoLayout.setVisibility(View.GONE);
                    holder.timeText.setText(dutyTimeBean.getSchTime());

                    // 服务方式:1图文；2电话；3视频
                    switch (dutyTimeBean.getServiceMethod())
                    {
                        // Each method gets its own label with the booked count in brackets and its
                        // own color; other codes leave the previous text and color.
                        case "2":
                            holder.doctorText.setText("电话(" + dutyTimeBean.getBookedNum() + "人)");
                            holder.doctorText.setTextColor(getResources().getColor(R.color.color_inquiry_voice));
                            break;

                        case "1":
                            holder.doctorText.setText("图文(" + dutyTimeBean.getBookedNum() + "人)");
                            holder.doctorText.setTextColor(getResources().getColor(R.color.color_inquiry_picture));
                            break;

                        case "3":
                            holder.doctorText.setText("视频(" + dutyTimeBean.getBookedNum() + "人)");
                            holder.doctorText.setTextColor(getResources().getColor(R.color.color_inquiry_video));
                            break;
                    }

                    // The highlight follows the flag set in the slot-click handler.
                    if(dutyTimeBean.isSelected())
                    {
                        holder.timeLayout.setBackgroundColor(getResources().getColor(R.color.color_time_bg));
                    }
                    else
                    {
                        holder.timeLayout.setBackgroundColor(getResources().getColor(R.color.main_bg_color));
                    }
                    break;

                case "3":
                    holder.weekLayout.setVisibility(View.GONE);
                    holder.timeLayout.setVisibility(View.GONE);
                    holder.noInfoLayout.setVisibility(View.VISIBLE);
                    break;

                default:
                    break;
            }
        }

        void setList(ArrayList<DutyTimeBean> list)
        {
            this.dutyTimes = list;
            notifyDataSetChanged();
        }
    }

    /**
     * Shared by all three lists; position is the holder's layout position and type is 3 from every
     * holder here.
     */
    public interface OnItemClickListener
    {
        /**
         * 点击监听
         */
        void onItemClick(View view, int position, int type);
    }

    // 显示确认弹窗
    private void showConfirmDialog(String title, View.OnClickListener positionClickListener)
    {
        ((TextView)confirmDialogView.findViewById(R.id.title)).setText(title);

        ((TextView)confirmDialogView.findViewById(R.id.positiveButton)).setOnClickListener(positionClickListener);
        ((TextView)confirmDialogView.findViewById(R.id.negativeButton)).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                confirmDialog.dismiss();
            }
        });

        // The reused dialog gets the same view on each call; the title and both listeners above
        // are rebound per call, so the positive button runs the latest action.
        confirmDialog.setContentView(confirmDialogView);
        confirmDialog.setCanceledOnTouchOutside(false);
        // Back dismisses the dialog, taps outside do not.
        confirmDialog.setCancelable(true);
        confirmDialog.getWindow().setGravity(Gravity.CENTER);

        WindowManager.LayoutParams layoutParams = confirmDialog.getWindow().getAttributes();
        // 85 percent of screen width, truncated by the cast, e.g. 1080 px gives 918 px.
        layoutParams.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85);
        confirmDialog.getWindow().setAttributes(layoutParams);
        confirmDialog.show();
        // The window animation is set after show.
        confirmDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // A return from these screens, whatever the resultCode, hides the panel and reloads the
        // dates; schId and the other slot fields keep their old values until the next tap.
        if (requestCode == REQUEST_SETTING_OR_MODIFY)
        {
            bottomLayout.setVisibility(View.GONE);
            getData();
        }

        if (requestCode == REQUEST_RECORD_DESC)
        {
            bottomLayout.setVisibility(View.GONE);
            getData();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
