package com.company.linquan.nurse.util.widget.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.company.linquan.nurse.util.widget.genview.WheelGeneralAdapter;

import java.util.ArrayList;
import java.util.List;

import wheellistener.OnWheelChangedListener;
import wheellistener.OnWheelScrollListener;

/**
 * One scrollable column of a wheel picker, showing the adapter's items. The current item is an
 * index into the adapter (0 .. count-1). Changing listeners hear every change, whether the user
 * scrolled or setCurrentItem was called; scrolling listeners hear when a scroll starts and ends.
 */
public class WheelView1 extends NumberPicker {

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private boolean cyclic;
    private boolean scrolling;

    public WheelView1(Context context) {
        this(context, null);
    }

    public WheelView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                notifyChanged(oldVal, newVal);
            }
        });
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    if (scrolling) {
                        scrolling = false;
                        for (OnWheelScrollListener l : new ArrayList<>(scrollingListeners)) {
                            l.onScrollingFinished(WheelView1.this);
                        }
                    }
                } else if (!scrolling) {
                    scrolling = true;
                    for (OnWheelScrollListener l : new ArrayList<>(scrollingListeners)) {
                        l.onScrollingStarted(WheelView1.this);
                    }
                }
            }
        });
    }

    /**
     * Text colour of the items. The rows around the selected one are shaded by the adapter's
     * shadow drawable, which the picker builds in the normal colour.
     */
    public void setTextColors(int normalColor, int selectedColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setTextColor(selectedColor);
        }
    }

    /** Whether scrolling past the last item comes back to the first. */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        setWrapSelectorWheel(cyclic);
    }

    /**
     * Shows the adapter's items. The current item stays where it was, or moves to the last item
     * when the new list is shorter; no listener is told.
     */
    public void setViewAdapter(WheelGeneralAdapter adapter) {
        int count = adapter.getItemsCount();
        String[] texts = new String[Math.max(1, count)];
        texts[0] = "";
        for (int i = 0; i < count; i++) {
            texts[i] = adapter.getItemText(i);
        }
        // The old labels must go first: NumberPicker refuses a range longer than its labels.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(texts.length - 1);
        setDisplayedValues(texts);
        // Changing the range resets wrapping, so the cyclic choice is applied again.
        setWrapSelectorWheel(cyclic);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setForeground(adapter.getShadowDrawable());
        }
    }

    public int getCurrentItem() {
        return getValue();
    }

    /** Moves to the item (kept within 0 .. count-1) and tells the changing listeners. */
    public void setCurrentItem(int index) {
        int old = getValue();
        int value = Math.max(getMinValue(), Math.min(getMaxValue(), index));
        setValue(value);
        if (value != old) {
            notifyChanged(old, value);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private void notifyChanged(int oldValue, int newValue) {
        for (OnWheelChangedListener l : new ArrayList<>(changingListeners)) {
            l.onChanged(this, oldValue, newValue);
        }
    }
}
