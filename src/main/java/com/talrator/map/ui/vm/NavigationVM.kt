/*
 * Shared navigation state for the map screens: an ordered address list whose first entry is the
 * start, last entry the end and middle entries the waypoints. Creation seeds the list with the
 * cached location, or with a null placeholder if there is none. Page switches and back requests
 * are posted through LiveData for observers. Search text flows from send into collectDebounce
 * through a shared flow.
 */
package com.talrator.map.ui.vm

import androidx.lifecycle.MutableLiveData
import com.talrator.common.base.BaseViewModel
import com.talrator.map.manager.DDLocationManager
import com.talrator.map.model.CLocationModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce

/**
 *  @description :导航间事件VM
 */
class NavigationVM : BaseViewModel() {

    var naviStyle = 0
    var jumpLiveData = MutableLiveData<Pair<NaviPage, Boolean>>()
    var popLiveData = MutableLiveData<Boolean>()

    /**
     * Entries may be null; with a single entry, startAdr and endAdr are the same element.
     */
    var naviAdrList = mutableListOf<CLocationModel?>()
    /**
     * No replay; the one-slot buffer lets tryEmit hand a value to a slow collector without
     * suspending.
     */
    private val _inputFlow = MutableSharedFlow<String>(extraBufferCapacity = 1)


    val startAdr: CLocationModel?
        get() = naviAdrList.firstOrNull()

    val endAdr: CLocationModel?
        get() = naviAdrList.lastOrNull()

    //途径点
    val wayAdrList: List<CLocationModel?>
        get() = try {
            // With size 0 or 1 the range is invalid and subList throws, so the catch returns an
            // empty list; size 2 gives an empty range, and size 4 gives indices 1 and 2.
            naviAdrList.subList(1, naviAdrList.size - 1)
        } catch (e: Throwable) {
            mutableListOf<CLocationModel>()
        }

    init {
        DDLocationManager.getCacheLocation()?.let {
            naviAdrList.add(CLocationModel(
                lat = it.lat,
                lng = it.lng,
                cityName = it.cityName,
                address = it.address,
                name = it.name
            ))
        } ?: naviAdrList.add(null)
    }

    fun jumpTo(naviPage: NaviPage, isNewInstance:Boolean = false ) {
        jumpLiveData.postValue(naviPage to isNewInstance)
    }

    fun pop(isExit: Boolean = false) = popLiveData.postValue(isExit)

    fun swapAddress() {
        // Reverses the whole list, so waypoints also flip order; a new list is assigned rather
        // than mutated.
        naviAdrList = naviAdrList.reversed().toMutableList()
    }


    // 生产者：设置关键词时直接 emit
    fun send(text: String) {
        _inputFlow.tryEmit(text)
    }

    // 消费者：搜索防抖
    suspend fun collectDebounce(block: suspend (String) -> Unit) {
        // Waits for 500 ms of quiet; collectLatest cancels a still-running block when newer text
        // arrives.
        _inputFlow.debounce(500)
            .collectLatest { block(it) }
    }
}
