/*
 * Draws a fixed column of 27 labels in equal-height cells and maps each touch's y position to one
 * cell. touchedIndex is the state shared by both paths: onTouchEvent sets it, calls the listener
 * only when it changes and requests a redraw, and onDraw reads it to shade the bar and colour the
 * active label.
 */
package com.netease.nim.uikit.common.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Letter index bar beside a grouped list: "#" and A to Z from top to bottom, the order in which
 * ListUtil groups the rows. Touching or sliding over a letter tells the listener that letter
 * (once per letter entered); the bar is shaded while touched.
 */
public class SlideBar extends View {

    /** Told the letter under the finger. */
    public interface OnTouchAssortListener {
        void onTouchAssortListener(String letter);
    }

    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchAssortListener listener;
    /**
     * -1 means no finger is down. It is reset on up or cancel, so the next press reports its
     * letter even if that letter is the same as last time.
     */
    private int touchedIndex = -1;

    public SlideBar(Context context) {
        this(context, null);
    }

    public SlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchAssortListener(OnTouchAssortListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (touchedIndex >= 0) {
            canvas.drawColor(0x22000000);
        }
        float cell = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == touchedIndex ? 0xff01b1af : 0xff666666);
            // The baseline is the cell's middle minus half of descent plus ascent. Ascent is
            // negative, so this moves the text down until its glyphs sit centred in the cell.
            float y = cell * i + cell / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(LETTERS[i], getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Scales y to a cell. With a height of 540, each of the 27 cells is 20 pixels, so y = 100
        // gives 100 / 540 * 27 = 5, which is "E". The clamp holds a finger slid above or below the
        // bar on "#" or "Z".
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (index != touchedIndex) {
                    touchedIndex = index;
                    if (listener != null) {
                        listener.onTouchAssortListener(LETTERS[index]);
                    }
                    invalidate();
                }
                // Returning true for a down event keeps the rest of this gesture coming to this
                // view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchedIndex = -1;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
