/*
 * Builds ShadowTextView from attribute sets and checks the padding it derives, what it paints, and
 * that its setters invalidate it. The first test sets blur, offsets, sides and border, then reads
 * back the padding. The second draws a bordered view twice with native graphics and samples its
 * centre pixel. The third clears the invalidation flag before each setter, so each check covers
 * one setter alone.
 */
package com.fenrano.api

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View.MeasureSpec
import com.didi.sdk.base.privatelib.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The shadow text view reads its styleable and makes room for the shadow on the chosen sides. */
@RunWith(RobolectricTestRunner::class)
class ShadowTextViewTest {

    @Test
    fun shadowSidesGetPaddingAndTheViewDraws() {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.st_shadowBlur, "4px")
            .addAttribute(R.attr.st_dx, "2px")
            .addAttribute(R.attr.st_dy, "-3px")
            .addAttribute(R.attr.st_shadowShowSide, "9") // top and left
            .addAttribute(R.attr.st_borderWidth, "2px")
            .build()
        val view = ShadowTextView(RuntimeEnvironment.getApplication(), attrs)
        // Right and bottom are not in the side mask, so they get no padding. Left and top do.
        assertEquals(6, view.paddingLeft)
        assertEquals(7, view.paddingTop)
        assertEquals(0, view.paddingRight)
        assertEquals(0, view.paddingBottom)

        view.text = "tip"
        // Raw 200 and 80 carry no mode bits, so they act as UNSPECIFIED measure specs with those
        // sizes.
        view.measure(200, 80)
        view.layout(0, 0, 200, 80)
        // There is no assertion here: drawing with these shadow settings just has to complete.
        view.draw(Canvas(Bitmap.createBitmap(200, 80, Bitmap.Config.ARGB_8888)))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aBorderedViewFillsItsBackgroundOnEveryDraw() {
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.st_borderWidth, "2px").build()
        val view = ShadowTextView(RuntimeEnvironment.getApplication(), attrs)
        view.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(40, MeasureSpec.EXACTLY))
        view.layout(0, 0, 100, 40)
        // Each pass draws onto a fresh bitmap, and the second draw must also paint white, so the
        // background fill cannot happen only on the first draw.
        repeat(2) {
            val bitmap = Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            assertEquals(Color.WHITE, bitmap.getPixel(50, 20))
        }
    }

    @Test
    fun colourGradientShadowAndBorderSettersRedrawTheView() {
        val view = ShadowTextView(RuntimeEnvironment.getApplication())
        val setters = listOf<(ShadowTextView) -> Unit>(
            { it.setContentColor(Color.RED) },
            { it.setGradientColors(Color.RED, Color.BLUE) },
            { it.setShadow(Color.GRAY, 0f) },
            { it.setBorderEnable(false) },
        )
        for (set in setters) {
            // Cleared before each setter, so wasInvalidated reflects only the call that follows.
            shadowOf(view).clearWasInvalidated()
            set(view)
            assertTrue(shadowOf(view).wasInvalidated())
        }
    }
}
