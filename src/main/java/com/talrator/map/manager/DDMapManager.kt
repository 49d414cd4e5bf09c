/*
 * Sets up the map SDK. initPrivacy marks the privacy notice as shown and agreed for the map view,
 * location and navigation clients, and initMap registers the app key and turns off the SDK's debug
 * logging.
 */
package com.talrator.map.manager

import android.app.Application
import com.fenrano.api.auth.DiDiAuth
import com.fenrano.api.nav.utils.MR2Log
import com.fenrano.api.privacy.DMapLocationClientPrivacy
import com.fenrano.api.privacy.DMapMapViewClientPrivacy
import com.fenrano.api.privacy.DMapNavigationClientPrivacy

/**
 * 滴滴地图管理
 *
 */
object DDMapManager {
    private const val APP_KEY: String = "YOUR_DIDI_MAP_APP_KEY"

    fun initPrivacy(application: Application) {
        // 地图
        DMapMapViewClientPrivacy.updatePrivacyShow(application, true, true)
        DMapMapViewClientPrivacy.updatePrivacyAgree(application, true)
        // 定位
        DMapLocationClientPrivacy.updatePrivacyShow(application, true, true)
        DMapLocationClientPrivacy.updatePrivacyAgree(application, true)
        // 导航
        DMapNavigationClientPrivacy.updatePrivacyShow(application, true, true)
        DMapNavigationClientPrivacy.updatePrivacyAgree(application, true)
    }

    fun initMap(application: Application) {
        DiDiAuth.init(application, APP_KEY)
        // The flag is fixed rather than read from the build type, so debug logging stays off in
        // every build.
        MR2Log.setDebugModeEnabled(false)
    }
}
