package com.talrator.common.ext

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.talrator.common.base.BaseApplication

/** Clicks closer together than this are dropped, so a double tap does not run a job twice. */
private const val CLICK_INTERVAL = 500L

fun View.onClick(block: (View) -> Unit) {
    var last = 0L
    setOnClickListener {
        val now = System.currentTimeMillis()
        if (now - last >= CLICK_INTERVAL) {
            last = now
            block(it)
        }
    }
}

val Int.dp2px: Int get() = toDouble().dp2px

val Double.dp2px: Int get() = (this * Resources.getSystem().displayMetrics.density + 0.5).toInt()

@JvmName("numberDp2px")
fun Number.getDp2px(): Int = toDouble().dp2px

fun getDp2px(value: Number): Int = value.toDouble().dp2px

/** Height of the status bar in pixels, 0 when the system names none. */
fun statusBarHeight(): Int {
    val res = Resources.getSystem()
    val id = res.getIdentifier("status_bar_height", "dimen", "android")
    return if (id > 0) res.getDimensionPixelSize(id) else 0
}

fun View.setBarHeight() {
    val insets = ViewCompat.getRootWindowInsets(this)?.getInsets(WindowInsetsCompat.Type.statusBars())?.top
    val params = layoutParams ?: return
    params.height = insets?.takeIf { it > 0 } ?: statusBarHeight()
    layoutParams = params
}

/** [layoutManagerStyle] is the same setting as [orientation] under the name some callers use. */
fun RecyclerView.bindLinearManagerAdapter(
    orientation: Int = RecyclerView.HORIZONTAL,
    adapter: RecyclerView.Adapter<*>,
    isNestedScrollingEnabled: Boolean = true,
    autoMeasureEnabled: Boolean = true,
    layoutManagerStyle: Int = orientation,
) {
    layoutManager = LinearLayoutManager(context, layoutManagerStyle, false).apply {
        isAutoMeasureEnabled = autoMeasureEnabled
    }
    this.isNestedScrollingEnabled = isNestedScrollingEnabled
    this.adapter = adapter
}

fun RecyclerView.bindGridManagerAdapter(spanCount: Int, adapter: RecyclerView.Adapter<*>) {
    layoutManager = GridLayoutManager(context, spanCount)
    this.adapter = adapter
}

/** Starts an activity of this app by its full class name. */
fun Activity.startAty(className: String) {
    startActivity(Intent().setClassName(this, className))
}

fun showToast(msg: String) {
    Toast.makeText(BaseApplication.context, msg, Toast.LENGTH_SHORT).show()
}

@JvmName("showToastOf")
fun String.showToast() = showToast(this)

fun toast(msg: String) = showToast(msg)

fun Any?.toJson(): String = Gson().toJson(this)

/** Gives null when [predicate] holds, so a placeholder value reads as none. */
fun <T> T.ifNull(predicate: (T) -> Boolean): T? = if (predicate(this)) null else this

fun Any.logD(msg: String) {
    Log.d(javaClass.simpleName, msg)
}
