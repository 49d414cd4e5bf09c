/*
 * Hosts NaviSearchFragment in frameLayout, so the screen is just that fragment. It is committed at
 * once and even after the activity's state has been saved.
 */
package com.talrator.map.ui.activity

import com.talrator.common.base.BaseActivity
import com.talrator.map.R
import com.talrator.map.databinding.ActivityNaviSearchBinding
import com.talrator.map.ui.fragment.NaviSearchFragment
import com.talrator.map.ui.vm.NavigationVM

class NaviSearchActivity : BaseActivity<ActivityNaviSearchBinding, NavigationVM>() {
    override fun initView() {
        supportFragmentManager.beginTransaction().replace(R.id.frameLayout, NaviSearchFragment()).commitNowAllowingStateLoss()
    }
}
