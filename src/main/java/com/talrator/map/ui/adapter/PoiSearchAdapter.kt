/*
 * Shows place search results with name, address and a formatted distance. A row's navigate icon
 * opens NavigationActivity from the current top activity, passing the place converted by
 * toCLocation as the "endAddress" extra.
 */
package com.talrator.map.ui.adapter

import android.content.Intent
import com.fenrano.api.mapwebsdk.response.search.PlaceTextSearchResponse.PlaceItem
import com.talrator.common.ext.onClick
import com.talrator.common.manager.ActivityManager
import com.talrator.common.widget.BaseAdAdapter
import com.talrator.map.databinding.ListItemPoiSearchBinding
import com.talrator.map.ui.activity.NavigationActivity
import com.talrator.map.ui.fragment.toCLocation

class PoiSearchAdapter : BaseAdAdapter<PlaceItem, ListItemPoiSearchBinding>(ListItemPoiSearchBinding::inflate) {

    override fun onIBind(holder: BaseAdVH<ListItemPoiSearchBinding>, position: Int, item: PlaceItem?) {
        val binding = holder.binding
        item ?: return
        binding.tvName.text = item.name
        binding.tvAddress.text = item.address
        // A missing distance is shown as 0 metres.
        binding.tvDistance.text = (item.distance?:0).toDistance()
    }

    override fun onIClick(holder: BaseAdVH<ListItemPoiSearchBinding>, position: Int, item: PlaceItem?) {
        holder.binding.ivToNavi.onClick {
            // If there is no top activity, the tap does nothing.
            ActivityManager.getInstance().topActivity?.let { topActivity ->
                val intent = Intent(topActivity, NavigationActivity::class.java)
                intent.putExtra("endAddress", item?.toCLocation())
                topActivity.startActivity(intent)
            }
        }
    }

    /**
     * Values under 1000 are shown in metres and larger ones in kilometres to one decimal, so 850
     * gives "距离850米" and 1500 gives "距离1.5公里".
     */
    private fun Int.toDistance(): String {
        return if (this < 1000) {
            "距离${this}米"
        } else {
            String.format("距离%.1f公里", this / 1000.toDouble())
        }
    }
}
