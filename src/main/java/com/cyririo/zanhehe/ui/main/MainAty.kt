/*
 * Hosts the main screen as five fragment pages in a ViewPager2, with a TabLayout linked by
 * TabLayoutMediator. Swiping is turned off, so pages change only through the tabs. Each page
 * change toggles the home fragment's map and calls showInsertAd. Back presses go to exitWithTips.
 */
package com.cyririo.zanhehe.ui.main

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.teltavel.weather.ui.fragment.HomeWeatherFragment
import com.talrator.carmanagement.ui.CarManagementFragment
import com.talrator.common.baobei.BaobeiFloatingManage
import com.talrator.common.base.BaseActivity
import com.talrator.common.ext.observeEvent
import com.talrator.common.widget.VpAdapter
import com.cyririo.zanhehe.R
import com.cyririo.zanhehe.databinding.ActivityMainBinding
import com.cyririo.zanhehe.databinding.TabItemMainBinding
import com.cyririo.zanhehe.ui.home.HomeFragment
import com.cyririo.zanhehe.ui.mine.MineFragment
import com.cyririo.zanhehe.ui.nearby.NearbyFragment
import com.cyririo.zanhehe.ui.splash.SplashAty
import com.cyririo.zanhehe.ui.vip.VipAty

class MainAty : BaseActivity<ActivityMainBinding, MainVM>() {

    /**
     * This is a field, unlike the other pages, because the page-change callback must call
     * setMapVisible on the same instance the adapter shows.
     */
    private val homeFragment: HomeFragment by lazy {
        HomeFragment()
    }

    /**
     * The mediator uses entry i to label fragments[i], so this list and the fragment list must
     * keep the same order and the same length of five.
     */
    private val tabNames: ArrayList<Pair<String, Int>> by lazy {
        arrayListOf(
            "首页" to R.drawable.ds_main_tab_1,
            "附近" to R.drawable.ds_main_tab_5,
            "天气地图" to R.drawable.ds_main_tab_2,
            "车辆管理" to R.drawable.ds_main_tab_3,
            "我的" to R.drawable.ds_main_tab_4
        )
    }

    override fun initView() {
        showInsertAd()
        super.initView()

        with(binding) {
            val fragments = listOf(
                homeFragment,
                NearbyFragment(),
                HomeWeatherFragment(),
                CarManagementFragment(),
                MineFragment()
            )
            viewPager2.isUserInputEnabled = false
            // A limit of 5 with five pages keeps every fragment alive once it has been created.
            viewPager2.offscreenPageLimit = 5
            viewPager2.adapter = VpAdapter(this@MainAty, fragments)
            viewPager2.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // The map shows only on the first page; for example, selecting position 2
                    // hides it.
                    homeFragment.setMapVisible(position == 0)
                    showInsertAd()
                }
            })
            // Each tab gets a custom view inflated from TabItemMainBinding and filled from
            // tabNames at the same position.
            TabLayoutMediator(tabLayout, viewPager2) { tab, position ->
                val tabBinding = TabItemMainBinding.inflate(layoutInflater)
                tabBinding.tvTab.text = tabNames[position].first
                tabBinding.ivIcon.setImageResource(tabNames[position].second)
                tab.customView = tabBinding.root
            }.attach()
        }
        showTipsTestDialog()
        //悬浮玩
        BaobeiFloatingManage.initBaobeiFloating(listOf(SplashAty::class.java))
        BaobeiFloatingManage.initBaobeiFloating(listOf(SplashAty::class.java,VipAty::class.java))

    }


    override fun initData() {
        viewModel.initImageView(binding.root)
    }


    override fun initObserver() {
        observeEvent<String>("LOGIN_SUCCESS") {

        }
    }

    override fun initClick() {
        with(binding) {

        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not only the first one.
        viewModel.initWebView(this, binding.root)
    }

    override fun onBackPressed() {
        exitWithTips()
    }


}
