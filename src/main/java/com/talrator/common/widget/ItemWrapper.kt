package com.talrator.common.widget

/** An item of [BaseAdAdapter]: [type] 1 ([BaseAdAdapter.TYPE_CONTENT]) is a content row holding [data]. */
data class ItemWrapper<T>(val data: T?, val type: Int)
