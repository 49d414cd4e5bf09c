package com.cyririo.zanhehe

import com.cyririo.zanhehe.ui.vip.VipAty
import com.didi.llb_tts_sdk.server.TtsStubServer
import com.fenrano.api.privacy.DMapLocationClientPrivacy
import com.fenrano.api.privacy.DMapMapViewClientPrivacy
import com.talrator.common.filters.SplashAdFilters
import com.talrator.map.manager.DDLocationManager
import com.talrator.map.model.CLocationModel
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The start: the manifest's App, and what it brings up once the privacy terms are agreed. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun appKeepsTheVipScreenFreeOfSplashAdsAndStartsTheSdksAfterConsent() {
        System.setProperty("llb.tts.url", TtsStubServer.start())
        val app = RuntimeEnvironment.getApplication() as App
        val vip = Robolectric.buildActivity(VipAty::class.java).get()
        assertTrue(SplashAdFilters.instance.isFiltered(vip))

        DDLocationManager.setCacheLocation(CLocationModel(39.9, 116.4, "北京市", "东城区", "旧位置"))
        app.startThirdParty()
        assertTrue(DMapMapViewClientPrivacy.isPrivacyOK(app))
        assertTrue(DMapLocationClientPrivacy.isPrivacyOK(app))
        assertNull(DDLocationManager.getCacheLocation())
    }
}
