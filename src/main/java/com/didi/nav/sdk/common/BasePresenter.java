/*
 * Keeps the Context given at construction for presenter subclasses.
 */
package com.didi.nav.sdk.common;

import android.content.Context;

public abstract class BasePresenter {
    public final Context context;

    public BasePresenter(Context context) {
        this.context = context;
    }
}
