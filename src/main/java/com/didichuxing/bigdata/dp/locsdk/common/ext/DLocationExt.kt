package com.didichuxing.bigdata.dp.locsdk.common.ext

import com.didichuxing.bigdata.dp.locsdk.common.DLocation

/**
 * A fix without a position: latitude or longitude not above 0.
 */
fun DLocation.isValidError(): Boolean = latitude <= 0 || longitude <= 0
