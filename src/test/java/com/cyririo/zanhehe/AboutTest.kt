package com.cyririo.zanhehe

import android.graphics.Bitmap
import android.graphics.Canvas
import com.cyririo.zanhehe.ui.mine.AboutAty
import org.junit.Assert.assertEquals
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
}
