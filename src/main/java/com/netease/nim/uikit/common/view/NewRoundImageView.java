package com.netease.nim.uikit.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that always draws its picture clipped to a circle (member and publisher avatars).
 */
public class NewRoundImageView extends AppCompatImageView {

    private final Path clipPath = new Path();

    public NewRoundImageView(Context context) {
        super(context);
    }

    public NewRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getWidth() > 0 && getHeight() > 0) {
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
