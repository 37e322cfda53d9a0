/*
 * Shows one DefaultItem option as a toggleable row: bind keeps the item, sets its name and applies
 * its selected style, and a tap flips the item's isSelected in place, restyles the row and calls
 * onItemClick so the owner can react.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.adapter.vh

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.hunter.R
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.DefaultItem
import com.ralsavex.hunter.databinding.ItemModelsBinding

class TitleWithListItemVH(parent: ViewGroup, private val onItemClick: () -> Unit) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.o7, parent, false)
) {
    private val binding by lazy {
        ItemModelsBinding.bind(itemView)
    }
    /**
     * Set by bind and changed by the click listener; a tap before any bind does nothing.
     */
    private var selectedItem: DefaultItem? = null

    private fun bindTitle(item: DefaultItem) {
        binding.textView.text = item.name
    }

    fun bind(item: DefaultItem) {
        selectedItem = item
        bindTitle(item)
        updateSelected(item.isSelected)
    }

    fun updateSelected(selected: Boolean?) {
        // Null counts as unselected; the text and the row both get the state, and selected text
        // turns bold.
        binding.textView.isSelected = selected ?: false
        itemView.isSelected = selected ?: false
        binding.textView.typeface = if (selected ?: false) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }

    init {
        itemView.setOnClickListener {
            AutoTrackClick.autoTrackOnClick(it)
            selectedItem?.let { item ->
                item.isSelected = !(item.isSelected ?: false)
                updateSelected(item.isSelected)
                onItemClick()
            }
        }
    }
}
