package com.talrator.common.widget

/** An item of [BaseAdAdapter1]: [type] 1 ([BaseAdAdapter1.TYPE_CONTENT]) is a content row holding [data]. */
data class ItemWrapper<T>(val data: T?, val type: Int)
