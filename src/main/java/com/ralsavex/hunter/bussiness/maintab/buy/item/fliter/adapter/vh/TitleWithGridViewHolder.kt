/*
 * Shows one titled filter group as a three-column grid of options, collapsed to the first six
 * options until the user expands it. bind stores the filter, listener, shared filter list and
 * position, then draws the grid. The two adapter click callbacks change the isSelected flags on
 * the filter's own items, redraw through updateGridItems, and call syncSelectionState.
 * syncSelectionState recomputes isHaveSelect, writes the filter back into the shared list and
 * notifies the listener. Both callbacks return early while filter is null, so they do nothing
 * until bind has run.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.adapter.vh

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.hunter.R
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.adapter.PhoneStateGridAdapter
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.adapter.PhoneStateOptionsContentAdapter.FilterChangeListener
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.view.GridSpacingItemDecoration
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.DefaultItem
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.PhoneStateFilter
import com.ralsavex.hunter.databinding.ItemTitleWithGridBinding
import util.lib.common.export.UtilExport

class TitleWithGridViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Although lazy, the binding is first read in init through setupRecyclerView, so it is created
     * when the holder is constructed.
     */
    private val binding by lazy { ItemTitleWithGridBinding.bind(itemView) }
    /**
     * One adapter per holder, reused across binds; updateGridItems replaces its items each time.
     */
    private val adapter = PhoneStateGridAdapter()
    private var filter: PhoneStateFilter? = null
    private var listener: FilterChangeListener? = null
    private var allFilters: MutableList<PhoneStateFilter>? = null
    /**
     * Index of this filter in allFilters; syncSelectionState writes back only when it lies within
     * the list's indices.
     */
    private var position: Int = 0

    init {
        setupRecyclerView()
        setupAdapterListeners()
    }

    private fun setupRecyclerView() {
        binding.gridRecyclerView.apply {
            // The span count here and the spanCount given in createItemDecoration are both 3; keep
            // them equal when changing either.
            layoutManager = GridLayoutManager(itemView.context, 3)
            addItemDecoration(createItemDecoration())
            adapter = this@TitleWithGridViewHolder.adapter
        }
    }

    private fun createItemDecoration(): RecyclerView.ItemDecoration = GridSpacingItemDecoration(
        spanCount = 3,
        spacing = UtilExport.DENSITY.dp2px(8f),
        includeEdge = false
    )
    
    /**
     * 设置适配器监听器，只处理点击事件
     */
    private fun setupAdapterListeners() {
        adapter.setAllListener { isChecked ->
            // 处理"不限"选项的点击
            val currentFilter = filter ?: return@setAllListener
            // Single-select filters ignore the "unlimited" callback entirely, so nothing changes
            // and the listener is not called.
            if (currentFilter.multiple == false) return@setAllListener
            
            // Every item, including the one whose queryVal is "0", takes isChecked, so checking
            // selects all options and unchecking clears them all.
            currentFilter.data?.let { data ->
                // 更新"不限"选项的状态
                currentFilter.selectedAll = isChecked
                
                // 根据"不限"的状态更新所有选项
                data.forEach { item ->
                    if (item.queryVal != "0") {
                        item.isSelected = isChecked
                    } else {
                        // 更新"不限"本身
                        item.isSelected = isChecked
                    }
                }
                
                // 更新适配器显示
                updateGridItems(currentFilter, data)
                
                // 通知外部状态变化
                syncSelectionState()
            }
        }

        adapter.setItemListener { clickedItem, isChecked ->
            // 处理单个选项的点击
            val currentFilter = filter ?: return@setItemListener
            currentFilter.data?.let { data ->
                if (currentFilter.multiple) {
                    // 多选逻辑
                    val allItem = data.find { it.queryVal == "0" }
                    // A click on the "0" item in multi-select needs no extra bookkeeping here; it
                    // only leads to the redraw and the sync below.
                    if (clickedItem.queryVal != "0") {
                        if (!isChecked) {
                            // 取消选中一个item，直接取消"不限"的选中状态
                            allItem?.isSelected = false
                            currentFilter.selectedAll = false
                        } else {
                            // 点击其他选项时，检查是否所有选项都被选中
                            val allSelected = data.filter { it.queryVal != "0" } // 排除"不限"选项
                                .all { it.isSelected == true }
                            
                            // Example: with items "0", a and b, once a and b both report
                            // isSelected true, "0" is ticked as well.
                            if (allSelected && allItem != null) {
                                // 如果所有非"不限"选项都被选中，则选中"不限"
                                allItem.isSelected = true
                            }
                        }
                    }
                } else {
                    // 单选逻辑
                    if (isChecked) {
                        // 当item选中时，其他item都不选中，当前item选中
                        data.forEach { dataItem ->
                            dataItem.isSelected = (dataItem == clickedItem)
                        }
                    } else {
                        // 当item不选中时，该item不选中
                        clickedItem.isSelected = false
                    }
                }
                
                // 更新适配器显示
                updateGridItems(currentFilter, data)
                
                // 通知外部状态变化
                syncSelectionState()
            }
        }
    }

    /**
     * Called on every bind and replaces the previous click listener; the toggle only acts when the
     * filter has more than six items.
     */
    private fun bindExpandToggle() {
        binding.iconImage.setOnClickListener { v ->
            AutoTrackClick.autoTrackOnClick(v)
            filter?.let { f ->
                val total = f.data?.size ?: 0
                if (total > 6) {
                    // A null isExpanded counts as collapsed, so the first tap sets it to true.
                    f.isExpanded = !(f.isExpanded ?: false)
                    f.data?.let { data -> updateGridItems(f, data) }
                }
            }
        }
    }
    
    /**
     * 更新展开图标状态
     */
    private fun updateExpandIcon(filter: PhoneStateFilter, allData: List<DefaultItem>) {
        binding.iconImage.apply {
            if (allData.size <= 6) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                // 根据展开状态设置图标
                val iconRes = if (filter.isExpanded == true) {
                    R.drawable.icon_filter_expanded
                } else {
                    R.drawable.icon_filter_collapsed
                }
                setImageResource(iconRes)
            }
        }
    }

    private fun updateGridItems(
        filter: PhoneStateFilter,
        allData: List<DefaultItem>,
    ) {
        val total = allData.size
        // Example: 10 items while collapsed shows the first 6; when expanded, or with 6 or fewer
        // items, all are shown. The icon is decided from the full list size.
        val displayList = if (total > 6 && filter.isExpanded != true) allData.take(6) else allData
        adapter.updateItems(displayList, filter.multiple)
        updateExpandIcon(filter, allData)
    }

    private fun syncSelectionState() {
        val currentFilter = filter ?: return
        
        // 更新数据模型
        currentFilter.isHaveSelect = currentFilter.data?.any { it.isSelected == true }
        
        // 更新本地缓存
        allFilters?.let { filters ->
            if (filters.isNotEmpty() && position in filters.indices) {
                filters[position] = currentFilter
            }
        }
        
        // 通知外部
        listener?.onFiltersChanged(allFilters, position)
    }

    /**
     * 绑定数据和监听器
     */
    fun bind(
        filter: PhoneStateFilter,
        listener: FilterChangeListener?,
        allFilters: MutableList<PhoneStateFilter>,
        position: Int,
    ) {
        this.filter = filter
        this.listener = listener
        this.allFilters = allFilters
        this.position = position
        
        // 初始化显示
        val data = filter.data ?: return
        binding.titleText.text = filter.name
        updateGridItems(filter, data)
        bindExpandToggle()
    }

    companion object
}
