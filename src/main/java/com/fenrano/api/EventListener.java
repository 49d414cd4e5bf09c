package com.fenrano.api;

/**
 * This interface has a single method, so callers may pass a lambda or method reference.
 */
public interface EventListener {
    /**
     * 事件回调
     * @param event 事件
     */
    void onEvent(Event event);
}
