/*
 * Location error with code 1 and a fixed lane-line data message.
 */
package com.didichuxing.bigdata.dp.locsdk.common

class FLPLaneLineDataError : DLocationError(1, "车道线数据异常")
