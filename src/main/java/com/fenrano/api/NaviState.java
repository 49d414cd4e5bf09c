package com.fenrano.api;

/** Whether the running navigation has reached its destination. */
public class NaviState {
    public static volatile boolean isArrived;
}
