package com.calnovex.xxmdzs.base;

import android.app.Activity;

import java.util.Stack;

/**
 * Keeps the open activities in the order they were created; BaseActivity adds and removes them.
 */
public class AppActivityManager {
    private static AppActivityManager instance;
    private final Stack<Activity> mActivities = new Stack<>();

    private AppActivityManager() {
    }

    public static synchronized AppActivityManager getInstance() {
        if (instance == null) {
            instance = new AppActivityManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }
}
