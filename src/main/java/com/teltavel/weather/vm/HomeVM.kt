package com.teltavel.weather.vm

import androidx.lifecycle.MutableLiveData
import com.talrator.common.base.BaseViewModel

/** The weather tab's state: which saved city its pager shows. */
class HomeVM : BaseViewModel() {
    val curIndexLiveData = MutableLiveData<Int>()

    fun updateIndex(index: Int) {
        curIndexLiveData.value = index
    }
}
