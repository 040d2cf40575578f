/*
 * Shows doctor duty shifts as a horizontal list of day columns, where each column holds a vertical
 * list of rows that are a weekday header, a shift or a no-information placeholder. The presenter
 * loads the list when the screen opens, after a new date range is picked, when the add or edit
 * screen returns, and when reload is called; showDutyDates then hands the list to the outer
 * adapter. Tapping a shift row copies its id, doctor and times into activity fields and shows the
 * info panel, and the edit and delete actions read those fields. Selection is a flag on each row
 * that the inner adapter paints and then clears.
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
import android.view.WindowManager;
import android.widget.DatePicker;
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

import com.company.linquan.nurse.R;
import com.company.linquan.nurse.base.BaseActivity;
import com.company.linquan.nurse.bean.DutyDateBean;
import com.company.linquan.nurse.bean.DutyTimeBean;
import com.company.linquan.nurse.bean.CommonScheduleTimeAreaBean;
import com.company.linquan.nurse.bean.DoctorBean;
import com.company.linquan.nurse.bean.InquiryHistoryRecordBean;
import com.company.linquan.nurse.bean.InquiryScheduleDateBean;
import com.company.linquan.nurse.util.ExitApp;
import com.company.linquan.nurse.view.MyTextView;
import com.netease.nim.uikit.common.util.DoubleDatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import nurse.home.ScheduleListView;
import app.presenter.SchedulePresenter;
import nurse.view.DialogUtil;
import nurse.view.ToastUtil;

/**
 * 说明:医生值班安排
 */
public class DocOnDutyActivity extends BaseActivity implements ScheduleListView, View.OnClickListener {

    public RecyclerView dutyRecycler;
    public ArrayList<DutyDateBean> dateList;
    public DutyDateAdapter dateAdapter;

    /**
     * Created on first use by showDialog, so it stays null until the presenter first asks for the
     * loading indicator.
     */
    public Dialog loadingDialog;
    /**
     * One dialog and one inflated view are reused for every confirmation; showConfirmDialog only
     * swaps the title and button listeners.
     */
    public Dialog confirmDialog;
    public View confirmView;
    public SchedulePresenter presenter;

    public LinearLayout timeSelectLayout;
    public MyTextView nurseTimeText;
    /**
     * Range bounds in yyyy-MM-dd form, shown in nurseTimeText and parsed back when the picker
     * opens, so any value written here must keep that pattern.
     */
    public String startDate = "";
    public String endDate = "";
    public int pickState;

    public MyTextView updateButton;
    public MyTextView deleteButton;
    public ConstraintLayout infoLayout;
    public MyTextView timeText;
    public MyTextView deptText;
    public MyTextView nameText;

