package com.fenrano.api;

import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native library flp-vdr-trans-v2p that DidiLocationManager loads: with this
 * shadow the class is instrumented, so its System.loadLibrary is skipped and the library counts
 * as loaded; the conversion it stands for is CoordinateConverter's own maths.
 */
@Implements(DidiLocationManager.class)
public class ShadowDidiLocationManager {
}
