/*
 * Shows a bottom-docked dialog offering preset time slots in a three-column grid, plus start and
 * end date wheels that appear only for the custom slot. The slot list passed to the constructor is
 * shared with the inner adapter and changed in place: tapping a slot clears every selected flag
 * and then marks that slot. Binding a selected row copies its start and end into the dialog's
 * startTime and endTime. The confirm button reports those values when custonTime is false;
 * otherwise it formats the two wheels' dates with datePattern. Setters are read in onCreate, so
 * call them before the dialog is first shown.
 */
package com.company.linquan.nurse.util.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.company.linquan.nurse.R;
import com.company.linquan.nurse.bean.CommonScheduleTimeAreaBean;
import com.company.linquan.nurse.nim.activity.SpaceItemDecoration;
import com.company.linquan.nurse.util.widget.bean.DateType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class InquiryTimePickerDialog extends Dialog implements OnDateChangedListener {

    private DateType dateType = DateType.TYPE_ALL;

    /**
     * Start and end of the selected slot, written by TimeAdapter.bindItem; both stay null until a
     * selected row has been bound.
     */
    private String startTime;
    private String endTime;

    private String datePattern;

    /**
     * True while the custom wheels are active. It is set from the preselected slots in initViews
     * and updated on every slot tap, and it decides which values the confirm button reports.
     */
    boolean custonTime = false;

    private Context context;

    private OnDateChangedListener changeListener;

    private TimeSelectionListener selectionListener;

    private TextView cancelButton, sureButton, titleView;

    private DatePickerDialog startPicker, endPicker;

    private FrameLayout startWheelLayout, endWheelLayout;

    private LinearLayout wheelLayout;

    private Date startDate = new Date();

    private Date endDate = new Date();

    private RecyclerView timeList;

    private int yearLimit = 5;

    private String title;

    private TimeAdapter timeAdapter;

    /**
     * This is the caller's list object, so selection flags set here are visible to the caller
     * afterwards.
     */
    private ArrayList<CommonScheduleTimeAreaBean> timeSlots;

    /**
     * timeSlots must be non-null: initViews iterates over it and the adapter calls size() on it.
     */
    public InquiryTimePickerDialog(Context context, ArrayList<CommonScheduleTimeAreaBean> timeSlots) {
        super(context, R.style.dialog_style);
        this.context = context;
        this.timeSlots = timeSlots;
    }

    /**
     * Builds the start wheel from dateType, startDate and yearLimit, with this dialog as its
     * change listener.
     */
    private DatePickerDialog createStartPicker() {
        DatePickerDialog startPicker = new DatePickerDialog(getContext(), dateType);
        startPicker.setStartDate(startDate);
        startPicker.setYearLimt(yearLimit);
        startPicker.setOnChangeLisener(this);
        startPicker.init();
        return startPicker;
    }


    /**
     * Same as createStartPicker, except that it is seeded from endDate.
     */
    private DatePickerDialog createEndPicker() {
        DatePickerDialog endPicker = new DatePickerDialog(getContext(), dateType);
        endPicker.setStartDate(endDate);
        endPicker.setYearLimt(yearLimit);
        endPicker.setOnChangeLisener(this);
        endPicker.init();
        return endPicker;
    }



    /**
     * Docks the window to the bottom edge at the width given by DateUtil.getScreenWidth.
     */
    private void setupWindow() {
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = DateUtil.getScreenWidth(getContext());
        getWindow().setAttributes(lp);
    }


    /**
     * Sets up the slot grid and its tap handling, then the wheels and buttons. Everything runs in
     * one onCreate pass, so the item click listener is in place before any row holder is created.
     */
    private void initViews() {
        sureButton = findViewById(R.id.sure);
        cancelButton = findViewById(R.id.cancel);
        wheelLayout = findViewById(R.id.wheelLayout);
        startWheelLayout = findViewById(R.id.wheelLayout1);
        endWheelLayout = findViewById(R.id.wheelLayout2);
        titleView = findViewById(R.id.title);
        timeList = findViewById(R.id.common_recycler);


        // Three columns, so for example seven slots take three rows: 3, 3 and 1.
        GridLayoutManager mLayoutManager = new GridLayoutManager(context, 3);
        timeList.setLayoutManager(mLayoutManager);
        timeAdapter = new TimeAdapter(getContext(), timeSlots);
        timeList.setAdapter(timeAdapter);
        timeList.setItemAnimator(new DefaultItemAnimator());
        timeList.addItemDecoration(new SpaceItemDecoration(20, 3));

        // The adapter already holds this list from its constructor; this call only triggers
        // notifyDataSetChanged.
        timeAdapter.setList(timeSlots);

        // The wheels start hidden and are shown again only by the loop below. Every slot's
        // getTime() must be non-null, or equals throws.
        custonTime = false;
        wheelLayout.setVisibility(View.GONE);
        // Show the date wheels only when the "custom" slot is preselected
        for (CommonScheduleTimeAreaBean item : timeSlots) {
            if (item.getTime().equals("自定义") && item.isSelected()) {
                wheelLayout.setVisibility(View.VISIBLE);
                custonTime = true;
            }
        }

        // In this handler the custom case is detected with isCustomTime(), not by comparing the
        // label as at setup.
        timeAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position, int status) {
                // Ignores an invalid adapter position, so timeSlots.get is never called with a
                // negative index.
                if (position < 0) return;
                // The holder registers only the time_layout view for clicks, so in practice every
                // tap reaches this branch.
                if (view.getId() == R.id.time_layout) {
                    if (timeSlots.get(position).isCustomTime()) {
                        wheelLayout.setVisibility(View.VISIBLE);
                        custonTime = true;
                    } else {
                        wheelLayout.setVisibility(View.GONE);
                        custonTime = false;
                    }
                }
                // Clearing every flag and then marking the tapped slot leaves exactly one slot
                // selected. setList then rebinds the rows, and bindItem on the newly selected row
                // updates startTime and endTime.
                for (CommonScheduleTimeAreaBean item : timeSlots) {
                    item.setSelected(false);
                }
                timeSlots.get(position).setSelected(true);
                timeAdapter.setList(timeSlots);
            }
        });

        startPicker = createStartPicker();
        endPicker = createEndPicker();
        startWheelLayout.addView(startPicker);
        endWheelLayout.addView(endPicker);
        titleView.setText(title);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        // With custonTime set, the wheels' dates are formatted; otherwise the slot's stored
        // strings are reported unchanged. Both branches require a non-empty datePattern, so
        // without one both values are "" even for a preset slot. If no selected row was ever
        // bound, the preset values are null.
        sureButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
                if (selectionListener != null) {
                    String startTimeStr = "";
                    String endTimeStr = "";
                    if (!TextUtils.isEmpty(datePattern)) {
                        try {
                            if (custonTime) {
                                startTimeStr = new SimpleDateFormat(datePattern).format(startPicker.getSelectDate());
                                endTimeStr = new SimpleDateFormat(datePattern).format(endPicker.getSelectDate());
                            }else {
                                startTimeStr = startTime;
                                endTimeStr = endTime;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    selectionListener.onTimeSelected(startTimeStr, endTimeStr);
                }
            }
        });
    }

    public void setDatePattern(String datePattern) {
        this.datePattern = datePattern;
    }

    public void setChangeListener(OnDateChangedListener changeListener) {
        this.changeListener = changeListener;
    }

    public void setSelectionListener(TimeSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * Only stores the dates; the wheels are seeded from them when onCreate builds them.
     */
    public void setDateRange(Date startDate, Date endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }

    /**
     * This overloads Dialog's setTitle. A String argument is stored and shown in the layout's
     * title view, not in the window title.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setDateType(DateType dateType) {
        this.dateType = dateType;
    }

    public void setYearLimit(int yearLimit) {
        this.yearLimit = yearLimit;
    }

    /**
     * Forwards each wheel change to changeListener when one is set; no view is updated.
     */
    @Override
    public void onChanged(Date date) {
        if (changeListener != null) {
            changeListener.onChanged(date);
        }
        if (!TextUtils.isEmpty(datePattern)) {
            try {
                new SimpleDateFormat(datePattern).format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * setContentView must come before initViews, whose findViewById lookups depend on it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cbk_dialog_pick_time_set_inquiry);
        initViews();
        setupWindow();
    }

    /**
     * Receives either the formatted wheel dates or the selected slot's own start and end strings,
     * depending on custonTime.
     */
    public interface TimeSelectionListener {
        void onTimeSelected(String startTime, String endTime);
    }

    /**
     * TimeViewHolder always passes 3 as status, and the handler in initViews does not read it.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position, int status);
    }

    /******************Adapter************************************/
    private class TimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context context;
        /**
         * Starts as the same list object the dialog holds; setList replaces it, and initViews
         * always passes that same list back.
         */
        private ArrayList<CommonScheduleTimeAreaBean> timeSlots;
        private ItemClickListener itemClickListener;

        public TimeAdapter(Context context, ArrayList<CommonScheduleTimeAreaBean> timeSlots) {
            this.context = context;
            this.timeSlots = timeSlots;
        }


        /**
         * Each holder keeps the listener it is given at creation, so a holder created before
         * setItemClickListener would ignore taps.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.list_item_common_time_schedule, parent, false);
            return new TimeViewHolder(v, itemClickListener);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof TimeViewHolder) {
                CommonScheduleTimeAreaBean item = timeSlots.get(position);
                bindItem((TimeViewHolder) holder, item);
            }
        }

        /**
         * Besides styling the row, a selected row writes its start and end into the dialog's
         * fields and shows the wheels when its label is the custom literal. This method never
         * hides the wheels; only the click handler and setup hide them. Unselected rows get the
         * plain background and grey text.
         */
        private void bindItem(TimeViewHolder holder, CommonScheduleTimeAreaBean item) {
            if (item == null) {
                return;
            }
            if (item.isSelected()) {
                if (item.getTime().equals("自定义")) {
                    wheelLayout.setVisibility(View.VISIBLE);
                }
                startTime = item.getStartTime();
                endTime = item.getEndTime();
                holder.timeLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_schedule_item_click_bg));
                holder.timeText.setText(item.getTime());
                holder.timeText.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                holder.timeLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_schedule_item_bg));
                holder.timeText.setText(item.getTime());
                holder.timeText.setTextColor(context.getResources().getColor(R.color.color_black_ff666666));

            }
        }

        @Override
        public int getItemCount() {
            return timeSlots.size();
        }

        public void setList(ArrayList<CommonScheduleTimeAreaBean> item) {
            this.timeSlots = item;
            notifyDataSetChanged();
        }

        private void setItemClickListener(ItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }
    }

    /**
     * Only timeLayout is clickable; each tap reports the view, the layout position and the status
     * 3.
     */
    public static class TimeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public LinearLayout timeLayout;
        public TextView timeText;

        private ItemClickListener itemClickListener;

        public TimeViewHolder(View itemView, ItemClickListener listener) {
            super(itemView);
            this.itemClickListener = listener;
            timeLayout = itemView.findViewById(R.id.time_layout);
            timeText = itemView.findViewById(R.id.time);
            timeLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // getLayoutPosition() returns -1 (NO_POSITION) for a holder that is not laid out,
                // so such taps are dropped.
                if (getLayoutPosition() >= 0) {
                    itemClickListener.onItemClick(v, getLayoutPosition(), 3);
                }
            }
        }
    }

}
