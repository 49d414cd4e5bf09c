/*
 * Fans the state events of one shared monitor out to every registered listener. init creates and
 * hooks up the monitor once, and onStateChanged forwards each event unchanged to the listeners in
 * the set.
 */
package com.fenrano.api;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Listens for the host app's user and order state broadcasts (WifiStateMonitor) and passes each
 * event on to the registered listeners.
 */
class AppStateManager implements StateChangeListener {

    private static final AppStateManager INSTANCE = new AppStateManager();

    /**
     * A copy-on-write set, so a listener may add or remove listeners during a callback; adding one
     * twice keeps a single entry.
     */
    private final CopyOnWriteArraySet<StateChangeListener> listeners = new CopyOnWriteArraySet<>();
    private StateMonitor monitor;

    static AppStateManager getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized and guarded by the null check, so only the first call builds the monitor; later
     * contexts are ignored.
     */
    synchronized void init(Context context) {
        if (monitor == null) {
            monitor = new WifiStateMonitor();
            monitor.init(context);
            monitor.setListener(this);
        }
    }

    void addListener(StateChangeListener listener) {
        listeners.add(listener);
    }

    void removeListener(StateChangeListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onStateChanged(StateEvent event, String extra, String orderId) {
        for (StateChangeListener listener : listeners) {
            listener.onStateChanged(event, extra, orderId);
        }
    }
}
