package com.talrator.common.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.talrator.common.util.AdUtils

/**
 * A list of content rows (bound through [onIBind]) with a native-ad row after every
 * [AD_INTERVAL] of them while ads are allowed. [items] holds the content alone, and the positions
 * handed on and taken are its indices; [dataPosition] turns a row's adapter position into one.
 */
abstract class BaseAdAdapter<T, VB : ViewBinding>(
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

    private var withAds = false

    private var emptyView: View? = null
    private var emptyViewEnable = false
    private var onItemClick: ((BaseAdAdapter<T, VB>, View, Int) -> Unit)? = null

    abstract fun onIBind(holder: BaseAdVH<VB>, position: Int, item: T?)

    open fun onIClick(holder: BaseAdVH<VB>, position: Int, item: T?) {}

    fun setList(list: List<T>) {
        withAds = AdUtils.getInstance().adsAllowed()
        items = list.map { ItemWrapper(it, TYPE_CONTENT) }
        notifyDataSetChanged()
    }

    /** The adapter position of the row of data index [index]. */
    private fun rowOf(index: Int) = if (withAds) index + index / AD_INTERVAL else index

    /** The data index of the content row at adapter [position]. */
    fun dataPosition(position: Int) = if (withAds) position - position / (AD_INTERVAL + 1) else position

    fun addItem(item: T) {
        items = items + ItemWrapper(item, TYPE_CONTENT)
        notifyDataSetChanged()
    }

    operator fun set(position: Int, item: ItemWrapper<T>) {
        items = items.toMutableList().also { it[position] = item }
        notifyItemChanged(rowOf(position))
    }

    fun removeAt(position: Int) {
        items = items.toMutableList().also { it.removeAt(position) }
        notifyDataSetChanged()
    }

    fun getItem(position: Int): ItemWrapper<T>? = items.getOrNull(position)

    fun setOnItemClickListener(listener: (adapter: BaseAdAdapter<T, VB>, view: View, position: Int) -> Unit) {
        onItemClick = listener
    }

    fun setEmptyView(view: View) {
        emptyView = view
    }

    fun setEmptyViewEnable(enable: Boolean) {
        emptyViewEnable = enable
    }

    private fun showsEmpty() = emptyViewEnable && emptyView != null && items.isEmpty()

    override fun getItemCount() = if (showsEmpty()) 1 else rowOf(items.size)

    override fun getItemViewType(position: Int) = when {
        showsEmpty() -> TYPE_EMPTY
        withAds && position % (AD_INTERVAL + 1) == AD_INTERVAL -> TYPE_AD
        else -> items[dataPosition(position)].type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        TYPE_CONTENT -> BaseAdVH(inflate(LayoutInflater.from(parent.context), parent, false))
        TYPE_EMPTY -> PlainVH(emptyView!!.also {
            (it.parent as? ViewGroup)?.removeView(it)
            // Inflated without a parent, it has no layout params of its own: it spans the list's width.
            it.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })
        else -> PlainVH(CNativeAdView(parent.context))
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is BaseAdVH<*>) return
        val vh = holder as BaseAdVH<VB>
        onItemClick?.let { listener ->
            vh.itemView.setOnClickListener { listener(this, it, dataPosition(vh.bindingAdapterPosition)) }
        }
        val index = dataPosition(position)
        val item = items[index].data
        onIBind(vh, index, item)
        onIClick(vh, index, item)
    }
}
