package com.talrator.common.widget

/** A row of [BaseAdAdapter1]: [type] 1 is a content row holding [data], [BaseAdAdapter1.TYPE_AD] a native ad. */
data class ItemWrapper<T>(val data: T?, val type: Int)
