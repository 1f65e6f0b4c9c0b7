package com.dalvoto.manage.ui.widget;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The open activities (each BaseActivity registers here), so that all can be closed at once. */
public class ActivityCollector {

    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static List<Activity> GetActivityList() {
        return new ArrayList<>(activities);
    }

    /** Finishes every open activity. */
    public static void onDestroyAll() {
        for (Activity activity : GetActivityList()) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
