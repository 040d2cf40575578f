// Stand-in for the codbking wheel date picker (com.codbking.widget, not served here): written from this app's
// callers only. The misspelt setter names are the library's.
package com.codbking.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.codbking.widget.bean.DateType;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date dialog: a title, an optional line showing the current choice in the message format, wheels
 * for year / month / day (and hour / minute for TYPE_ALL) starting at now, and 取消 / 确定.
 * Years run from this year minus the year limit to this year plus it. 确定 closes the dialog and
 * hands the chosen date (seconds zero) to the sure listener; 取消 only closes it.
 */
public class DatePickDialog extends Dialog {
    private int yearLimit = 5;
    private CharSequence title = "";
    private DateType type = DateType.TYPE_ALL;
    private String messageFormat;
    private OnChangeLisener changeListener;
    private OnSureLisener sureListener;

    private TextView titleView;
    private TextView messageView;
    private NumberPicker yearWheel, monthWheel, dayWheel, hourWheel, minuteWheel;

    public DatePickDialog(Context context) {
        super(context);
    }

    public void setYearLimt(int yearLimit) {
        this.yearLimit = Math.max(0, yearLimit);
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title == null ? "" : title;
        if (titleView != null) {
            titleView.setText(this.title);
        }
    }

    public void setType(DateType type) {
        if (type != null) {
            this.type = type;
        }
    }

    /** Pattern (SimpleDateFormat) of the line that shows the current choice; none shows no line. */
    public void setMessageFormat(String messageFormat) {
        this.messageFormat = messageFormat;
    }

    public void setOnChangeLisener(OnChangeLisener listener) {
        this.changeListener = listener;
    }

    public void setOnSureLisener(OnSureLisener listener) {
        this.sureListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Context context = getContext();
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density + 0.5f);
        Calendar now = Calendar.getInstance();

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        root.setPadding(pad, pad, pad, pad);

        titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(18);
        titleView.setTextColor(0xFF333333);
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView, matchWrap());

        messageView = new TextView(context);
        messageView.setTextSize(14);
        messageView.setTextColor(0xFF666666);
        messageView.setGravity(Gravity.CENTER);
        messageView.setVisibility(messageFormat == null ? View.GONE : View.VISIBLE);
        root.addView(messageView, matchWrap());

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        int year = now.get(Calendar.YEAR);
        yearWheel = addWheel(wheels, year - yearLimit, year + yearLimit, year);
        monthWheel = addWheel(wheels, 1, 12, now.get(Calendar.MONTH) + 1);
        dayWheel = addWheel(wheels, 1, now.getActualMaximum(Calendar.DAY_OF_MONTH), now.get(Calendar.DAY_OF_MONTH));
        if (type == DateType.TYPE_ALL) {
            hourWheel = addWheel(wheels, 0, 23, now.get(Calendar.HOUR_OF_DAY));
            minuteWheel = addWheel(wheels, 0, 59, now.get(Calendar.MINUTE));
        }
        root.addView(wheels, matchWrap());

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = button(context, "取消", pad);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView sure = button(context, "确定", pad);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Date date = getSelectDate();
                dismiss();
                if (sureListener != null) {
                    sureListener.onSure(date);
                }
            }
        });
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(sure, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons, matchWrap());

        setContentView(root);
        showMessage();
    }

    /** The date the wheels show now; the day is kept inside the chosen month. */
    public Date getSelectDate() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Calendar.YEAR, yearWheel.getValue());
        c.set(Calendar.MONTH, monthWheel.getValue() - 1);
        c.set(Calendar.DAY_OF_MONTH, Math.min(dayWheel.getValue(), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        if (hourWheel != null) {
            c.set(Calendar.HOUR_OF_DAY, hourWheel.getValue());
            c.set(Calendar.MINUTE, minuteWheel.getValue());
        }
        return c.getTime();
    }

    private NumberPicker addWheel(LinearLayout parent, int min, int max, int value) {
        NumberPicker wheel = new NumberPicker(getContext());
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setValue(value);
        wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                onWheelChanged(picker);
            }
        });
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    private void onWheelChanged(NumberPicker picker) {
        if (picker == yearWheel || picker == monthWheel) {
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(yearWheel.getValue(), monthWheel.getValue() - 1, 1);
            dayWheel.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
        }
        showMessage();
        if (changeListener != null) {
            changeListener.onChanged(getSelectDate());
        }
    }

    private void showMessage() {
        if (messageFormat != null) {
            messageView.setText(new SimpleDateFormat(messageFormat).format(getSelectDate()));
        }
    }

    private static TextView button(Context context, String text, int pad) {
        TextView b = new TextView(context);
        b.setText(text);
        b.setTextSize(16);
        b.setTextColor(0xFF01B1AF);
        b.setGravity(Gravity.CENTER);
        b.setPadding(pad, pad, pad, pad);
        return b;
    }

    private static LinearLayout.LayoutParams matchWrap() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
