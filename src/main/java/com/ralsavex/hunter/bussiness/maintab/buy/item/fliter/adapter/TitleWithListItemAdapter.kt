/*
 * Shows a list of DefaultItem rows, each in a TitleWithListItemVH. Every holder gets the same
 * callback, which takes no arguments. setItems swaps the list reference and redraws everything. A
 * bind that carries payloads only updates the row's selected state. A bind without payloads falls
 * through to the full bind.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.adapter.vh.TitleWithListItemVH
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.DefaultItem

class TitleWithListItemAdapter (
    private val onItemClick: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the caller's list by reference and does not copy it.
     */
    private var items: List<DefaultItem> = emptyList()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as TitleWithListItemVH, position)
    }

    /**
     * RecyclerView calls this overload for every bind, so all binding goes through
     * bindItemPayloads.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        bindItemPayloads(holder as TitleWithListItemVH, position, payloads)
    }

    fun setItems(dataList: List<DefaultItem>) {
        items = dataList
        notifyDataSetChanged()
    }

    fun createItemViewHolder(parent: ViewGroup, viewType: Int): TitleWithListItemVH {
        // The holder builds its own view from the parent and receives the shared callback.
        return TitleWithListItemVH(parent, onItemClick)
    }

    fun bindItem(holder: TitleWithListItemVH, position: Int) {
        holder.bind(items[position])
    }

    fun bindItemPayloads(holder: TitleWithListItemVH, position: Int, payloads: MutableList<Any>) {
        // A non-empty payload list of any content triggers only the selection update and skips the
        // full bind.
        if (payloads.isNotEmpty()) {
            holder.updateSelected(items[position].isSelected)
            return
        }
        // With no payloads, the base implementation calls the two-argument onBindViewHolder, which
        // runs bindItem.
        super.onBindViewHolder(holder, position, payloads)
    }
}
