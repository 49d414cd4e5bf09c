/*
 * Hosts a map view, forwards lifecycle calls to it, and acts on the map once getMap hands over the
 * controller. A camera listener keeps mapCenterLatLng current, and addHeatOverlay and addMarker
 * both work at that point. showCenter moves to a location and marks it, or parks it in
 * pendingCenterLocation until the map is ready. onDestroyView removes the overlay and cached
 * markers and drops the controller.
 */
package com.talrator.map.ui.fragment

import android.annotation.SuppressLint
import androidx.lifecycle.lifecycleScope
import com.fenrano.api.maps.DiMap
import com.fenrano.api.maps.model.BitmapDescriptorFactory
import com.fenrano.api.maps.model.CameraUpdateFactory
import com.fenrano.api.maps.model.HeatDataNode
import com.fenrano.api.maps.model.HeatOverlay
import com.fenrano.api.maps.model.HeatOverlayOptions
import com.fenrano.api.maps.model.LatLng
import com.fenrano.api.maps.model.Marker
import com.fenrano.api.maps.model.MarkerOptions
import com.talrator.common.base.BaseApplication
import com.talrator.common.base.BaseFragment
import com.talrator.common.base.BaseViewModel
import com.talrator.common.ext.showToast
import com.talrator.map.R
import com.talrator.map.databinding.FragmentMapBinding
import com.talrator.map.model.CLocationModel
import kotlinx.coroutines.launch
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.random.Random

class MapFragment : BaseFragment<FragmentMapBinding, BaseViewModel>() {

    // 地图控制器
    private var mMap: DiMap? = null

    // 热力图
    private var heatOverlay: HeatOverlay? = null

    /**
     * True while a heat overlay is on the map; addHeatOverlay uses the same null check to decide
     * whether to add or remove one.
     */
    val isHeatShown get() = heatOverlay != null

    // 缓存markers
    private val cacheMarkers = arrayListOf<Marker>()
    // 地图中心点的经纬度
    private var mapCenterLatLng: LatLng? = null

    @SuppressLint("SetTextI18n")
    override fun initData() {
        binding.tvMapTips.setText(
            "主办单位 : 中华人民共和国自然资源部" + "\n" +
                    "承办单位 : 国家基础地理信息中心" + "\n" +
                    "审图号：GS(2025)1508号"
        )
    }

    /**
     * Holds a location that showCenter received before getMap delivered the controller. The getMap
     * callback replays it, and showCenter clears it once the map exists.
     */
    private var pendingCenterLocation : CLocationModel? = null
    override fun initView() {
        binding.mapView?.getMap { map ->
            mMap = map
            // Every camera move refreshes mapCenterLatLng, so addHeatOverlay and addMarker act on
            // the point now at the screen centre. It stays null until the first camera change.
            map.setOnCameraChangeListener { cameraPosition ->
                // 获取地图中心点的经纬度
                mapCenterLatLng = cameraPosition.target
            }
            pendingCenterLocation?.let {
                showCenter(it)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        binding.mapView?.onStart()
    }

    override fun onResume() {
        super.onResume()
        binding.mapView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding.mapView?.onPause()
    }

    override fun onStop() {
        super.onStop()
        binding.mapView?.onStop()
    }

    /**
     * The overlay and markers are removed while the map view is still alive. Then mMap is nulled,
     * so later addHeatOverlay, addMarker and showCenter calls treat the map as not loaded.
     */
    override fun onDestroyView() {
        // 移除热力图显示
        heatOverlay?.remove()
        heatOverlay = null

        // 在Fragment销毁时清理所有Marker
        clearMarker()

        binding.mapView?.onDestroy()
        mMap = null
        super.onDestroyView()
    }

    fun addHeatOverlay() {
        val map = mMap
        if (map == null) {
            showToast("地图还在加载，稍等再试")
            return
        }

        // Works as a toggle. A call while an overlay is shown removes it and zooms to 16.
        // Otherwise it scatters generated points around the current centre and zooms out to 14.
        lifecycleScope.launch {
            // 如果在热力图显示中，用户点击按钮，则移除热力图
            if (heatOverlay != null) {
                heatOverlay?.remove()
                heatOverlay = null

                map.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        mapCenterLatLng,
                        16.0f
                    )
                )

                showToast("关闭热力图")
                return@launch
            }
            val centerLatLng = mapCenterLatLng

            if (centerLatLng == null) {
                showToast("拖动地图获取中心位置后再开启热力")
                return@launch
            }

            val nodeList = generateHeatDataAroundCenter(
                centerLat = centerLatLng.latitude,
                centerLng = centerLatLng.longitude
            )

            val options = HeatOverlayOptions()
            options.radius(50)
            options.nodes(nodeList)
            heatOverlay = map.addHeatOverlay(options)
            map.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    mapCenterLatLng,
                    14.0f
                )
            )

