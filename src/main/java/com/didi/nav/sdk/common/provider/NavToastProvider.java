package com.didi.nav.sdk.common.provider;

import android.content.Context;

/**
 * A host's own toasts for the passenger style.
 */
public interface NavToastProvider {
    void showConfirmToast(Context context, String msg, int duration);

    void showSighToast(Context context, String msg, int duration);
}
