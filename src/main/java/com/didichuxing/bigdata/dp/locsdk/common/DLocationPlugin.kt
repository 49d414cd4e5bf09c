/*
 * Plugin contract whose default lifecycle and listener methods do nothing but write a forced log
 * line joining the implementing class's ServiceProvider alias with the action name.
 * Implementations override what they need. The alias constants name plugin kinds for
 * ServiceProvider registration, and the nested Alias annotation carries one or more such names.
 */
package com.didichuxing.bigdata.dp.locsdk.common

import com.didichuxing.bigdata.dp.locsdk.common.log.LogHelper
import com.fenrano.api.ServiceProvider

interface DLocationPlugin {

    companion object {
        const val ALIAS_GPS = "alias_gps"
        const val ALIAS_NLP = "alias_nlp"
        const val ALIAS_DIDI_WIFI = "alias_didi_wifi"
        const val ALIAS_DIDI_FLP = "alias_didi_flp"
        const val ALIAS_DIDI_BD = "alias_didi_bd"
        const val ALIAS_DEFAULT = "alias_default"
        const val ALIAS_DIDI_VDR = "alias_didi_vdr"
        const val ALIAS_DIDI_RTK = "alias_didi_rtk"

        /**
         * RUNTIME retention keeps this annotation readable through reflection while the app runs.
         */
        @Retention(AnnotationRetention.RUNTIME)
        annotation class Alias(vararg val values: String)
    }

    fun destroy() {
        // alias is null when the class lacks ServiceProvider, so this logs "null destroy".
        LogHelper.forceLogBamai(serviceProvider?.alias + " destroy")
    }

    fun reStart() {
        LogHelper.forceLogBamai(serviceProvider?.alias + " reStart")
    }

    fun start() {
        LogHelper.forceLogBamai(serviceProvider?.alias + " start")
    }

    fun stop() {
        LogHelper.forceLogBamai(serviceProvider?.alias + " stop")
    }

    fun setLocationListener(locationListener: DLocationListener) {
        // Only the listener's runtime class name is logged; the default does not keep the
        // listener, so no callbacks follow.
        LogHelper.forceLogBamai(serviceProvider?.alias + " setLocationListener " + locationListener::class.java.name)
    }

    fun removeLocationListener(locationListener: DLocationListener) {
        LogHelper.forceLogBamai(serviceProvider?.alias + " removeLocationListener " + locationListener::class.java.name)
    }

    /**
     * Looked up on the concrete class at every access; null when no ServiceProvider annotation is present.
     */
    val serviceProvider: ServiceProvider?
        get() = this.javaClass.getAnnotation(ServiceProvider::class.java)
}
