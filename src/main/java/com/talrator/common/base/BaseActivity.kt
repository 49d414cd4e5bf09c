package com.talrator.common.base

import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.talrator.common.ext.showToast
import com.talrator.common.ext.statusBarHeight
import com.talrator.common.manager.ActivityManager
import com.talrator.common.util.AdUtils
import com.talrator.common.widget.TitleBar

/**
 * Inflates the binding named by [VB], takes the activity's [VM] and then runs the hooks in the
 * order initView, initData, initObserver, initClick.
 */
abstract class BaseActivity<VB : ViewBinding, VM : BaseViewModel> : AppCompatActivity() {
    lateinit var binding: VB

    val viewModel: VM by lazy { ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[typeArgument<VM>(BaseViewModel::class.java)] }

    private var lastBackTime = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = inflateBinding(layoutInflater)
        setContentView(binding.root)
        // Draws the content under a transparent status bar. A StatusBarView in a layout keeps the room,
        // or a title bar that is the layout's first view, its colour behind the status bar.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
        generateSequence(binding.root) { (it as? ViewGroup)?.getChildAt(0) }.firstOrNull { it is TitleBar }
            ?.run { setPadding(paddingLeft, paddingTop + statusBarHeight(), paddingRight, paddingBottom) }
        initView()
        initData()
        initObserver()
        initClick()
    }

    open fun initView() {}

    open fun initData() {}

    open fun initObserver() {}

    open fun initClick() {}

    /** Whether this screen opens the VIP page instead of going on, for devices the ad manager flags. */
    open fun isAliyunToVip(): Boolean = false

    fun showInsertAd() {
        AdUtils.getInstance().showInsertAd(this)
    }

    /** A first back press warns, a second within two seconds closes the app. */
    fun exitWithTips() {
        val now = System.currentTimeMillis()
        if (now - lastBackTime < 2000) {
            ActivityManager.getInstance().finishAll()
        } else {
            lastBackTime = now
            showToast("再按一次退出")
        }
    }

    /** Tips for test builds; a release build shows none. */
    open fun showTipsTestDialog() {}
}
