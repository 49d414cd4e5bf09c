package com.talrator.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.talrator.common.ext.statusBarHeight

/** As tall as the status bar, so content below it is not covered. */
class StatusBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), statusBarHeight())
    }
}
