/*
 * Bottom-anchored dialog that hosts a DatePickerDialog wheel for picking a single date or time.
 * Setters store the title, date type and year limit, and onCreate reads them when it builds the
 * wheel, so they only take effect if set before the dialog is first shown. Every wheel change goes
 * to the optional change listener and, when a pattern is set, is formatted into the message line.
 * The confirm button dismisses the dialog and passes the wheel's selected date to an
 * OnSureLisener.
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

import com.codbking.widget.OnSureLisener;
import com.company.linquan.nurse.R;
import com.company.linquan.nurse.util.widget.bean.DateType;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PickTimeDialog extends Dialog implements OnDateChangedListener {
    
    public TextView cancelView;

    public TextView sureView;

    public TextView titleView;
    
    public FrameLayout wheelLayout;
    
    public TextView messageView;

    public DatePickerDialog wheelView;
    
    public String pattern;
    
    public OnDateChangedListener changeListener;

    /**
     * From the com.codbking widget library; it receives the selected Date when the user confirms.
     */
    public OnSureLisener sureListener;

    public String title;

    public DateType dateType = DateType.TYPE_ALL;
    public Date startDate = new Date();
    /**
     * Read only by createWheelView during onCreate, so it must be set before the dialog is first
     * shown.
     */
    public int yearLimt = 5;

    public PickTimeDialog(Context context) {
        super(context, R.style.dialog_style);
    }

    public final DatePickerDialog createWheelView() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), dateType);
        datePickerDialog.setStartDate(startDate);
        datePickerDialog.setYearLimt(yearLimt);
        // Registering this dialog routes wheel changes through onChanged, which feeds the message
        // line.
        datePickerDialog.setOnChangeLisener(this);
        datePickerDialog.init();
        return datePickerDialog;
    }
    
    public final void setWindowLayout() {
        final Window window = this.getWindow();
        final WindowManager.LayoutParams params = window.getAttributes();
        // Bottom gravity with the width from DateUtil places the dialog as a full-width sheet
        // along the bottom edge.
        params.gravity = Gravity.BOTTOM;
        params.width = DateUtil.getScreenWidth(this.getContext());
        this.getWindow().setAttributes(params);
    }

    public final void initViews() {
        sureView = (TextView) findViewById(R.id.sure);
        cancelView = (TextView) findViewById(R.id.cancel);
        wheelLayout = (FrameLayout) findViewById(R.id.wheelLayout);
        titleView = (TextView) findViewById(R.id.title);
        messageView = (TextView) findViewById(R.id.message);
        wheelView = createWheelView();
        wheelLayout.addView(wheelView);
        titleView.setText(title);
        
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PickTimeDialog.this.dismiss();
            }
        });

        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PickTimeDialog.this.dismiss();
                if (sureListener!=null) {
                    // The date comes straight from the wheel, not from the message text, so it is
                    // reported even when no pattern is set.
                    sureListener.onSure(wheelView.getSelectDate());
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

    public void setOnSureListener(OnSureLisener listener) {
        sureListener = listener;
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
            // Forwarded before any formatting, so the listener sees every change even without a
            // pattern.
            changeListener.onChanged(date);
        }

        if (!TextUtils.isEmpty(pattern)) {
            String dateStr = "";
            
            try {
                dateStr = new SimpleDateFormat(pattern).format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
            
            // Only the latest change is shown; each new change replaces the text.
            messageView.setText(dateStr);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initViews looks up its child views, and
        // setWindowLayout then adjusts the created window.
        setContentView(R.layout.cbk_dialog_pick_time);
        initViews();
        setWindowLayout();
    }
}
