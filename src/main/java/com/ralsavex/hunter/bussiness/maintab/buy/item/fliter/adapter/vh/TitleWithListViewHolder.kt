/*
 * Shows one PhoneStateFilter as a title plus its DefaultItem options in a nested one-column list.
 * bind stores the filter, the shared filter list, its position and a listener, then shows the name
 * and options; with more than two options the list starts cut to the first two and an icon toggles
 * it. Each change reported by the nested adapter runs commitSelection, which refreshes
 * isHaveSelect, writes the filter back into the shared list and hands the whole list to the
 * listener.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.adapter.vh

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.hunter.R
import com.ralsavex.hunter.bussiness.maintab.buy.item.decoration.TopMarginItemDecoration
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.adapter.PhoneStateOptionsContentAdapter
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.adapter.TitleWithListItemAdapter
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.DefaultItem
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.PhoneStateFilter
import com.ralsavex.hunter.databinding.ItemTitleWithListBinding
import app.util2.UtilsRegistry

class TitleWithListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val binding by lazy {
        ItemTitleWithListBinding.bind(itemView)
    }
    private val adapter = TitleWithListItemAdapter {
        // 内部选择变化后，立即提交一次外部变化
        commitSelection()
    }
    /**
     * State from the latest bind, read by commitSelection; position indexes allFilters.
     */
    private var filter: PhoneStateFilter? = null
    private var listener: PhoneStateOptionsContentAdapter.FilterChangeListener? = null
    private var allFilters: MutableList<PhoneStateFilter>? = null
    private var position: Int = 0

    private fun bindName(item: PhoneStateFilter) {
        binding.titleText.text = item.name
    }

    private fun bindExpandClick(item: PhoneStateFilter) {
        binding.iconImage.setOnClickListener {
            AutoTrackClick.autoTrackOnClick(it)
            // Null counts as collapsed, so the first tap on a fresh filter expands it.
            item.isExpanded = !(item.isExpanded ?: false)
            updateExpanded(item)
        }
    }

    private fun bindChildren(item: PhoneStateFilter) {
        val list = item.data!!
        when {
            // Two options or fewer fit without cutting, so the icon is hidden and all are shown;
            // e.g. five options show two collapsed and five expanded.
            list.size <= 2 -> {
                binding.iconImage.visibility = View.GONE
                adapter.setItems(list)
            }

            else -> {
                bindLimitedList(item, list)
            }
        }
    }

    private fun bindLimitedList(item: PhoneStateFilter, list: List<DefaultItem>) {
        binding.iconImage.visibility = View.VISIBLE
        // Only true means expanded; false and null both give the collapsed icon and the first two
        // options.
        val dropDownImage = when (item.isExpanded) {
            true -> R.drawable.a7k
            else -> R.drawable.a85
        }
        binding.iconImage.setImageResource(dropDownImage)
        val displayList = when (item.isExpanded) {
            true -> list
            else -> list.take(2)
        }
        adapter.setItems(displayList)
        bindExpandClick(item)
    }

    init {
        // Runs once per holder, so the margin decoration is not stacked on each bind.
        setupRecycler()
    }

    private fun setupRecycler() {
        binding.listRecyclerView.layoutManager = GridLayoutManager(itemView.context, 1)
        binding.listRecyclerView.addItemDecoration(TopMarginItemDecoration(UtilsRegistry.dimension.dp2px(8.0f)))
        binding.listRecyclerView.adapter = adapter
        binding.listRecyclerView.itemAnimator = null
    }

    private fun updateExpanded(item: PhoneStateFilter) {
        val list = item.data!!
        val dropDownImage = when (item.isExpanded) {
            true -> R.drawable.a7k
            else -> R.drawable.a85
        }
        binding.iconImage.setImageResource(dropDownImage)
        val displayList = when (item.isExpanded) {
            true -> list
            else -> list.take(2)
        }
        adapter.setItems(displayList)
    }

    // 更新选中标记并回写到整体数据，再通知外部
    private fun commitSelection() {
        val current = filter ?: return
        // True if any option is selected, null when data is null.
        current.isHaveSelect = current.data?.any { it.isSelected == true }
        allFilters?.let { all ->
            if (all.isNotEmpty() && position in all.indices) {
                all[position] = current
            }
        }
        listener?.onFiltersChanged(allFilters, position)
    }

    fun bind(item: PhoneStateFilter, listener: PhoneStateOptionsContentAdapter.FilterChangeListener?, allData: MutableList<PhoneStateFilter>, position: Int) {
        this.filter = item
        this.listener = listener
        this.allFilters = allData
        this.position = position
        // Without data the fields above are already set, but title and options are not rebound.
        item.data ?: return
        bindName(item)
        bindChildren(item)
    }

    companion object
}
