/*
 * Holds plain settings for a popup tip anchored to a view: activity, anchor, text, arrow shape and
 * placement, offsets, corners, shadow, colors and text size; this class applies none of them.
 */
package com.fenrano.api

import android.app.Activity
import android.view.Gravity
import android.view.View

class PopupTipConfig {

    var activity: Activity? = null
    var anchorView: View? = null
    var content: String? = null
    /**
     * 是否点击外部消失
     */
    var isDismissOnOutside: Boolean = false
    var isShowArrow = true
    var horizontalOffset = 0
    var verticalOffset = 0
    /**
     * 箭头的方向
     */
    var gravity = Gravity.LEFT
    /**
     * 箭头宽度
     */
    var arrowWidth = 0f
    /**
     * 箭头高度
     */
    var arrowHeight = 0f
    /**
     * 箭头偏移量
     */
    var arrowOffset = 0f
    var cornerRadius = 0f
    var shadowRadius = 0f
    var shadowDy = 0f
    var shadowColor = 0
    var startColor = 0
    var endColor = 0
    var gradientColors: IntArray? = null
    var textSize = 0f

    companion object {

        /**
         * Does nothing; callable from Java as a static method.
         */
        @JvmStatic
        fun noOp() {
            // no op
        }
    }
}
