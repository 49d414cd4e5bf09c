package com.fenrano.api;

/** A route's smoothing: the last point index it covers and its parameters, as NavigationEasyManager.convertToNaviRoute sets them. */
public class SmoothStrategy {
    private int endNum;
    private SmoothParam param;

    public void setEndNum(int endNum) {
        this.endNum = endNum;
    }

    public void setParam(SmoothParam param) {
        this.param = param;
    }
}
