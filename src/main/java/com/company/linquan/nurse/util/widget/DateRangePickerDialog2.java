/*
 * Shows a bottom-docked dialog with two date wheels for the start and end of a range, and only one
 * wheel is visible at a time. Tapping the start or end label switches wheels and swaps the two
 * label colours. Each wheel reports changes through this class's onChanged, which forwards them to
 * an optional outside listener; when a date pattern is set, the formatted date is also written
 * into the matching label. On confirm, the label texts, not Date objects, go to the
 * RangeSelectListener. The setters are read only in onCreate, so they must be called before the
 * dialog is first shown.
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
import android.widget.TextView;

import com.company.linquan.nurse.R;
import com.company.linquan.nurse.util.widget.bean.DateType;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateRangePickerDialog2 extends Dialog implements OnDateChangedListener {

    private DateType dateType = DateType.TYPE_ALL;

    private String datePattern;

    private OnDateChangedListener changeListener;

    private RangeSelectListener resultListener;

    private TextView cancelButton, sureButton,
            startDateView, endDateView, titleView;

    private DatePickerDialog startPicker, endPicker;

    private FrameLayout startWheelLayout, endWheelLayout;

    /**
     * Seeds the start wheel; it defaults to the time this dialog object was built and is replaced
     * by setDateRange.
     */
    private Date startDate = new Date();

    private Date endDate = new Date();

    /**
     * Passed to both wheels through setYearLimt when they are built; the default is 5.
     */
    private int yearLimit = 5;

    private String title;

    /**
     * Set to "1" when the start label is tapped and to "2" when the end label is tapped.
     */
    private String selectedTab;

    public DateRangePickerDialog2(Context context) {
        super(context, R.style.dialog_style);
    }

    /**
     * Builds the start wheel from the current dateType, startDate and yearLimit, so those values
     * must be set before onCreate runs. Its listener forwards the date to onChanged first. Only if
     * datePattern is non-empty does it format the date into the start label; if formatting throws,
     * for example on an invalid pattern, the label is set to the empty string.
     */
    private DatePickerDialog createStartPicker() {
        DatePickerDialog startPicker = new DatePickerDialog(getContext(), dateType);
        startPicker.setStartDate(startDate);
        startPicker.setYearLimt(yearLimit);
        startPicker.setOnChangeLisener(new OnDateChangedListener() {
            @Override
            public void onChanged(Date date) {
                DateRangePickerDialog2.this.onChanged(date);

                if (!TextUtils.isEmpty(datePattern)) {
                    String str = "";
                    try {
                        str = new SimpleDateFormat(datePattern)
                                .format(date);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    startDateView.setText(str);
                }
            }
        });
        startPicker.init();
        return startPicker;
    }

    /**
     * Works like createStartPicker for the end wheel: it is seeded from endDate and writes into
     * the end label.
     */
    private DatePickerDialog createEndPicker() {
        DatePickerDialog endPicker = new DatePickerDialog(getContext(), dateType);
        endPicker.setStartDate(endDate);
        endPicker.setYearLimt(yearLimit);
        endPicker.setOnChangeLisener(new OnDateChangedListener() {
            @Override
            public void onChanged(Date date) {
                DateRangePickerDialog2.this.onChanged(date);
                if (!TextUtils.isEmpty(datePattern)) {
                    String str = "";
                    try {
                        str = new SimpleDateFormat(datePattern)
                                .format(date);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    endDateView.setText(str);
                }
            }
        });
        endPicker.init();
        return endPicker;
    }

    /**
     * Docks the window to the bottom edge and sets its width to the value from
     * DateUtil.getScreenWidth; onCreate calls it after the views are built.
     */
    private void setupWindow() {
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = DateUtil.getScreenWidth(getContext());
        getWindow().setAttributes(lp);
    }

    /**
     * Binds the views, starts with only the start wheel showing, builds both pickers and installs
     * the click handlers. The labels are written only from the pickers' change callbacks, so each
     * keeps its layout text until its wheel reports a change.
     */
    private void initViews() {
        startDateView = findViewById(R.id.start_date);
        endDateView = findViewById(R.id.end_date);
        sureButton = findViewById(R.id.sure);
        cancelButton = findViewById(R.id.cancel);
        startWheelLayout = findViewById(R.id.wheelLayout1);
        endWheelLayout = findViewById(R.id.wheelLayout2);

        startWheelLayout.setVisibility(View.VISIBLE);
        endWheelLayout.setVisibility(View.GONE);

        titleView = findViewById(R.id.title);
        startPicker = createStartPicker();
        endPicker = createEndPicker();
        startWheelLayout.addView(startPicker);
        endWheelLayout.addView(endPicker);
        titleView.setText(title);

        // Start label tapped: the start label takes the start colour, the end label takes the end
        // colour, and only the start wheel is shown.
        startDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTab = "1";
                startDateView.setTextColor(getContext().getResources().getColor(R.color.changeStartTimeColor));
                endDateView.setTextColor(getContext().getResources().getColor(R.color.changeEndTimeColor));

                startWheelLayout.setVisibility(View.VISIBLE);
                endWheelLayout.setVisibility(View.GONE);
            }
        });

        // Same as the start label handler with the roles reversed: the colours are swapped and
        // only the end wheel is shown.
        endDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTab = "2";
                startDateView.setTextColor(getContext().getResources().getColor(R.color.changeEndTimeColor));
                endDateView.setTextColor(getContext().getResources().getColor(R.color.changeStartTimeColor));
                startWheelLayout.setVisibility(View.GONE);
                endWheelLayout.setVisibility(View.VISIBLE);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        // Dismisses first, then reports. The values reported are the label texts, so with no
        // datePattern both labels keep their layout text and that text is what gets passed on.
        sureButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
                if (resultListener != null) {
                    // End date still shows its placeholder label, so no end date was picked
                    if (endDateView.getText().equals("结束日期"))
                        resultListener.onRangeSelected(startDateView.getText().toString(), "");
                    else
                        resultListener.onRangeSelected(startDateView.getText().toString(), endDateView.getText().toString());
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

    public void setResultListener(RangeSelectListener resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * Only stores the dates. The wheels are seeded from them in createStartPicker and
     * createEndPicker, so calling this after the dialog has been created does not move the wheels.
     */
    public void setDateRange(Date startDate, Date endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }

    /**
     * The same handler receives changes from both wheels and passes each date to changeListener
     * when one is set, so that listener cannot tell which wheel moved.
     */
    @Override
    public void onChanged(Date date) {

        if (changeListener != null) {
            changeListener.onChanged(date);
        }
    }

    /**
     * setContentView must come before initViews; otherwise its findViewById calls return null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cbk_dialog_pick_time_in_hos_diagnosis);
        initViews();
        setupWindow();
    }

    public void setDialogTitle(String title) {
        this.title = title;
    }

    public void setDateType(DateType type) {
        this.dateType = type;
    }

    public void setYearLimit(int yearLimit) {
        this.yearLimit = yearLimit;
    }

    /**
     * Receives the start and end label texts; the end value is "" when the end label was never
     * changed.
     */
    public interface RangeSelectListener {
        void onRangeSelected(String startDate, String endDate);
    }
}
