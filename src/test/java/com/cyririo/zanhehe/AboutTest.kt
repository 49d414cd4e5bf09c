package com.cyririo.zanhehe

import com.cyririo.zanhehe.ui.mine.AboutAty
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AboutTest {
    @Test
    fun aboutShowsTitleVersionFilingNumberAndCompany() {
        val about = Robolectric.buildActivity(AboutAty::class.java).setup().get()
        val app = RuntimeEnvironment.getApplication()
        with(about.binding) {
            assertEquals("关于我们", layoutTitle.tvTitle.text.toString())
            assertEquals("版本号：V${BuildConfig.VERSION_NAME} ${app.getString(R.string.record_number)}", tvAppVersionName.text.toString())
            assertEquals(app.getString(R.string.company_name), tvCompanyName.text.toString())
        }
    }
}
