/*
 * Checks DidiSceneTracker's correction of fixes in the airport-in scene, which is held in static
 * state: the scene, its config, the order status and the last GPS fix. fix builds a fix from an
 * Android Location with longitude 116.4, accuracy 20 and the given provider, tagged as GCJ-02.
 * @After sets the airport-out scene, clears the config and sets the order status to -1, so the
 * next test starts outside the scene.
 */
package com.fenrano.api

import android.location.Location
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The airport scene's correction of Wi-Fi and cell fixes. */
@RunWith(RobolectricTestRunner::class)
class DidiSceneTrackerTest {

    @Suppress("DEPRECATION")
    private fun fix(source: LocProviderType, lat: Double, t: Long) = DidiLocation.fromLocation(
        Location("test").apply { latitude = lat; longitude = 116.4; accuracy = 20f; time = t },
        source, DidiLocation.COORDINATE_TYPE_GCJ02)

    @After
    fun closeScene() {
        DidiSceneTracker.updateScene(DidiScene(DidiScene.SceneType.AIRPORT_OUT))
        DidiSceneTracker.sceneConfig = null
        DidiSceneTracker.setOrderStatus(-1)
    }

    @Test
    fun withoutAScenePointTheSpeedIsCheckedAgainstTheLastGpsFix() {
        DidiSceneTracker.sceneConfig = DidiSceneTracker.SceneApolloConfig().apply {
            // The config's order status of 4 matches the one set on the next line, and
            // speedThreshold 40 is the limit the later fix breaks.
            isAllow = true; percent = 0.2; distThreshold = 500; timeThreshold = 1_800_000; orderStatus = 4; speedThreshold = 40
        }
        DidiSceneTracker.setOrderStatus(4)
        DidiSceneTracker.updateScene(DidiScene(DidiScene.SceneType.AIRPORT_IN))
        // The Wi-Fi fix is 0.9° of latitude away, about 100 km, and 1 000 ms later, which is
        // roughly 100 000 per second against a threshold of 40.
        val gps = fix(LocProviderType.gps, 39.90, 1_000_000)
        DidiSceneTracker.setLastGpsLocation(gps)
        // The GPS fix is both the stored last GPS fix and the first fix passed through correction.
        DidiSceneTracker.correctLocation(gps)
        // About 100 km from the last GPS fix a second later: too fast, so the Wi-Fi fix is dropped.
        assertNull(DidiSceneTracker.correctLocation(fix(LocProviderType.didiwifi, 40.80, 1_001_000)))
    }
}
