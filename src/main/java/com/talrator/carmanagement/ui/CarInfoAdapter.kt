/*
 * Binds VehicleInfo records into list rows and forwards taps on each row's edit and delete icons
 * to the one registered OnOperationListener, which receives the item and its data index.
 * updateItem replaces an existing entry in place, wrapped as a content item, so a caller can
 * refresh a row after editing it.
 */
package com.talrator.carmanagement.ui

import com.talrator.carmanagement.databinding.ListItemCarInfoBinding
import com.talrator.carmanagement.model.VehicleInfo
import com.talrator.common.ext.onClick
import com.talrator.common.widget.BaseAdAdapter
import com.talrator.common.widget.ItemWrapper

class CarInfoAdapter : BaseAdAdapter<VehicleInfo, ListItemCarInfoBinding>(ListItemCarInfoBinding::inflate) {

    private var listener: OnOperationListener? = null

    override fun onIBind(holder: BaseAdVH<ListItemCarInfoBinding>, position: Int, item: VehicleInfo?) {
        holder.binding.apply {
            // A null item leaves the row's views untouched, so they keep whatever text they last
            // showed.
            if (item == null) return@apply
            tvCarNumber.text = item.plateNumber
            tvCarModel.text = item.brandModel
            tvCarEnergyType.text = "排量/能源类型："+item.energyType
            tvCarEngineNumber.text = "发动机号码："+item.engineNumber
            tvCarVin.text = "识别号："+item.vin
        }
    }

    override fun onIClick(holder: BaseAdVH<ListItemCarInfoBinding>, position: Int, item: VehicleInfo?) {
        holder.binding.apply {
            if (item == null) return@apply
            // The index is read from bindingAdapterPosition at tap time, not from the bind-time
            // position, and passed through dataPosition; if no listener is set, taps do nothing.
            ivEdit.onClick {
                listener?.onEdit(dataPosition(holder.bindingAdapterPosition), item)
            }
            ivDelete.onClick {
                listener?.onDelete(dataPosition(holder.bindingAdapterPosition), item)
            }
        }
    }

    fun setOnOperationListener(listener: OnOperationListener) {
        this.listener = listener
    }

    interface OnOperationListener {
        fun onEdit(position: Int, item: VehicleInfo)
        fun onDelete(position: Int, item: VehicleInfo)
    }

    fun updateItem(position: Int, item: VehicleInfo) {
        // Out-of-range positions are ignored without error; with 3 items, position 3 or -1 changes
        // nothing.
        if (position >= 0 && position < items.size) {
            set(position, ItemWrapper(item, TYPE_CONTENT))
        }
    }
}
