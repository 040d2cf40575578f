/*
 * Edits a multi-day duty schedule: a horizontal row of dates, and for the selected date a vertical
 * list of services, each with a three-column grid of time slots, a service-method radio group, a
 * doctor picker and an in-use switch. In the default mode the presenter loads the date list into
 * showScheduleDates; when selectType is "2", the dates arrive in the "dateBeans" extra instead.
 * Every service's schArray gets a trailing placeholder with isValid "0" that is drawn as the add
 * cell, and copiedDates keeps a deep JSON copy for the per-service refresh button. Click handlers
 * record selectedDatePosition, selectedServiceIndex and selectedSlotIndex before opening the time
 * picker or another screen, and the later callbacks use those indices to find the bean they
 * change. The next button either saves the whole list through the presenter or builds release
 * beans for ReleaseInquiryActivity.
 */
package com.company.linquan.nurse.moduleWork.ui.moduleDeptStation;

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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.company.linquan.nurse.R;
import com.company.linquan.nurse.base.BaseActivity;
import com.company.linquan.nurse.bean.CommonScheduleTimeAreaBean;
import com.company.linquan.nurse.bean.DoctorBean;
import com.company.linquan.nurse.bean.DutyDateBean;
import com.company.linquan.nurse.bean.InquiryHistoryRecordBean;
import com.company.linquan.nurse.bean.InquiryScheduleDateBean;
import com.company.linquan.nurse.bean.InquiryScheduleReleaseBean;
import com.company.linquan.nurse.bean.InquiryScheduleTimeAreaBean;
import com.company.linquan.nurse.bean.InquiryScheduleTimeBean;
import com.company.linquan.nurse.moduleWork.ui.InquiryCommonTimeAreaActivity;
import com.company.linquan.nurse.moduleWork.ui.ReleaseInquiryActivity;
import com.company.linquan.nurse.nim.activity.moduleDiagnose.SelectChatDocActivity;
import com.company.linquan.nurse.util.ExitApp;
import com.company.linquan.nurse.util.widget.InquiryTimePickerDialog;
import com.company.linquan.nurse.util.widget.OnDateChangedListener;
import com.company.linquan.nurse.util.widget.bean.DateType;
import com.company.linquan.nurse.view.MyTextView;

import config.PrefKeys;
import nurse.home.ScheduleListView;
import com.alibaba.fastjson.JSON;
import app.presenter.SchedulePresenter;
import nurse.view.DialogUtil;
import nurse.view.SpUtil;
import nurse.view.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 说明：  设置值班排班
 */
public class SettingOnDutyScheduleActivity extends BaseActivity implements View.OnClickListener, ScheduleListView {
    /**
     * Shown only outside selectType "2" mode; initView hides it first and then shows it again in
     * that case.
     */
    private ConstraintLayout topLayout;
    /**
     * Opens InquiryCommonTimeAreaActivity with request code 2; when that returns OK, the common
     * periods are loaded again.
     */
    private LinearLayout commonTimeLayout;
    private MyTextView nameView;

    /**
     * Horizontal list of dates; tapping an item selects it and swaps the services shown below.
     */
    private RecyclerView scheduleRecycler;
    private DateAdapter dateAdapter;

    /**
     * Vertical list of the services for the selected date; each row owns a nested grid of time
     * cells.
     */
    private RecyclerView timeRecycler;
    private TimeSlotAdapter timeAdapter;

    private TextView nextButton;

    /**
     * Index into dates of the highlighted date; nearly every handler and presenter callback reads
     * the model through it.
     */
    private int selectedDatePosition;
    /**
     * Index into the selected date's serviceArray; set by a doctor tap, a radio change or a time
     * cell click just before the code that reads it.
     */
    private int selectedServiceIndex;
    /**
     * Index into the chosen service's schArray; set on each time cell click and read by the time
     * picker callback and onSaveSuccess.
     */
    private int selectedSlotIndex;
    /**
     * Set when a date's delete icon is tapped; showScheduleDate writes the reloaded date back at
     * this index.
     */
    private int dateIndex;

    /**
     * Working model that every edit changes in place; DateAdapter holds the same reference after
     * setList.
     */
    private ArrayList<InquiryScheduleDateBean> dates;
    //复制一份原始数据（用于取消修改内容效果）
    private ArrayList<InquiryScheduleDateBean> copiedDates;
    /**
     * Reassigned from dates.get(selectedDatePosition).getServiceArray() every time the selection
     * or content changes, then handed to timeAdapter.
     */
    private ArrayList<InquiryScheduleTimeBean> selectedServices;
    /**
     * Null until showTimeAreas runs; after that its last entry is the custom "自定义" item appended
     * there.
     */
    private ArrayList<CommonScheduleTimeAreaBean> commonTimes;

