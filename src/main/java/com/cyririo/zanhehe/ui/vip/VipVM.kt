/*
 * Requests the 年度会员 product when created, passing an empty callback.
 */
package com.cyririo.zanhehe.ui.vip

import com.talrator.common.base.BaseVipVM

class VipVM : BaseVipVM() {

    init {
        getProduct("年度会员") {

        }
    }
}
