/*
 * Supplies the availability check, route strategy and map listener that NaviContext reads after
 * init.
 */
package com.fenrano.api;

/**
 * 导航组件依赖
 */
public interface NaviDependencies {

    boolean isAvailable();

    NavStrategy getNavStrategy();

    MapListener getMapListener();
}
