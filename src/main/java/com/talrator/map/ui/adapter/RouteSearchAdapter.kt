/*
 * Shows place search results as rows with a name and an address line; a null item sets both texts
 * to null.
 */
package com.talrator.map.ui.adapter

import com.fenrano.api.mapwebsdk.response.search.PlaceTextSearchResponse.PlaceItem
import com.talrator.common.widget.BaseAdAdapter
import com.talrator.map.databinding.ListItemRouteSearchBinding

class RouteSearchAdapter : BaseAdAdapter<PlaceItem, ListItemRouteSearchBinding>(ListItemRouteSearchBinding::inflate){

    override fun onIBind(holder: BaseAdVH<ListItemRouteSearchBinding>, position: Int, item: PlaceItem?) {
        holder.binding.tvAddressName.text = item?.name
        holder.binding.tvAddressDesc.text = item?.address
    }
}
