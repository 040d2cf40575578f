/*
 * Bottom-anchored dialog that hosts a DatePickerDialog wheel and two text tabs for a start and an
 * end date. Setters store the title, date type and year limit, and onCreate reads them when it
 * builds the wheel, so they must be set before the dialog is first shown. Each wheel change is
 * forwarded to the optional change listener and, when a pattern is set, formatted into whichever
 * tab selectedTab names. The confirm button dismisses the dialog and hands both tab texts to the
 * range listener.
 */
package com.company.linquan.nurse.util.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.company.linquan.nurse.R;
import com.company.linquan.nurse.util.widget.bean.DateType;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 用来吊起滑轮时间选择器
 */
public class DateRangePickerDialog extends Dialog implements OnDateChangedListener {

    public TextView cancelView;

    public TextView sureView;

    public TextView titleView;

    public FrameLayout wheelLayout;

    public TextView startDateView;

    public TextView endDateView;

    public DatePickerDialog wheelView;

    public String pattern;

    public OnDateChangedListener changeListener;

    public DateRangeSureListener rangeListener;

    public String title;

    /**
     * "1" sends wheel changes to the start tab, and any other value sends them to the end tab; the
     * start tab is selected at first.
     */
    public String selectedTab = "1";

    public DateType dateType = DateType.TYPE_ALL;
    public Date startDate = new Date();
    /**
     * Copied into the wheel by createWheelView, so changing it after onCreate leaves a built wheel
     * unchanged.
     */
    public int yearLimt = 5;

    public DateRangePickerDialog(Context context) {
        super(context, R.style.dialog_style);
    }

    public final DatePickerDialog createWheelView() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), dateType);
        datePickerDialog.setStartDate(startDate);
        datePickerDialog.setYearLimt(yearLimt);
        // The dialog registers itself, so every wheel change reaches onChanged below.
        datePickerDialog.setOnChangeLisener(this);
        datePickerDialog.init();
        return datePickerDialog;
    }

    public final void setWindowLayout() {
        final Window window = this.getWindow();
        final WindowManager.LayoutParams params = window.getAttributes();
        // Gravity bottom plus the width from DateUtil makes the dialog sit as a full-width sheet
        // at the bottom.
        params.gravity = Gravity.BOTTOM;
        params.width = DateUtil.getScreenWidth(this.getContext());
        this.getWindow().setAttributes(params);
    }

    public final void initViews() {
        startDateView = (TextView) findViewById(R.id.start_date);
        endDateView = (TextView) findViewById(R.id.end_date);
        sureView = (TextView) findViewById(R.id.sure);
        cancelView = (TextView) findViewById(R.id.cancel);
        wheelLayout = (FrameLayout) findViewById(R.id.wheelLayout);
        titleView = (TextView) findViewById(R.id.title);
        wheelView = createWheelView();
        wheelLayout.addView(wheelView);
        titleView.setText(title);

        startDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTab = "1";
                // The tapped tab takes changeStartTimeColor and the other tab takes
                // changeEndTimeColor, so that colour marks the active tab rather than the start
                // date.
                startDateView.setTextColor(getContext().getResources().getColor(R.color.changeStartTimeColor));
                endDateView.setTextColor(getContext().getResources().getColor(R.color.changeEndTimeColor));
            }
        });

        endDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTab = "2";
                startDateView.setTextColor(getContext().getResources().getColor(R.color.changeEndTimeColor));
                endDateView.setTextColor(getContext().getResources().getColor(R.color.changeStartTimeColor));
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateRangePickerDialog.this.dismiss();
            }
        });

        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before notifying. Nothing is reported when no range listener is set.
                DateRangePickerDialog.this.dismiss();
                if (rangeListener != null) {
                    //这里需要将可能为空的结束日期进行判断
                    if(endDateView.getText().equals("结束日期")){
                        rangeListener.onSure(startDateView.getText().toString(), "");
                    }else{
                        rangeListener.onSure(startDateView.getText().toString(), endDateView.getText().toString());
                    }

                }
            }
        });
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public void setOnChangeListener(OnDateChangedListener listener) {
        changeListener = listener;
    }

    public void setOnRangeListener(DateRangeSureListener listener) {
        rangeListener = listener;
    }

    public void setTitle(String value) {
        title = value;
    }

    public void setDateType(DateType value) {
        dateType = value;
    }

    public void setYearLimit(int value) {
        yearLimt = value;
    }


    @Override
    public void onChanged(Date date) {
        if (changeListener != null) {
            // The outer listener hears every change, whether or not a pattern is set.
            changeListener.onChanged(date);
        }

        // Without a pattern, the tabs keep their current text.
        if (!TextUtils.isEmpty(pattern)) {
            String dateStr = "";

            try {
                dateStr = new SimpleDateFormat(pattern).format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (selectedTab.equals("1")) {
                startDateView.setText(dateStr);
            } else {
                endDateView.setText(dateStr);
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cbk_dialog_pick_time_change_accept);
        // The layout must be inflated before initViews looks up its children, and the window
        // attributes are applied after the views exist.
        initViews();
        setWindowLayout();
    }

    //确定的接口返回两个日期数据
    public interface DateRangeSureListener {
        /**
         * Receives the two tab texts as formatted by pattern; endDate is empty when the end tab
         * still shows its placeholder.
         */
        public void onSure(String startDate, String endDate);
    }
}
