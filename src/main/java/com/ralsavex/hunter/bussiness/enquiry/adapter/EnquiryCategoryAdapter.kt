/*
 * Shows a list of category tabs with one selected at a time, and reports a click to the caller
 * only when it changes the selection. setCategories replaces the data and resets the selection to
 * the first item, and setItemWidth forces one width on every item. Each bind reads the adapter's
 * selectedPosition and itemWidth. The click listener writes the selection back through
 * setSelectedPosition, which redraws just the old and new items.
 */
package com.ralsavex.hunter.bussiness.enquiry.adapter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ralsavex.hunter.R
import com.ralsavex.hunter.databinding.ItemEnquiryCategoryTabBinding
import publish.vo.TradedPriceCateVo

class EnquiryCategoryAdapter(
    private val onCategoryClick: (position: Int, category: TradedPriceCateVo) -> Unit
) : RecyclerView.Adapter<EnquiryCategoryAdapter.CategoryViewHolder>() {

    private val categories = ArrayList<TradedPriceCateVo>()
    /**
     * Index into categories. It stays 0 even when the list is empty, in which case no item is
     * highlighted.
     */
    private var selectedPosition = 0
    /**
     * Stays WRAP_CONTENT until setItemWidth receives a positive width.
     */
    private var itemWidth = ViewGroup.LayoutParams.WRAP_CONTENT

    fun setCategories(newData: List<TradedPriceCateVo>) {
        categories.clear()
        categories.addAll(newData)
        selectedPosition = 0
        notifyDataSetChanged()
    }

    fun setItemWidth(width: Int) {
        // Zero, negative or unchanged widths are ignored, which skips a needless full rebind.
        if (width > 0 && itemWidth != width) {
            itemWidth = width
            notifyDataSetChanged()
        }
    }

    /**
     * Returns false when the already selected tab is clicked, so the callback does not fire again.
     * For example, moving from 0 to 2 redraws only items 0 and 2.
     */
    private fun setSelectedPosition(position: Int): Boolean {
        if (position == selectedPosition) return false
        val previous = selectedPosition
        selectedPosition = position
        notifyItemChanged(previous)
        notifyItemChanged(selectedPosition)
        return true
    }

    override fun getItemCount(): Int = categories.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        return CategoryViewHolder(
            ItemEnquiryCategoryTabBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.bind(categories[position], position == selectedPosition)
    }

    inner class CategoryViewHolder(
        private val binding: ItemEnquiryCategoryTabBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: TradedPriceCateVo, selected: Boolean) {
            // Set on every bind, so a recycled view picks up a width that changed after it was
            // created.
            binding.root.layoutParams = binding.root.layoutParams.apply {
                width = itemWidth
            }
            binding.titleText.text = item.name
            binding.titleText.setTextColor(
                ContextCompat.getColor(
                    binding.root.context,
                    if (selected) R.color.ey else R.color.a9
                )
            )
            binding.titleText.typeface = Typeface.defaultFromStyle(if (selected) Typeface.BOLD else Typeface.NORMAL)
            binding.divider.visibility = if (selected) View.VISIBLE else View.GONE
            binding.root.setOnClickListener {
                val position = adapterPosition
                // Drops clicks on a view pending removal, or on a stale position after the list
                // shrank.
                if (position == RecyclerView.NO_POSITION || position >= categories.size) return@setOnClickListener
                if (setSelectedPosition(position)) {
                    onCategoryClick(position, categories[position])
                }
            }
        }
    }
}
