/*
 * Callback that receives an integer event type, matching the TYPE constants, and a message string.
 */
package com.fenrano.api;

public interface NavigationEventListener {
    /**
     * 开启引导
     **/
    int TYPE_START = 1;

    /**
     * 引导中
     **/
    int TYPE_PROGRESS = 2;

    /**
     * 结束引导
     **/
    int TYPE_STOP = 3;

    void onEvent(int type, String Message);

}
