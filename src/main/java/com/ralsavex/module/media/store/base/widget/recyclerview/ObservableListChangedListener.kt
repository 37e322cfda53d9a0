/*
 * Turns every ObservableList change event into the single onChanged callback. Subclasses implement
 * only onChanged and receive the whole list, whatever range changed. Positions and counts are
 * dropped.
 */
package com.ralsavex.module.media.store.base.widget.recyclerview

import androidx.annotation.RestrictTo
import androidx.databinding.ObservableList

/**
 * [androidx.databinding.ObservableList] 监听器适配，变化时将直接回调 [onChanged]。
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
abstract class ObservableListChangedListener<T> : ObservableList.OnListChangedCallback<ObservableList<T>>() {

    /**
     * The range details are discarded, and onChanged gets the full sender.
     */
    override fun onItemRangeChanged(sender: ObservableList<T>, positionStart: Int, itemCount: Int) {
        onChanged(sender)
    }

    override fun onItemRangeInserted(sender: ObservableList<T>, positionStart: Int, itemCount: Int) {
        onChanged(sender)
    }

    override fun onItemRangeMoved(sender: ObservableList<T>, fromPosition: Int, toPosition: Int, itemCount: Int) {
        onChanged(sender)
    }

    override fun onItemRangeRemoved(sender: ObservableList<T>, positionStart: Int, itemCount: Int) {
        onChanged(sender)
    }

}
