package com.company.linquan.nurse.util.widget;

import android.content.Context;
import android.view.View;

import com.company.linquan.nurse.R;
import com.company.linquan.nurse.util.widget.bean.DateType;
import com.company.linquan.nurse.util.widget.genview.WheelGeneralAdapter;
import com.company.linquan.nurse.util.widget.view.WheelView1;

import java.util.Calendar;
import java.util.Date;

/**
 * Wheel date picker, a view that a dialog or screen adds to its layout: wheels for year, month,
 * day, hour and minute, of which the DateType shows some. Set the start date, year limit and
 * change listener, then call init() to build the wheels on the start date.
 * The year wheel offers the start date's year minus the limit up to the year plus the limit minus
 * one (see DatePickerHelper.getYears); the day wheel always holds the days of the chosen month,
 * so a 31st becomes the 28th/29th when February is picked. Each wheel change tells the listener
 * the date now shown (seconds zero); init() itself tells it nothing.
 */
public class DatePickerDialog extends BaseWheelPick {

    private final DateType type;
    private final DatePickerHelper helper = new DatePickerHelper();
    private Date startDate = new Date();
    private int yearLimit = 5;
    private OnDateChangedListener onChangeListener;

    private WheelView1 yearView, monthView, dayView, hourView, minuteView;
    private Integer[] years, months, days, hours, minutes;
    /** True while init or a day refresh moves the wheels, so those moves are not reported. */
    private boolean building;

    public DatePickerDialog(Context context, DateType type) {
        super(context);
        this.type = type == null ? DateType.TYPE_ALL : type;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setYearLimt(int yearLimit) {
        this.yearLimit = yearLimit;
    }

    public void setOnChangeLisener(OnDateChangedListener listener) {
        this.onChangeListener = listener;
    }

    /** Builds the wheels on the start date. */
    public void init() {
        building = true;
        helper.setDate(startDate, yearLimit);
        yearView = (WheelView1) findViewById(R.id.wheel_year);
        monthView = (WheelView1) findViewById(R.id.wheel_month);
        dayView = (WheelView1) findViewById(R.id.wheel_day);
        hourView = (WheelView1) findViewById(R.id.wheel_hour);
        minuteView = (WheelView1) findViewById(R.id.wheel_minute);

        years = helper.getYears();
        months = helper.getMonths();
        days = helper.getDays();
        hours = helper.getHours();
        minutes = helper.getMinutes();
        setupWheel(yearView, years, false);
        setupWheel(monthView, months, true);
        setupWheel(dayView, days, true);
        setupWheel(hourView, hours, true);
        setupWheel(minuteView, minutes, true);
        yearView.setCurrentItem(helper.indexOf(helper.year, years));
        monthView.setCurrentItem(helper.indexOf(helper.month, months));
        dayView.setCurrentItem(helper.indexOf(helper.day, days));
        hourView.setCurrentItem(helper.indexOf(helper.hour, hours));
        minuteView.setCurrentItem(helper.indexOf(helper.minute, minutes));

        boolean date = type != DateType.TYPE_HM;
        boolean time = type == DateType.TYPE_ALL || type == DateType.TYPE_YMDHM || type == DateType.TYPE_HM;
        yearView.setVisibility(date ? View.VISIBLE : View.GONE);
        monthView.setVisibility(date ? View.VISIBLE : View.GONE);
        dayView.setVisibility(date && type != DateType.TYPE_YM ? View.VISIBLE : View.GONE);
        hourView.setVisibility(time ? View.VISIBLE : View.GONE);
        minuteView.setVisibility(time ? View.VISIBLE : View.GONE);
        building = false;
    }

    /** The date the wheels show; before init(), the current time. */
    public Date getSelectDate() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(helper.year, helper.month - 1, 1, helper.hour, helper.minute);
        c.set(Calendar.DAY_OF_MONTH, Math.min(helper.day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return c.getTime();
    }

    @Override
    public void onChanged(WheelView1 wheel, int oldValue, int newValue) {
        if (building) {
            return;
        }
        helper.year = years[yearView.getCurrentItem()];
        helper.month = months[monthView.getCurrentItem()];
        helper.day = days[dayView.getCurrentItem()];
        helper.hour = hours[hourView.getCurrentItem()];
        helper.minute = minutes[minuteView.getCurrentItem()];
        if (wheel == yearView || wheel == monthView) {
            refreshDays();
        }
        if (onChangeListener != null) {
            onChangeListener.onChanged(getSelectDate());
        }
    }

    /** Gives the day wheel the days of the chosen month, keeping the day inside it. */
    private void refreshDays() {
        building = true;
        days = helper.getDaysInMonth(helper.year, helper.month);
        helper.day = Math.min(helper.day, days.length);
        setDayData();
        dayView.setCurrentItem(helper.day - 1);
        building = false;
    }

    private void setDayData() {
        WheelGeneralAdapter adapter = new WheelGeneralAdapter(context, shadowDrawable);
        adapter.setData(formatIntegers(dayView, days));
        dayView.setViewAdapter(adapter);
    }

    @Override
    public String[] formatIntegers(WheelView1 wheel, Integer[] value) {
        if (wheel == yearView) {
            return helper.formatNumbers(value, "年");
        }
        if (wheel == monthView) {
            return helper.formatNumbers(value, "月");
        }
        if (wheel == dayView) {
            String[] texts = helper.formatNumbers(value, "日");
            if (type == DateType.TYPE_ALL) {
                for (int i = 0; i < texts.length; i++) {
                    texts[i] = texts[i] + " " + helper.getWeekName(helper.year, helper.month, value[i]);
                }
            }
            return texts;
        }
        if (wheel == hourView) {
            return helper.formatNumbers(value, "时");
        }
        return helper.formatNumbers(value, "分");
    }

    @Override
    public void onScrollingStarted(WheelView1 wheel) {
    }

    @Override
    public void onScrollingFinished(WheelView1 wheel) {
    }

    @Override
    public int getLayout() {
        return R.layout.widget_date_picker;
    }

    /** Unused: the wheels are filled by init() from the start date. */
    @Override
    public void setData(Object[] data) {
    }

    @Override
    public int getItemHeight() {
        return (int) (40 * getResources().getDisplayMetrics().density);
    }
}
