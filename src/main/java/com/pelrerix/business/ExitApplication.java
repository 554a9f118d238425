package com.pelrerix.business;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the main screens that were opened, so the app can close them together.
 */
public class ExitApplication {

    private static final ExitApplication INSTANCE = new ExitApplication();
    private final List<Activity> activities = new LinkedList<Activity>();

    public static ExitApplication getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }
}
