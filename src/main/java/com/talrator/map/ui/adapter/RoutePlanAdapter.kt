/*
 * Lists planned navigation paths with their time, distance, plan number and traffic light count,
 * and highlights one selected row. Tapping another row moves the selection, notifies onSelected
 * and rebinds all rows so the highlight follows.
 */
package com.talrator.map.ui.adapter

import com.fenrano.api.nav.model.DMapNaviPath
import com.talrator.common.base.BaseAdapter
import com.talrator.common.ext.onClick
import com.talrator.map.databinding.ListItemRoutePlanningBinding

class RoutePlanAdapter : BaseAdapter<DMapNaviPath, ListItemRoutePlanningBinding>() {

    /**
     * Index of the highlighted path. It starts at 0, so the first plan is selected before any tap.
     */
    var selectedIndex = 0
        private set

    var onSelected: ((DMapNaviPath) -> Unit)? = null

    override fun bindData(
        holder: VBViewHolder<ListItemRoutePlanningBinding>,
        item: DMapNaviPath?,
        position: Int
    ) {
        item ?: return
        val binding = holder.binding
        binding.tvDuration.text = "${item.time}分钟"
        binding.tvDistance.text = item.distance.toDistance()
        // Plan numbers start at 1, so position 0 shows "方案1".
        binding.tvPlanName.text = "方案${position.plus(1)}"
        binding.tvLightCount.text = item.trafficLightCount.toString()

        // The selection flag is written to the container and to every text view, so each can
        // change its look when selected.
        binding.clContent.isSelected = selectedIndex == position
        binding.tvDuration.isSelected = selectedIndex == position
        binding.tvDistance.isSelected = selectedIndex == position
        binding.tvPlanName.isSelected = selectedIndex == position
        binding.tvLightCount.isSelected = selectedIndex == position
    }

    override fun initClick(
        holder: VBViewHolder<ListItemRoutePlanningBinding>,
        item: DMapNaviPath?,
        position: Int
    ) {
        item ?: return
        holder.itemView.onClick {
            // Tapping the row that is already selected neither calls the listener nor rebinds.
            if (position == selectedIndex) {
                return@onClick
            }
            selectedIndex = position
            onSelected?.invoke(item)
            // All rows are rebound, so both the old and the new row update their selected state.
            notifyDataSetChanged()
        }
    }

    fun setOnSelectedListener(listener: (DMapNaviPath) -> Unit) {
        this.onSelected = listener
    }

    /**
     * Values under 1000 stay in metres and larger ones are shown in kilometres to one decimal: 999
     * gives "999米" and 2340 gives "2.3公里".
     */
    private fun Long.toDistance(): String {
        return if (this < 1000) {
            "${this}米"
        } else {
            String.format("%.1f公里", this / 1000.toDouble())
        }
    }

    /**
     * This sets only the index and does not rebind, so rows refresh at the next notify or set of
     * data.
     */
    fun resetSelected() {
        selectedIndex = 0
    }

    fun getSelectedItem(): DMapNaviPath {
        // This needs at least selectedIndex + 1 items in the list.
        return items[selectedIndex]
    }
}
