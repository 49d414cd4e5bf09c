package com.talrator.common.widget

import android.content.Context
import android.util.AttributeSet

/** A [TitleBar] whose title is set as plain text. */
class TitleBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TitleBar(context, attrs, defStyleAttr) {
    fun setTitleText(text: String) = setTitle(text)
}
