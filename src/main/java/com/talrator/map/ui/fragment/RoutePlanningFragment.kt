/*
 * Plans routes between the start, way and end addresses held in the activity-scoped NavigationVM
 * and shows the options. initView fills the address list and calls calculateRoute, which asks a
 * DMapNavi for drive routes. The engine answers through onCalculateRouteSuccess, which draws the
 * first path with changeRoute, frames it and places markers in mapCameraToRoute, and fills
 * routePlanAdapter, whose selection redraws the line. Start navigation hands the same points to
 * the navigation page. Navigation text callbacks are spoken through a TTS player that onStop
 * silences.
 */
package com.talrator.map.ui.fragment

import android.graphics.Bitmap
import android.graphics.Color
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import com.fenrano.api.maps.DiMap
import com.fenrano.api.maps.model.BitmapDescriptorFactory
import com.fenrano.api.maps.model.CameraUpdateFactory
import com.fenrano.api.maps.model.LatLng
import com.fenrano.api.maps.model.Marker
import com.fenrano.api.maps.model.MarkerOptions
import com.fenrano.api.maps.model.Poi
import com.fenrano.api.maps.model.Polyline
import com.fenrano.api.maps.model.PolylineOptions
import com.fenrano.api.nav.DMapNavi
import com.fenrano.api.nav.DMapNaviListener
import com.fenrano.api.nav.DMapNaviPage
import com.fenrano.api.nav.DMapNaviParams
import com.fenrano.api.nav.INaviInfoCallback
import com.fenrano.api.nav.enums.GpsType
import com.fenrano.api.nav.model.DMapCalcRouteResult
import com.fenrano.api.nav.model.DMapLaneInfo
import com.fenrano.api.nav.model.DMapNaviCameraInfo
import com.fenrano.api.nav.model.DMapNaviCross
import com.fenrano.api.nav.model.DMapNaviLocation
import com.fenrano.api.nav.model.DMapNaviPath
import com.fenrano.api.nav.model.DMapServiceAreaInfo
import com.fenrano.api.nav.model.NaviCongestionInfo
import com.fenrano.api.nav.model.NaviInfo
import com.fenrano.api.nav.model.NaviPoi
import com.kongzue.dialogx.dialogs.WaitDialog
import com.teltavel.weather.tts.TTSPlayer
import com.talrator.common.base.BaseFragment
import com.talrator.common.base.BaseViewModel
import com.talrator.common.ext.bindGridManagerAdapter
import com.talrator.common.ext.bindLinearManagerAdapter
import com.talrator.common.ext.dp2px
import com.talrator.common.ext.onClick
import com.talrator.map.R
import com.talrator.map.databinding.FragmentRoutePlanningBinding
import com.talrator.map.model.CLocationModel
import com.talrator.map.ui.adapter.NaviAdrSearchAdapter
import com.talrator.map.ui.adapter.RoutePlanAdapter
import com.talrator.map.ui.vm.NaviPage
import com.talrator.map.ui.vm.NavigationVM
import com.talrator.map.widget.DotDividerDecoration

