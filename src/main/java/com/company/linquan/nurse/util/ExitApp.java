package com.company.linquan.nurse.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the screens that are open.
 */
public class ExitApp {

    private static final ExitApp INSTANCE = new ExitApp();

    private final List<Activity> activities = new ArrayList<>();

    private ExitApp() {
    }

    public static ExitApp getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        // Screens that have finished are dropped as new ones join.
        for (Activity open : new ArrayList<>(activities)) {
            if (open.isFinishing() || open == activity) {
                activities.remove(open);
            }
        }
        activities.add(activity);
    }
}
