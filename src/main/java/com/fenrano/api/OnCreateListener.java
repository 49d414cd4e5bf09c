/*
 * Single-method callback interface; onCreate takes no arguments and returns nothing.
 */
package com.fenrano.api;

public interface OnCreateListener {

    void onCreate();
}
