package shadow;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Shade laid over a wheel: the top and bottom thirds fade from the given colour at the edge to
 * clear towards the middle, so the centre (selected) row stands out.
 */
public class ShadowDrawable extends Drawable {

    private final int color;
    private final Paint paint = new Paint();

    public ShadowDrawable(int color) {
        this.color = color;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        int band = b.height() / 3;
        if (band <= 0) {
            return;
        }
        int clear = color & 0x00ffffff;
        paint.setShader(new LinearGradient(0, b.top, 0, b.top + band, color, clear, Shader.TileMode.CLAMP));
        canvas.drawRect(b.left, b.top, b.right, b.top + band, paint);
        paint.setShader(new LinearGradient(0, b.bottom, 0, b.bottom - band, color, clear, Shader.TileMode.CLAMP));
        canvas.drawRect(b.left, b.bottom - band, b.right, b.bottom, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
