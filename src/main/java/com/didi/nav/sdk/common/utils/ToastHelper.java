/*
 * Shows "confirm" and "sigh" toasts, and checks whether the active network is connected. Overloads
 * that take a resource id resolve the string first, and overloads without a duration use
 * LENGTH_SHORT; all of them end in the (Context, String, int) variants. Those variants skip null
 * contexts and empty messages, then either hand off to the injected NavToastProvider or inflate a
 * custom centred Toast. The static usePsgStyle flag chooses between those two routes and also
 * selects the local layout and the sigh icon.
 */
package com.didi.nav.sdk.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.provider.NavToastProvider;
import com.didi.nav.sdk.common.provider.ProviderManager;

/**
 * Helper class for issuing Toast.
 */
public final class ToastHelper {
    /**
     * Process-wide setting: a change affects every later toast from any caller.
     */
    private static boolean usePsgStyle;

    /**
     * Fetched once when the class loads; if it is null, every toast uses the local layout.
     */
    private static final NavToastProvider TOAST_PROVIDER_IMPL = ProviderManager.getInstance().getNavToastProvider();

    public static void usePsgStyle(boolean isPsgStyle) {
        usePsgStyle = isPsgStyle;
    }

    public static void showConfirmToast(Context context, int msgResId) {
        ToastHelper.showConfirmToast(context, getString(context, msgResId), Toast.LENGTH_SHORT);
    }

    public static void showConfirmToast(Context context, String msg) {
        ToastHelper.showConfirmToast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showConfirmToast(Context context, int msgResId, int duration) {
        ToastHelper.showConfirmToast(context, getString(context, msgResId), duration);
    }

    public static void showConfirmToast(Context context, String msg, int duration) {
        // Also covers resource-id calls with a null context, because getString then returns null.
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // The provider is used only when it exists and passenger style is on; otherwise the local
        // toast uses the layout matching usePsgStyle.
        if (TOAST_PROVIDER_IMPL != null && usePsgStyle) {
            TOAST_PROVIDER_IMPL.showConfirmToast(context, msg, duration);
        } else {
            createToast(context, msg, R.drawable.nav_toast_icon_confirm, duration).show();
        }
    }

    public static void showSighToast(Context context, int msgResId) {
        ToastHelper.showSighToast(context, getString(context, msgResId), Toast.LENGTH_SHORT);
    }

    public static void showSighToast(Context context, String msg) {
        ToastHelper.showSighToast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showSighToast(Context context, int msgResId, int duration) {
        ToastHelper.showSighToast(context, getString(context, msgResId), duration);
    }

    public static void showSighToast(Context context, String msg, int duration) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        if (TOAST_PROVIDER_IMPL != null && usePsgStyle) {
            TOAST_PROVIDER_IMPL.showSighToast(context, msg, duration);
        } else {
            createToast(context, msg, getSighIcon(), duration).show();
        }
    }

    private static Toast createToast(Context context, String message, int iconSrcRes, int duration) {
        // 0.use the application context on API 30+
        if (Build.VERSION.SDK_INT >= 30) {
            context = context.getApplicationContext();
        }
        // 1.inflate view
        int toastLayoutRes = usePsgStyle ? R.layout.nav_toast_view_psg : R.layout.nav_toast_view;
        // Inflated without a parent, because the view is attached later through setView.
        View toastView = LayoutInflater.from(context).inflate(toastLayoutRes, null);
        // 2.set content
        ImageView ivIcon = (ImageView) toastView.findViewById(R.id.iv_icon);
        ivIcon.setImageResource(iconSrcRes);
        TextView tvMsg = (TextView) toastView.findViewById(R.id.tv_msg);
        tvMsg.setText(message);
        // The content description repeats the message so accessibility services read it out.
        tvMsg.setContentDescription(message);
        // 3.config
        Toast toast = new Toast(context);
        toast.setDuration(duration);
        toast.setView(toastView);
        toast.setGravity(Gravity.CENTER, 0, 0);

        return toast;
    }

    private static int getSighIcon() {
        // The confirm icon is fixed, while the sigh icon follows the style flag.
        return usePsgStyle ? R.drawable.nav_toast_icon_sigh_psg : R.drawable.nav_toast_icon_sigh;
    }

    private static String getString(Context context, int msgResId) {
        if (context != null) {
            // An unknown resource id makes getString throw Resources.NotFoundException instead of
            // returning null.
            return context.getResources().getString(msgResId);
        }
        return null;
    }

    /**
     * Whether the active network is connected
     *
     * @param context Context
     * @return true: yes, false: no
     */
    public static boolean isNetWork(Context context) {
        boolean result = false;
        // context must be non-null, because it is dereferenced without a check.
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

        // True only when an active network exists and reports itself connected; no active network
        // gives false.
        if (activeNetInfo != null && activeNetInfo.isConnected()) {
            result = true;
            activeNetInfo.isRoaming();
        }
        return result;

    }
}
