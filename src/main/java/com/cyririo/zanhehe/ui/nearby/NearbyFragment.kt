/*
 * Shows a nearby screen with an embedded map, a five-column grid of shortcut categories and a list
 * of up to six nearby results for a fixed keyword. Every tap first goes through checkHasLocation,
 * which needs location services to be on and a cached location to exist. If there is no cached
 * location, it asks for permission and locates, and the tapped action runs only after the fix
 * arrives. The result list is loaded by polling the location cache and then searching. Two flags
 * stop overlapping loads, and onResume retries until a non-empty result has been shown.
 */
package com.cyririo.zanhehe.ui.nearby

import android.content.Intent
import android.util.Log
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.hjq.permissions.permission.PermissionLists
import com.hjq.permissions.permission.base.IPermission
import com.talrator.common.base.BaseFragment
import com.talrator.common.base.BaseViewModel
import com.talrator.common.ext.bindGridManagerAdapter
import com.talrator.common.ext.bindLinearManagerAdapter
import com.talrator.common.ext.onClick
import com.talrator.common.permission.PermissionHelper
import com.talrator.map.manager.DDLocationManager
import com.talrator.map.manager.DDPoiSearchManager
import com.talrator.map.ui.activity.MoreServicesActivity
import com.talrator.map.ui.activity.ParkingLotActivity
import com.talrator.map.ui.activity.PoiSearchActivity
import com.talrator.map.ui.activity.RouteSearchActivity
import com.talrator.map.ui.adapter.PoiSearchAdapter
import com.talrator.map.ui.fragment.MapFragment
import com.cyririo.zanhehe.R
import com.cyririo.zanhehe.databinding.FragmentNearbyBinding
import com.cyririo.zanhehe.ui.adapter.HotSearchAdapter
import com.cyririo.zanhehe.util.LocationServiceHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class NearbyFragment : BaseFragment<FragmentNearbyBinding, BaseViewModel>() {

    /**
     * This single instance is placed in the container in initView, and doLocation later centres it
     * on each new fix.
     */
    private val mapFragment by lazy { MapFragment() }

    /**
     * Each pair is an icon and a label. The label also drives routing in the click handler and is
     * sent as the "type" extra, so renaming a label changes which screen opens.
     */
    private val recommendItems: List<Pair<Int, String>> = listOf(
        R.drawable.ic_home_hot_search_1 to "美食",
        R.drawable.ic_home_hot_search_2 to "加油站",
        R.drawable.ic_home_hot_search_3 to "地铁",
        R.drawable.ic_home_hot_search_4 to "商场",
        R.drawable.ic_home_hot_search_5 to "超市",
        R.drawable.ic_home_hot_search_6 to "娱乐",
        R.drawable.ic_home_hot_search_7 to "停车场",
        R.drawable.ic_home_hot_search_8 to "药店",
        R.drawable.ic_home_hot_search_9 to "充电站",
        R.drawable.ic_home_hot_search_10 to "更多"
    )

    private val recommendAdapter by lazy {
        HotSearchAdapter().also { it.submitList(recommendItems) }
    }

    private val guessAdapter by lazy { PoiSearchAdapter() }

    private var locationLoading = false
    /**
     * guessLoaded becomes true only after a non-empty result, so onResume keeps retrying.
     * guessLoading stops initData and onResume from polling at the same time.
     */
    private var guessLoaded = false
    private var guessLoading = false

    override fun initView() {
        // commitNow attaches the map fragment before initView returns, so it is in place before
        // any location callback calls showCenter.
        childFragmentManager.beginTransaction()
            .replace(R.id.nearbyMapContainer, mapFragment)
            .commitNowAllowingStateLoss()

        // With five columns, the ten items fill two rows.
        binding.rvRecommend.bindGridManagerAdapter(5, adapter = recommendAdapter)
        binding.rvGuess.bindLinearManagerAdapter(RecyclerView.VERTICAL, guessAdapter)

        recommendAdapter.setOnItemClickListener { _, _, position ->
            checkHasLocation {
                // The position indexes recommendItems directly, which works because the adapter
                // was given the same list in the same order.
                val itemType = recommendItems[position].second
                when (itemType) {
                    "更多" -> requireActivity().startActivity(
                        Intent(requireActivity(), MoreServicesActivity::class.java)
                    )

                    "停车场" -> requireActivity().startActivity(
                        Intent(requireActivity(), ParkingLotActivity::class.java)
                    )

                    else -> requireActivity().startActivity(
                        Intent(requireActivity(), PoiSearchActivity::class.java).apply {
                            putExtra("type", recommendItems[position].second)
                        }
                    )
                }
            }
        }
    }

    /**
     * initData and a later onResume can both call this, and the guessLoading check turns the
     * second call into a no-op while the first is still polling.
     */
    override fun initData() {
        loadNearbyFood()
    }

    override fun initObserver() = Unit

    override fun initClick() {
        binding.searchCard.onClick {
            checkHasLocation {
                requireActivity().startActivity(
                    Intent(requireActivity(), RouteSearchActivity::class.java)
                )
            }
        }

        binding.tvSearch.onClick {
            checkHasLocation {
                requireActivity().startActivity(
                    Intent(requireActivity(), RouteSearchActivity::class.java)
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (!guessLoaded) {
            loadNearbyFood()
        }
    }

    /**
     * The checks run in order: location services, then the cache, then a full locate. With
     * services on and a cached fix, next runs at once. Without a cached fix, next runs only from
     * the location callback.
     */
    private fun checkHasLocation(next: () -> Unit) {
        if (!LocationServiceHelper.isEnabled()) {
            LocationServiceHelper.showTipsDialog(requireActivity())
            return
        }

        if (DDLocationManager.getCacheLocation() != null) {
            next.invoke()
        } else {
            doLocation(next)
        }
    }

    private fun doLocation(next: () -> Unit) {
        // Ignores taps while a fix is in progress. The flag is set only after permission and
        // location services are confirmed, and cleared in the location callback, or with the
        // spinner when the view goes away before the locate starts.
        if (locationLoading) return

        PermissionHelper.request(
            content = "定位权限说明\n定位后用于更新地图位置及后续导航使用",
            permissions = *arrayOf<IPermission>(PermissionLists.getAccessFineLocationPermission())
        ) { isGranted ->
            Log.d("NearbyFragment", "location permission granted: $isGranted")
            // The result can arrive after the fragment is detached, and requireActivity would
            // throw then.
            if (!isGranted || !isAdded) return@request

            if (!LocationServiceHelper.isEnabled()) {
                LocationServiceHelper.showTipsDialog(requireActivity())
                return@request
            }

            locationLoading = true
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.loadingHost.showLoading()

                // The spinner stays up for a fixed three seconds before locating starts. If the
                // view is destroyed during the delay, the coroutine is cancelled and
                // invokeOnCompletion clears the flag and the spinner.
                delay(3000)

                DDLocationManager.startLocation(callback = {
                    if (!this@NearbyFragment.isAdded) return@startLocation
                    requireActivity().runOnUiThread {
                        locationLoading = false
                        viewModel.loadingHost.hideLoading()
                        mapFragment.showCenter(it)
                        next.invoke()
                    }
                })
            }.invokeOnCompletion { cause ->
                if (cause != null) {
                    locationLoading = false
                    viewModel.loadingHost.hideLoading()
                }
            }
        }
    }

    private fun loadNearbyFood() {
        if (guessLoading) return
        guessLoading = true

        // This runs in the view's lifecycle scope, so polling stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // Wait up to 50 x 300 ms for a cached location before searching
            repeat(50) {
                if (DDLocationManager.getCacheLocation() != null) {
                    searchNearbyFood()
                    return@launch
                }
                delay(300)
            }
            guessLoading = false
        }.invokeOnCompletion { cause -> if (cause != null) guessLoading = false }
    }

    private fun searchNearbyFood() {
        DDPoiSearchManager.searchNearby(keyword = "美食") { list ->
            if (!isAdded) return@searchNearby
            requireActivity().runOnUiThread {
                // A null result counts as empty. take(6) caps the list, so a result of ten items
                // shows only the first six.
                val rawList = list ?: emptyList()
                val showList = rawList.take(6)
                guessLoaded = showList.isNotEmpty()
                guessLoading = false

                guessAdapter.setList(showList)
                updateGuessContent(showList.isNotEmpty())
            }
        }
    }

    /**
     * Exactly one of the result list or the empty card is visible.
     */
    private fun updateGuessContent(hasData: Boolean) {
        binding.tvGuessTitle.isVisible = hasData
        binding.rvGuess.isVisible = hasData
        binding.cardGuessEmpty.isVisible = !hasData

        // The empty texts are replaced only when a cached location exists, which means the search
        // ran and found nothing. Otherwise the card keeps the texts it already had.
        if (!hasData && DDLocationManager.getCacheLocation() != null) {
            binding.tvGuessEmptyTitle.text = "附近暂时没有推荐地点"
            binding.tvGuessEmptyDesc.text = "换个时间再来看看吧"
        }
    }
}
