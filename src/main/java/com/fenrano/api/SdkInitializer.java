/*
 * Holds one lazily created instance, built through double-checked locking on a volatile field so
 * that other threads see it fully constructed; init has an empty body and ignores its context.
 */
package com.fenrano.api;

import android.content.Context;

public final class SdkInitializer {

    private static volatile SdkInitializer instance;

    public static SdkInitializer getInstance() {
        if (instance == null) {
            synchronized (SdkInitializer.class) {
                if (instance == null) {
                    instance = new SdkInitializer();
                }
            }
        }
        return instance;
    }

    private SdkInitializer() {

    }

    public void init(Context context) {

    }

}
