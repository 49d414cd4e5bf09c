/*
 * A RecyclerView adapter base: subclasses only bind rows and wire clicks, while this class
 * inflates each row's binding by reflection from VB, holds the list and swaps in a single empty
 * row when that is enabled. The first time set, add or removeAt needs to change the list, it works
 * on a mutable copy, and every change notifies RecyclerView.
 */
package com.talrator.common.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * A list adapter whose rows are the ViewBinding named by [VB]. [submitList] keeps the given list;
 * with [isEmptyViewEnable] an empty list shows [emptyView] instead.
 */
abstract class BaseAdapter<T, VB : ViewBinding> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    class VBViewHolder<VB : ViewBinding>(val binding: VB) : RecyclerView.ViewHolder(binding.root)

    private class EmptyHolder(view: View) : RecyclerView.ViewHolder(view)

    var items: List<T> = emptyList()
        private set

    lateinit var context: Context

    var emptyView: View? = null
        @JvmName("assignEmptyView") set

    var isEmptyViewEnable = false
        @JvmName("assignEmptyViewEnable") set

    private var onItemClick: ((BaseAdapter<T, VB>, View, Int) -> Unit)? = null

    abstract fun bindData(holder: VBViewHolder<VB>, item: T?, position: Int)

    abstract fun initClick(holder: VBViewHolder<VB>, item: T?, position: Int)

    fun setEmptyView(view: View) {
        emptyView = view
    }

    fun setEmptyViewEnable(enable: Boolean) {
        isEmptyViewEnable = enable
    }

    fun setOnItemClickListener(listener: (adapter: BaseAdapter<T, VB>, view: View, position: Int) -> Unit) {
        onItemClick = listener
    }

    @Suppress("UNCHECKED_CAST")
    fun submitList(list: List<T?>?) {
        // A null list becomes an empty one. The unchecked cast lets null elements through, and
        // they reach bindData as null items.
        items = (list ?: emptyList()) as List<T>
        notifyDataSetChanged()
    }

    fun getItem(position: Int): T? = items.getOrNull(position)

    operator fun set(position: Int, data: T?) {
        @Suppress("UNCHECKED_CAST")
        mutableItems()[position] = data as T
        notifyItemChanged(position)
    }

    fun add(data: T) {
        mutableItems().add(data)
        notifyDataSetChanged()
    }

    fun removeAt(position: Int) {
        mutableItems().removeAt(position)
        notifyDataSetChanged()
    }

    /**
     * A copy is made only when the current list is not an ArrayList. An ArrayList passed to
     * submitList is changed in place, so the caller's list sees these changes.
     */
    private fun mutableItems(): MutableList<T> = (items as? ArrayList<T>) ?: ArrayList(items).also { items = it }

    private fun showsEmpty() = isEmptyViewEnable && emptyView != null && items.isEmpty()

    override fun getItemCount() = if (showsEmpty()) 1 else items.size

    override fun getItemViewType(position: Int) = if (showsEmpty()) EMPTY_TYPE else 0

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        context = recyclerView.context
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == EMPTY_TYPE) {
            // One view serves every empty holder, so it is first detached from any earlier parent.
            val view = emptyView!!
            (view.parent as? ViewGroup)?.removeView(view)
            // Inflated without a parent, it has no layout params of its own: it spans the list's width.
            view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            return EmptyHolder(view)
        }
        return VBViewHolder<VB>(inflateBinding(LayoutInflater.from(parent.context), parent))
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is VBViewHolder<*>) return
        val vbHolder = holder as VBViewHolder<VB>
        // The listener is reattached on every bind and reads bindingAdapterPosition when tapped.
        // This keeps the position right after inserts or removals that did not rebind this row.
        onItemClick?.let { listener ->
            holder.itemView.setOnClickListener { listener(this, it, holder.bindingAdapterPosition) }
        }
        bindData(vbHolder, getItem(position), position)
        // initClick runs after the item listener is set, so a click listener it puts on itemView
        // replaces that one.
        initClick(vbHolder, getItem(position), position)
    }

    private companion object {
        const val EMPTY_TYPE = -1
    }
}
