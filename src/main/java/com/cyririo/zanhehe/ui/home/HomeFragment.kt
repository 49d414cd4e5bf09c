/*
 * Builds the home screen: a child map fragment fills a frame, and a bottom sheet over it holds a
 * quick-action row and a grid of saved addresses. Each action that opens the search, route or
 * address-manager screen first goes through checkHasLocation, which needs granted location
 * permission, enabled location services and a cached fix. doLocation requests permission and, once
 * it is granted, waits, starts locating and centers the map. initView attaches the map and sets up
 * the sheet before binding the lists, and initObserver refreshes the address grid whenever an
 * "update_common_adr" event fires.
 */
package com.cyririo.zanhehe.ui.home

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Intent
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.hjq.permissions.permission.PermissionLists
import com.talrator.common.base.BaseFragment
import com.talrator.common.base.BaseViewModel
import com.talrator.common.ext.bindGridManagerAdapter
import com.talrator.common.ext.bindLinearManagerAdapter
import com.talrator.common.ext.dp2px
import com.talrator.common.ext.observeEvent
import com.talrator.common.ext.onClick
import com.talrator.common.ext.showToast
import com.talrator.common.manager.ActivityManager
import com.talrator.common.permission.PermissionHelper
import com.talrator.map.manager.DDLocationManager
import com.talrator.map.model.CLocationModel
import com.talrator.map.model.ComAddressData
import com.talrator.map.storage.ComStore
import com.talrator.map.ui.activity.AdrSearchActivity
import com.talrator.map.ui.activity.ComAddressManagerActivity
import com.talrator.map.ui.activity.MoreServicesActivity
import com.talrator.map.ui.activity.NavigationActivity
import com.talrator.map.ui.activity.RouteSearchActivity
import com.talrator.map.ui.dialog.SwitchMapDialog
import com.talrator.map.ui.fragment.MapFragment
import com.cyririo.zanhehe.R
import com.cyririo.zanhehe.databinding.FragmentHomeBinding
import com.cyririo.zanhehe.ui.adapter.ComAddressAdapter
import com.cyririo.zanhehe.ui.adapter.HomeWayAdapter
import com.cyririo.zanhehe.util.LocationServiceHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HomeFragment : BaseFragment<FragmentHomeBinding, BaseViewModel>() {

    /**
     * One instance is created on first use and shared by the map container, the switch dialog, the
     * marker buttons and the location callback, so all of them act on the same map.
     */
    private val mapFragment by lazy { MapFragment() }

    /**
     * Index used by SwitchMapDialog: 1 when the heat layer is shown, 0 otherwise. It is reset from
     * the map each time the dialog opens.
     */
    private var lastSwitchIndex = 0

    /**
     * Set by initBottomSheet and null until then, which the lifecycle callbacks check for.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<NestedScrollView>? = null
    private var savedSheetState = BottomSheetBehavior.STATE_HALF_EXPANDED

    /**
     * Each pair is a drawable and a label. The click handler treats the last entry as the
     * more-services tile.
     */
    private val hotSearchList = mutableListOf(
        R.drawable.ic_home_way_2 to "驾车",
        R.drawable.ic_home_way_5 to "更多",
    )
    private val hotSearchAdapter by lazy {
        HomeWayAdapter().apply {
            submitList(hotSearchList)
        }
    }

    private val comAddressAdapter by lazy { ComAddressAdapter() }

    override fun initView() {
        addMapView()
        initBottomSheet()
        binding.apply {
            rvHotSearch.bindLinearManagerAdapter(adapter = hotSearchAdapter, isNestedScrollingEnabled = false)
            hotSearchAdapter.setOnItemClickListener { _, _, position ->
                checkHasLocation {
                    // The last position opens MoreServicesActivity and any other position opens
                    // RouteSearchActivity. With the two entries above, position 1 is more services
                    // and position 0 is driving.
                    if (position == hotSearchAdapter.itemCount - 1) {
                        requireActivity().run {
                            startActivity(
                                Intent(
                                    this,
                                    MoreServicesActivity::class.java
                                )
                            )
                        }
                    } else {
                        requireActivity().run {
                            startActivity(
                                Intent(
                                    this,
                                    RouteSearchActivity::class.java
                                )
                            )
                        }
                    }
                }
            }
            // Two columns of saved addresses, filled by updateComAddress from initData and on each
            // update event.
            rvComAddress.bindGridManagerAdapter(2, adapter = comAddressAdapter)
        }
    }

    override fun initData() {
        // Launch passes true, so a disabled location service shows no tips dialog here, unlike the
        // location button's call.
        doLocation(true)
        updateComAddress()
    }

    private fun updateComAddress() {
        val list = ComStore.getComAddress().toMutableList()
        // Any stored "添加" entries are dropped and one is appended, so the add tile appears once
        // and last. For example, stored [home, 添加, work] becomes [home, work, 添加].
        list.removeAll { it.type == "添加" }
        list.add(ComAddressData("添加", null))
        comAddressAdapter.submitList(list)
    }

    override fun initObserver() {
        observeEvent("update_common_adr") {
            updateComAddress()
        }
    }

    override fun initClick() {
        binding.apply {
            ivSwitchMap.onClick {
                // A heat map that could not open, or went with the map's view, leaves the normal map.
                lastSwitchIndex = if (mapFragment.isHeatShown) 1 else 0
                val dialog = SwitchMapDialog()
                dialog.setSelect(lastSwitchIndex)
                // Only a changed selection acts, so picking the current map type changes nothing
                // and shows no ad.
                dialog.onSwitch = { index ->
                    if (lastSwitchIndex != index) {
                        lastSwitchIndex = index
                        mapFragment.addHeatOverlay()
                        showInsertAd()
                    }
                }
                dialog.showSafe("SwitchMapDialog")
            }
            ivMarker.onClick {
                mapFragment.addMarker()
            }
            ivRoute.onClick {
                checkHasLocation {
                    requireActivity().run {
                        startActivity(
                            Intent(
                                this,
                                RouteSearchActivity::class.java
                            )
                        )
                    }
                }
            }
            ivDelete.onClick {
                mapFragment.clearMarker()
            }
            ivLocation.onClick {
                // Passing false lets a disabled location service show the tips dialog.
                doLocation(false)
            }
            tvComAddressManager.onClick {
                checkHasLocation {
                    ActivityManager.getInstance().getTopActivity()?.let {
                        it.startActivity(Intent(it, ComAddressManagerActivity::class.java))
                    }
                }
            }
            ivShow.onClick {
                // Collapses or expands the map function row with a height animation handled by
                // toggleView.
                toggleView(llMapFunc, ivShow)
            }
            llSearch.onClick {
                checkHasLocation {
                    requireActivity().run {
                        startActivity(
                            Intent(
                                this,
                                RouteSearchActivity::class.java
                            )
                        )
                    }
                }
            }
        }
        //常用地址操作
        comAddressAdapter.onItemAction = { holder, data ->
            checkHasLocation {
                // The add tile, or a saved slot with no place, opens the address search and passes
                // the slot type so the result can fill that slot. Filled slots go to navigation.
                if (data.type == "添加" || data.poiItem == null) {
                    ActivityManager.getInstance().getTopActivity()?.let {
                        it.startActivity(
                            Intent(it, AdrSearchActivity::class.java).putExtra(
                                "type",
                                data.type
                            )
                        )
                    }
                } else {
                    toNavi(data)
                }
            }
        }
    }

    private fun toNavi(data: ComAddressData) {
        // Starts from the top activity rather than this fragment's host. If no top activity is
        // tracked, nothing starts.
        ActivityManager.getInstance().getTopActivity()?.let {
            it.startActivity(Intent(it, NavigationActivity::class.java).apply {
                val lat = data.poiItem?.location?.lat
                val lon = data.poiItem?.location?.lng
                val city = data.poiItem?.city
                val address = data.poiItem?.address
                val poiName = data.poiItem?.name
                // endAddress is put only when all five fields are present. Otherwise
                // NavigationActivity opens without a destination extra.
                if (lat != null && lon != null && city != null && address != null && poiName != null) {
                    putExtra(
                        "endAddress",
                        CLocationModel(lat, lon, city, address, poiName)
                    )
                }
            })
        }
    }

    /**
     * Runs next only when permission is granted, location services are on and a cached location
     * exists. Each failed check shows its own prompt and stops. Without permission it asks through
     * doLocation(false) but does not run next afterwards, so the user has to tap again.
     */
    private fun checkHasLocation(next: () -> Unit) {
        val result = PermissionHelper.checkPermissions(
            PermissionLists.getAccessFineLocationPermission(),
            PermissionLists.getAccessCoarseLocationPermission(),
        )
        if (result) {
            if (!LocationServiceHelper.isEnabled()) {
                activity?.let {
                    LocationServiceHelper.showTipsDialog(it)
                }
                return
            } else if (DDLocationManager.getCacheLocation() == null) {
                showToast("当前定位信号弱，请重新定位")
                return
            }
            next()
        } else {
            doLocation(false)
        }
    }

    private fun doLocation(isJustCheck: Boolean) {
        // Requests fine and coarse location with the rationale text. isJustCheck is passed through
        // to PermissionHelper, and here it also suppresses the services tips dialog.
        PermissionHelper.request(
            "定位权限说明\n定位后用于更新地图位置及后续导航使用",
            isJustCheck,
            PermissionLists.getAccessFineLocationPermission(),
            PermissionLists.getAccessCoarseLocationPermission()
        ) { isAllGranted ->
            Log.d("Jack", "isAllGranted :: $isAllGranted")
            if (isAllGranted) {
                if (!LocationServiceHelper.isEnabled()) {
                    if (!isJustCheck) {
                        activity?.let {
                            LocationServiceHelper.showTipsDialog(it)
                        }
                    }
                    return@request
                }
                // Launched in the fragment's lifecycleScope, so destroying the fragment cancels
                // the wait and the location start.
                lifecycleScope.launch {
                    viewModel.loadingHost.showLoading()
                    // Loading shows for a fixed 3 s before locating starts, and onPause hides it
                    // if the user leaves first. The location callback hides it and centers the map
                    // on the fix.
                    delay(3000L)
                    DDLocationManager.startLocation { location ->
                        viewModel.loadingHost.hideLoading()
                        mapFragment.showCenter(location)
                    }
                }
            }
        }

    }

    private fun addMapView() {
        // commitNow attaches the map synchronously, so the rest of the setup can use it.
        // AllowingStateLoss lets the commit run even after state has been saved.
        childFragmentManager.beginTransaction().replace(R.id.frameMap, mapFragment)
            .commitNowAllowingStateLoss()
    }

    /**
     * Holds the running height animation so that a second toggle can cancel it before starting
     * another.
     */
    private var currentAnim: ValueAnimator? = null
    private fun toggleView(view: View, headerView: ImageView) {
        currentAnim?.apply {
            cancel()
        }
        currentAnim = null
        // Expanded means visible with a nonzero height. A toggle that arrives while the row is
        // expanding and at height 120 counts as expanded, so the row collapses from 120.
        val isExpandNow = view.visibility == View.VISIBLE && view.layoutParams.height != 0
        val layoutParams = view.layoutParams
        val start: Int
        val end: Int
        if (isExpandNow) {
            start = view.height
            end = 0
        } else {
            // Measures at the current width with unbounded height to get the content's natural
            // height as the target.
            view.measure(
                View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.UNSPECIFIED
            )
            start = 0
            end = view.measuredHeight
        }
        val animator = if (isExpandNow) {
            ValueAnimator.ofInt(start, end)
        } else {
            // Made visible before animating from 0 so that the growing height is drawn.
            view.visibility = View.VISIBLE
            ValueAnimator.ofInt(start, end)
        }
        animator.apply {
            this.duration = 500L
            this.interpolator = DecelerateInterpolator(1.2f)
            addUpdateListener {
                layoutParams.height = it.animatedValue as Int
                view.layoutParams = layoutParams
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    currentAnim = animator
                }

                override fun onAnimationEnd(animation: Animator) {
                    currentAnim = null
                    view.isDrawingCacheEnabled = false
                    if (isExpandNow) {
                        // After a collapse the row is GONE and the header shows the hidden icon.
                        view.visibility = View.GONE
                        headerView.setImageResource(R.drawable.ic_home_hide)
                    } else {
                        // Going back to WRAP_CONTENT after expanding lets the row follow later
                        // content changes instead of staying at the measured pixel height.
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        view.layoutParams = layoutParams
                        headerView.setImageResource(R.drawable.ic_home_show)
                    }
                }

                // A cancel skips the end handling, leaving the height where the animation stopped
                // for the next toggle to start from.
                override fun onAnimationCancel(animation: Animator) {
                    currentAnim = null
                    view.isDrawingCacheEnabled = false
                }
            })
            start()
        }
    }

    private fun initBottomSheet() {
        binding.apply {
            val sheet = BottomSheetBehavior.from(bottomSheet)

            // ✅ 关键：不按内容适配高度
            sheet.isFitToContents = false

            // ✅ 初始状态
            sheet.state = BottomSheetBehavior.STATE_HALF_EXPANDED

            // ✅ peekHeight（折叠时露出的高度）
            sheet.peekHeight = 100.dp2px

            // ✅ 半展开比例
            sheet.halfExpandedRatio = 0.4f

            // ✅ 不允许隐藏
            sheet.isHideable = false

            // ✅ 不跳过折叠
            sheet.skipCollapsed = false

            val screenHeight = resources.displayMetrics.heightPixels

            // On a 2000 px screen the sheet can reach 1800 px, so expandedOffset is 200 px from
            // the top, and the same value caps maxHeight.
            val maxVisibleHeight = (screenHeight * 0.90f).toInt()

            sheet.expandedOffset = screenHeight - maxVisibleHeight

            // ✅ 核心：设置展开最大高度
            sheet.maxHeight = maxVisibleHeight

            // Stored for the onPause and onResume handlers.
            bottomSheetBehavior = sheet
            // ✅ 状态监听
            sheet.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {

                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // The arrow rotates to 0 when expanded and to 180 when collapsed. Other
                    // states, including half-expanded, keep its last rotation.
                    when (newState) {
                        BottomSheetBehavior.STATE_EXPANDED -> {
                            ivArrow.animate().rotation(0f).setDuration(100).start()
                        }

                        BottomSheetBehavior.STATE_COLLAPSED -> {
                            ivArrow.animate().rotation(180f).setDuration(100).start()
                        }

                        else -> {}
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    // 可用于动态渐变动画
                }
            })
        }
    }

    override fun onPause() {
        super.onPause()
        // Hides loading in case the 3 s wait or the location callback is still pending.
        viewModel.loadingHost.hideLoading()
        bottomSheetBehavior?.let {
            savedSheetState = it.state
        }
    }

    override fun onResume() {
        super.onResume()
        bottomSheetBehavior?.let {
            // After 100 ms the sheet returns to half-expanded. The behavior is read again inside
            // the runnable.
            binding.root.postDelayed(
                {
                    bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HALF_EXPANDED
                },
                100L
            )
        }
    }

    /**
     * 控制地图区域显示隐藏
     */
    fun setMapVisible(visible: Boolean) {
        // Ignored when the fragment is not added to an activity.
        if (!isAdded) return
        binding.frameMap.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
