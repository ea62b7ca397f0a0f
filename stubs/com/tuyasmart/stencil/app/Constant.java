/*
 * Stand-in for the app framework's constants holder: keeps the list of live activities.
 */
package com.tuyasmart.stencil.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class Constant {
    private static final List<Activity> activities = new ArrayList<>();

    public static void attachActivity(Activity activity) {
        activities.add(activity);
    }

    public static void detachActivity(Activity activity) {
        activities.remove(activity);
    }
}
