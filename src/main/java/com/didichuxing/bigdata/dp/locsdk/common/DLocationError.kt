package com.didichuxing.bigdata.dp.locsdk.common

/**
 * An error of a location plugin: its code and message.
 */
open class DLocationError(val errorCode: Int, val errorMessage: String)
