/*
 * Reports an exposure for the item view at an adapter position, but only when a holder is bound
 * there and implements ItemPositionProvider; every other position is skipped without error.
 */
package com.ralsavex.base.adapter.exposure

import androidx.recyclerview.widget.RecyclerView
import com.ralsavex.zpm.buz.reportAreaExposure

class TrackItemShowExposure(recyclerView: RecyclerView) : Function1<Int, Unit> {

    private val recyclerView = recyclerView

    override fun invoke(index: Int) {
        val viewHolder = recyclerView.findViewHolderForAdapterPosition(index)
        if (viewHolder is ItemPositionProvider) {
            viewHolder.itemView.reportAreaExposure()
        }
    }
}
