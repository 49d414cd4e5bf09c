package com.fenrano.api

import java.math.BigDecimal
import java.math.RoundingMode

object MathUtil {
    /** Rounds half up to the given number of decimals. */
    fun round(value: Double, scale: Int): Double =
        BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).toDouble()
}
