/*
 * Shows a tooltip bubble next to an anchor view by adding an inflated TipsBgView directly to an
 * activity's decor FrameLayout, with an optional full-screen mask that dismisses it on touch. show
 * builds and validates a PopupTipConfig, applies it, then posts positionTips to the anchor;
 * positionTips measures the bubble, computes margins from the anchor's screen position and calls
 * addToWindow, which starts the scale-in. showState is -1 when detached, 0 while positioning is
 * pending and 1 when attached. dismiss reverses the animation, and the views are removed when it
 * ends.
 */
package com.fenrano.api

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.TextView

import com.didi.sdk.base.privatelib.R
import com.didi.sdk.view.newtips.TipsBgView

open class TipsGuideView(protected val mContext: Context) {
    private lateinit var scaleAnimationX: ObjectAnimator
    private lateinit var scaleAnimationY: ObjectAnimator
    private var dismissCallback: ((Boolean) -> Unit)? = null
    /**
     * Set by the close view's click and passed to dismissCallback, then cleared, so a later
     * dismissal reports false unless the close view is tapped again.
     */
    private var closedByUser = false
    /**
     * True from the start of an exit animation until the next addToWindow, and blocks repeated
     * dismiss calls in that time.
     */
    private var exiting = false
    private var maskView: View? = null
    private var tipsParams: PopupTipConfig? = null
    /**
     * getLayout and then the find* methods run during construction, before a subclass's own
     * properties are initialised, so overrides must not depend on those properties.
     */
    protected val contentView: View = LayoutInflater.from(mContext).inflate(getLayout(), null)
    protected val tipsBgView: TipsBgView = findTipsBgView()
    private val closeView = findCloseView()
    private val tipTextView = findTipTextView()
    protected var showState: Int = -1

