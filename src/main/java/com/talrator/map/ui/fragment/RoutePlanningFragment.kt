package com.talrator.map.ui.fragment

import com.fenrano.api.maps.model.LatLng
import com.fenrano.api.maps.model.Poi
import com.fenrano.api.nav.model.NaviPoi
import com.talrator.map.model.CLocationModel

/**
 * Both conversions use the same field order: address as the name, position, then city name.
 */
fun CLocationModel.toPoi(): Poi {
    return Poi(this.address, LatLng(this.lat, this.lng), this.cityName)
}
fun CLocationModel.toNaviPoi(): NaviPoi {
    return NaviPoi(
        this.address, LatLng(this.lat, this.lng),
        this.cityName
    )
}
