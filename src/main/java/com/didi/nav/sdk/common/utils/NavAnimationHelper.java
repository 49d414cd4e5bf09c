/*
 * Starts an Animator and, when it replaces one that is still running, shortens the new one to the
 * fraction of time the old one had left. The caller passes a callback that creates the animator,
 * and startAnimation adds a decelerating interpolator, an end listener and a scaled duration to
 * it. The interpolator writes the remaining fraction into currentTime on every frame. When the
 * previous animator is cancelled, that value is copied into lastTime and then multiplies
 * targetDuration. The caller starts the returned animator.
 */
package com.didi.nav.sdk.common.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.animation.DecelerateInterpolator;

/**
 * 动画创建与取消后重启的辅助类
 */
public class NavAnimationHelper {

    private final static String TAG ="NavAnimationHelper";

    /**
     * 当前动画的剩余进度, 由插值器更新
     * 动画被cancel时记录到lastTime, 用于缩放重启后动画的时长
     */
    private float currentTime = 1.0F;
    private float lastTime = 1.0F;


    public interface CreateAnimatorCallback {
        /**
         * 创建animator
         * @param oldAnimationIsCanceled 是否存在旧动画
         */
        Animator onCreateAnimator(boolean oldAnimationIsCanceled);
    }

    public interface AnimationEndCallback {
        void onAnimationEnd();
    }


    public Animator startAnimation(long targetDuration, Animator supposedAnimator,
                                   CreateAnimatorCallback createAnimatorCallback,
                                   AnimationEndCallback animationEndCallback) {
        Animator animator = null;
        // Reset first, so a fresh start, or an old animator that was never started, gets the full
        // target duration.
        lastTime = 1.0F;
        if (supposedAnimator != null) {
            checkObjectAnimation(supposedAnimator);
            MR2Log.i(TAG, "cancel and restart");
            animator = createAnimatorCallback.onCreateAnimator(true);
        } else {
            MR2Log.i(TAG, "new start");
            animator = createAnimatorCallback.onCreateAnimator(false);
        }
        addParamsParams(animator, targetDuration, animationEndCallback);
        return animator;
    }

    private void checkObjectAnimation(Animator valueAnimator) {
        // Only a started animator is cancelled, and only then does its remaining fraction carry
        // over.
        if (valueAnimator.isStarted()) {
            valueAnimator.cancel();
            lastTime = currentTime;
        }
    }


    /**
     * 设置减速插值器和结束回调, 并按上次剩余进度缩放动画时长
     */
    private void addParamsParams(Animator animator, long targetDuration, AnimationEndCallback callback) {
        animator.setInterpolator(new DecelerateInterpolator() {
            @Override
            public float getInterpolation(float input) {
                // input runs from 0 to 1, so at input 0.4 the remaining fraction is 0.6.
                currentTime = 1.0F - input;
                return super.getInterpolation(input);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {

            // An Android cancel calls onAnimationCancel and then onAnimationEnd; this flag keeps a
            // cancelled run from firing the end callback.
            private boolean isCancel = false;

            @Override
            public void onAnimationStart(Animator animation) {
                isCancel = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isCancel) {
                    callback.onAnimationEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isCancel = true;
            }
        });
        // Worked case: target 1000 ms with the old run cancelled at input 0.4 gives lastTime 0.6,
        // so the duration is 600 ms.
        animator.setDuration((long)(targetDuration * lastTime));
    }

}
