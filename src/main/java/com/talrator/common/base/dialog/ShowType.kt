package com.talrator.common.base.dialog

import android.view.Gravity

/** Where a [BaseDialog] sits on the screen. */
enum class ShowType(val gravity: Int) {
    CENTER(Gravity.CENTER),
    TOP(Gravity.TOP),
    BOTTOM(Gravity.BOTTOM)
}
