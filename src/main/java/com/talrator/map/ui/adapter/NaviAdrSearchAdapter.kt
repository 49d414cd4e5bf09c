/*
 * Binds location models to address rows whose text field either reports each edit through
 * onEditAction or, when needEdit is false, is read-only and passes taps on to the row click. Each
 * bind removes the TextWatcher kept in the row view's tag before attaching a new one, and
 * recycling removes it and clears the tag, so a reused row never reports edits under an earlier
 * binding. Row clicks go to onItem, which setOnItemClick also assigns.
 */
package com.talrator.map.ui.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.talrator.common.base.BaseAdapter
import com.talrator.common.ext.onClick
import com.talrator.map.R
import com.talrator.map.databinding.ListItemNaviSearchBinding
import com.talrator.map.model.CLocationModel

class NaviAdrSearchAdapter(
    private val needEdit: Boolean
) : BaseAdapter<CLocationModel, ListItemNaviSearchBinding>() {

    /**
     * Receives the adapter position at the time of the edit, the new text and the item at that
     * position.
     */
    var onEditAction: ((Int, String, CLocationModel?) -> Unit)? = null
    var onItem: ((CLocationModel?) -> Unit)? = null


    override fun bindData(holder: VBViewHolder<ListItemNaviSearchBinding>, item: CLocationModel?, position: Int) {
        val binding = holder.binding
        // 移除旧监听器
        (holder.itemView.tag as? TextWatcher)?.let {
            binding.etAddress.removeTextChangedListener(it)
        }
        // The text is set after the old watcher is removed and before the new one is added, so
        // filling the field from the model never fires onEditAction.
        binding.etAddress.setText(item?.name)
        // Position 0 gets the "enter start point" hint, and every other position gets the "enter
        // destination" hint.
        binding.etAddress.setHint(
            if (position == 0) "请输入起点"
            else "请输入终点"
        )
        binding.etAddress.isFocusable = needEdit
        binding.etAddress.isFocusableInTouchMode = needEdit

        // 仅在允许编辑时添加监听器
        if (needEdit) {
            val textWatcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // The position is read when the edit happens rather than taken from bind time,
                    // so moved rows report their current index; edits while the row is detached
                    // from the adapter are dropped.
                    holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { pos ->
                        onEditAction?.invoke(pos, s.toString(), getItem(pos))
                    }
                }
            }
            binding.etAddress.addTextChangedListener(textWatcher)
            holder.itemView.tag = textWatcher // 保存监听器引用
        }

        binding.etAddress.setOnTouchListener { v, event ->
            if (!needEdit) {
                // In read-only mode, lifting the finger triggers the row click, so onItem still
                // fires.
                if (event.action == MotionEvent.ACTION_UP) holder.itemView.performClick()
            } else if (event.action == MotionEvent.ACTION_UP) {
                // Posting the call lets selectAll run after the EditText has handled the touch,
                // which would otherwise place the cursor and drop the selection.
                v.post {
                    binding.etAddress.selectAll()
                }
            }
            // Returning false lets the EditText still process the touch itself.
            false
        }

    }

    override fun initClick(holder: VBViewHolder<ListItemNaviSearchBinding>, item: CLocationModel?, position: Int) {
        holder.itemView.onClick {
            onItem?.invoke(item)
        }
    }


    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // 清理Tag和监听器
        (holder.itemView.tag as? TextWatcher)?.let {
            holder.itemView.findViewById<EditText>(R.id.etAddress)?.removeTextChangedListener(it)
        }
        holder.itemView.tag = null
    }
    fun setOnItemClick(listener: ((CLocationModel?)->Unit)? = null){
        onItem = listener
    }
}
