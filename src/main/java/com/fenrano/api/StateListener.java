package com.fenrano.api;

/**
 * A single-method interface, so a lambda can implement it.
 */
public interface StateListener {
    /**
     * 启用状态变化回调
     * @param isAccessible 是否启用
     */
    void onEnabledChanged(boolean isAccessible);
}
