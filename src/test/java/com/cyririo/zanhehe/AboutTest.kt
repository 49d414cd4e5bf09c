package com.cyririo.zanhehe

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.cyririo.zanhehe.ui.mine.AboutAty
import com.talrator.common.ext.statusBarHeight
import com.talrator.map.ui.activity.PoiSearchActivity
import com.teltavel.weather.ui.activity.LifeServicesDetailAty
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AboutTest {
    @Test
    fun aboutShowsTitleVersionFilingNumberAndCompany() {
        val about = Robolectric.buildActivity(AboutAty::class.java).setup().get()
        val app = RuntimeEnvironment.getApplication()
        with(about.binding) {
            assertEquals("关于我们", layoutTitle.tvTitle.text.toString())
            assertEquals("版本号：V${BuildConfig.VERSION_NAME} ${app.getString(R.string.record_number)}", tvAppVersionName.text.toString())
            assertEquals(app.getString(R.string.company_name), tvCompanyName.text.toString())
            // The white tint colours only the back image's word: its corner shows the bar's own colour.
            val bar = Bitmap.createBitmap(layoutTitle.width, layoutTitle.height, Bitmap.Config.ARGB_8888).also { layoutTitle.draw(Canvas(it)) }
            val back = layoutTitle.ivBack
            assertEquals(bar.getPixel(0, 0), bar.getPixel(back.left + back.paddingLeft, back.top + back.paddingTop))
        }
    }

    @Test
    fun titleBarsStartBelowTheStatusBarOnce() {
        fun top(view: View) = IntArray(2).also { view.getLocationInWindow(it) }[1]
        // The POI page runs no base initView; the life page keeps the room with its own topView, so its title bar adds none.
        val about = Robolectric.buildActivity(AboutAty::class.java).setup().get().binding.layoutTitle
        val poi = Robolectric.buildActivity(PoiSearchActivity::class.java).setup().get().binding.titleBar
        val life = Robolectric.buildActivity(LifeServicesDetailAty::class.java).setup().get().binding.titleBar
        for (bar in listOf(about, poi, life)) for (view in listOf(bar.tvTitle, bar.ivBack)) {
            assertTrue(top(view) in statusBarHeight() until 2 * statusBarHeight())
        }
    }
}
