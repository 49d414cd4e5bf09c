/*
 * Tracks foreground and background from activity lifecycle callbacks: after init registers it with
 * the Application, each started activity joins a set and each stopped one leaves it. A start sets
 * FOREGROUND, a stop that empties the set sets BACKGROUND, and setState calls the listeners only
 * when the state actually changes.
 */
package com.fenrano.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Tells whether the app is in the foreground (any activity started) or the background, and calls
 * its listeners when that changes.
 */
public class AppStateMonitor implements Application.ActivityLifecycleCallbacks {

    public enum AppState {
        FOREGROUND,
        BACKGROUND
    }

    public interface AppStateListener {
        void onAppStateChanged(AppState state);
    }

    private static final AppStateMonitor INSTANCE = new AppStateMonitor();

    private final CopyOnWriteArraySet<AppStateListener> listeners = new CopyOnWriteArraySet<>();
    /**
     * Starts as FOREGROUND and stays so until the first stop that leaves the set empty; volatile
     * so getCurrentState can be read from any thread.
     */
    private volatile AppState currentState = AppState.FOREGROUND;
    /** Activities started and not yet stopped. One started before init is not in it, and its stop leaves the others counted. */
    private final Set<Activity> startedActivities = Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());
    private boolean registered = false;

    public static AppStateMonitor getInstance() {
        return INSTANCE;
    }

    /**
     * Registers only once; if the application context is not an Application, no callbacks arrive
     * and the state never leaves FOREGROUND.
     */
    public synchronized void init(Context context) {
        if (registered || !(context.getApplicationContext() instanceof Application)) {
            return;
        }
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(this);
        registered = true;
    }

    public void registerListener(AppStateListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(AppStateListener listener) {
        listeners.remove(listener);
    }

    public AppState getCurrentState() {
        return currentState;
    }

    private void setState(AppState state) {
        // Every start calls setState, and this check keeps listeners from hearing FOREGROUND again
        // on each one.
        if (currentState != state) {
            currentState = state;
            for (AppStateListener listener : listeners) {
                listener.onAppStateChanged(state);
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities.add(activity);
        setState(AppState.FOREGROUND);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities.remove(activity);
        // With A and B started, stopping A leaves B and keeps FOREGROUND; stopping B then empties
        // the set and switches to BACKGROUND.
        if (startedActivities.isEmpty()) {
            setState(AppState.BACKGROUND);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityResumed(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}
}
