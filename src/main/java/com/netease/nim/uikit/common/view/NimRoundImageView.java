package com.netease.nim.uikit.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that can draw its picture clipped to a circle (patient avatars).
 */
public class NimRoundImageView extends AppCompatImageView {

    private boolean drawCircle;
    private final Path clipPath = new Path();

    public NimRoundImageView(Context context) {
        super(context);
    }

    public NimRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NimRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** From now on the picture is drawn inside the largest circle that fits the view. */
    public void setDrawCircle() {
        drawCircle = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawCircle && getWidth() > 0 && getHeight() > 0) {
            clipPath.reset();
            float r = Math.min(getWidth(), getHeight()) / 2f;
            clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, r, Path.Direction.CW);
            canvas.save();
            canvas.clipPath(clipPath);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
