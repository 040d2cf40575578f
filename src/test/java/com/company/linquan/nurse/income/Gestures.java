package com.company.linquan.nurse.income;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import host.AppHost;

import java.lang.reflect.Field;

/** A finger on the screen: drags across a view the way a person swipes or pulls. */
final class Gestures {

    private Gestures() {
    }

    /** Puts a finger on the middle of the view, moves it by (dx, dy) in small steps and lifts it. */
    static void drag(AppHost app, View view, float dx, float dy) {
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 4f;
        long down = SystemClock.uptimeMillis();
        send(view, MotionEvent.ACTION_DOWN, down, down, x, y);
        int steps = 12;
        long time = down;
        for (int i = 1; i <= steps; i++) {
            app.pass(10);
            time = SystemClock.uptimeMillis();
            send(view, MotionEvent.ACTION_MOVE, down, time, x + dx * i / steps, y + dy * i / steps);
        }
        send(view, MotionEvent.ACTION_UP, down, time, x + dx, y + dy);
        app.pass(1500);
    }

    /**
     * A pull far enough down the list: the layout shows its spinner and tells its listener, as it
     * does when the finger is lifted (its own drag animation does not run under Robolectric).
     */
    static void pullToRefresh(AppHost app, SwipeRefreshLayout layout) {
        try {
            Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
            field.setAccessible(true);
            SwipeRefreshLayout.OnRefreshListener listener = (SwipeRefreshLayout.OnRefreshListener) field.get(layout);
            layout.setRefreshing(true);
            listener.onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        app.settle();
    }

    private static void send(View view, int action, long down, long time, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
