/*
 * Application class: when it is created it registers a splash-ad filter lambda that returns the
 * VipAty class, and during third-party setup it prepares the map and then text-to-speech.
 */
package com.cyririo.zanhehe

import com.teltavel.weather.tts.TTSPlayer
import com.talrator.common.base.BaseApplication
import com.talrator.common.filters.SplashAdFilters
import com.talrator.map.manager.DDLocationManager
import com.talrator.map.manager.DDMapManager
import com.cyririo.zanhehe.ui.vip.VipAty

class App : BaseApplication() {
    override fun onCreate() {
        super.onCreate()
        SplashAdFilters.instance.addFilter { VipAty::class.java }
    }

    override fun initThirdParty() {
        super.initThirdParty()
        initDDMap()
        TTSPlayer.getInstance(this).init()
    }

    private fun initDDMap(){
        // Privacy setup runs first, then map init, and the location cache is cleared only after
        // both.
        DDMapManager.initPrivacy(this)
        DDMapManager.initMap(this)
        DDLocationManager.clearCache()
    }
}
