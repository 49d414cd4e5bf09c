package com.fenrano.api

import android.app.Activity
import android.os.Looper
import com.didi.map.outer.map.DidiMap
import com.didi.map.outer.map.MapOptions
import com.didi.map.outer.map.MapView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The map of a MapView that fills [activity] (a new one by default), once the view has handed it over. */
fun testMap(activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()): DidiMap {
    val view = MapView(activity, MapOptions())
    activity.setContentView(view)
    var map: DidiMap? = null
    view.getMapAsync { map = it }
    shadowOf(Looper.getMainLooper()).idle()
    return map!!
}
