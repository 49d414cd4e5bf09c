package com.talrator.common.widget

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.android.base.R
import com.talrator.common.ext.dp2px
import com.talrator.common.ext.onClick

/** A back arrow that closes the activity, and a centred title. */
open class TitleBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    val ivBack = ImageView(context).apply {
        setImageResource(R.drawable.common_ic_back)
        setPadding(12.dp2px, 12.dp2px, 12.dp2px, 12.dp2px)
        onClick { (context as? Activity)?.finish() }
    }
    val tvTitle = TextView(context).apply {
        textSize = 17f
        setTextColor(Color.BLACK)
    }

    init {
        addView(ivBack, LayoutParams(48.dp2px, 48.dp2px, Gravity.CENTER_VERTICAL or Gravity.START))
        addView(tvTitle, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        if (minimumHeight == 0) minimumHeight = 48.dp2px
    }

    /** [titleColor] and [textColor] are other names of [color]; -1 is white. */
    fun setTitle(title: String, color: Int = Color.BLACK, titleColor: Int = color, textColor: Int = titleColor) {
        tvTitle.text = title
        tvTitle.setTextColor(textColor)
    }

    /** Tints the back arrow with a colour like "#FFFFFF"; an empty string keeps the plain arrow. */
    fun setBackImage(tint: String) {
        ivBack.imageTintList = if (tint.isEmpty()) null else ColorStateList.valueOf(Color.parseColor(tint))
    }
}
