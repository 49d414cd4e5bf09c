package com.fenrano.api

import android.graphics.Paint

/** An anti-aliased fill paint for the shadow views. */
fun createPaint() = Paint(Paint.ANTI_ALIAS_FLAG)

/** Clears what one drawing step set (shadow layer, shader, stroke), so the next step starts plain. */
fun Paint.resetPaint() {
    clearShadowLayer()
    shader = null
    style = Paint.Style.FILL
    strokeWidth = 0f
}

/** Whether the side bits are all set in flag. */
fun hasFlag(flag: Int, side: Int) = (flag or side) == flag