            showToast("热力图开启成功")
        }
    }

    /**
     * Drops an asset-icon marker at the current map centre and records it in cacheMarkers. It does
     * nothing until both the map and a centre are known.
     */
    fun addMarker() {
        val map = mMap ?: return
        val markerLatLng = mapCenterLatLng ?: return
        val bitmapDescriptor = BitmapDescriptorFactory.fromAsset(BaseApplication.context, "arrow.png")
        val markerOptions = MarkerOptions()
            .icon(bitmapDescriptor)
            .position(markerLatLng)

        // 添加Marker到地图
        val marker = map.addMarker(markerOptions)
        //放入集合中，后面可以用来控制地图上Marker的显示或删除操作
        cacheMarkers.add(marker!!)
    }

    /**
     * Removes every marker added by addMarker; the location marker from showCenter is not in
     * cacheMarkers and stays on the map.
     */
    fun clearMarker() {
        cacheMarkers.forEach { marker ->
            marker.remove()
        }
        cacheMarkers.clear()
    }

    /**
     * Animates to the location at zoom 16, adds a location marker, turns the compass on and the
     * zoom buttons off. A null location is ignored. A call made before the map is ready is
     * deferred, and a later early call replaces one still pending.
     */
    fun showCenter(location: CLocationModel?) {
        if (location == null) return

        // 地图尚未初始化，暂存位置，等待初始化完成后再显示
        if(mMap == null) {
            pendingCenterLocation = location
            return
        } else {
            pendingCenterLocation = null
        }
        val pos = LatLng(location.lat, location.lng)
        mMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(pos, 16f))

        val markerDescriptor = BitmapDescriptorFactory.fromResource(BaseApplication.context, R.drawable.ic_map_location)
        val markerOptions = MarkerOptions()
            .icon(markerDescriptor)
            .position(pos)
        mMap?.addMarker(markerOptions)

        mMap?.uiSettings?.apply {
            setCompassEnabled(true)      // 显示指南针
            isZoomControlsEnabled = false // 隐藏缩放按钮
        }
    }

    /**
     * Returns count nodes spread evenly over a circle around the centre. Example: at centre
     * latitude 60, cos is 0.5, so distance 0.05 at angle π/2 gives latOffset 0 and lngOffset 0.1.
     * The east-west degrees are doubled to cover the same ground. A weight draw of 0.5 gives 0.6 +
     * 0.5 × 0.4 = 0.8.
     */
    fun generateHeatDataAroundCenter(
        centerLat: Double,     // 中心点纬度
        centerLng: Double,     // 中心点经度
        radius: Double = 0.05, // 扩散区域半径（单位：度，1度≈111km，默认约5.5km）
        count: Int = 1000,      // 生成点数量
        minWeight: Double = 0.6,
        maxWeight: Double = 1.0
    ): List<HeatDataNode> {
        val random = Random
        val list = ArrayList<HeatDataNode>()
        for (i in 0 until count) {
            // 随机角度（0到2π，即0到360度）
            val angle = random.nextDouble() * 2 * Math.PI
            // 随机距离（开根号是为了让点在圆内的分布更均匀）
            val distance = sqrt(random.nextDouble()) * radius

            // 计算纬度偏移量（南北方向）
            val latOffset = distance * cos(angle)
            // 计算经度偏移量（东西方向，需考虑纬度对经线间距的影响）
            val lngOffset = distance * sin(angle) / cos(Math.toRadians(centerLat))

            // 计算实际经纬度
            val lat = centerLat + latOffset
            val lng = centerLng + lngOffset

            // 随机权重（minWeight到maxWeight）
            val weight = minWeight + random.nextDouble() * (maxWeight - minWeight)

            list.add(HeatDataNode(LatLng(lat, lng), weight))
        }
        return list
    }

}
