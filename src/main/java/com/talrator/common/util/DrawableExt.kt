package com.talrator.common.util

import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorRes
import com.bumptech.glide.Glide
import com.github.forjrking.drawable.ShapeBuilder

/** Sets a shape built by [block] as the background. */
fun View.drawableShape(block: ShapeBuilder.() -> Unit) {
    background = ShapeBuilder().apply(block).build()
}

/** A rounded background of [radius] dp in [color], edged in [strokeColor] when one is given. */
fun View.drawableShape(@ColorRes strokeColor: Int?, radius: Float, @ColorRes color: Int) = drawableShape {
    corner(radius)
    solid(color)
    strokeColor?.let { stroke(it, 1f) }
}

class SelectorBuilder {
    private var normal: Drawable? = null
    private var selected: Drawable? = null

    fun setNormal(drawable: Drawable) {
        normal = drawable
    }

    fun setSelected(drawable: Drawable) {
        selected = drawable
    }

    fun build() = StateListDrawable().apply {
        selected?.let { addState(intArrayOf(android.R.attr.state_selected), it) }
        normal?.let { addState(intArrayOf(), it) }
    }
}

/** A background that shows the selected drawable while the view is selected, the normal one otherwise. */
fun View.drawableSelector(block: SelectorBuilder.() -> Unit) {
    background = SelectorBuilder().apply(block).build()
}

/** Loads a URL or a drawable resource, cropped to a circle. */
fun ImageView.loadCircleImage(model: Any?) {
    Glide.with(this).load(model).circleCrop().into(this)
}
