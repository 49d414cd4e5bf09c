package com.didichuxing.bigdata.dp.locsdk.common

/**
 * The fused (VDR) engine's part of a [DLocation]: its GCJ-02 position, bearing with confidence,
 * the static, slope and low-confidence states.
 */
class DLocationExtraVDRInfo(
    var longitude: Double = 0.0,
    var latitude: Double = 0.0,
    var altitude: Double = 0.0,
    var horizontalAccuracy: Float = 0f,
    var speed: Float = 0f,
    var vdrBearing: Float = 0f,
    var vdrBearingConfidence: Float = 0f,
    var staticStatus: Int = 0,
    var vdrAllSceneConfidence4Use: Int = 0,
    var slopeStatus: Int = -1,
    var lowConfidenceStatus: Int = -1
)
