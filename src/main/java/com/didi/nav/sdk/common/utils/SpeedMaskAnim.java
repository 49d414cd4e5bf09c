/*
 * Pulses a translucent full-window colour overlay on an Activity until it is stopped. The cycle
 * fades in to alpha 0.22 over 200 ms, holds for 1 s, fades out over 200 ms, waits 2 s and repeats.
 * Each animation's end listener posts the next step to FadeHandler on the main looper, and the
 * handler holds this object through a weak reference. startAnim attaches the overlay or reuses it
 * (found by a fixed view id in the decor view), drops any step in progress or pending, and
 * restarts from fade-in. stopAnim removes the overlay and clears the handler and activity, so no
 * further steps are scheduled.
 */
package com.didi.nav.sdk.common.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.didi.nav.sdk.common.R;

import java.lang.ref.WeakReference;

/**
 * 超速蒙层动画
 *
 */
public class SpeedMaskAnim {

    private Activity activity;
    private View maskView;
    private Animation curAnimation;
    private FadeHandler handler;

    /**
     * Peak opacity of the overlay at the end of a fade-in.
     */
    private static final float ALPHA = 0.22f;

    public SpeedMaskAnim(Activity activity) {
        this.activity = activity;
        // The main looper makes every fade step run on the UI thread, where view animations must
        // start.
        handler = new FadeHandler(this, Looper.getMainLooper());
    }

    public void startAnim(int color) {
        // The view is created once per instance; initMaskView also reuses an overlay already in
        // the decor view.
        if (maskView == null) {
            maskView = initMaskView();
        }
        maskView.setBackgroundColor(color);
        if (curAnimation != null) {
            curAnimation.cancel();
            curAnimation = null;
        }
        // Pending messages are removed after the cancel, so a step posted by the cancelled
        // animation's end listener is dropped too and only one cycle runs.
        if (handler != null) {
            handler.removeMessages(FadeHandler.MSG_FADE_IN);
            handler.removeMessages(FadeHandler.MSG_FADE_OUT);
        }
        startFadeInAnim();
    }

    public void stopAnim() {
        // Removes whatever view has the overlay id in the decor view, not only this instance's
        // maskView.
        removeMaskView(activity);
        if (handler != null) {
            handler.removeMessages(FadeHandler.MSG_FADE_IN);
            handler.removeMessages(FadeHandler.MSG_FADE_OUT);
            // Each end listener checks for a null handler, so clearing it here ends the cycle.
            handler = null;
        }
        if (curAnimation != null) {
            // This cancel runs after the handler is cleared, so any end callback it triggers
            // cannot schedule another step.
            curAnimation.cancel();
            curAnimation = null;
        }
        maskView = null;
        activity = null;
    }

    /**
     * Static so the overlay can be removed without an instance; it does nothing when no window or
     * overlay is present.
     */
    public static void removeMaskView(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        View maskView = decorView.findViewById(R.id.nav_speed_maskview_id);
        if (maskView != null) {
            maskView.clearAnimation();
            decorView.removeView(maskView);
        }
    }

    private void startFadeInAnim() {
        if (maskView != null) {
            // When called from the handler the previous animation has already ended, so this
            // cancel mostly matters for direct calls.
            if (curAnimation != null) {
                curAnimation.cancel();
                curAnimation = null;
            }
            curAnimation = getFadeInAnimation();
            maskView.startAnimation(curAnimation);
        }
    }

    private void startFadeOutAnim() {
        if (maskView != null) {
            if (curAnimation != null) {
                curAnimation.cancel();
                curAnimation = null;
            }
            curAnimation = getFadeOutAnimation();
            maskView.startAnimation(curAnimation);
        }
    }

    private View initMaskView() {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        View maskView = decorView.findViewById(R.id.nav_speed_maskview_id);
        if (maskView == null) {
            maskView = new View(activity);
            maskView.setId(R.id.nav_speed_maskview_id);
            decorView.addView(maskView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return maskView;
    }

    private Animation getFadeInAnimation() {
        AlphaAnimation animation = new AlphaAnimation(0f, ALPHA);
        animation.setDuration(200L);
        // Fill-after keeps the overlay at the end alpha during the hold and wait gaps; otherwise
        // it would jump back to its unanimated look.
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (handler != null) {
                    // Holds at peak for 1000 ms before fading out.
                    handler.sendEmptyMessageDelayed(FadeHandler.MSG_FADE_OUT, 1000);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        return animation;
    }

    private Animation getFadeOutAnimation() {
        AlphaAnimation animation = new AlphaAnimation(ALPHA, 0f);
        animation.setDuration(200L);
        animation.setFillAfter(true);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (handler != null) {
                    // Stays transparent for 2000 ms before the next fade-in, so one cycle takes
                    // 200 + 1000 + 200 + 2000 = 3400 ms.
                    handler.sendEmptyMessageDelayed(FadeHandler.MSG_FADE_IN, 2000);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        return animation;
    }

    static class FadeHandler extends Handler {
        static final int MSG_FADE_IN = 1;
        static final int MSG_FADE_OUT = 2;

        /**
         * A weak reference keeps delayed messages from holding a collected instance alive; when it
         * has been cleared, the message is ignored.
         */
        private WeakReference<SpeedMaskAnim> animRef;

        public FadeHandler(SpeedMaskAnim anim, Looper looper) {
            super(looper);
            this.animRef = new WeakReference<>(anim);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SpeedMaskAnim anim = animRef.get();
            if (anim == null) {
                return;
            }
            switch (msg.what) {
                case MSG_FADE_IN:
                    anim.startFadeInAnim();
                    break;
                case MSG_FADE_OUT:
                    anim.startFadeOutAnim();
                    break;
                default:
                    break;
            }
        }
    }

}
