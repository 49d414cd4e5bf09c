/*
 * Holds a replaceable list of fragment instances for a ViewPager2 and hands back the stored
 * instance for each position.
 */
package com.teltavel.weather.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Pages of a ViewPager2: the given fragments, in order.
 */
class VpMainAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    private val fragments = mutableListOf<Fragment>()

    fun setList(list: List<Fragment>) {
        fragments.clear()
        fragments.addAll(list)
        // Refreshes the whole data set, since the new list can differ in length and order.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]
}
