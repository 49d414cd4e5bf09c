/*
 * Shows one banner message at the top of an activity's window. show builds a white rounded card
 * holding a text view, adds it to the decor view, then slides it down while fading it in. A static
 * weak reference tracks the current card, and show calls dismiss first, so a new banner replaces
 * the old one. dismiss removes the tracked card, clears the reference, and clears the main-looper
 * handler's pending callbacks.
 */
package com.talrator.common.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import java.lang.ref.WeakReference;

public final class TopNotify {

    /**
     * Weak so this static does not keep a card, and through it an activity's view tree, reachable
     * once the window is gone; getCurrentView treats a cleared reference as no banner.
     */
    private static WeakReference<View> currentViewRef;

    private static final Handler handler =
            new Handler(Looper.getMainLooper());

    private TopNotify() {
    }

    public static void show(Activity activity, String message) {

        // A finishing or destroyed activity gets no banner, and nothing is removed either, since
        // dismiss is not reached.
        if (activity.isFinishing()
                || activity.isDestroyed()) {
            return;
        }

        activity.runOnUiThread(() -> {

            // Running dismiss inside the UI-thread block keeps removal of the old card and
            // addition of the new one in order on one thread.
            dismiss();

            ViewGroup root;
            try {
                // The decor view is the window's top view, so the card is drawn over the
                // activity's content, inside the window's system-bar area.
                root = (ViewGroup) activity.getWindow()
                        .getDecorView();
            } catch (Exception e) {
                return;
            }

            // 🔥 CardView（圆角+高级阴影）
            CardView card = new CardView(activity);
            card.setRadius(dp(activity, 14));
            card.setCardElevation(dp(activity, 8));
            card.setCardBackgroundColor(Color.WHITE);
            card.setUseCompatPadding(true);
            card.setPreventCornerOverlap(true);
            // Starts fully transparent and 120dp above its final spot; the animation below brings
            // translationY to 0 and alpha to 1 over 280 ms.
            card.setAlpha(0f);
            card.setTranslationY(-dp(activity, 120));

            FrameLayout.LayoutParams lp =
                    new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT);

            lp.gravity = Gravity.TOP;

            // dp returns pixels as a float; at density 2.0, 16dp is 32.0f and the int cast gives
            // 32 px.
            int margin = (int)dp(activity, 16);
            lp.leftMargin = margin;
            lp.rightMargin = margin;
            lp.topMargin = margin;

            card.setLayoutParams(lp);

            TextView tv = new TextView(activity);
            tv.setText(message);
            tv.setTextColor(Color.BLACK);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

            int padH = (int)dp(activity, 16);
            int padV = (int)dp(activity, 14);
            tv.setPadding(padH, padV, padH, padV);

            card.addView(tv);

            // If addView fails, the method returns before currentViewRef is set, so dismiss will
            // not track this card.
            try {
                root.addView(card);
            } catch (Exception e) {
                return;
            }

            currentViewRef =
                    new WeakReference<>(card);

            // 🔥 下滑淡入动画
            card.animate()
                    .translationY(0)
                    .alpha(1f)
                    .setDuration(280)
                    .start();

        });
    }

    // 统一在 dismiss 内部取消 handler
    public static void dismiss() {
        handler.removeCallbacksAndMessages(null);

        View view = getCurrentView();
        if (view == null) return;
        dismissInternal(view);
    }

    /**
     * Cancels a running entry animation before detaching. Removal errors are swallowed so clear
     * still runs and the reference is always dropped.
     */
    private static void dismissInternal(View view) {

        view.animate().cancel();

        try {

            ViewGroup parent = (ViewGroup) view.getParent();

            if (parent != null) {
                parent.removeView(view);
            }

        } catch (Exception ignored) {
        }

        clear();
    }

    private static void clear() {

        if (currentViewRef != null) {
            currentViewRef.clear();
            currentViewRef = null;
        }
    }

    private static View getCurrentView() {

        return currentViewRef == null
                ? null
                : currentViewRef.get();
    }

    /**
     * Converts density-independent pixels to raw pixels using this activity's display metrics.
     */
    private static float dp(Activity activity, float value) {
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                value,
                activity.getResources().getDisplayMetrics());
    }
}
