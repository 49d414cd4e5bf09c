/*
 * Holds the current city position in LiveData; updateCurCity uses postValue, so callers may post
 * it off the main thread.
 */
package com.cyririo.zanhehe.ui.main

import androidx.lifecycle.MutableLiveData
import com.talrator.common.base.BaseMainVM

class MainVM : BaseMainVM() {

    val curCityInfoLiveData: MutableLiveData<Int> = MutableLiveData()

    /**
     * 更新当前城市位置
     */
    fun updateCurCity(position: Int) {
        curCityInfoLiveData.postValue(position)
    }

}
