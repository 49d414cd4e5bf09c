/*
 * Empty view model that MineFragment passes to UserUtil.getVipData.
 */
package com.cyririo.zanhehe.ui.mine

import com.talrator.common.base.BaseViewModel

class MineVM : BaseViewModel() {}