    /**
     * A single inflated view and dialog are shared by both confirm methods; each call overwrites
     * the title and the positive-button listener.
     */
    View confirmView;
    Dialog confirmDialog;
    /**
     * Created lazily on the first showDialog call and reused afterwards.
     */
    private Dialog loadingDialog;
    private SchedulePresenter presenter;
    /**
     * True when the picker was opened from an existing time cell and false when it was opened from
     * the add cell; the picker callback branches on it.
     */
    private boolean editMode;
    /**
     * Read from SpUtil in initView; the bind methods copy it onto each bean they draw.
     */
    private String nurseId="";
    /**
     * Set only when the first date has any slot entries at load time; it blocks the add cell on
     * date 0 and nothing else.
     */
    private boolean hasSchedule;
    /**
     * A new dialog is built on each openTimePicker call.
     */
    private InquiryTimePickerDialog timePicker;
    /**
     * Holds "1" or "0" from the last switch toggle before it is copied onto the selected date.
     */
    private String usedState="";
    /**
     * Read from the intent in initHead; every mode check in the class compares it with "2".
     */
    private String selectType="";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Android requires the window feature to be requested before content is added, so this
        // call stays ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_setting_inquiry);
        // initHead must run first because it reads selectType and may fill dates, and initView
        // passes dates to DateAdapter; getData needs the presenter and adapters from initView.
        initHead();
        initView();
        getData();
        setListener();
    }


    /**
     * 功能：初始化头部布局
     */
    private void initHead() {
        // Read before anything else because both the title text and the source of dates depend on
        // it.
        selectType=getIntent().getStringExtra("selectType");
        Bundle bundle = this.getIntent().getExtras();
        if (!TextUtils.isEmpty(selectType)&&selectType.equals("2")){
            if (bundle.getSerializable("dateBeans")!=null){
                ArrayList<InquiryScheduleDateBean> selectedList = (ArrayList<InquiryScheduleDateBean>) bundle.getSerializable("dateBeans");
                // Only a non-empty list is adopted; it becomes both the working list and, after
                // the copy below, the restore source.
                if (selectedList.size()>0){
                    dates=selectedList;
                    // Each bean is added to a JSONArray, turned into JSON text and parsed back
                    // into new InquiryScheduleDateBean objects, which gives copiedDates beans that
                    // are not shared with dates.
                    JSONArray list2 = new JSONArray();
                    copiedDates = new ArrayList<>();
                    for (InquiryScheduleDateBean item : selectedList) {
                        list2.add(item);
                    }
                    copiedDates = (ArrayList<InquiryScheduleDateBean>) JSON.parseArray(list2.toJSONString(), InquiryScheduleDateBean.class);
                }
            }
        }

        RelativeLayout view = (RelativeLayout) findViewById(R.id.head_layout);
        MyTextView titleView = (MyTextView) view.findViewById(R.id.head_top_title);
        titleView.setText("设置排班");

        ImageView backImageView = (ImageView) view.findViewById(R.id.head_top_image);
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        MyTextView menuTextView = (MyTextView) view.findViewById(R.id.head_top_right_menu);
        menuTextView.setText("常用排班");
        menuTextView.setTextColor(getResources().getColor(R.color.radiobutton_color));
        // Opens ReleaseInquiryActivity with type "2" under request code 1; an OK result reselects
        // the returned datePosition in onActivityResult.
        menuTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent();
                intent.setClass(SettingOnDutyScheduleActivity.this, ReleaseInquiryActivity.class);
                intent.putExtra("type","2");
                startActivityForResult(intent,1);

            }
        });

        // In selectType "2" mode the title changes and the menu is hidden; INVISIBLE keeps its
        // space in the header layout.
        if (!TextUtils.isEmpty(selectType)&&selectType.equals("2")){
            titleView.setText("常用排班");
            menuTextView.setVisibility(View.INVISIBLE);
            menuTextView.setClickable(false);
        }

    }

    /**
     * 功能：初始化布局
     */
    private void initView() {
        // The presenter is given this activity as its view, so load results come back through
        // showScheduleDates, showScheduleDate and showTimeAreas.
        presenter = new SchedulePresenter(this);
        // One dialog and one inflated content view are created here and reused by every
        // confirmation prompt.
        confirmDialog = new Dialog(this, R.style.custom_dialog);
        confirmView = LayoutInflater.from(SettingOnDutyScheduleActivity.this).inflate(R.layout.nim_dialog_show_confirm_exit_team, null);

        nurseId= SpUtil.getString(SettingOnDutyScheduleActivity.this, PrefKeys.SP_FILE, PrefKeys.NURSE_ID);

        topLayout = (ConstraintLayout) findViewById(R.id.top_layout);
        topLayout.setVisibility(View.GONE);
        commonTimeLayout = (LinearLayout) findViewById(R.id.protect_common_time);
        commonTimeLayout.setOnClickListener(this);
        commonTimeLayout.setVisibility(View.GONE);

        scheduleRecycler = (RecyclerView) findViewById(R.id.schedule_recycler);
        scheduleRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Outside selectType "2" mode dates starts as an empty list that showScheduleDates
        // replaces later; in that mode it keeps the list set in initHead.
        if (TextUtils.isEmpty(selectType)||!selectType.equals("2")){
            dates = new ArrayList<>();
            topLayout.setVisibility(View.VISIBLE);
            commonTimeLayout.setVisibility(View.VISIBLE);
        }
        dateAdapter = new DateAdapter(this, dates);
        scheduleRecycler.setAdapter(dateAdapter);
        scheduleRecycler.setItemAnimator(new DefaultItemAnimator());

        timeRecycler = (RecyclerView) findViewById(R.id.set_layout_recycler);
        timeRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Starts empty so timeAdapter has a list to count before any date is selected.
        selectedServices = new ArrayList<>();
        timeAdapter = new TimeSlotAdapter(this, selectedServices);
        timeRecycler.setAdapter(timeAdapter);
        timeRecycler.setItemAnimator(new DefaultItemAnimator());

        nextButton = (TextView) findViewById(R.id.next_btn);
        nextButton.setOnClickListener(this);
        // The button's click handler makes the same selectType check to choose between saving and
        // releasing.
        if (!TextUtils.isEmpty(selectType)&&selectType.equals("2")){
            nextButton.setText("确定修改");
        }
    }

    /**
     * 功能：获取数据
     */
    private void getData() {
        // Requested in both modes because the time picker cannot open until showTimeAreas has
        // filled commonTimes.
        presenter.loadCommonPeriod();
        if (!TextUtils.isEmpty(selectType)&&selectType.equals("2")){
            // Defaults to 0 and must be a valid index into the list passed in "dateBeans".
            selectedDatePosition=getIntent().getIntExtra("datePosition",0);
            // Clearing every flag before setting one keeps exactly one date highlighted; for
            // example, with datePosition 2 only dates[2] is drawn selected and its services fill
            // the lower list.
            for (InquiryScheduleDateBean item : dates) {
                item.setSelected(false);
            }
            dates.get(selectedDatePosition).setSelected(true);
            dateAdapter.setList(dates);
            selectedServices = dates.get(selectedDatePosition).getServiceArray();
            timeAdapter.setList(selectedServices);

        }else {
            // The default mode fetches the list from the presenter, and showScheduleDates selects
            // date 0 when it arrives.
            presenter.loadDutyList();
        }

    }

    /**
     * 功能：设置监听
     */
    private void setListener() {
        // The date view holders send clicks from both the item body and its delete icon here, and
        // the view id tells the two apart.
        dateAdapter.setClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position, int type) {

                // Repeats the holder's own guard against RecyclerView's NO_POSITION value of -1.
                if (position < 0) {
                    return;
                }

                switch (view.getId()) {
                    case R.id.click_layout:
                        // Selecting a date rebinds both lists; the service and slot indices are
                        // left as they were.
                        selectedDatePosition = position;
                        for (InquiryScheduleDateBean item : dates) {
                            item.setSelected(false);
                        }
                        dates.get(position).setSelected(true);
                        dateAdapter.setList(dates);
                        selectedServices = dates.get(position).getServiceArray();
                        timeAdapter.setList(selectedServices);
                        break;

                    case R.id.delete:
                        // Recorded so that showScheduleDate can put the reloaded date back at this
                        // position after the deletion.
                        dateIndex=position;
                        //删除当天整天排班
                        if (!TextUtils.isEmpty(selectType)&&selectType.equals("2")){
                            showConfirmDialog("确定删除当天所有排班？", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    presenter.deleteDaySchedule( dates.get(position).getSchDate());
                                    confirmDialog.dismiss();
                                }
                            });
                        }else {
                            // Outside that mode the first date in the list can never be deleted.
                            if (position==0){
                                showToast("当天排班不可删除");
                                return;
                            }
                            // isModify chooses the prompt text: "2", "3" and "1" each show their
                            // own message but send the same deleteDaySchedule request, and any
                            // other value shows no dialog.
                            if (dates.get(position).getIsModify().equals("2")){
                                showConfirmDialog("当天排班存在科室工作站设置的排班，无法删除，是否确定删除当天自己设置的排班？", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        presenter.deleteDaySchedule( dates.get(position).getSchDate());
                                        confirmDialog.dismiss();
                                    }
                                });
                            }
                            if (dates.get(position).getIsModify().equals("3")){
                                showConfirmDialog("当天排班存在已预约时段，无法删除，是否确定删除当天其他未被预约的排班？", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        presenter.deleteDaySchedule(dates.get(position).getSchDate());
                                        confirmDialog.dismiss();
                                    }
                                });
                            }
                            if (dates.get(position).getIsModify().equals("1")){
                                showConfirmDialog("确定删除当天所有排班？", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        presenter.deleteDaySchedule( dates.get(position).getSchDate());
                                        confirmDialog.dismiss();
                                    }
                                });
                            }
                        }

                        break;

                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes used here: 1 comes from ReleaseInquiryActivity, 2 from the common period
        // screen and 8 from the doctor picker.
        if(requestCode == 7 && resultCode == RESULT_OK) {
            nameView.setText(data.getStringExtra("name"));
        }
        if(requestCode == 2 && resultCode == RESULT_OK) {
            //重新加载常用时间段
            presenter.loadCommonPeriod();
        }
        // The returned datePosition, default 0, is reselected with the same clear-then-set pattern
        // used for a date click.
        if(requestCode == 1 && resultCode == RESULT_OK) {
            selectedDatePosition=data.getIntExtra("datePosition",0);
            for (InquiryScheduleDateBean item : dates) {
                item.setSelected(false);
            }
            dates.get(selectedDatePosition).setSelected(true);
            dateAdapter.setList(dates);
            selectedServices = dates.get(selectedDatePosition).getServiceArray();
            timeAdapter.setList(selectedServices);
        }
        if(requestCode == 8 && resultCode == RESULT_OK) {
            // The doctor is written to the service at selectedServiceIndex, which the tapped
            // row's doctor view sets to that row.
            dates.get(selectedDatePosition).getServiceArray().get(selectedServiceIndex).setDoctorId(data.getStringExtra("docId"));
            dates.get(selectedDatePosition).getServiceArray().get(selectedServiceIndex).setDoctorName(data.getStringExtra("docName"));
            // Rebinding makes the service row show the chosen doctor's name in place of the prompt
            // text.
            selectedServices = dates.get(selectedDatePosition).getServiceArray();
            timeAdapter.setList(selectedServices);
        }
        // The superclass gets the result after the local handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Removes the entry at selectedSlotIndex from the service at selectedServiceIndex; both
     * indices were last set by a time cell click, so this callback changes whichever cell was
     * clicked most recently.
     */
    @Override
    public void onSaveSuccess() {
        dates.get(selectedDatePosition).getServiceArray().get(selectedServiceIndex).getSchArray().remove(selectedSlotIndex);
        selectedServices = dates.get(selectedDatePosition).getServiceArray();
        timeAdapter.setList(selectedServices);
    }


    @Override
    public void dismissDialog() {
        // There is nothing to dismiss if showDialog never ran.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Holds one date cell; clicks on both the body and the delete icon go to the shared listener,
     * always with type 3.
     */
    public static class DateViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView weekText;
        TextView dayText;
        LinearLayout dateLayout;
        LinearLayout clickLayout;
        private ItemClickListener listener;
        private ImageView deleteButton;

        public DateViewHolder(View itemView, ItemClickListener listener) {
            super(itemView);

            this.listener = listener;

            weekText = (TextView) itemView.findViewById(R.id.week);
            dayText = (TextView) itemView.findViewById(R.id.day);
            dateLayout = (LinearLayout) itemView.findViewById(R.id.date_layout);
            clickLayout = (LinearLayout) itemView.findViewById(R.id.click_layout);
            clickLayout.setOnClickListener(this);
            deleteButton = (ImageView) itemView.findViewById(R.id.delete);
            deleteButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getLayoutPosition returns -1 while the item is not laid out, and such clicks are
            // dropped.
            if (listener != null && getLayoutPosition() >= 0) {
                listener.onItemClick(v, getLayoutPosition(), 3);
            }
        }
    }

    /**
     * Keeps its own reference to the date list; setList swaps the reference and redraws
     * everything.
     */
    public class DateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context context;
        private ArrayList<InquiryScheduleDateBean> dates;

        private ItemClickListener listener;

        public DateAdapter(Context context, ArrayList<InquiryScheduleDateBean> dates) {
            this.context = context;
            this.dates = dates;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_item_date_schedule, parent, false);
            // The listener value at creation time is copied into each holder, so setClickListener
            // has to be called before the first layout pass; setListener runs in onCreate, which
            // satisfies this.
            return new DateViewHolder(view, listener);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof DateViewHolder) {
                bindDate((DateViewHolder) holder, dates.get(position));
            }
        }

        @Override
        public int getItemCount() {
            return dates.size();
        }

        /**
         * 功能：绑定日期
         */
        private void bindDate(DateViewHolder holder, InquiryScheduleDateBean data) {
            if (data == null) {
                return;
            }
            // The nurse id is written onto the model during binding as well as when drawing.
            data.setNurseId(nurseId);
            holder.weekText.setText(data.getWeek());
            holder.dayText.setText(data.getDay());
            // Colors, background and delete visibility are reset first because holders are
            // recycled and would otherwise keep the previous date's look.
            holder.weekText.setTextColor(getResources().getColor(R.color.meeting_color));
            holder.dayText.setTextColor(getResources().getColor(R.color.meeting_color));
            holder.clickLayout.setBackground(getResources().getDrawable(R.color.white));
            holder.deleteButton.setVisibility(View.GONE);

            // Selection takes priority, so a selected type "1" date does not show its delete icon.
            if (data.isSelected()) {

                holder.clickLayout.setBackground(getResources().getDrawable(R.mipmap.time_item_click_bg));
                holder.dateLayout.setBackground(getResources().getDrawable(R.drawable.shape_corner_date_schedule));
                holder.weekText.setTextColor(getResources().getColor(R.color.white));
                holder.dayText.setTextColor(getResources().getColor(R.color.white));

            } else if (data.getType().equals("1")) {

                holder.dateLayout.setBackground(getResources().getDrawable(R.drawable.shape_schedule_date_item_no_bg));
                holder.weekText.setTextColor(getResources().getColor(R.color.radiobutton_color));
                holder.dayText.setTextColor(getResources().getColor(R.color.radiobutton_color));
                holder.deleteButton.setVisibility(View.VISIBLE);

            } else {

                holder.dateLayout.setBackground(getResources().getDrawable(R.drawable.shape_schedule_date_item_bg));

            }
        }

        public void setList(ArrayList<InquiryScheduleDateBean> dates) {
            this.dates = dates;
            notifyDataSetChanged();
        }

        public void setClickListener(ItemClickListener listener) {
            this.listener = listener;
        }
    }

    /**
     * One row per service; the nested grid adapter is rebuilt on every bind rather than kept.
     */
    public static class TimeSlotViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ItemClickListener listener;
        private TimeAreaAdapter adapter;

        private RecyclerView timeRecycler;
        private RadioGroup radioGroup;
        private RadioButton pictureRadio;
        private RadioButton voiceRadio;
        private RadioButton videoRadio;

        private TextView doctorView;
        private Switch switchButton;
        private ImageView refreshButton;

        public TimeSlotViewHolder(View itemView, ItemClickListener listener) {
            super(itemView);

            this.listener = listener;

            timeRecycler = (RecyclerView) itemView.findViewById(R.id.time_recycler);

            radioGroup = (RadioGroup) itemView.findViewById(R.id.radio_group);
            pictureRadio = (RadioButton) itemView.findViewById(R.id.picture);
            voiceRadio = (RadioButton) itemView.findViewById(R.id.voice);
            videoRadio = (RadioButton) itemView.findViewById(R.id.video);

            doctorView = (TextView) itemView.findViewById(R.id.sel_doc_on_duty);
            // bindTimeSlot replaces the doctor and refresh listeners on each bind, so those taps
            // end up in its own handlers rather than in onClick.
            doctorView.setOnClickListener(this);
            switchButton = (Switch) itemView.findViewById(R.id.switch_btn);
            refreshButton = (ImageView) itemView.findViewById(R.id.img_refresh);
            refreshButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null && getLayoutPosition() >= 0) {
                listener.onItemClick(v, getLayoutPosition(), 3);
            }
        }
    }

    /**
     * One grid cell: time_layout shows an existing slot, add_layout is the add cell, and close_btn
     * deletes; all three report to the same listener.
     */
    public static class TimeAreaViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ItemClickListener listener;

        TextView timeText;
        ImageView closeButton;
        LinearLayout timeLayout;
        LinearLayout addLayout;

        public TimeAreaViewHolder(View itemView, ItemClickListener listener) {
            super(itemView);

            this.listener = listener;

            timeLayout = (LinearLayout) itemView.findViewById(R.id.time_layout);
            addLayout = (LinearLayout) itemView.findViewById(R.id.add_layout);
            timeText = (TextView) itemView.findViewById(R.id.time);
            closeButton = (ImageView) itemView.findViewById(R.id.close_btn);
            closeButton.setOnClickListener(this);

            timeLayout.setOnClickListener(this);
            addLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null && getLayoutPosition() >= 0) {
                listener.onItemClick(v, getLayoutPosition(), 3);
            }
        }
    }

    /**
     * Grid adapter for one service's schArray, including its trailing placeholder.
     */
    public class TimeAreaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context context;
        private ArrayList<InquiryScheduleTimeAreaBean> timeAreas;
        private ItemClickListener listener;

        public TimeAreaAdapter(Context context, ArrayList<InquiryScheduleTimeAreaBean> timeAreas) {
            this.context = context;
            this.timeAreas = timeAreas;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_item_time_common_area_schedule, parent, false);
            return new TimeAreaViewHolder(view, listener);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof TimeAreaViewHolder) {
                bindTimeArea((TimeAreaViewHolder) holder, timeAreas.get(position));
            }
        }

        @Override
        public int getItemCount() {
            return timeAreas.size();
        }

        /**
         * 功能：绑定时间段
         */
        private void bindTimeArea(TimeAreaViewHolder holder, InquiryScheduleTimeAreaBean data) {
            // A null bean leaves the recycled cell showing whatever it showed before.
            if (data == null) {
                return;
            }

            // Writes the nurse id onto the slot bean while drawing it.
            data.setNurseId(nurseId);
            holder.timeLayout.setVisibility(View.VISIBLE);
            holder.addLayout.setVisibility(View.GONE);

            // Shows the range as start and end joined with "-", for example "08:00-10:00".
            holder.timeText.setText(data.getStartTimeStr() + "-" + data.getEndTimeStr());

            // The placeholder with isValid "0" hides the time view and shows the add cell instead.
            if (data.getIsValid().equals("0")) {

                holder.timeLayout.setVisibility(View.GONE);
                holder.addLayout.setVisibility(View.VISIBLE);

            }
        }

        public void setList(ArrayList<InquiryScheduleTimeAreaBean> timeAreas) {
            this.timeAreas = timeAreas;
            notifyDataSetChanged();
        }

        public void setClickListener(ItemClickListener listener) {
            this.listener = listener;
        }
    }

    public class TimeSlotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context context;
        private ArrayList<InquiryScheduleTimeBean> services;
        private ItemClickListener listener;

        public TimeSlotAdapter(Context context, ArrayList<InquiryScheduleTimeBean> services) {
            this.context = context;
            this.services = services;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_item_sel_time_layout_depy_station, parent, false);
            return new TimeSlotViewHolder(view, listener);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof TimeSlotViewHolder) {
                bindTimeSlot((TimeSlotViewHolder) holder, services.get(position), position);
            }
        }

        @Override
        public int getItemCount() {
            return services.size();
        }

        /**
         * 功能：绑定时间段
         */
        private void bindTimeSlot(TimeSlotViewHolder holder, InquiryScheduleTimeBean data, int index) {
            if (data == null) {
                return;
            }
            // Outside selectType "2" mode the switch shows the date's isUsed flag, so all rows of
            // one date show the same state.
            if (TextUtils.isEmpty(selectType)||!selectType.equals("2")){
                if (dates.get(selectedDatePosition).getIsUsed().equals("1")){
                    holder.switchButton.setChecked(true);
                }else {
                    holder.switchButton.setChecked(false);
                }
            }


            // Restores this service's slots from copiedDates; the list is round-tripped through
            // JSON again so that later edits cannot reach copiedDates, and it is written to both
            // the model and the grid.
            holder.refreshButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //点击刷新按钮时，用原始数据恢复当前时间段
                    ArrayList<InquiryScheduleTimeAreaBean> restored = (ArrayList<InquiryScheduleTimeAreaBean>) JSON.parseArray(JSON.toJSONString(copiedDates.get(selectedDatePosition).getServiceArray().get(index).getSchArray()), InquiryScheduleTimeAreaBean.class);
                    dates.get(selectedDatePosition).getServiceArray().get(index).setSchArray(restored);
                    holder.adapter.setList(restored);
                }
            });

            // Records this row before launching so that the request 8 result writes the doctor
            // onto this service.
            holder.doctorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //选择聊天医生
                    selectedServiceIndex = index;
                    Intent intent=new Intent();
                    intent.setClass(SettingOnDutyScheduleActivity.this, SelectChatDocActivity.class);
                    startActivityForResult(intent,8);
                }
            });

            // Each bind creates a new three-column grid and adapter over this service's schArray.
            holder.timeRecycler.setLayoutManager(new GridLayoutManager(SettingOnDutyScheduleActivity.this, 3));
            holder.adapter = new TimeAreaAdapter(getContext(), data.getSchArray());
            holder.timeRecycler.setAdapter(holder.adapter);
            holder.timeRecycler.setItemAnimator(new DefaultItemAnimator());
            holder.adapter.setList(data.getSchArray());

            // Handles clicks on this service's time cells; index is the service row and position
            // is the cell within it.
            holder.adapter.setClickListener(new ItemClickListener() {
                @Override
                public void onItemClick(View view, int position, int type) {

                    if (position < 0) {
                        return;
                    }

                    // Both indices are stored before the switch because the picker callback,
                    // onSaveSuccess and the delete dialog read them later.
                    selectedSlotIndex = position;
                    selectedServiceIndex = index;

                    switch (view.getId()) {
                        case R.id.time_layout: {
                            //当天排班不可修改
                            if (selectedDatePosition==0){
                                showToast("当天排班不可修改");
                                return;
                            }
                            editMode = true;

                            // Parses the cell's current start and end as HH:mm to preset the
                            // picker; if parsing fails, the dates stay null and are passed on as
                            // they are.
                            SimpleDateFormat df2 = new SimpleDateFormat("HH:mm");
                            Date curTime1 = null;
                            Date curTime2 = null;
                            try {
                                curTime2=df2.parse(data.getSchArray().get(position).getStartTimeStr());
                                curTime1 = df2.parse(data.getSchArray().get(position).getEndTimeStr());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            // The flag stays true only when no common period text equals the
                            // slot's schTime; in that case the custom entry is marked instead. For
                            // example, schTime "08:00-10:00" selects a common period with that
                            // exact text if one exists.
                            boolean isSelected=true;
                            // commonTimes stays null until showTimeAreas has run, so a click
                            // before that requests it again and returns.
                            if (commonTimes == null) {
                                presenter.loadCommonPeriod();
                                return;
                            }
                            for (CommonScheduleTimeAreaBean areaBean:commonTimes){
                                areaBean.setSelected(false);
                                if (areaBean.getTime().equals(data.getSchArray().get(position).getSchTime())){
                                    isSelected=false;
                                    areaBean.setSelected(true);
                                }
                            }
                            if (isSelected){
                                for (CommonScheduleTimeAreaBean areaBean:commonTimes){
                                    areaBean.setSelected(false);
                                    if (areaBean.getTime().equals("自定义")){
                                        areaBean.setSelected(true);
                                    }
                                }
                            }

                            openTimePicker( commonTimes,curTime2,curTime1);
                            break;
                        }
                        case R.id.add_layout: {
                            //当天排班不可修改
                            if (selectedDatePosition==0 && hasSchedule){
                                showToast("当天排班不可修改");
                                return;
                            }

                            //限制一天最多三个时间段的排班
                            int itemOfset=0;
                            for (InquiryScheduleTimeBean areaBean:dates.get(selectedDatePosition).getServiceArray()){
                                for (int i=0;i<areaBean.getSchArray().size();i++){
                                    if ( areaBean.getSchArray().get(i).getIsValid().equals("1")){
                                        itemOfset=itemOfset+1;
                                    }
                                }
                            }

                            if (itemOfset >= 3) {
                                showToast("一天最多设置三个时段的排班");
                                return;
                            }

                            editMode = false;

                            SimpleDateFormat df = new SimpleDateFormat("HH:mm");//设置日期格式
                            // The picker range runs from now to two hours later, for example 09:15
                            // to 11:15; Calendar.add rolls past midnight, so 23:00 gives 01:00 on
                            // the next day.
                            Date curTime = new Date(System.currentTimeMillis());
                            //当前时间往后推两个小时
                            Calendar calendar = Calendar.getInstance(); //得到日历
                            calendar.setTime(curTime);//把当前时间赋给日历
                            calendar.add(Calendar.HOUR_OF_DAY, +2);
                            Date curTime1 = calendar.getTime();
                            if (commonTimes == null) {
                                presenter.loadCommonPeriod();
                                return;
                            }
                            // Every common period is cleared so the picker opens with none preset.
                            for (CommonScheduleTimeAreaBean areaBean:commonTimes){
                                areaBean.setSelected(false);
                            }

                            openTimePicker( commonTimes,new Date(),curTime1);
                            break;
                        }
                        case R.id.close_btn:
                            //当天排班不可修改
                            if (selectedDatePosition==0){
                                showToast("当天排班不可修改");
                                return;
                            }
                            showDelConfirmDialog("确定删除该时段吗？", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // selectType "2" entries are keyed by getId and others by
                                    // getSchId; an entry with an empty key is only removed from
                                    // the local list, while a keyed one is sent to
                                    // presenter.deleteSchedule and stays in the list here.
                                    if (!TextUtils.isEmpty(selectType)&&selectType.equals("2")){
                                        if (TextUtils.isEmpty(data.getSchArray().get(position).getId())){
                                            dates.get(selectedDatePosition).getServiceArray().get(index).getSchArray().remove(position);
                                        }else {
                                            //根据当前时间段id删除
                                            presenter.deleteSchedule(data.getSchArray().get(position).getId());
                                        }
                                    }else {
                                        if (TextUtils.isEmpty(data.getSchArray().get(position).getSchId())){
                                            dates.get(selectedDatePosition).getServiceArray().get(index).getSchArray().remove(position);
                                        }else {
                                            //根据当前时间段schId删除
                                            presenter.deleteSchedule(data.getSchArray().get(position).getSchId());
                                        }
                                    }

                                    // The list is rebound and the dialog closed on both paths.
                                    selectedServices = dates.get(selectedDatePosition).getServiceArray();
                                    timeAdapter.setList(selectedServices);
                                    confirmDialog.dismiss();
                                }
                            });
                            break;

                        default:
                            break;
                    }
                }
            });

            // The listener is detached before the checks are reset so that a recycled row does not
            // write the previous row's method into the model through onServiceMethodChanged.
            holder.radioGroup.setOnCheckedChangeListener(null);
            holder.radioGroup.clearCheck();
            holder.pictureRadio = (RadioButton) holder.itemView.findViewById(R.id.picture);
            holder.pictureRadio.setChecked(false);
            holder.voiceRadio = (RadioButton) holder.itemView.findViewById(R.id.voice);
            holder.voiceRadio.setChecked(false);
            holder.videoRadio = (RadioButton) holder.itemView.findViewById(R.id.video);
            holder.videoRadio.setChecked(false);
            // An empty method checks picture by default; the switch below then checks nothing
            // further.
            if (TextUtils.isEmpty(data.getServiceMethod())){
                //默认选中图文信息
                holder.pictureRadio.setChecked(true);
            }

            // null is mapped to "" because a Java switch on a null String throws
            // NullPointerException; "1", "2" and "3" check picture, voice and video.
            switch (data.getServiceMethod() == null ? "" : data.getServiceMethod()){
                case "1":
                    holder.pictureRadio.setChecked(true);
                    break;
                case "2":
                    holder.voiceRadio.setChecked(true);
                    break;
                case "3":
                    holder.videoRadio.setChecked(true);
                    break;
                default:
                    break;
            }

            // The listener is attached only after the checks are set, and it records this row
            // before the change is written.
            holder.radioGroup.setOnCheckedChangeListener((group, checkedId) -> { selectedServiceIndex = index; onServiceMethodChanged(group, checkedId); });
            holder.doctorView.setText(TextUtils.isEmpty(data.getDoctorName()) ? "请选择医生" : data.getDoctorName());
            // Toggling writes isUsed onto the selected date rather than onto this service.
            holder.switchButton.setOnCheckedChangeListener((compoundButton, b) -> onUsedChanged(compoundButton, b));

        }
        /**
         * Maps the checked radio id to method "1", "2" or "3" on the service at
         * selectedServiceIndex; any other id changes nothing.
         */
        private void onServiceMethodChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.picture:
                    dates.get(selectedDatePosition).getServiceArray().get(selectedServiceIndex).setServiceMethod("1");
                    break;
                case R.id.voice:
                    dates.get(selectedDatePosition).getServiceArray().get(selectedServiceIndex).setServiceMethod("2");
                    break;
                case R.id.video:
                    dates.get(selectedDatePosition).getServiceArray().get(selectedServiceIndex).setServiceMethod("3");
                    break;
                default:
                    break;
            }
        }
        /**
         * The switch value is stored as "1" or "0" on the whole selected date, and the release
         * beans take it from there.
         */
        private void onUsedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked){
                usedState="1";
            }else {
                usedState="0";
            }
            dates.get(selectedDatePosition).setIsUsed(usedState);

        }
        public void setList(ArrayList<InquiryScheduleTimeBean> services) {
            this.services = services;
            notifyDataSetChanged();
        }
    }

    /**
     * date1 and date2 set the picker's initial range; the selection listener does all the
     * validation and writing.
     */
    private void openTimePicker(ArrayList<CommonScheduleTimeAreaBean> models,Date date1,Date date2) {
        timePicker = new InquiryTimePickerDialog(this, models);
        timePicker.setDateRange(date1, date2);

        timePicker.setYearLimit(2);
        timePicker.setTitle("筛选");

        timePicker.setDateType(DateType.TYPE_HM);
        timePicker.setDatePattern("HH:mm");

        // Changes while scrolling are ignored; only the final selection is acted on.
        timePicker.setChangeListener(new OnDateChangedListener() {
            @Override
            public void onChanged(Date date) {
            }
        });

        timePicker.setSelectionListener(new InquiryTimePickerDialog.TimeSelectionListener() {
            @Override
            public void onTimeSelected(String startTime, String endTime) {
                // Reads the slot at the stored indices; when the picker was opened from the add
                // cell this is the placeholder.
                String orignalStartTime=dates.get(selectedDatePosition).getServiceArray().get(selectedServiceIndex).getSchArray().get(selectedSlotIndex).getStartTimeStr();
                String orignalEndTime=dates.get(selectedDatePosition).getServiceArray().get(selectedServiceIndex).getSchArray().get(selectedSlotIndex).getEndTimeStr();
                // An empty start or end is refused before any comparison.
                if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
                    showToast("请选择时间段");
                    return;
                }
                // Choosing the same start and end as the current slot counts as no change.
                if (startTime.equals(orignalStartTime)&&endTime.equals(orignalEndTime)){
                    showToast("未作任何修改");
                    return;
                }
                // isModify decides whether editing is allowed: empty or "1" allows it, "2", "3"
                // and "4" show their own refusal, and any other value does nothing.
                String validType=dates.get(selectedDatePosition).getServiceArray().get(selectedServiceIndex).getSchArray().get(selectedSlotIndex).getIsModify();
                if (editMode) {
                    if (TextUtils.isEmpty(validType) || validType.equals("1")) {
                        try {
                            //判断编辑的时间段是否跟已设置的时间段重叠
                            for (InquiryScheduleTimeBean areaBean:dates.get(selectedDatePosition).getServiceArray()){
                                for (int i=0;i<areaBean.getSchArray().size();i++){
                                    // The entry at selectedSlotIndex in the selected service is
                                    // left out, which keeps the edited slot from being compared
                                    // with its own current times.
                                    if (areaBean.getSchArray().get(i).getIsValid().equals("1")&&(areaBean!=dates.get(selectedDatePosition).getServiceArray().get(selectedServiceIndex)||i!=selectedSlotIndex)){
                                        SimpleDateFormat df2 = new SimpleDateFormat("HH:mm");
                                        Date curTime = df2.parse(areaBean.getSchArray().get(i).getStartTimeStr());
                                        Date curTime1 = df2.parse(areaBean.getSchArray().get(i).getEndTimeStr());
                                        Date newCurTime = df2.parse(startTime);
                                        Date newCurTime1 = df2.parse(endTime);
                                        boolean isTimeOverlap= isTimeOverlap(newCurTime,newCurTime1,curTime,curTime1);
                                        if (isTimeOverlap){
                                            showToast("当前选择时间与已设置时间段冲突，请重新选择");
                                            return;
                                        }
                                    }
                                }
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // schTime is rebuilt as "start-end" so that the text match against common
                        // periods in the cell click handler still works on the next edit.
                        dates.get(selectedDatePosition).getServiceArray().get(selectedServiceIndex).getSchArray().get(selectedSlotIndex).setStartTimeStr(startTime);
                        dates.get(selectedDatePosition).getServiceArray().get(selectedServiceIndex).getSchArray().get(selectedSlotIndex).setEndTimeStr(endTime);
                        dates.get(selectedDatePosition).getServiceArray().get(selectedServiceIndex).getSchArray().get(selectedSlotIndex).setSchTime(startTime + "-" + endTime);
                        selectedServices = dates.get(selectedDatePosition).getServiceArray();
                        timeAdapter.setList(selectedServices);

                    } else if (validType.equals("2")) {
                        showToast("是科室工作站设置的值班任务不可修改删除" );
                    } else if (validType.equals("3")) {
                        showToast("已有人预约不可修改删除");
                    } else if (validType.equals("4")) {
                        showToast("当天排班不可修改");
                    }
                } else {
                    // In add mode every valid slot is compared, because the placeholder being
                    // added from is not itself valid.
                    try {
                        for (InquiryScheduleTimeBean areaBean:dates.get(selectedDatePosition).getServiceArray()){
                            for (int i=0;i<areaBean.getSchArray().size();i++){
                                //判断新增的时间段是否跟已设置的时间段重叠
                                if (areaBean.getSchArray().get(i).getIsValid().equals("1")){
                                    SimpleDateFormat df2 = new SimpleDateFormat("HH:mm");
                                    Date curTime = df2.parse(areaBean.getSchArray().get(i).getStartTimeStr());
                                    Date curTime1 = df2.parse(areaBean.getSchArray().get(i).getEndTimeStr());
                                    Date newCurTime = df2.parse(startTime);
                                    Date newCurTime1 = df2.parse(endTime);
                                    boolean isTimeOverlap= isTimeOverlap(newCurTime,newCurTime1,curTime,curTime1);
                                    if (isTimeOverlap){
                                        showToast("当前选择时间与已设置时间段冲突，请重新选择");
                                        return;
                                    }
                                }
                            }
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // The new slot takes its service method from the service it is added to and
                    // the nurse id from preferences, and its publishType is set to "1".
                    InquiryScheduleTimeAreaBean timeAreaBean = new InquiryScheduleTimeAreaBean();
                    timeAreaBean.setSchTime(startTime + "-" + endTime);
                    timeAreaBean.setStartTimeStr(startTime);
                    timeAreaBean.setEndTimeStr(endTime);
                    timeAreaBean.setNurseId(SpUtil.getString(getContext(), PrefKeys.SP_FILE, PrefKeys.NURSE_ID));
                    timeAreaBean.setPublishType("1");
                    timeAreaBean.setServiceMethod(dates.get(selectedDatePosition).getServiceArray().get(selectedServiceIndex).getServiceMethod());

                    //插入到末尾“+”占位项之前
                    dates.get(selectedDatePosition).getServiceArray().get(selectedServiceIndex).getSchArray().add(dates.get(selectedDatePosition).getServiceArray().get(selectedServiceIndex).getSchArray().size() - 1, timeAreaBean);

                    // The insert goes at size - 1 so the placeholder stays last; for example [A,
                    // B, +] becomes [A, B, new, +].
                    selectedServices = dates.get(selectedDatePosition).getServiceArray();
                    timeAdapter.setList(selectedServices);
                }
            }
        });

        timePicker.show();
    }

    /**
     * 判断两个时间段是否重叠
     */
    public static Boolean isTimeOverlap(Date time1s, Date time1e, Date time2s, Date time2e)
    {
        // The comparisons are inclusive, so ranges that only touch count as overlapping:
        // 08:00-10:00 against 10:00-12:00 gives 10:00 >= 10:00 and 08:00 <= 12:00, which is true.
        if ((time1e.getTime() >= time2s.getTime() && time1s.getTime() <= time2e.getTime())) {
            return true;
        } else {
            return false;
        }
    }
    @Override
    public void showDialog() {
        // Created on the first call and reused afterwards.
        if (loadingDialog == null) {
            loadingDialog = DialogUtil.createLoadingDialog(this);
        }
        loadingDialog.show();
    }

    @Override
    public void showToast(String message) {
        ToastUtil.show(this, message, Toast.LENGTH_SHORT);
    }

    /**
     * Fills the shared confirmView with the title and the positive action; the negative button
     * only dismisses.
     */
    private void showConfirmDialog(String title, View.OnClickListener listener) {
        TextView titleTextView = (TextView) confirmView.findViewById(R.id.title);
        titleTextView.setText(title);

        TextView positiveButton = (TextView) confirmView.findViewById(R.id.positiveButton);
        positiveButton.setOnClickListener(listener);

        TextView negativeButton = (TextView) confirmView.findViewById(R.id.negativeButton);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.dismiss();
            }
        });

        // The same view is set as content on each call, so the latest title and listener are the
        // ones shown.
        confirmDialog.setContentView(confirmView);

        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.setCancelable(true);
        confirmDialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = confirmDialog.getWindow().getAttributes();
        // The dialog takes 85% of the screen width; for example, 1080 px gives 918 px after the
        // int cast.
        params.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85);
        confirmDialog.getWindow().setAttributes(params);
        confirmDialog.show();
        // The animation style is applied after show on the dialog's window.
        confirmDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
    }

    /**
     * Writes into the same shared view and dialog as showConfirmDialog, so whichever prompt was
     * opened last decides what the buttons do.
     */
    private void showDelConfirmDialog(String title, View.OnClickListener listener) {
        TextView titleTextView = (TextView) confirmView.findViewById(R.id.title);
        titleTextView.setText(title);

        TextView positiveButton = (TextView) confirmView.findViewById(R.id.positiveButton);
        positiveButton.setOnClickListener(listener);

        TextView negativeButton = (TextView) confirmView.findViewById(R.id.negativeButton);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.dismiss();
            }
        });

        confirmDialog.setContentView(confirmView);

        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.setCancelable(true);
        confirmDialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = confirmDialog.getWindow().getAttributes();
        params.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85);
        confirmDialog.getWindow().setAttributes(params);
        confirmDialog.show();
        confirmDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
    }

    /**
     * Returns the activity itself; the grid adapter and new slot beans take their context from
     * here.
     */
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showHistoryRecords(ArrayList<InquiryHistoryRecordBean> records) {

    }

    @Override
    public void showDutyDates(ArrayList<DutyDateBean> dates) {
    }

    /**
     * Called with one reloaded date: placeholders are appended, the date replaces the entry at
     * dateIndex, and copiedDates is rebuilt from the whole list.
     */
    @Override
    public void showScheduleDate(InquiryScheduleDateBean data) {
        for (InquiryScheduleTimeBean bean : data.getServiceArray()) {
            //末尾补充一个“+”的占位项
            InquiryScheduleTimeAreaBean timeAreaBean = new InquiryScheduleTimeAreaBean();
            timeAreaBean.setIsValid("0");
            bean.getSchArray().add(timeAreaBean);
        }
        // The placeholders are added before the copy so that copiedDates keeps the same shape as
        // dates, which the refresh button relies on.
        dates.set(dateIndex, data);

        JSONArray list2 = new JSONArray();
        copiedDates = new ArrayList<>();
        for (InquiryScheduleDateBean item : dates) {
            list2.add(item);
        }
        copiedDates = (ArrayList<InquiryScheduleDateBean>) JSON.parseArray(list2.toJSONString(), InquiryScheduleDateBean.class);

        for (InquiryScheduleDateBean item : dates) {
            item.setSelected(false);
        }
        // Reselects selectedDatePosition, which need not equal dateIndex.
        dates.get(selectedDatePosition).setSelected(true);
        dateAdapter.setList(dates);
        selectedServices = dates.get(selectedDatePosition).getServiceArray();

        timeAdapter.setList(selectedServices);
    }

    /**
     * The parameter shadows the field until the assignment below; the list must be non-empty
     * because date 0 is read first.
     */
    @Override
    public void showScheduleDates(ArrayList<InquiryScheduleDateBean> dates) {

        int itemCount=0;
        // Counts the first date's entries before placeholders exist; for example, services holding
        // 2 and 0 entries give 2, and hasSchedule becomes true.
        for (InquiryScheduleTimeBean areaBean:dates.get(0).getServiceArray()){
            itemCount=itemCount+areaBean.getSchArray().size();
        }
        if (itemCount>0){
            hasSchedule=true;
        }

        // Each service of each date gets one trailing placeholder, which bindTimeArea draws as the
        // add cell.
        for (InquiryScheduleDateBean dataBean : dates) {
            for (InquiryScheduleTimeBean bean : dataBean.getServiceArray()) {
                //末尾补充一个“+”的占位项
                InquiryScheduleTimeAreaBean timeAreaBean = new InquiryScheduleTimeAreaBean();
                timeAreaBean.setIsValid("0");
                bean.getSchArray().add(timeAreaBean);
            }
        }

        this.dates = dates;


        JSONArray list2 = new JSONArray();
        copiedDates = new ArrayList<>();
        for (InquiryScheduleDateBean item : dates) {
            list2.add(item);
        }
        // The copy is taken after the placeholders are added, so each restored service list also
        // ends with its add cell.
        copiedDates = (ArrayList<InquiryScheduleDateBean>) JSON.parseArray(list2.toJSONString(), InquiryScheduleDateBean.class);

        // A fresh load always selects the first date.
        selectedDatePosition = 0;
        for (InquiryScheduleDateBean item : this.dates) {
            item.setSelected(false);
        }
        this.dates.get(selectedDatePosition).setSelected(true);
        dateAdapter.setList(this.dates);

        selectedServices = this.dates.get(selectedDatePosition).getServiceArray();
        timeAdapter.setList(selectedServices);
    }

    @Override
    public void showTimeAreas(ArrayList<CommonScheduleTimeAreaBean> details) {
        // A custom entry is appended last; the cell click handler selects it by its "自定义" text
        // when no common period matches.
        CommonScheduleTimeAreaBean details1=new CommonScheduleTimeAreaBean();
        details1.setCustomTime(true);
        details1.setTime("自定义");
        details.add(details1);
        this.commonTimes = details;
    }

    /**
     * Returns OK with an empty intent to whichever screen started this one.
     */
    @Override
    public void finishActivity() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void reload() {
    }

    @Override
    public void showDoctors(ArrayList<DoctorBean> doctors) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
                case R.id.next_btn:
                // In selectType "2" mode the whole dates list, placeholders included, goes to
                // saveCommonSchedule in a single call.
                if (!TextUtils.isEmpty(selectType)&&selectType.equals("2")){
                    JSONArray list2 = new JSONArray();
                    for (InquiryScheduleDateBean item : dates) {
                        list2.add(item);
                    }
                    presenter.saveCommonSchedule( list2);
                }else {
                    ArrayList<InquiryScheduleReleaseBean> list = new ArrayList<>();
                    String nurseId= SpUtil.getString(view.getContext(), PrefKeys.SP_FILE, PrefKeys.NURSE_ID);

                    // Builds one release bean per date from its date fields and an empty slot list
                    // that is filled below.
                    for (int i = 0; i < dates.size(); i++) {
                        InquiryScheduleReleaseBean bean = new InquiryScheduleReleaseBean();
                        bean.setSchDate(dates.get(i).getSchDate());
                        bean.setIsUsed(dates.get(i).getIsUsed());
                        bean.setDay(dates.get(i).getDay());
                        bean.setWeek(dates.get(i).getWeek());
                        bean.setNurseId(nurseId);
                        bean.setSchArray(new ArrayList<>());
                        list.add(bean);
                        // Only slots with isValid "1" are collected across all services, so
                        // placeholders are dropped; for example, services [A, B, +] and [C, +]
                        // give the schArray [A, B, C].
                        for (int j = 0; j < dates.get(i).getServiceArray().size(); j++) {
                            if (dates.get(i).getServiceArray().get(j) != null) {
                                // A slot is released for the doctor picked for its service.
                                String dutyId = TextUtils.isEmpty(dates.get(i).getServiceArray().get(j).getDoctorId()) ? nurseId : dates.get(i).getServiceArray().get(j).getDoctorId();
                                for (int k = 0; k < dates.get(i).getServiceArray().get(j).getSchArray().size(); k++) {
                                    // Every entry, placeholders included, gets the service's duty
                                    // id written into dates itself, whether or not it is
                                    // collected.
                                    dates.get(i).getServiceArray().get(j).getSchArray().get(k).setNurseId(dutyId);
                                    if (dates.get(i).getServiceArray().get(j).getSchArray().get(k).getIsValid().equals("1")) {
                                        list.get(i).getSchArray().add(dates.get(i).getServiceArray().get(j).getSchArray().get(k));
                                    }
                                }
                            }
                        }
                    }
                    Intent intent=new Intent();
                    intent.setClass(this, ReleaseInquiryActivity.class);
                    intent.putExtra("type","1");
                    intent.putExtra("fromType","dept");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("dateBeans",list);
                    intent.putExtras(bundle);
                    // Started under request code 1; an OK result reselects its datePosition.
                    startActivityForResult(intent,1);
                }
                break;
            case R.id.protect_common_time:
                //常用排班
                Intent intent=new Intent();
                intent.setClass(this, InquiryCommonTimeAreaActivity.class);
                intent.putExtra("type","1");
                // Request code 2; an OK result reloads the common periods.
                startActivityForResult(intent,2);
                break;
            default:
                break;
        }
    }

    /**
     * type is 3 for every caller in this class, so handlers tell clicks apart by the view id.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position, int type);
    }

}
