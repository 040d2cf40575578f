package wheellistener;

import com.company.linquan.nurse.util.widget.view.WheelView1;

/**
 * Told when the user starts and stops scrolling a wheel.
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView1 wheel);

    void onScrollingFinished(WheelView1 wheel);
}
