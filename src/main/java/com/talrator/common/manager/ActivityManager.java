/*
 * As the registered lifecycle callbacks, it keeps a list: creation and each resume move an
 * activity to the end, and destruction removes it. getTopActivity therefore returns the most
 * recently resumed or created live activity, or null when none is alive.
 */
package com.talrator.common.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stack of the started activities, fed by the application's lifecycle callbacks. Java, so that
 * Kotlin callers can reach it as {@code instance} and {@code getInstance()}, {@code topActivity}
 * and {@code getTopActivity()}.
 */
public class ActivityManager implements Application.ActivityLifecycleCallbacks {
    public static final ActivityManager instance = new ActivityManager();

    private final List<Activity> activities = new ArrayList<>();

    public static ActivityManager getInstance() {
        return instance;
    }

    public Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public void finishActivity(Class<?> cls) {
        // Walks a copy so the loop is not disturbed if the list changes while activities finish.
        // Only exact class matches are finished, not subclasses.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == cls) activity.finish();
        }
    }

    public void finishAll() {
        for (Activity activity : new ArrayList<>(activities)) activity.finish();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Removing before adding keeps each activity in the list once; the resume callback does
        // the same to bring a returning activity back to the top.
        activities.remove(activity);
        activities.add(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        activities.remove(activity);
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
