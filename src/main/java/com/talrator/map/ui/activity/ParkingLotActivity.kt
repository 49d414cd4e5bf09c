/*
 * Shows a map centred on the cached device location, fills it with parking markers on demand and
 * opens navigation to a chosen one. Tapping tvShow runs a nearby search for a fixed keyword. Its
 * callback rebuilds cacheMarkers and markerPlaces, which the marker click listener from initView
 * reads to find the place behind a tapped marker. Selection swaps lastSelectedMarker between two
 * icons, and every lifecycle callback is forwarded to the map view.
 */
package com.talrator.map.ui.activity

import android.content.Intent
import android.view.View
import com.fenrano.api.maps.model.BitmapDescriptorFactory
import com.fenrano.api.maps.model.CameraUpdateFactory
import com.fenrano.api.maps.model.LatLng
import com.fenrano.api.maps.model.Marker
import com.fenrano.api.maps.model.MarkerOptions
import com.fenrano.api.mapwebsdk.response.search.PlaceTextSearchResponse.PlaceItem
import com.talrator.common.base.BaseActivity
import com.talrator.common.base.BaseViewModel
import com.talrator.common.ext.onClick
import com.talrator.map.R
import com.talrator.map.databinding.ActivityParkingLotBinding
import com.talrator.map.manager.DDLocationManager
import com.talrator.map.manager.DDPoiSearchManager
import com.talrator.map.ui.fragment.toCLocation

class ParkingLotActivity: BaseActivity<ActivityParkingLotBinding, BaseViewModel>() {

    /**
     * Markers currently on the map, kept so the next search can remove them before adding its own.
     */
    val cacheMarkers = mutableListOf<Marker>()
    var cachePositions = mutableListOf<PlaceItem>()
    /**
     * Marker showing the selected icon; it is reset to the plain icon at the start of each click.
     */
    private var lastSelectedMarker: Marker? = null
    /**
     * Links each marker to the place it was built from. It is cleared and refilled together with
     * cacheMarkers, so a marker from an older search finds no entry.
     */
    private val markerPlaces = mutableMapOf<Marker, PlaceItem>()

    override fun initView() {

        binding.mapView.getMap { aMap ->

            binding.mapView.postDelayed({

                // Runs 50 ms after the map is ready. With no cached location the camera stays put
                // and the compass and zoom settings are not applied.
                val location = DDLocationManager.getCacheLocation()
                if (location != null){
                    val latLng = LatLng(location.lat, location.lng)
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16f))
                    val uiSettings = aMap.uiSettings
                    uiSettings.setCompassEnabled(true)
                    uiSettings.isZoomControlsEnabled = false  // 关闭缩放按钮显示
                }

            },50L)

            // Clicking marker A then B resets A to the plain icon and selects B; clicking A twice
            // resets and reselects it. Every click returns true, matched or not.
            aMap.setOnMarkerClickListener { marker ->

                lastSelectedMarker?.setIcon(BitmapDescriptorFactory.fromResource(this@ParkingLotActivity, R.drawable.ic_parking_lot_logo))

                // Markers are matched to the places they were created for. If nothing matches, the
                // previous marker is already reset but stays recorded as selected.
                markerPlaces[marker]?.also {
                    marker.setIcon(BitmapDescriptorFactory.fromResource(this@ParkingLotActivity, R.drawable.ic_parking_lot_logo_selected))
                    lastSelectedMarker = marker
                    showParkingLotDetail(it)
                }
                true
            }

        }
    }

    /**
     * The panel click is bound again on each call, so navigation gets the place shown most
     * recently, converted by toCLocation under the key endAddress.
     */
    private fun  showParkingLotDetail(poiItem: PlaceItem){
        binding.llToNavi.visibility = View.VISIBLE
        binding.tvParkingLot.text = "地址：${poiItem.name}"
        binding.tvAddress.text = poiItem.address

        binding.llToNavi.onClick {
            val intent = Intent(this@ParkingLotActivity, NavigationActivity::class.java)
            intent.putExtra("endAddress", poiItem.toCLocation())
            startActivity(intent)
        }
    }

    override fun initClick() {
        binding.searchView.onClick {
            startActivity(Intent(this@ParkingLotActivity, RouteSearchActivity::class.java))
        }

        binding.tvShow.onClick {
            // If the callback delivers null, only the old markers are removed and no new ones are
            // added.
            DDPoiSearchManager.searchNearby("停车场"){
                // This replaces the place list; a null result clears it.
                // Markers from earlier searches are removed first.
                cachePositions = it?.toMutableList()?: mutableListOf()
                binding.mapView.getMap { aMap ->
                    if (aMap == null) return@getMap
                    cacheMarkers.forEach { marker -> marker.remove() }
                    cacheMarkers.clear()
                    markerPlaces.clear()
                    it?.forEach {
                        val latitude = it.location?.lat
                        val longitude = it.location?.lng
                        // Places lacking either coordinate get no marker: three results with one
                        // missing a location give two markers.
                        if (latitude != null && longitude != null){
                            val descriptor = BitmapDescriptorFactory.fromResource(this@ParkingLotActivity, R.drawable.ic_parking_lot_logo)
                            val markerOption = MarkerOptions()
                            markerOption.icon(descriptor)
                            markerOption.position(LatLng(latitude, longitude))
                            //添加到地图并得到对象
                            val marker = aMap.addMarker(markerOption)
                            marker.setClickable(true)
                            marker.setTitle(it.name)
                            cacheMarkers.add(marker)
                            markerPlaces[marker] = it
                        }
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        binding.mapView.onStart()
    }

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding.mapView.onPause()
    }

    override fun onStop() {
        super.onStop()
        binding.mapView.onStop()
    }

    override fun onDestroy() {
        // The map view is destroyed before the base class runs its own teardown.
        binding.mapView.onDestroy()
        super.onDestroy()
    }
}
