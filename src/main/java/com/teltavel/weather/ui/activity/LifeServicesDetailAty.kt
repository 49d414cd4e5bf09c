/*
 * Shows one fragment of life indices under a title chosen by an intent extra, with the top view
 * first sized to the bar height.
 */
package com.teltavel.weather.ui.activity

import com.teltavel.weather.R
import com.teltavel.weather.databinding.ActivityLifeServicesDetailBinding
import com.teltavel.weather.ui.fragment.LifeServicesFragment
import com.teltavel.weather.ui.fragment.addFragment
import com.talrator.common.base.BaseActivity
import com.talrator.common.base.BaseViewModel
import com.talrator.common.ext.setBarHeight

/** The life indices of the current city; the extra "type" (0 sport … 4 dressing) names the title. */
class LifeServicesDetailAty : BaseActivity<ActivityLifeServicesDetailBinding, BaseViewModel>() {

    override fun initView() {
        super.initView()
        binding.topView.setBarHeight()
        val titles = listOf("运动指数", "感冒指数", "跳舞指数", "过敏指数", "穿衣指数")
        // A missing extra gives 4, so 穿衣指数. An index outside 0..4, such as 7, falls back to 生活指数.
        binding.titleBar.setTitle(titles.getOrElse(intent.getIntExtra("type", 4)) { "生活指数" })
        addFragment(supportFragmentManager, R.id.frameContain, LifeServicesFragment())
    }
}
