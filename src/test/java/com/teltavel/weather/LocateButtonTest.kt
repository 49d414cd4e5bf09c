/*
 * Drives the main activity to its weather tab with device location switched off and a known fix
 * already cached, then taps the weather page's locate button twice. The first tap comes before any
 * permission is granted and must raise a fine-location request. The second comes after both
 * location permissions are granted and must open a dialog that holds a confirm view. After each
 * tap the cached fix must still equal the one seeded before launch, so neither path may clear it.
 */
package com.teltavel.weather

import android.Manifest
import android.content.Context
import android.location.LocationManager
import android.os.Looper
import android.view.View
import com.cyririo.zanhehe.click
import com.cyririo.zanhehe.ui.main.MainAty
import com.talrator.common.net.LocalBackend
import com.talrator.map.manager.DDLocationManager
import com.talrator.map.manager.DDMapManager
import com.talrator.map.model.CLocationModel
import com.teltavel.weather.standin.WeatherStandInServer
import com.teltavel.weather.ui.fragment.HomeWeatherFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The weather tab's locate button asks before it drops the app's fix. */
@RunWith(RobolectricTestRunner::class)
class LocateButtonTest {
    @Test
    fun locateButtonAsksForThePermissionAndTheServiceAndKeepsTheFix() {
        // The weather client reads its base URL from this property, so it must be set, with the
        // trailing slash, before any activity builds that client.
        System.setProperty("weather.api.url", WeatherStandInServer.start() + "/")
        LocalBackend.startAsBackend()
        val app = RuntimeEnvironment.getApplication()
        DDMapManager.initPrivacy(app)
        val lm = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        // With location off, the granted-permission tap reaches the service-off branch and does
        // not start a location request.
        lm.setLocationEnabled(false)
        val fix = CLocationModel(39.9, 116.4, "北京市", "东城区", "天安门")
        // Seeded before the activity exists, so both later checks compare the cache against this
        // exact model through equals.
        DDLocationManager.setCacheLocation(fix)
        val main = Robolectric.buildActivity(MainAty::class.java).setup().get()
        // Index 2 is the weather tab. Idling the main looper after selecting it lets the fragment
        // attach and create its view before it is searched.
        main.binding.tabLayout.getTabAt(2)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails the test if no HomeWeatherFragment, or more than one, is attached.
        val locate = main.supportFragmentManager.fragments.filterIsInstance<HomeWeatherFragment>().single()
            .requireView().findViewById<View>(R.id.ivAddCity)!!

        // Without the permission it is asked for.
        click(locate)
        // The shadow activity records the permission array of the latest request, so this checks
        // the most recent ask only.
        assertTrue(Manifest.permission.ACCESS_FINE_LOCATION in shadowOf(main).lastRequestedPermission.requestedPermissions)
        assertEquals(fix, DDLocationManager.getCacheLocation())

        // Granted, with the service off: the service dialog, and the fix stays.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        Thread.sleep(600) // taps closer than this are taken as one
        click(locate)
        // getLatestDialog returns the most recently created dialog. The tv_confirm check tells it
        // apart from any other dialog that happens to be showing.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing && dialog.findViewById<View>(R.id.tv_confirm) != null)
        assertEquals(fix, DDLocationManager.getCacheLocation())
    }
}