    /**
     * Set by the shift-row click handler in bindDate; until a row is tapped they keep their empty
     * defaults.
     */
    public String dutyId = "";
    public String doctorId = "";
    public String startTime = "";
    public String endTime = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initView must run before getData, because getData calls the presenter and initView is
        // where the presenter is created.
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_doc_on_duty);

        initHead();
        initView();
        setListener();
        getData();

    }

    @Override
    public void finishActivity() {
        // The result intent carries no extras; only RESULT_OK tells the caller to refresh.
        Intent intent = new Intent();
        setResult(RESULT_OK,intent);
        finish();
    }

    /**
     * Asks the presenter for the duty list; the rows arrive later through showDutyDates.
     */
    public final void getData(){
        presenter.loadDeptDutyList();
    }

    //设置标题栏
    public final void initHead(){
        RelativeLayout headLayout = findViewById(R.id.layout_head);
        MyTextView centerTitles = headLayout.findViewById(R.id.head_top_title);
        centerTitles.setText("医生值班");
        ImageView returnImg = headLayout.findViewById(R.id.head_top_image);
        // The header back image calls finish() directly, so this path returns without the
        // RESULT_OK that finishActivity sets.
        returnImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView rightTxt = (MyTextView) headLayout.findViewById(R.id.head_top_right_text2);
        rightTxt.setText("发布值班");
        rightTxt.setTextColor(getResources().getColor(R.color.colorBtn));
        rightTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // selectType "1" opens the add screen in create mode, and request code 4 makes
                // onActivityResult reload the list on return.
                intent.putExtra("selectType","1");
                intent.setClass(DocOnDutyActivity.this,AddDocOnDutyActivity.class);
                startActivityForResult(intent,4);
            }
        });
    }

    public final void initView(){
        confirmDialog = new Dialog(this, R.style.custom_dialog);
        confirmView = LayoutInflater.from(this).inflate(R.layout.dialog_show_confirm, null);

        presenter = new SchedulePresenter(this);

        timeSelectLayout = findViewById(R.id.work_duty_time_select);
        nurseTimeText = findViewById(R.id.work_nurse_time_txt);
        timeSelectLayout.setOnClickListener(this);
        // The default range runs from today to seven days later; Calendar.add rolls over month
        // ends, so the 28th of a 30-day month gives the 5th of the next month.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());
        startDate = formatter.format(curDate);
        Calendar c = Calendar.getInstance();
        startDate = formatter.format(c.getTime());
        c.add(Calendar.DAY_OF_MONTH, 7);
        endDate = formatter.format(c.getTime());

        nurseTimeText.setText(startDate + "至" + endDate);

        updateButton = findViewById(R.id.on_duty_update);
        updateButton.setOnClickListener(this);
        deleteButton = findViewById(R.id.on_duty_delete);
        deleteButton.setOnClickListener(this);

        dutyRecycler = findViewById(R.id.on_duty_recycler);
        // Day columns scroll sideways, and each column's own RecyclerView stacks its rows
        // vertically.
        LinearLayoutManager layoutManager=new LinearLayoutManager(DocOnDutyActivity.this,LinearLayoutManager.HORIZONTAL,false);
        dutyRecycler.setLayoutManager(layoutManager);
        dateList = new ArrayList<>();
        dateAdapter = new DutyDateAdapter(getContext(),dateList);
        dutyRecycler.setAdapter(dateAdapter);
        dutyRecycler.setItemAnimator(new DefaultItemAnimator());

        timeText = findViewById(R.id.on_duty_time);
        nameText = findViewById(R.id.on_duty_name);
        deptText = findViewById(R.id.on_duty_dept);

        infoLayout = findViewById(R.id.duty_info_layout);
        // Stays hidden until a shift row is tapped, because the fields it shows are empty before
        // then.
        infoLayout.setVisibility(View.GONE);
    }

    public final void setListener(){

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.work_duty_time_select:
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    // The current range is parsed back so the picker opens on it; if either string
                    // does not match yyyy-MM-dd, the stack trace is printed and no dialog opens.
                    Date start = format.parse(startDate);
                    Calendar startCalendar = Calendar.getInstance();
                    startCalendar.setTime(start);

                    Date end = format.parse(endDate);
                    Calendar endCalendar = Calendar.getInstance();
                    endCalendar.setTime(end);

                    DoubleDatePickerDialog dialog = new DoubleDatePickerDialog(this, 0,
                            new DoubleDatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth, DatePicker endDatePicker, int endYear, int endMonthOfYear, int endDayOfMonth) {
                                    // DatePicker months are zero-based, so month index 2 is
                                    // written as "03"; %02d pads single-digit months and days.
                                    startDate = String.format("%d-%02d-%02d", startYear, startMonthOfYear + 1, startDayOfMonth);
                                    endDate = String.format("%d-%02d-%02d", endYear, endMonthOfYear + 1, endDayOfMonth);
                                    nurseTimeText.setText(startDate + "至" + endDate);
                                    //trigger search
                                    pickState = 1;
                                    presenter.loadDeptDutyList();
                                }
                            }, startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH), startCalendar.get(Calendar.DAY_OF_MONTH),
                            endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.DAY_OF_MONTH), true);
                    dialog.show();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;

            case R.id.on_duty_delete:
                showConfirmDialog("确定删除该医生的该值班时段？", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Removes the duty chosen by the last shift-row tap; the positive listener
                        // closes the dialog itself, because showConfirmDialog only wires dismissal
                        // to the negative button.
                        presenter.removeDuty(dutyId);
                        confirmDialog.dismiss();
                    }
                });
                break;
            case R.id.on_duty_update:
                Intent intent = new Intent();
                // selectType "2" with the stored id, doctor and times opens the add screen in edit
                // mode; request code 3 reloads the list on return.
                intent.putExtra("selectType","2");
                intent.putExtra("id",dutyId);
                intent.putExtra("doctorId",doctorId);
                intent.putExtra("docName",nameText.getText());
                intent.putExtra("startTime",startTime);
                intent.putExtra("endTime",endTime);
                intent.setClass(this,AddDocOnDutyActivity.class);
                startActivityForResult(intent,3);
                break;
        }
    }

    /**
     * Outer adapter with one item per day; it holds a reference to the list it is given, not a
     * copy.
     */
    public class DutyDateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public Context context;
        public ArrayList<DutyDateBean> dateList;
        public OnItemClickListener listener;

        public DutyDateAdapter(Context context, ArrayList<DutyDateBean> beans) {
            this.context = context;
            this.dateList = beans;
        }

        /**
         * Replaces the list reference and rebinds every day column, which also rebuilds each
         * column's inner adapter in bindDate.
         */
        public void setList(ArrayList<DutyDateBean> beans){
            this.dateList = beans;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return dateList.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof DutyDateViewHolder) {
                bindDate((DutyDateViewHolder) holder, dateList.get(position));
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_item_duty_date, parent, false);
            return new DutyDateViewHolder(view,listener);
        }

        public final void bindDate(DutyDateViewHolder holder,DutyDateBean bean){
            if(bean == null){
                return;
            }

            // Each bind creates a new vertical layout manager and inner adapter, so a recycled
            // column never keeps the previous day's rows.
            holder.timeList = bean.getDutyArray();
            holder.timeRecycler.setLayoutManager(new LinearLayoutManager(DocOnDutyActivity.this));
            holder.timeAdapter = new DutyTimeAdapter(getContext(),holder.timeList);
            holder.timeRecycler.setAdapter(holder.timeAdapter);
            holder.timeRecycler.setItemAnimator(new DefaultItemAnimator());
            holder.timeAdapter.setList(holder.timeList);

            // setListener runs before the inner RecyclerView lays out and creates its view
            // holders, and each holder copies the listener in its constructor; setting it after
            // creation would leave those holders without a listener.
            holder.timeAdapter.setListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, int type) {
                    // A position of -1 comes from a holder that is no longer laid out, so the tap
                    // is ignored.
                    if(position<0){
                        return;
                    }
                    // Only this day's rows are cleared here, which works because bindItem clears
                    // every flag it paints, so other days carry no stale selection.
                    for(DutyTimeBean item: holder.timeList){
                        item.setSelected(false);
                    }
                    holder.timeList.get(position).setSelected(true);
                    // Refreshing with the activity's list, not this holder's, rebinds all columns
                    // so the flag set above is painted on the next layout pass.
                    dateAdapter.setList(DocOnDutyActivity.this.dateList);
                    holder.timeAdapter.setList(holder.timeList);

                    infoLayout.setVisibility(View.VISIBLE);
                    dutyId = holder.timeList.get(position).getDutyId();
                    doctorId = holder.timeList.get(position).getDoctorId();
                    // The duty string is split at fixed offsets: "08:00-12:00" gives "08:00" and
                    // "12:00". A string shorter than six characters makes substring throw.
                    startTime = holder.timeList.get(position).getDutyTime()+" "+holder.timeList.get(position).getDuty().substring(0,5);
                    endTime = holder.timeList.get(position).getDutyTime()+" "+holder.timeList.get(position).getDuty().substring(6);

                    timeText.setText(holder.timeList.get(position).getDutyTime()+" "+holder.timeList.get(position).getDuty());
                    nameText.setText(holder.timeList.get(position).getDoctorName());
                    deptText.setText(holder.timeList.get(position).getDepartmentName());
                }
            });
        }
    }

    public static class DutyDateViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener{

        public RecyclerView timeRecycler;
        public ArrayList<DutyTimeBean> timeList;
        public DutyTimeAdapter timeAdapter;
        public OnItemClickListener listener;

        public DutyDateViewHolder(View item,OnItemClickListener listener) {
            super(item);
            this.listener = listener;
            timeRecycler = item.findViewById(R.id.list_item_duty_time_recycle);
        }

        @Override
        public void onClick(View view) {
            if (listener != null && this.getLayoutPosition()>=0) {
                listener.onItemClick(view,this.getLayoutPosition(),3);
            }
        }
    }

    /**
     * Inner adapter for one day's rows; the row type decides which of the three layouts in the
     * item is visible.
     */
    public class DutyTimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public Context context;
        public ArrayList<DutyTimeBean> timeList;
        public OnItemClickListener listener;

        public DutyTimeAdapter(Context context, ArrayList<DutyTimeBean> beans) {
            this.context = context;
            this.timeList = beans;
        }

        public void setList(ArrayList<DutyTimeBean> beans){
            this.timeList = beans;
            notifyDataSetChanged();
        }

        /**
         * The listener is read only when a view holder is constructed, so it must be set before
         * the RecyclerView creates its holders.
         */
        public final void setListener(OnItemClickListener listener){
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            return timeList.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof DutyTimeViewHolder) {
                bindItem((DutyTimeViewHolder) holder, timeList.get(position));
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_item_duty_time, parent, false);
            return new DutyTimeViewHolder(view,listener);
        }

        public final void bindItem(DutyTimeViewHolder holder,DutyTimeBean bean){
            if(bean == null){
                return;
            }
            // Switching on a String throws NullPointerException when getType returns null, and any
            // code other than "1" to "3" leaves the visibility from whatever row this recycled
            // holder showed before.
            switch (bean.getType()){
                case "1":
                    holder.weekLayout.setVisibility(View.VISIBLE);
                    holder.timeLayout.setVisibility(View.GONE);
                    holder.noInfoLayout.setVisibility(View.GONE);

                    holder.weekText.setText(bean.getWeek());
                    holder.dateText.setText(bean.getDay());
                    break;

                case "2":
                    holder.weekLayout.setVisibility(View.GONE);
                    holder.timeLayout.setVisibility(View.VISIBLE);
                    holder.noInfoLayout.setVisibility(View.GONE);

                    holder.timeText.setText(bean.getDuty());
                    holder.doctorText.setText(bean.getDoctorName());
                    holder.deptText.setText(bean.getDepartmentName());

                    // A selected shift gets the highlight colour, and every other shift resets to
                    // the page background so a recycled highlighted row is repainted.
                    if(bean.isSelected()){
                        holder.timeLayout.setBackgroundColor(getResources().getColor(R.color.color_time_bg));
                    }else {
                        holder.timeLayout.setBackgroundColor(getResources().getColor(R.color.main_bg_color));
                    }
                    // The flag is consumed on render: the row is highlighted once and shows as
                    // unselected on a later rebind unless it is tapped again.
                    bean.setSelected(false);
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
    }

    public static class DutyTimeViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener{

        public LinearLayout timeLayout;
        public LinearLayout weekLayout;
        public LinearLayout noInfoLayout;
        public TextView weekText;
        public TextView dateText;
        public MyTextView timeText;
        public MyTextView doctorText;
        public MyTextView deptText;
        public OnItemClickListener listener;

        public DutyTimeViewHolder(View item,OnItemClickListener listener) {
            super(item);
            this.listener = listener;
            timeText = item.findViewById(R.id.list_item_time);
            doctorText = item.findViewById(R.id.list_item_doc);
            deptText = item.findViewById(R.id.list_item_dept);

            weekText = item.findViewById(R.id.list_item_week);
            dateText = item.findViewById(R.id.list_item_date);

            timeLayout = item.findViewById(R.id.layout_time);
            weekLayout = item.findViewById(R.id.layout_week);
            noInfoLayout = item.findViewById(R.id.layout_no_info);

            // Only the shift layout listens for clicks, so weekday header and placeholder rows
            // never reach the handler in bindDate.
            timeLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getLayoutPosition is -1 while the holder is detached, and the guard stops that from
            // reaching the list lookup. The flag passed is always 3.
            if (listener != null && this.getLayoutPosition()>=0) {
                listener.onItemClick(view,this.getLayoutPosition(),3);
            }
        }
    }

    public interface OnItemClickListener{
        void onItemClick(View view,int position,int flag);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 2, 3 and 4 all reload, whatever the result code, so returning by back
        // press also refreshes the list.
        switch (requestCode){
            case 4:
            case 2:
            case 3:
                getData();
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showDialog() {
        if(loadingDialog == null){
            loadingDialog = DialogUtil.createLoadingDialog(this);
        }
        loadingDialog.show();
    }

    @Override
    public void dismissDialog() {
        if(loadingDialog != null ){
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(this,msg,Toast.LENGTH_SHORT);
    }

    @Override
    public void reload() {
        // The panel is hidden before the new data arrives so it does not keep describing a shift
        // that may be gone.
        infoLayout.setVisibility(View.GONE);
        getData();
    }

    @Override
    public void showDutyDates(ArrayList<DutyDateBean> list) {
        // The field is reassigned as well as the adapter because the row-click handler refreshes
        // the outer adapter from this field.
        dateList = list;
        dateAdapter.setList(list);
    }

    /**
     * The schedule, doctor, history, time-area and save callbacks of ScheduleListView do nothing
     * on this screen.
     */
    @Override
    public void showScheduleDate(InquiryScheduleDateBean bean) {
    }

    @Override
    public void showScheduleDates(ArrayList<InquiryScheduleDateBean> list) {
    }

    @Override
    public void showDoctors(ArrayList<DoctorBean> list) {
    }

    @Override
    public void showHistoryRecords(ArrayList<InquiryHistoryRecordBean> list) {
    }

    @Override
    public void showTimeAreas(ArrayList<CommonScheduleTimeAreaBean> list) {
    }

    @Override
    public void onSaveSuccess() {
    }

    /**
     * Each call replaces both button listeners on the shared view, so only the latest caller's
     * positive action runs.
     */
    public final void showConfirmDialog(String title, View.OnClickListener listener) {
        ((TextView) confirmView.findViewById(R.id.title)).setText(title);
        ((TextView) confirmView.findViewById(R.id.positiveButton)).setOnClickListener(listener);
        ((TextView) confirmView.findViewById(R.id.negativeButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });

        confirmDialog.setContentView(confirmView);
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.setCancelable(true);
        confirmDialog.getWindow().setGravity(Gravity.CENTER);
        // 获取对话框当前的参数值
        WindowManager.LayoutParams p = confirmDialog.getWindow().getAttributes();
        // 宽度设置为屏幕的0.85
        p.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85);
        // The width is 85% of the screen width in pixels: a 1080-pixel-wide display gives a
        // 918-pixel dialog.
        confirmDialog.getWindow().setAttributes(p);
        confirmDialog.show();
        // The animation is applied after show, on the same reused window.
        confirmDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
    }
}
