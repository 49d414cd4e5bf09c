package com.talrator.common.filters

import android.app.Activity

/** Filters that each say whether an ad must not show now. */
open class AdFilters {
    private val filters = ArrayList<() -> Boolean>()

    fun addFilter(filter: () -> Boolean) {
        filters.add(filter)
    }

    fun removeFilter(filter: () -> Boolean) {
        filters.remove(filter)
    }

    fun isFiltered() = filters.any { it() }
}

/** Activity classes over which no splash ad shows. */
class SplashAdFilters {
    companion object {
        @JvmField
        val instance = SplashAdFilters()
    }

    private val filters = ArrayList<() -> Class<*>>()

    fun addFilter(filter: () -> Class<*>) {
        filters.add(filter)
    }

    fun isFiltered(activity: Activity?) = activity != null && filters.any { it() == activity.javaClass }
}
