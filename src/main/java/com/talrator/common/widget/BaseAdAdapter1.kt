package com.talrator.common.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.talrator.common.util.AdUtils

/**
 * A list of content rows (bound through [onIBind]) with a native-ad row after every
 * [AD_INTERVAL] of them while ads are allowed; positions count the ad rows too.
 */
abstract class BaseAdAdapter1<T, VB : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    class BaseAdVH<VB : ViewBinding>(val binding: VB) : RecyclerView.ViewHolder(binding.root)

    private class PlainVH(view: View) : RecyclerView.ViewHolder(view)

    companion object {
        const val TYPE_CONTENT = 1
        const val TYPE_AD = 2
        const val TYPE_EMPTY = 3
        const val AD_INTERVAL = 5
    }

    var items: List<ItemWrapper<T>> = emptyList()
        private set

    private var emptyView: View? = null
    private var emptyViewEnable = false
    private var onItemClick: ((BaseAdAdapter1<T, VB>, View, Int) -> Unit)? = null

    abstract fun onIBind(holder: BaseAdVH<VB>, position: Int, item: T?)

    open fun onIClick(holder: BaseAdVH<VB>, position: Int, item: T?) {}

    fun setList(list: List<T>) {
        val rows = ArrayList<ItemWrapper<T>>()
        val ads = AdUtils.getInstance().adsAllowed()
        list.forEachIndexed { i, item ->
            rows.add(ItemWrapper(item, TYPE_CONTENT))
            if (ads && (i + 1) % AD_INTERVAL == 0) rows.add(ItemWrapper(null, TYPE_AD))
        }
        items = rows
        notifyDataSetChanged()
    }

    fun addItem(item: T) {
        items = items + ItemWrapper(item, TYPE_CONTENT)
        notifyDataSetChanged()
    }

    operator fun set(position: Int, item: ItemWrapper<T>) {
        items = items.toMutableList().also { it[position] = item }
        notifyItemChanged(position)
    }

    fun removeAt(position: Int) {
        items = items.toMutableList().also { it.removeAt(position) }
        notifyDataSetChanged()
    }

    fun getItem(position: Int): ItemWrapper<T>? = items.getOrNull(position)

    fun setOnItemClickListener(listener: (adapter: BaseAdAdapter1<T, VB>, view: View, position: Int) -> Unit) {
        onItemClick = listener
    }

    fun setEmptyView(view: View) {
        emptyView = view
    }

    fun setEmptyViewEnable(enable: Boolean) {
        emptyViewEnable = enable
    }

    private fun showsEmpty() = emptyViewEnable && emptyView != null && items.isEmpty()

    override fun getItemCount() = if (showsEmpty()) 1 else items.size

    override fun getItemViewType(position: Int) = if (showsEmpty()) TYPE_EMPTY else items[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        TYPE_CONTENT -> BaseAdVH(inflate(LayoutInflater.from(parent.context), parent, false))
        TYPE_EMPTY -> PlainVH(emptyView!!.also { (it.parent as? ViewGroup)?.removeView(it) })
        else -> PlainVH(CNativeAdView(parent.context))
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is BaseAdVH<*>) return
        val vh = holder as BaseAdVH<VB>
        onItemClick?.let { listener ->
            vh.itemView.setOnClickListener { listener(this, it, vh.bindingAdapterPosition) }
        }
        val item = items[position].data
        onIBind(vh, position, item)
        onIClick(vh, position, item)
    }
}
