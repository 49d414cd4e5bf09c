package com.fenrano.api

import android.location.Location
import android.os.Looper
import com.didi.hawiinav.location.NaviLocationManager
import com.didi.map.outer.model.LatLng
import com.didi.navi.outer.navigation.SearchRouteResultWrapper
import com.fenrano.api.stub.RouteServer
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

/** Fixes at the given points and between them every 20 m or so, as the device would hand them in. */
internal fun drive(points: List<LatLng>) {
    var time = System.currentTimeMillis()
    val path = points.zipWithNext().flatMap { (p, q) ->
        val n = maxOf(1, (GreatCircleUtils.distance(p, q) / 20).toInt())
        (0 until n).map { LatLng(p.latitude + (q.latitude - p.latitude) * it / n, p.longitude + (q.longitude - p.longitude) * it / n) }
    } + points.last()
    for (p in path) {
        val fix = Location("gps").apply { latitude = p.latitude; longitude = p.longitude; this.time = time; speed = 10f }
        time += 2000
        NaviLocationManager.getInstance().simulateLocation(DidiLocation.fromLocation(fix, LocProviderType.gps, DidiLocation.COORDINATE_TYPE_GCJ02))
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/** The gridded route the local route server plans through the places, as RouteParser reads it. */
internal fun route(vararg places: LatLng): RouteInfo2 {
    fun json(p: LatLng) = JSONObject().put("lat", p.latitude).put("lng", p.longitude)
    val body = JSONObject().put("start", json(places.first())).put("end", json(places.last()))
        .put("pass", JSONArray(places.drop(1).dropLast(1).map { json(it) }))
    val conn = URL(RouteServer.start() + "/navi/v1/route").openConnection() as HttpURLConnection
    conn.requestMethod = "POST"
    conn.doOutput = true
    conn.outputStream.use { it.write(body.toString().toByteArray()) }
    val reply = conn.inputStream.use { it.readBytes() }
    val end = RoutePoint().apply { point = places.last(); name = "B" }
    return RouteParser(reply).parse(0, RoutePoint().apply { point = places.first() }, end).routes.last()
}

/** The outcome of a route search handed to the engine's callback, and how often it said the search came back empty. */
internal class SearchRecorder : NaviController.SearchRouteCallback {
    var result: SearchRouteResultWrapper? = null
    var emptied = 0

    override fun onFinishToSearch(result: SearchRouteResultWrapper) { this.result = result }
    override fun onRetryFail() {}
    override fun onRouteSearchEmpty() { emptied++ }
}
