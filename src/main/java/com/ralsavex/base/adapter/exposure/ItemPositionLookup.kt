/*
 * Maps an adapter position to the key of the holder bound there, giving null when no holder is
 * bound at that position or the holder doesn't implement ItemPositionProvider.
 */
package com.ralsavex.base.adapter.exposure

import androidx.recyclerview.widget.RecyclerView

class ItemPositionLookup(recyclerView: RecyclerView) : Function1<Int, Int?> {

    private val recyclerView = recyclerView

    override fun invoke(index: Int): Int? {
        val viewHolder = recyclerView.findViewHolderForAdapterPosition(index)
        return if (viewHolder is ItemPositionProvider) viewHolder.getItemKey() else null
    }
}
