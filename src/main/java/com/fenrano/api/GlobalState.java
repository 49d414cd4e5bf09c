/*
 * Process-wide state integer, volatile so every thread sees the latest write.
 */
package com.fenrano.api;

public class GlobalState {
    public static volatile int currentState;

}
