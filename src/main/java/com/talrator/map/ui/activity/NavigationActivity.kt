/*
 * Runs a navigation flow of three pages in one frame layout, keeping its own back stack of tag and
 * fragment pairs next to the fragment manager. jumpTo hides the top page and then either moves an
 * existing page to the top and shows it, or adds a new instance. fragmentBack hides and pops the
 * top page and shows the one below it. Both methods set a lock that a delayed main-thread callback
 * clears 350 ms later, and the view model drives both methods through its jump and pop live data.
 */
package com.talrator.map.ui.activity

import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import com.talrator.common.base.BaseActivity
import com.talrator.map.R
import com.talrator.map.databinding.ActivityNavigationBinding
import com.talrator.map.model.CLocationModel
import com.talrator.map.ui.fragment.NaviSearchFragment
import com.talrator.map.ui.fragment.RoutePlanningFragment
import com.talrator.map.ui.fragment.StopoverPointFragment
import com.talrator.map.ui.vm.NaviPage
import com.talrator.map.ui.vm.NavigationVM
import java.util.LinkedList

class NavigationActivity : BaseActivity<ActivityNavigationBinding, NavigationVM>() {

    private val naviVM:NavigationVM by viewModels()

    // 自定义的Fragment回退栈
    private val fragmentStack by lazy { LinkedList<Pair<String, Fragment>>() }
    /**
     * Runs the delayed lock resets, and onDestroy clears its queue.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * True from the start of a transaction until 350 ms after its commit, and jumpTo does nothing
     * while it is set.
     */
    @Volatile
    private var isTransacting = false // 防重复提交锁

    private val endAddress by lazy {
        // Null when the extra is missing or is not a CLocationModel, and then initView adds no
        // page.
        intent.getParcelableExtra<Parcelable>("endAddress") as? CLocationModel
    }

    override fun initView() {
        // A restored route page means the list and page were already set up before recreation:
        // the restored pages go back on the stack, the shown one on top.
        if (supportFragmentManager.findFragmentByTag(NaviPage.ROUTE_PLANNING.tag) != null) {
            // Pages are ordered by visibility, because false sorts before true and so the shown
            // page goes last. For example, a hidden route page and a shown search page give the
            // stack [route, search]. Hidden pages keep their NaviPage order.
            NaviPage.values().mapNotNull { page -> supportFragmentManager.findFragmentByTag(page.tag)?.let { page.tag to it } }
                .sortedBy { !it.second.isHidden }.forEach { fragmentStack.addLast(it) }
            return
        }
        endAddress?.let {
            naviVM.naviAdrList.add(it)
            jumpTo(NaviPage.ROUTE_PLANNING)
        }
    }

    override fun initObserver() {
        naviVM.jumpLiveData.observe(this){
            // The pair carries the page and the forceNew flag.
            jumpTo(it.first,it.second)
        }
        naviVM.popLiveData.observe(this){
            // True closes the activity. False steps back one page when more than one is stacked.
            if (it){
                finish()
            }else{
                onBackPressed()
            }
        }
    }

    /** 跳转到指定Page
     * @param forceNew 是否强制创建新实例（true: 先删除旧实例再创建）
     */
    fun jumpTo(naviPage: NaviPage, forceNew: Boolean = false) {
        // A second call within the lock window is dropped, not queued.
        if (isTransacting) return
        isTransacting = true

        val targetTag = naviPage.tag
        val fm = supportFragmentManager
        val transaction = fm.beginTransaction()

        // 隐藏当前Fragment
        fragmentStack.lastOrNull()?.second?.let { transaction.hide(it) }

        if (forceNew) {
            // 步骤1：移除旧实例（如果存在）
            fragmentStack.indexOfFirst { it.first == targetTag }.takeIf { it != -1 }?.let { index ->
                val (_, oldFragment) = fragmentStack.removeAt(index)
                transaction.remove(oldFragment)
            }

            // 步骤2：创建新实例并添加到最上层
            val newFragment = when (naviPage) {
                NaviPage.ROUTE_PLANNING -> RoutePlanningFragment()
                NaviPage.ADDRESS_SEARCH -> NaviSearchFragment()
                NaviPage.STOPOVER_POINT -> StopoverPointFragment()
            }
            fragmentStack.addLast(targetTag to newFragment)
            transaction.add(R.id.frameLayout, newFragment, targetTag)
        } else {
            // 复用已存在的Fragment
            val index = fragmentStack.indexOfFirst { it.first == targetTag }
            if (index == -1) {
                val newFragment = when (naviPage) {
                    NaviPage.ROUTE_PLANNING -> RoutePlanningFragment()
                    NaviPage.ADDRESS_SEARCH -> NaviSearchFragment()
                    NaviPage.STOPOVER_POINT -> StopoverPointFragment()
                }
                fragmentStack.addLast(targetTag to newFragment)
                transaction.add(R.id.frameLayout, newFragment, targetTag)
            } else {
                // For example, with [route, search, stopover], jumpTo(search) gives [route,
                // stopover, search], so back then returns to stopover.
                val existing = fragmentStack.removeAt(index)
                fragmentStack.addLast(existing)
                transaction.show(existing.second)
            }
        }

        // The commit still goes through after the state is saved, but the change can be lost if
        // the activity is then recreated.
        transaction.commitAllowingStateLoss()
        mainHandler.postDelayed({
            isTransacting = false
        }, 350)
    }

    /**
     * 回退到上一个页面
     */
    fun fragmentBack(): Boolean {
        // While locked, a back press with a previous page is consumed and ignored.
        if (fragmentStack.size > 1) {
            // The back press is consumed even though no page changes.
            if (isTransacting) return true
            isTransacting = true

            // 获取当前Fragment
            val currentFragment = fragmentStack.last().second

            // 开始事务
            val transaction = supportFragmentManager.beginTransaction()
            transaction.hide(currentFragment)

            // 从栈中移除当前Fragment
            fragmentStack.removeLast()

            // 显示上一个Fragment
            val previousFragment = fragmentStack.last().second
            transaction.show(previousFragment)

            // 提交事务
            transaction.commitAllowingStateLoss()

            // 延迟重置锁
            mainHandler.postDelayed({
                isTransacting = false
            }, 350)

            return true // 返回true表示已处理回退
        }
        // With one page or none, the default back handling runs and closes the activity.
        return false // 返回false表示未处理，交给Activity默认处理
    }

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // 优先在Fragment栈内回退
        if (!fragmentBack()) {
            super.onBackPressed() // 退出Activity
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A null token removes every pending lock reset, so none runs after destruction.
        mainHandler.removeCallbacksAndMessages(null)
    }

}
