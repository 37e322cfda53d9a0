/*
 * Base RecyclerView adapter that mirrors an ObservableArrayList. Callers register
 * listChangedCallback on the list. Each change event stores the sender as items and then sends the
 * matching notify call. Reads go through getItem and getItemCount, which treat a null list as
 * empty. items stays null until the first event arrives or it is assigned directly.
 */
package com.ralsavex.module.media.store.base.widget.recyclerview

import android.annotation.SuppressLint
import androidx.annotation.RestrictTo
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.recyclerview.widget.RecyclerView

/**
 * [androidx.databinding.ObservableArrayList] 适配[RecyclerView.Adapter]。
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
abstract class ObservableListAdapter<T, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    /**
     * Holds the observed list itself, not a copy, so it shows the list's current contents. Null
     * means there are no items.
     */
    var items: List<T>? = null

    val listChangedCallback =object :ObservableList.OnListChangedCallback<ObservableArrayList<T>>(){
        @SuppressLint("NotifyDataSetChanged")
        private fun handleListChanged(list: ObservableArrayList<T>?) {
            items = list
            // A whole-list change gives no ranges, so every visible item is rebound.
            notifyDataSetChanged()
        }

        private fun handleItemRangeChanged(
            list: ObservableArrayList<T>?,
            positionStart: Int,
            itemCount: Int
        ) {
            items = list
            notifyItemRangeChanged(positionStart, itemCount)
        }

        private fun handleItemRangeInserted(
            list: ObservableArrayList<T>?,
            positionStart: Int,
            itemCount: Int
        ) {
            items = list
            notifyItemRangeInserted(positionStart, itemCount)
        }

        private fun handleItemRangeMoved(
            list: ObservableArrayList<T>?,
            fromPosition: Int,
            toPosition: Int,
            itemCount: Int
        ) {
            items = list
            notifyItemMoved(fromPosition, toPosition)
        }

        private fun handleItemRangeRemoved(
            list: ObservableArrayList<T>?,
            positionStart: Int,
            itemCount: Int
        ) {
            items = list
            notifyItemRangeRemoved(positionStart, itemCount)
        }

        // Each override forwards to its private handler, which sets items before notifying, so
        // rebinding reads the new list.
        override fun onChanged(sender: ObservableArrayList<T>?) {
            handleListChanged(sender)
        }

        override fun onItemRangeChanged(
            sender: ObservableArrayList<T>?,
            positionStart: Int,
            itemCount: Int
        ) {
            handleItemRangeChanged(sender, positionStart, itemCount)
        }

        override fun onItemRangeInserted(
            sender: ObservableArrayList<T>?,
            positionStart: Int,
            itemCount: Int
        ) {
            handleItemRangeInserted(sender, positionStart, itemCount)
        }

        override fun onItemRangeMoved(
            sender: ObservableArrayList<T>?,
            fromPosition: Int,
            toPosition: Int,
            itemCount: Int
        ) {
            handleItemRangeMoved(sender, fromPosition, toPosition, itemCount)
        }

        override fun onItemRangeRemoved(
            sender: ObservableArrayList<T>?,
            positionStart: Int,
            itemCount: Int
        ) {
            handleItemRangeRemoved(sender, positionStart, itemCount)
        }

    }

    /**
     * Returns null for a null list or an out-of-range position instead of throwing. For example,
     * position 5 in a 3-item list returns null.
     */
    fun getItem(position: Int) = items?.getOrNull(position)

    /**
     * Reports 0 while items is null.
     */
    override fun getItemCount() = items?.size ?: 0

}
