package com.fenrano.api;

/**
 * The running engine's state as NaviEngine.getNaviStatus hands it out; the engine's
 * DistanceCalculator is one.
 */
public interface NaviStatus {
}
