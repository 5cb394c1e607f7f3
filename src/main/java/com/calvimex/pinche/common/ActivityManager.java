package com.calvimex.pinche.common;

import android.app.Activity;

import java.util.Stack;

/**
 * The app's open activities, in the order they were created. The base activities add and remove
 * themselves.
 */
public class ActivityManager {

    /**
     * Created eagerly, so getInstance never returns null.
     */
    private static final ActivityManager INSTANCE = new ActivityManager();

    private final Stack<Activity> activities = new Stack<>();

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        // An activity that is not in the stack is ignored.
        activities.remove(activity);
    }

    /** The newest open activity, or null when there is none. */
    public Activity getLastActivity() {
        // The activity added most recently that has not been removed yet.
        return activities.isEmpty() ? null : activities.lastElement();
    }
}
