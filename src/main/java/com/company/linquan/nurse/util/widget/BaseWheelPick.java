/*
 * Abstract base for layouts that hold WheelView1 wheels. It reads colours and a divider width from
 * the DatePicker styled attributes, inflates the subclass layout into itself, and builds a
 * WheelGeneralAdapter for each wheel a subclass passes to setupWheel. The same instance is
 * registered as the scroll and change listener of every wheel it sets up. onDraw paints horizontal
 * divider lines spaced by the item height the subclass reports.
 */
package com.company.linquan.nurse.util.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.company.linquan.nurse.R;
import com.company.linquan.nurse.util.widget.genview.WheelGeneralAdapter;
import com.company.linquan.nurse.util.widget.view.WheelView1;

import shadow.ShadowDrawable;
import wheellistener.OnWheelChangedListener;
import wheellistener.OnWheelScrollListener;

abstract class BaseWheelPick extends LinearLayout implements OnWheelScrollListener, OnWheelChangedListener {

    public int normalColor = 0xffdddddd;
    public int selectedColor = 0xff444444;
    public int lineColor = 0xffdddddd;
    public Context context;

    public int lineWidth = 1;
    public ShadowDrawable shadowDrawable;
    public BaseWheelPick(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DatePicker);
        // Attributes are read by index from the DatePicker styleable, and each default applies
        // when that attribute is not set.
        normalColor = a.getColor(3, 0xffdddddd);
        selectedColor = a.getColor(0, 0xff444444);
        lineColor = a.getColor(1, 0xffdddddd);
        // getDimension returns pixels and the cast truncates, so the 0.5 default becomes 0.
        lineWidth = (int) a.getDimension(2, 0.5f);
        a.recycle();
        // Runs after the attributes are read, so the shadow drawable uses the styled normal
        // colour. getLayout is called from here during construction, before any subclass field
        // initialisers run.
        init(context);
    }

    public BaseWheelPick(Context context) {
        super(context);
        init(context);
    }

    public final void init(Context context) {
        shadowDrawable = new ShadowDrawable(normalColor);
        this.context = context;
        LayoutInflater.from(context).inflate(getLayout(), this);
    }

    @Override
    public void onChanged(WheelView1 wheel, int oldValue, int newValue) {

    }

    public abstract int getLayout();

    public abstract void setData(Object[] data);

    public void setupWheel(WheelView1 wheel, Object[] data, boolean isCircly) {
        WheelGeneralAdapter adapter = new WheelGeneralAdapter(context, shadowDrawable);
        // The type of the first element picks the path, so data must hold at least one element.
        // Integer arrays go through formatIntegers, and any other array goes to the adapter as it
        // is.
        if (data[0] instanceof Integer) {
            adapter.setData(formatIntegers(wheel, (Integer[]) data));
        } else {
            adapter.setData(data);
        }
        wheel.setTextColors(normalColor, selectedColor);
        wheel.setCyclic(isCircly);
        wheel.setViewAdapter(adapter);
        // The picker itself receives the scroll and change callbacks of this wheel.
        wheel.addScrollingListener(this);
        wheel.addChangingListener(this);
    }

    public String[] formatIntegers(WheelView1 wheel, Integer[] value) {
        return new String[0];
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setStrokeWidth(lineWidth);
        paint.setColor(lineColor);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        int itemHeight = getItemHeight();
        // Draws five lines at one to five item heights from the top; for example, an item height
        // of 40 puts them at y = 40, 80, 120, 160 and 200.
        for (int i = 0; i < 4 + 1; i++) {
            canvas.drawLine(0, itemHeight * (i + 1), getWidth(), itemHeight * (i + 1), paint);
        }
    }

    public abstract int getItemHeight();
}
