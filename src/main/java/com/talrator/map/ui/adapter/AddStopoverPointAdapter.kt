/*
 * Binds an editable route list in which the first row is the start, the last row is the end and
 * any rows between are stopovers. Each row picks its hint text and point icon from its current
 * adapter position. Each edit field gets a fresh TextWatcher, kept in the item view's tag so it
 * can be detached on the next bind. Edits reach the caller through onEdit. The close button will
 * not remove a row once only two rows remain.
 */
package com.talrator.map.ui.adapter

import android.text.Editable
import android.text.TextWatcher
import androidx.recyclerview.widget.RecyclerView
import com.talrator.common.base.BaseAdapter
import com.talrator.common.ext.onClick
import com.talrator.common.ext.showToast
import com.talrator.map.R
import com.talrator.map.databinding.ListItemStopoverPointBinding
import com.talrator.map.model.CLocationModel

class AddStopoverPointAdapter : BaseAdapter<CLocationModel, ListItemStopoverPointBinding>() {
    /**
     * Called with the new text, the row's position at the moment of the edit, and getItem for that
     * position, which may be null.
     */
    var onEdit: ((String, Int, CLocationModel?) -> Unit)? = null
    override fun bindData(
        holder: VBViewHolder<ListItemStopoverPointBinding>,
        item: CLocationModel?,
        position: Int
    ) {
        val binding = holder.binding
        // 移除旧的 TextWatcher 防止复用问题
        val oldWatcher = holder.itemView.tag as? TextWatcher
        if (oldWatcher != null) {
            binding.etInput.removeTextChangedListener(oldWatcher)
        }
        binding.etInput.hint = when {
            holder.bindingAdapterPosition == 0 -> "输入起点"
            // With three rows, position 0 gets the start hint, position 2 the end hint and
            // position 1 the stopover hint. A single row matches the first branch only.
            holder.bindingAdapterPosition == itemCount - 1 -> "输入终点"
            else -> "输入途经点"
        }
        // This runs after the old watcher is detached and before the new one is attached, so
        // filling the field while binding does not fire onEdit.
        binding.etInput.setText(item?.name)
        // 创建新的 TextWatcher
        val newWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The position is read at edit time, not taken from the bind-time position,
                // because rows shift after a removal. NO_POSITION means the holder is not
                // currently placed, so the edit is dropped.
                val adapterPos = holder.bindingAdapterPosition
                if (adapterPos != RecyclerView.NO_POSITION) {
                    onEdit?.invoke(s.toString(), adapterPos, getItem(adapterPos))
                }
            }
        }
        // 添加新的 TextWatcher 并保存引用
        binding.etInput.addTextChangedListener(newWatcher)
        holder.itemView.tag = newWatcher

        binding.ivPoint.setImageResource(
            when {
                holder.bindingAdapterPosition == 0 -> R.drawable.db_point_start
                holder.bindingAdapterPosition == itemCount - 1 -> R.drawable.db_point_end
                else -> R.drawable.db_point_stopover
            }
        )

    }

    override fun initClick(
        holder: VBViewHolder<ListItemStopoverPointBinding>,
        item: CLocationModel?,
        position: Int
    ) {
        val binding = holder.binding
        binding.ivClose.onClick {
            // Rows are never removed below two, so the start and end rows stay.
            if (itemCount <= 2) {
                showToast("至少保留起点和终点")
                return@onClick
            }
            removeAt(holder.bindingAdapterPosition)
            // Everything is rebound when exactly two rows are left. For example, removing the last
            // of three rows leaves the former stopover at position 1, and it must switch to the
            // end hint and icon.
            if (itemCount == 2) {
                notifyDataSetChanged()
            }
        }
    }
}