/**
 * Converts a stored location into the map Poi given to the navigation page. toNaviPoi below builds
 * the engine's NaviPoi from the same address, coordinates and city name.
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

class RoutePlanningFragment : BaseFragment<FragmentRoutePlanningBinding, BaseViewModel>(),
    DMapNaviListener, INaviInfoCallback {

    /**
     * Activity-scoped, so this fragment shares one instance with the host activity's other
     * fragments and reads start, end and way addresses from it.
     */
    private val naviVM: NavigationVM by activityViewModels()

    private var mMap: DiMap? = null
    private var dMapNavi: DMapNavi? = null
    private lateinit var ttsPlayer: TTSPlayer

    /**
     * Paths from the latest successful calculation, in the engine's order. The first is drawn on
     * arrival, and the whole list feeds routePlanAdapter.
     */
    private var naviPaths: MutableList<DMapNaviPath> = mutableListOf()
    /**
     * Markers and line of the route now drawn. mapCameraToRoute and changeRoute remove the
     * previous ones before adding new ones, so one set stays on the map.
     */
    private var curStartMarker: Marker? = null
    private var curEndMarker: Marker? = null
    private var curPolyline: Polyline? = null
    private var curStartDrop: Marker? = null
    private var curEndDrop: Marker? = null
    private val curWayMarkers: MutableList<Marker> = mutableListOf()

    private val naviAdrSearchAdapter = NaviAdrSearchAdapter(false)
    private val routePlanAdapter = RoutePlanAdapter()

    // 导航方式和对应图标的列表
    private val tabs: List<Pair<String, Int>> by lazy {
        mutableListOf(
            "驾车" to R.drawable.ic_navi_style_driving,
            "骑行" to R.drawable.ic_navi_style_biking,
            "步行" to R.drawable.ic_navi_style_walking,
        )
    }

    override fun initView() {
        // ttsPlayer is lateinit, and onStop and onGetNavigationText both use it, so it is set
        // before anything else.
        ttsPlayer = TTSPlayer.getInstance(requireContext())
        binding.run {
            mapView.getMap { map ->
                this@RoutePlanningFragment.mMap = map
            }

            rvAddress.bindLinearManagerAdapter(
                RecyclerView.VERTICAL, naviAdrSearchAdapter
            )
            rvAddress.addItemDecoration(
                DotDividerDecoration()
            )

            // Rows run start, every way address, then end, because addAll at index 1 puts the way
            // list before end. For example, start A, ways [W1, W2] and end B give [A, W1, W2, B].
            val item = arrayListOf<CLocationModel?>(naviVM.startAdr, naviVM.endAdr).apply {
                addAll(1, naviVM.wayAdrList)
            }
            naviAdrSearchAdapter.submitList(item)

            // Tapping any row opens the address search page; which row was tapped is not passed
            // on.
            naviAdrSearchAdapter.setOnItemClick {
                naviVM.jumpTo(NaviPage.ADDRESS_SEARCH, true)
            }
        }

        // 规划路线
        binding.rvRoute.bindGridManagerAdapter(3, adapter = routePlanAdapter)
        // A null selection is ignored. Any other selected path is redrawn, and the camera and
        // markers stay as they are.
        routePlanAdapter.setOnSelectedListener {
            if (it != null) {
                changeRoute(it)
            }
        }

        // 计算路线 (strategy 0, as the navigation page gets with setRouteStrategy(0))
        calculateRoute(0)
    }

    override fun initClick() {
        binding.run {
            ivBack.onClick {
                naviVM.pop(true)
            }
            // After start and end are swapped, the list is rebuilt in the same order and the route
            // recalculated, so onCalculateRouteSuccess redraws everything.
            ivChange.onClick {
                naviVM.swapAddress()
                val item = arrayListOf<CLocationModel?>(naviVM.startAdr, naviVM.endAdr).apply {
                    addAll(1, naviVM.wayAdrList)
                }
                naviAdrSearchAdapter.submitList(item)

                calculateRoute(0)
            }

            ivAddWay.onClick {
                naviVM.jumpTo(NaviPage.STOPOVER_POINT, true)
            }

            // Hands start, way and end points to the navigation page's route screen with strategy
            // 0 and built-in voice; the fragment itself is passed as the callback.
            tvStartNavi.onClick {
                // 到客户端的导航页面也显示 途经点列表
                val params = DMapNaviParams(
                    naviVM.startAdr?.toPoi(),
                    naviVM.wayAdrList.map { it?.toPoi() },
                    naviVM.endAdr?.toPoi(),
                )
                params.setRouteStrategy(0)
                params.setUseInnerVoice(true)
                DMapNaviPage.getInstance().showRouteActivity(requireContext(), params, this@RoutePlanningFragment)
            }
        }
        // Tied to the view lifecycle, so this back handler goes away with the view; while active
        // it pops the page just as ivBack does.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                naviVM.pop(true)
            }
        })
    }

    // 规划路线
    private fun calculateRoute(style: Int) {
        if (dMapNavi == null) {
            // The navigator is created once per view and reused by later calculations. It gets
            // whatever mMap the getMap callback has stored by this point.
            dMapNavi = DMapNavi(requireContext(), mMap)
        }
        dMapNavi?.addDMapNaviListener(this)
        val startPoi = naviVM.startAdr?.toNaviPoi()
        val endPoi = naviVM.endAdr?.toNaviPoi()
        // Null way entries are dropped. Without both start and end no calculation runs and no
        // result arrives, so the route list stays hidden.
        val wayPois = naviVM.wayAdrList.mapNotNull { it?.toNaviPoi() }
        // 起点和终点都有时才计算
        if (startPoi != null && endPoi != null) {
            // Results come back through onCalculateRouteSuccess or onCalculateRouteFailure; style
            // is passed as the route strategy.
            dMapNavi?.calculateDriveRoute(
                startPoi,
                endPoi,
                wayPois,
                style
            )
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

        // 停止语音播报
        ttsPlayer.stop()
    }

    /**
     * The listener is detached and the navigator destroyed and cleared, so the next view's
     * calculateRoute builds a fresh DMapNavi with that view's map.
     */
    override fun onDestroyView() {
        binding.mapView.onDestroy()
        dMapNavi?.removeDMapNaviListener(this)
        dMapNavi?.destroy()
        dMapNavi = null
        super.onDestroyView()
    }


    // 多路线返回结果
    override fun onCalculateRouteSuccess(result: DMapCalcRouteResult?) {
        // A null result becomes an empty list. Nothing is drawn, and updateRoutePlan returns
        // before showing the list.
        this.naviPaths = result?.naviPaths ?: mutableListOf()
        // Only the first path is drawn and framed; the others are reached through the route list.
        naviPaths.firstOrNull()?.let {
            changeRoute(it)
            mapCameraToRoute(it)
        }
        updateRoutePlan()
    }

    // 切换并绘制给定路线
    private fun changeRoute(path: DMapNaviPath) {
        showInsertAd()  // 展示广告
        // The previous line is removed first, so switching routes leaves a single polyline. With
        // mMap still null, curPolyline becomes null.
        curPolyline?.remove()
        curPolyline = mMap?.addPolyline(
            PolylineOptions().apply {
                add(path.coordinateList)
                directionArrow(true)
                width(20.0)
                color(Color.parseColor("#00CD66"))
                type(0)
            }
        )
    }

    // 展示路线列表
    private fun updateRoutePlan() {
        // With no paths the list keeps its current visibility. Otherwise the selection is reset,
        // the new paths are submitted and the panel is shown.
        if (naviPaths.isEmpty()) return
        // 刷新
        routePlanAdapter.resetSelected()
        routePlanAdapter.submitList(naviPaths)
        binding.llRoutePlan.visibility = View.VISIBLE
    }

    // 地图视角移动到可视
    private fun mapCameraToRoute(curNaviPath: DMapNaviPath?) {
        // Returns early for a null path or empty coordinates, leaving the earlier markers in
        // place.
        val points: List<LatLng> = curNaviPath?.coordinateList ?: return
        if (points.isEmpty()) return

        // 移除起点，终点的Marker原图
        curStartDrop?.remove()
        curEndDrop?.remove()
        curStartMarker?.remove()
        curEndMarker?.remove()
        curWayMarkers.forEach { it.remove() }
        curWayMarkers.clear()

        // With mMap null, the camera and new markers are skipped after the old markers were
        // already removed. The camera fits the whole path with 40 dp and 240 dp padding values.
        mMap?.run {
            // 移动地图中心点
            animateCamera(
                CameraUpdateFactory.newLatLngBoundsRect(
                    curNaviPath.coordinateList,
                    40.dp2px, 40.dp2px,
                    240.dp2px, 240.dp2px,
                )
            )

            // 只有开始和结束两个点就不放途经点标识
            if (points.size > 2) {
                // Adds one marker per way point, each with a 1×1 transparent icon, so only its
                // always-open info window label shows. With several way points the labels are
                // numbered from 1, so index 1 shows 途径2. A single way point shows 途经点.
                curNaviPath.wayPoi?.forEachIndexed { index, latLng ->
                    curWayMarkers += addMarker(
                        MarkerOptions().apply {
                            position(latLng)
                            icon(
                                BitmapDescriptorFactory.fromBitmap(
                                    Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).apply {
                                        eraseColor(Color.TRANSPARENT)
                                    }
                                )
                            )
                        }
                    ).apply {
                        zIndex = 10f
                        setInfoWindowAdapter {
                            TextView(requireContext()).apply {
                                setBackgroundResource(R.drawable.ic_stopover_point_marker_bg)
                                gravity = Gravity.CENTER_HORIZONTAL
                                setPadding(0, 5.dp2px, 0, 0)
                                text = if (curNaviPath.wayPoi.size > 1) {
                                    "途径${index + 1}"
                                } else {
                                    "途经点"
                                }
                                setTextColor(Color.WHITE)
                                textSize = 10f
                            }
                        }
                        showInfoWindow()
                    }

                }
            }

            // 添加起点，终点的Marker
            curStartDrop = addMarker(
                MarkerOptions().apply {
                    // Each end gets two layers on the first or last path coordinate: a drop marker
                    // at zIndex -2 under a start or end icon at zIndex 10.
                    position(points.firstOrNull())
                    icon(
                        BitmapDescriptorFactory.fromResource(
                            requireContext(),
                            R.drawable.ic_route_plan_drop
                        )
                    )
                }
            ).apply {
                zIndex = -2f
            }

            curEndDrop = addMarker(
                MarkerOptions().apply {
                    position(points.lastOrNull())
                    icon(
                        BitmapDescriptorFactory.fromResource(
                            requireContext(),
                            R.drawable.ic_route_plan_drop
                        )
                    )
                }
            ).apply {
                zIndex = -2f
            }

            curStartMarker = addMarker(
                MarkerOptions().apply {
                    position(points.firstOrNull())
                    icon(
                        BitmapDescriptorFactory.fromResource(
                            requireContext(),
                            R.drawable.ic_route_start_marker
                        )
                    )
                }
            ).apply {
                zIndex = 10f
            }

            curEndMarker = addMarker(
                MarkerOptions().apply {
                    position(points.lastOrNull())
                    icon(
                        BitmapDescriptorFactory.fromResource(
                            requireContext(),
                            R.drawable.ic_route_end_marker
                        )
                    )
                }
            ).apply {
                zIndex = 10f
            }
        }

    }

    // DMapNaviListener
    override fun onArriveDestination() {
    }

    /**
     * This and the other empty overrides ignore their events; only route results and navigation
     * text are acted on.
     */
    override fun onArrivedWayPoint(wayPointIndex: Int) {
    }

    override fun onBroadcastModeChanged(mode: Int) {
    }

    override fun onCalculateRouteFailure(errorCode: Int) {
    }

    /**
     * Closes any WaitDialog and logs the result; the route list and drawing are left unchanged.
     */
    override fun onCalculateRouteFailure(result: DMapCalcRouteResult?) {
        WaitDialog.dismiss()
        Log.d("Jack", "onCalculateRouteFailure "+ result?.naviPaths)
    }

    /**
     * The IntArray overload does nothing; drawing happens in the DMapCalcRouteResult overload.
     */
    override fun onCalculateRouteSuccess(routeIds: IntArray?) {
    }

    override fun onDayAndNightModeChanged(mode: Int) {
    }

    override fun onExitPage() {
    }

    /**
     * Each navigation text is spoken once through the TTS player, and null or empty text is
     * skipped.
     */
    override fun onGetNavigationText(text: String?) {
        Log.d("Jack", "onGetNavigationText :: "+ text)
        if(text.isNullOrEmpty()) return
        ttsPlayer.speakOnce(text)
    }

    override fun onGetNavigationText(type: Int, text: String?, extra: String?) {
    }

    override fun onGpsSignalChanged(gpsType: GpsType?) {
    }

    override fun onHideCross() {
    }

    override fun onHideLaneInfo() {
    }

    override fun onInitNaviFailure() {
    }

    override fun onLocationChange(location: DMapNaviLocation?) {
    }

    override fun onMapTypeChanged(mapType: Int) {
    }

    override fun onNaviDirectionChanged(direction: Int) {
    }

    override fun onNaviInfoUpdate(info: NaviInfo?) {
    }

    override fun onOperationStatus(status: Boolean) {
    }

    override fun onReCalculateRoute(reason: Int) {
    }

    override fun onReCalculateRouteForYaw() {
    }

    override fun onServiceAreaUpdate(serviceAreas: Array<DMapServiceAreaInfo?>?) {
    }

    override fun onShowCross(cross: DMapNaviCross?) {
    }

    override fun onShowLaneInfo(laneInfo: DMapLaneInfo?) {
    }

    override fun onStartNavi(type: Int) {
    }

    override fun onStopNavi() {
    }

    override fun onStrategyChanged(strategy: Int) {
    }

    override fun onTrafficStatusUpdate() {
    }

    override fun onUpdateTmcStatus(info: NaviCongestionInfo?) {
    }

    override fun updateCameraInfo(cameraInfos: Array<DMapNaviCameraInfo?>?) {
    }

    override fun updateIntervalCameraInfo(cameraInfos: Array<DMapNaviCameraInfo?>?) {
    }

}
