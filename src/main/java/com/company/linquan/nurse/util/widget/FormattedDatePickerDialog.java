/*
 * Shows a bottom-docked dialog with a start wheel and an end wheel and returns the chosen pair as
 * formatted strings. Both wheels report to this class's onChanged, which forwards each change to
 * an optional changeListener. No view shows a formatted date. On confirm, each picker's selected
 * date is read and formatted with datePattern before the SelectionListener is called. The setters
 * only take effect if called before the dialog is first shown, because onCreate builds the pickers
 * from them.
 */
package com.company.linquan.nurse.util.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.company.linquan.nurse.R;
import com.company.linquan.nurse.util.widget.bean.DateType;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FormattedDatePickerDialog extends Dialog implements OnDateChangedListener {

    private DateType dateType = DateType.TYPE_ALL;

    private String datePattern;

    private OnDateChangedListener changeListener;

    private SelectionListener resultListener;

    private TextView cancelButton, sureButton, titleView;

    private DatePickerDialog startPicker, endPicker;

    private FrameLayout startWheelLayout, endWheelLayout;

    private Date startDate = new Date();

    private Date endDate = new Date();

    private int yearLimit = 5;

    private String title;

    public FormattedDatePickerDialog(Context context) {
        super(context, R.style.dialog_style);
    }

    /**
     * Builds the start wheel from the current dateType, startDate and yearLimit. It registers this
     * dialog as the listener, so changes from either wheel arrive at the same onChanged.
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
     * Docks the window to the bottom edge and sets its width to the value from
     * DateUtil.getScreenWidth.
     */
    private void setupWindow() {
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = DateUtil.getScreenWidth(getContext());
        getWindow().setAttributes(lp);
    }


    /**
     * Binds the layout, places each picker in its own frame and sets the title text. Both frames
     * keep the visibility the layout gives them.
     */
    private void initViews() {
        sureButton = findViewById(R.id.sure);
        cancelButton = findViewById(R.id.cancel);
        LinearLayout wheelLayout = findViewById(R.id.wheelLayout);
        startWheelLayout = findViewById(R.id.wheelLayout1);
        endWheelLayout = findViewById(R.id.wheelLayout2);
        titleView = findViewById(R.id.title);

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
        // Dismisses, then reports. Both strings stay "" when datePattern is empty. An invalid
        // pattern throws before either string is assigned, so both stay "". If only formatting the
        // end date throws, the start string is still reported. The two dates are passed on as
        // chosen, without comparing them.
        sureButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
                if (resultListener != null) {
                    String startTimeStr = "";
                    String endTimeStr = "";
                    if (!TextUtils.isEmpty(datePattern)) {
                        try {
                            startTimeStr = new SimpleDateFormat(datePattern).format(startPicker.getSelectDate());
                            endTimeStr = new SimpleDateFormat(datePattern).format(endPicker.getSelectDate());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    resultListener.onTimeSelected(startTimeStr, endTimeStr);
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

    public void setResultListener(SelectionListener resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * Only stores the dates; they seed the wheels when onCreate builds them.
     */
    public void setDateRange(Date startDate, Date endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }

    /**
     * This overloads Dialog's setTitle. A String argument is only stored and then shown in the
     * layout's title view during onCreate, not in the window title.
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
     * Forwards every wheel change to changeListener when one is set; no view is updated here.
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
     * setContentView must come before initViews, because initViews looks up the views by id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cbk_dialog_pick_time_set_common);
        initViews();
        setupWindow();
    }

    /**
     * Receives the two formatted strings; both are "" when no pattern was set.
     */
    public interface SelectionListener {
        void onTimeSelected(String startTime, String endTime);
    }
}
