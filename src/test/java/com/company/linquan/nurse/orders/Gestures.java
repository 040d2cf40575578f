package com.company.linquan.nurse.orders;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import host.AppHost;

import java.lang.reflect.Field;

/** Finger gestures that Robolectric does not animate. */
final class Gestures {

    private Gestures() {
    }

    /**
     * A pull far enough down the list: the layout shows its spinner and tells its listener, as it
     * does when the finger is lifted.
     */
    static void pullToRefresh(AppHost app, SwipeRefreshLayout layout) {
        try {
            Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
            field.setAccessible(true);
            layout.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) field.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        app.settle();
    }
}
