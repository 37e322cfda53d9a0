/*
 * Shows a single-choice list of filter options and tracks which one is selected. The selection is
 * held twice: as the item, which is matched by id when the list is replaced, and as its position,
 * which picks the rows to redraw. setItems keeps a previous selection if its id is still present
 * and otherwise selects the first item. A click updates both fields, redraws the old and new rows,
 * and then calls the listener. When a row is bound, a selected row gets bold text, a visible flag
 * and a white or position-specific background.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.hunter.R
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.FilterItemModel
import app.util2.UtilsRegistry

class PhoneStateOptionsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items: MutableList<FilterItemModel> = ArrayList()

    /**
     * -1 means nothing is selected; refreshPositions skips it.
     */
    private var selectedPosition: Int = -1
    /**
     * Kept apart from the position so that setItems can find the same option again by id in a new
     * list.
     */
    private var selectedItem: FilterItemModel? = null

    private var itemClickListener: OnItemClickListener? = null

    fun interface OnItemClickListener {
        fun onItemClick(item: FilterItemModel, position: Int)
    }

    private fun indexOfItem(item: FilterItemModel?): Int {
        if (item == null) return -1
        // indexOfFirst gives -1 when no id matches, and the first match when ids repeat.
        return items.indexOfFirst { UtilsRegistry.stringUtils.isSame(it.id, item.id) }
    }

    fun setSelectedItem(item: FilterItemModel?) {
        val last = selectedPosition
        selectedItem = item
        selectedPosition = indexOfItem(item)
        // Redraws both the previously selected row and the new one; a -1 on either side is
        // skipped.
        refreshPositions(last, selectedPosition)
    }

    fun setItems(dataList: List<FilterItemModel>) {
        // Read before the list is cleared, because matching needs the old selection.
        val target = selectedItem
        items.clear()
        items.addAll(dataList)
        if (target != null) {
            selectedPosition = indexOfItem(target)
            // Stores the instance from the new list, or null if its id is gone.
            selectedItem = if (selectedPosition != -1) items[selectedPosition] else null
        }
        // 如果当前没有选中项，默认选择第一项
        if (selectedItem == null && items.isNotEmpty()) {
            // For example, if the old selection's id is missing from a three-item list, the
            // selection falls back to position 0.
            selectedPosition = 0
            selectedItem = items[0]
        }
        // A full refresh, since both the rows and the selected position may have changed.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as PhoneStateOptionsViewHolder, position)
    }

    fun createItemViewHolder(parent: ViewGroup, viewType: Int): PhoneStateOptionsViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_phone_state_option, parent, false)
        return PhoneStateOptionsViewHolder(view)
    }

    private fun updateItemState(holder: PhoneStateOptionsViewHolder, isSelected: Boolean, position: Int) {
        with(holder) {
            titleView.isSelected = isSelected
            titleView.typeface = if (isSelected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            flagView.visibility = if (isSelected) View.VISIBLE else View.GONE
            val normalBgColor = if (isSelected) Color.WHITE else Color.parseColor("#FAFAFA")
            itemView.setBackgroundColor(normalBgColor)
        }
        if (isSelected) {
            // The position-based background replaces the plain colour set just above.
            applySelectedBackground(holder, position)
        } else {
            // 清除可能残留的背景（例如第一项之前设置过选中背景）
            holder.itemView.background = null
            holder.itemView.setBackgroundColor(if (isSelected) Color.WHITE else Color.parseColor("#FAFAFA"))
        }
    }

    private fun applySelectedBackground(holder: PhoneStateOptionsViewHolder, position: Int) {
        // Position 0 is checked first, so in a one-item list the only row gets the first-item
        // drawable and not the last-item one.
        when (position) {
            0 -> {
                holder.itemView.background = UtilsRegistry.resourceUtils.getDrawable(R.drawable.bg_phone_state_option_first_selected)
            }
            items.size - 1 -> {
                holder.itemView.background = UtilsRegistry.resourceUtils.getDrawable(R.drawable.bg_phone_state_option_last_selected)
            }
            else -> {
                holder.itemView.setBackgroundColor(Color.WHITE)
            }
        }
    }

    private fun refreshPositions(vararg positions: Int) {
        positions.forEach { pos ->
            if (pos != -1 && pos < itemCount) {
                notifyItemChanged(pos)
            }
        }
    }

    fun selectItem(position: Int, item: FilterItemModel) {
        val last = selectedPosition
        // Tapping the row that is already selected causes no redraw.
        if (last == position) return
        selectedPosition = position
        selectedItem = item
        refreshPositions(last, position)
    }

    fun bindItem(holder: PhoneStateOptionsViewHolder, position: Int) {
        // A position outside the list leaves the holder unbound.
        val current = items.getOrNull(position) ?: return
        with(holder) {
            titleView.text = current.name
            // Selection is judged by id, not by position, so it still matches after the list is
            // replaced.
            updateItemState(this, selectedItem != null && UtilsRegistry.stringUtils.isSame(selectedItem!!.id, current.id), position)
        }
        // The listener keeps the position and item from this bind.
        holder.itemView.setOnClickListener { view ->
            AutoTrackClick.autoTrackOnClick(view)
            setSelectedItem(current)
            selectItem(position, current)
            // Called last, so the listener sees the selection already updated.
            itemClickListener?.onItemClick(current, position)
        }
    }

    class PhoneStateOptionsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.cate_tv)
        val flagView: View = itemView.findViewById(R.id.iv_center_flag)
    }

    fun clear() {
        items.clear()
        // With the selection cleared, the next setItems selects the first item again.
        selectedItem = null
        selectedPosition = -1
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        itemClickListener = listener
    }
}