    init {
        closeView?.apply {
            setOnClickListener {
                closedByUser = true
                dismiss()
            }
        }
    }
    fun setDismissCallback(callback: ((Boolean) -> Unit)?) {
        dismissCallback = callback
    }
    open fun getLayout(): Int {
        return R.layout.tips_guide_view
    }
    open fun findTipsBgView(): TipsBgView {
        return contentView as TipsBgView
    }
    open fun findCloseView(): View? {
        return contentView.findViewById(R.id.img_close)
    }
    open fun findTipTextView(): TextView? {
        return contentView.findViewById(R.id.tv_tip)
    }
    fun isShowing(): Boolean {
        return showState == 1
    }
    fun show(paramsAction: (PopupTipConfig) -> Unit) {
        val params = PopupTipConfig().apply { paramsAction(this) }
        if (!validateParams(params)) return
        applyParams(params)
        // 0 marks a pending show. dismiss in this state only resets to -1, and the posted block
        // below then returns without positioning.
        showState = 0
        params.anchorView?.post {
            if (showState < 0) return@post
            positionTips(params)
        }
    }
    fun updatePosition() {
        // Re-reads the anchor's screen location and changes only the top margin, and only for
        // gravity 3 and 4. Left margins, and gravity 1 and 2, stay as positionTips set them.
        if (!validateParams(tipsParams)) return
        (contentView.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            tipsParams?.run {
                val location = IntArray(2)
                anchorView?.getLocationOnScreen(location)
                when (gravity) {
                   3 -> {
                       topMargin = location[1] + (anchorView?.measuredHeight ?: 0) + verticalOffset
                   }
                   4 -> {
                       topMargin = location[1] - contentView.measuredHeight + verticalOffset
                   }
                }
                contentView.layoutParams = this@apply
            }
        }
    }
    fun dismiss() {
        // Covers both never shown (-1) and pending (0). No animation exists yet, so the state is
        // only reset, which also stops the posted positioning.
        if (showState <= 0) {
            showState = -1
            return
        }
        // A dismissal already playing its exit animation ignores further calls.
        if (exiting) return
        exiting = true
        dismissCallback?.invoke(closedByUser)
        closedByUser = false
        startExitAnimation()
    }
    open fun validateParams(config: PopupTipConfig?): Boolean {
        // Rejects a missing config, activity or anchor, or blank content, and writes content into
        // the tip text view as a side effect. With no tip text view, content is not checked.
        return config?.run check@{
            if (activity == null) return@check false
            if (anchorView == null) return@check false
            tipTextView?.run {
                if (!content.isNullOrBlank()) {
                    text = content
                } else {
                    return@check false
                }
            }
            true
        } ?: false
    }
    open fun applyParams(params: PopupTipConfig) {
        this.tipsParams = params
        params.run {
            // Zero means keep the background view's current value, so a default or an earlier
            // value survives. shadowDy alone is copied even when it is zero.
            if (arrowHeight != 0.0f) tipsBgView.mTriangleWidth = arrowHeight
            if (arrowOffset != 0.0f) tipsBgView.mTriangleHeight = arrowOffset
            if (cornerRadius != 0.0f) tipsBgView.mCornerRadius = cornerRadius
            if (startColor != 0) tipsBgView.mStartColor = startColor
            if (endColor != 0) tipsBgView.mEndColor = endColor
            if (shadowRadius != 0.0f) tipsBgView.mShadowRadius = shadowRadius
            tipsBgView.mShadowDy = params.shadowDy
            if (shadowColor != 0) tipsBgView.mShadowColor = shadowColor
            // The mask is created once and reused. Its touch listener dismisses and returns false,
            // so the mask does not consume the touch.
            if (isDismissOnOutside && maskView == null) {
                maskView = View(mContext).apply {
                    setOnTouchListener { _, _ ->
                        dismiss()
                        false
                    }
                }
            }
            // The close view is visible only when isShowArrow is set.
            closeView?.visibility = if (isShowArrow) View.VISIBLE else View.GONE
        }
    }
    /**
     * Runs from the block posted by show, and a gravity outside 1 to 4 throws RuntimeException
     * there.
     */
    open fun positionTips(commonParams: PopupTipConfig) {
        val anchorView = commonParams.anchorView ?: return
        val anchorLocation = IntArray(2)
        val behaviors = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        tipsBgView.mTrianglePos = commonParams.gravity
        // A four-value gradientColors array is read as left, top, right and bottom text padding.
        // For example, [8,4,8,4] with shadow radius 6 gives padding 14, 10, 14, 10.
        commonParams.gradientColors?.takeIf { it.size == 4 }?.apply {
            tipTextView?.setPadding(
                (this[0] + tipsBgView.mShadowRadius).toInt(), (this[1] + tipsBgView.mShadowRadius).toInt(),
                (this[2] + tipsBgView.mShadowRadius).toInt(), (this[3] + tipsBgView.mShadowRadius).toInt()
            )
        } ?: run {
            // Otherwise every side gets DensityUtil.dip2px(mContext, 10) plus the shadow radius.
            val pad = (DensityUtil.dip2px(mContext, 10) + tipsBgView.mShadowRadius).toInt()
            tipTextView?.setPadding(pad, pad, pad, pad)
        }
        commonParams.textSize.takeIf { it != 0.0f }?.also { tipTextView?.textSize = it }
        anchorView.getLocationOnScreen(anchorLocation)
        // 1: right of the anchor, 2: left of it, 3: below it, 4: above it
        when (commonParams.gravity) {
           // Each branch pads contentView by mTriangleHeight on the side facing the anchor. It
           // then measures contentView unconstrained, so measuredWidth and measuredHeight are
           // ready for the margin maths.
           1 -> {
                contentView.setPadding(tipsBgView.mTriangleHeight.toInt(), 0, 0, 0)
                contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                behaviors.leftMargin = anchorLocation[0] + anchorView.width + commonParams.horizontalOffset
                layoutVertically(anchorView, behaviors, anchorLocation, commonParams)
            }
           2 -> {
                contentView.setPadding(0, 0, tipsBgView.mTriangleHeight.toInt(), 0)
                contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                // Example: anchor x 500, bubble 300 wide and offset 0 give leftMargin 200, so the
                // bubble's right edge meets the anchor's left edge.
                behaviors.leftMargin = anchorLocation[0] - contentView.measuredWidth + commonParams.horizontalOffset
                layoutVertically(anchorView, behaviors, anchorLocation, commonParams)
            }
           3 -> {
                contentView.setPadding(0, tipsBgView.mTriangleHeight.toInt(), 0, 0)
                contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                behaviors.topMargin = anchorLocation[1] + anchorView.height + commonParams.verticalOffset
                layoutHorizontally(anchorView, anchorLocation, behaviors, commonParams)
            }
           4 -> {
                contentView.setPadding(0, 0, 0, tipsBgView.mTriangleHeight.toInt())
                contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                behaviors.topMargin = anchorLocation[1] - contentView.measuredHeight + commonParams.verticalOffset
                layoutHorizontally(anchorView, anchorLocation, behaviors, commonParams)
            }
            else -> throw RuntimeException("tipsPos param is not correct")
        }
    }
    private fun layoutHorizontally(
             view: View,
             location: IntArray,
             params: FrameLayout.LayoutParams,
             config: PopupTipConfig
    ) {
        when {
            // Compares the anchor's centre with the screen's centre. An anchor on the centre puts
            // the bubble in the middle of the screen; an anchor in the left half aligns the
            // bubble's left edge with the anchor's, and one in the right half aligns the right
            // edges. mTriangleLeftMargin places the arrow under the anchor's centre.
            location[0] + view.width / 2 == mContext.let { ScreenUtil.getScreenSize(it).x } / 2 -> {
                params.leftMargin = (mContext.let { ScreenUtil.getScreenSize(it).x }.toFloat() / 2 - contentView.measuredWidth.toFloat() / 2).toInt() + config.horizontalOffset
                tipsBgView.mTriangleLeftMargin = contentView.measuredWidth.toFloat() / 2 - config.horizontalOffset
            }
            location[0] + view.width / 2 < mContext.let { ScreenUtil.getScreenSize(it).x } / 2 -> {
                // Example: anchor x 100, width 200, screen 1080. The centre 200 is below 540, so
                // leftMargin is 100 and the arrow sits 100 into the bubble.
                params.leftMargin = location[0] + config.horizontalOffset
                tipsBgView.mTriangleLeftMargin = view.width.toFloat() / 2 - config.horizontalOffset
            }
            else -> {
                // Example: anchor x 800, width 200, bubble 300. leftMargin is 700, so the bubble
                // ends at 1000 with the anchor, and arrow margin 200 lands on x 900, the anchor's
                // centre.
                params.leftMargin = location[0] - contentView.measuredWidth + view.width + config.horizontalOffset
                tipsBgView.mTriangleLeftMargin = contentView.measuredWidth.toFloat() - view.width.toFloat() / 2 - config.horizontalOffset
            }
        }
        addToWindow(config.activity, params)
    }
    private fun layoutVertically(
             view: View,
             params: FrameLayout.LayoutParams,
             location: IntArray,
             config: PopupTipConfig
    ) {
        // Centres the bubble vertically on the anchor. For example, anchor y 500, 100 tall, and a
        // bubble 60 tall give topMargin 520 and arrow margin 30.
        params.topMargin = location[1] + view.height / 2 - contentView.measuredHeight / 2
        tipsBgView.mTriangleTopMargin = (contentView.measuredHeight / 2).toFloat()
        addToWindow(config.activity, params)
    }
    open fun startEnterAnimation() {
        // Pivots sit where the arrow points, inset by the shadow radius, so the bubble grows out
        // of its arrow.
        scaleAnimationX = ObjectAnimator.ofFloat(contentView, "scaleX", 0.0f, 1.0f).also { animator ->
            when (tipsBgView.mTrianglePos) {
               1 -> {
                    contentView.pivotX = tipsBgView.mShadowRadius
                    contentView.pivotY = (contentView.measuredHeight / 2).toFloat()
                }
               2 -> {
                    contentView.pivotX = contentView.measuredWidth.toFloat() - tipsBgView.mShadowRadius
                    contentView.pivotY = (contentView.measuredHeight / 2).toFloat()
                }
               3 -> {
                    contentView.pivotX = tipsBgView.mTriangleLeftMargin + tipsBgView.mShadowRadius
                    contentView.pivotY = tipsBgView.mShadowRadius
                }
               4 -> {
                    contentView.pivotX = tipsBgView.mTriangleLeftMargin + tipsBgView.mShadowRadius
                    contentView.pivotY = tipsBgView.measuredHeight.toFloat() - tipsBgView.mShadowRadius
                }
            }
            animator.duration = 300L
        }
        scaleAnimationY = ObjectAnimator.ofFloat(contentView, "scaleY", 0.0f, 1.0f).also { animator ->
            animator.duration = 300L
        }
        scaleAnimationX.start()
        scaleAnimationY.start()
    }
    open fun startExitAnimation() {
        // Needs the animators made by startEnterAnimation. addToWindow runs that method before
        // setting showState to 1, and dismiss only gets here when showState is above 0.
        scaleAnimationX.reverse()
        scaleAnimationY.reverse()
        scaleAnimationX.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                removeFromWindow()
            }
            override fun onAnimationCancel(animation: Animator) { }
            override fun onAnimationRepeat(animation: Animator) { }
            override fun onAnimationStart(animation: Animator) {}
        })
    }
    protected fun addToWindow(activity: Activity?, layoutParams: FrameLayout.LayoutParams) {
        activity?.window?.let { win ->
            removeFromWindow()
            tipsBgView.refresh()
            (win.decorView as FrameLayout).apply {
                maskView?.also { addView(it, MATCH_PARENT, MATCH_PARENT) }
                addView(contentView, layoutParams)
                startEnterAnimation()
                // Only here is exiting cleared and showState set to 1, so a new show can be
                // dismissed again after an earlier exit.
                exiting = false
                showState = 1
            }
        }
    }
    protected fun removeFromWindow() {
        // Does nothing while the bubble is not attached, and expects the parent to be the decor
        // FrameLayout it was added to.
        contentView.parent?.also { parent ->
            (parent as FrameLayout).apply {
                maskView?.also { removeView(it) }
                removeView(contentView)
                showState = -1
            }
        }
    }
}
