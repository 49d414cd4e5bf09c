/*
 * Connects the sweep animator to the view: each frame copies the animated horizontal offset into
 * bitmapX and invalidates, so draw repaints at that position.
 */
package com.fenrano.api

import android.animation.ValueAnimator

internal class SkeletonUpdateListener(
    private val valueAnimator: ValueAnimator,
    private val skeletonView: SkeletonLoadingView
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        skeletonView.bitmapX = this@SkeletonUpdateListener.valueAnimator.animatedValue as Float
        skeletonView.invalidate()
    }
}
