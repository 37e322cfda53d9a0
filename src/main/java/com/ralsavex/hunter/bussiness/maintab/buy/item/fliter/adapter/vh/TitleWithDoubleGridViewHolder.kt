/*
 * Shows one phone-state filter as a title row over two three-column grids: the top grid lists the
 * filter's groupList entries and the bottom grid its gradeList entries, with a divider between
 * them. bind stores the filter, listener, shared filter list and position, then refreshAll picks
 * how many entries each grid shows from the expanded flag and the list sizes. The icon toggles
 * expansion only when more than six entries exist. Selection is kept exclusive between groups and
 * grades, and every selection change recomputes isHaveSelect, writes the filter back into the
 * shared list and notifies the listener.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.adapter.vh

import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralsavex.hunter.R
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.adapter.PhoneStateGridAdapter
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.adapter.PhoneStateGridAdapter2
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.adapter.PhoneStateOptionsContentAdapter
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.view.GridSpacingItemDecoration
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.PhoneStateFilter
import com.ralsavex.hunter.databinding.ItemTitleWithDoubleGridBinding

import app.util2.UtilsRegistry

/**
 * 带双列网格的标题 ViewHolder
 */
class TitleWithDoubleGridViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)  {

    private val binding = ItemTitleWithDoubleGridBinding.bind(itemView)
    /**
     * Top grid shows groupList entries and the bottom adapter below shows gradeList entries; both
     * are fed only through updateItems.
     */
    private val topGridAdapter = PhoneStateGridAdapter()
    private val bottomGridAdapter = PhoneStateGridAdapter2()
    /**
     * Mutated in place by the listeners and the expand click (item isSelected, selectedAll,
     * isExpanded, isHaveSelect), so the model carries the UI state across rebinds.
     */
    private var currentFilter: PhoneStateFilter? = null
    private var optionsListener: PhoneStateOptionsContentAdapter.FilterChangeListener? = null
    /**
     * Together with position, used only by updateHaveSelect to store the filter back and report
     * the change.
     */
    private var allFilters: MutableList<PhoneStateFilter>? = null
    private var position = 0

    /**
     * The grids and adapters are wired once per holder. bind only swaps the data, so rebinding
     * adds no extra decorations or listeners.
     */
    init {
        setupTopGrid(binding.firstRecyclerView, topGridAdapter)
        setupBottomGrid(binding.secondRecyclerView, bottomGridAdapter)
        setupAdapterListeners()
        setupExpandClick()
    }

    /**
     * 清除分组项的选中状态
     */
    private fun clearGroupSelection() {
        // Deselects every group, including the one whose queryVal is "0", and refreshes only the
        // top grid; a null groupList leaves everything untouched.
        currentFilter?.gradeData?.groupList?.let { groupItems ->
            groupItems.forEach { it.isSelected = false }
            updateTopGrid()
        }
    }

    /**
     * A null isExpanded is treated like false, so a fresh filter shows the collapsed icon.
     */
    private fun updateExpandIcon(currentFilter: PhoneStateFilter?) {
        binding.iconImage.setImageResource(
            if (currentFilter?.isExpanded == true) {
                R.drawable.a7k
            } else {
                R.drawable.a85
            }
        )
    }

    private fun createItemDecoration(): RecyclerView.ItemDecoration {
        // A new instance per call gives each grid its own decoration; 3 matches the grids' span
        // count.
        return GridSpacingItemDecoration(
            3,
            UtilsRegistry.density.dp2px(8f),
            false
        )
    }

    /**
     * 获取网格项总数
     * @return 总网格项数
     */
    private fun getTotalItemCount(): Int {
        // Null lists count as zero, e.g. 4 groups and a null gradeList give 4.
        val groupItemsCount = currentFilter?.gradeData?.groupList?.size ?: 0
        val gradeItemsCount = currentFilter?.gradeData?.gradeList?.size ?: 0
        return groupItemsCount + gradeItemsCount
    }

    fun bind(
        filter: PhoneStateFilter,
        optionsListener: PhoneStateOptionsContentAdapter.FilterChangeListener?,
        allFilters: MutableList<PhoneStateFilter>, position: Int
    ) {
        this.currentFilter = filter
        this.optionsListener = optionsListener
        this.allFilters = allFilters
        this.position = position
        // An empty name falls back to the string resource.
        binding.titleText.text = filter.name.takeIf { it.isNotEmpty() } ?: UtilsRegistry.resource.getString(R.string.mj)
        updateExpandButton(filter)
        refreshAll()
    }

    /**
     * 刷新所有UI组件
     */
    private fun refreshAll() {
        // Order matters: both grid updates start by making the divider visible, and
        // updateBottomGridVisibility runs last, so its divider and bottom-grid decisions are the
        // ones left on screen.
        updateTopGrid()
        updateBottomGridVisibility()
        currentFilter?.let { updateExpandIcon(it) }
        updateExpandButton(currentFilter)
    }

    /**
     * 更新底部网格的可见性
     */
    private fun updateBottomGridVisibility() {
        // Views start visible and are hidden by the cases below, so state from a previous bind
        // never lingers.
        binding.secondRecyclerView.visibility = View.VISIBLE
        binding.divider.visibility = View.VISIBLE
        currentFilter?.let { filter ->
            val groupItems = filter.gradeData?.groupList ?: emptyList()
            val gradeItems = filter.gradeData?.gradeList ?: emptyList()
            // Expanded shows every grade; the divider only stays when both lists are non-empty.
            if (filter.isExpanded == true) {
                if (groupItems.isEmpty() && gradeItems.isEmpty()) {
                    binding.secondRecyclerView.visibility = View.GONE
                    binding.divider.visibility = View.GONE
                } else if (groupItems.isEmpty()) {
                    binding.divider.visibility = View.GONE
                } else if (gradeItems.isEmpty()) {
                    binding.secondRecyclerView.visibility = View.GONE
                    binding.divider.visibility = View.GONE
                }
                if (groupItems.isEmpty() || gradeItems.isEmpty()) {
                    binding.divider.visibility = View.GONE
                }
                bottomGridAdapter.updateItems(gradeItems)
            } else {
                // With more than three groups the collapsed view shows groups only; the bottom
                // adapter is not updated and keeps its previous items while hidden.
                if (groupItems.size > 3) {
                    binding.secondRecyclerView.visibility = View.GONE
                    binding.divider.visibility = View.GONE
                    return
                }
                // No groups lets grades fill two rows: 8 grades show as 6, with no divider.
                if (groupItems.isEmpty()) {
                    bottomGridAdapter.updateItems(gradeItems.take(6))
                    binding.divider.visibility = View.GONE
                } else {
                    // One to three groups share the space with one row of grades, e.g. 2 groups
                    // and 5 grades show 2 over 3.
                    bottomGridAdapter.updateItems(gradeItems.take(3))
                }
            }
        }
    }

    /**
     * 更新顶部网格
     */
    private fun updateTopGrid() {
        // The top grid itself is never hidden here; an empty groupList just gives it no items.
        binding.firstRecyclerView.visibility = View.VISIBLE
        binding.divider.visibility = View.VISIBLE
        currentFilter?.let { filter ->
            val groupItems = filter.gradeData?.groupList ?: emptyList()
            val gradeItems = filter.gradeData?.gradeList ?: emptyList()
            if (filter.isExpanded == true) {
                if (groupItems.isEmpty() && gradeItems.isEmpty()) {
                    binding.secondRecyclerView.visibility = View.GONE
                    binding.divider.visibility = View.GONE
                } else if (groupItems.isEmpty()) {
                    binding.divider.visibility = View.GONE
                } else if (gradeItems.isEmpty()) {
                    binding.secondRecyclerView.visibility = View.GONE
                    binding.divider.visibility = View.GONE
                }
                topGridAdapter.updateItems(groupItems)
                bottomGridAdapter.updateItems(gradeItems)
            } else {
                // With no groups while collapsed, the top adapter is cleared.
                if (groupItems.isEmpty()) {
                    topGridAdapter.updateItems(groupItems)
                    binding.divider.visibility = View.GONE
                    return
                }
                // Up to three groups fill one row; the bottom adapter is refreshed only when
                // grades exist.
                if (groupItems.size in 1..3) {
                    topGridAdapter.updateItems(groupItems.take(3))
                    if (gradeItems.size > 3) {
                        bottomGridAdapter.updateItems(gradeItems.take(3))
                    } else if (gradeItems.size in 1..3) {
                        bottomGridAdapter.updateItems(gradeItems.take(3))
                    }
                    return
                }
                // Four to six groups use both rows, so the divider is hidden and grades are left
                // to updateBottomGridVisibility, which hides that grid.
                if (groupItems.size in 4..6) {
                    topGridAdapter.updateItems(groupItems)
                    binding.divider.visibility = View.GONE
                    return
                }
                // More than six groups are cut to the first six while collapsed.
                topGridAdapter.updateItems(groupItems.take(6))
                binding.divider.visibility = View.GONE
            }
        }
    }

    /**
     * 设置底部网格
     */
    private fun setupBottomGrid(recyclerView: RecyclerView, adapter: PhoneStateGridAdapter2) {
        // Same three-column layout as the top grid so both rows line up.
        recyclerView.layoutManager = GridLayoutManager(itemView.context, 3)
        recyclerView.addItemDecoration(createItemDecoration())
        recyclerView.adapter = adapter
    }

    /**
     * 设置顶部网格
     */
    private fun setupTopGrid(recyclerView: RecyclerView, adapter: PhoneStateGridAdapter) {
        recyclerView.layoutManager = GridLayoutManager(itemView.context, 3)
        recyclerView.addItemDecoration(createItemDecoration())
        recyclerView.adapter = adapter
    }

    /**
     * 设置适配器监听器
     */
    private fun setupAdapterListeners() {
        // 顶部网格监听
        topGridAdapter.setAllListener { isSelected ->
            val currentFilter = currentFilter ?: return@setAllListener
            // A filter without a groupList ignores the callback and leaves selectedAll unchanged.
            val groupItems = currentFilter.gradeData?.groupList ?: return@setAllListener

            // 同步currentFilter的selectedAll
            currentFilter.selectedAll = isSelected
            groupItems.forEach { it.isSelected = isSelected }

            // Selecting all groups clears every grade, keeping groups and grades mutually
            // exclusive.
            if (isSelected) {
                currentFilter.gradeData?.gradeList?.forEach { it.isSelected = false }
                updateBottomGridVisibility()
            }
            updateTopGrid()
            updateHaveSelect()
        }

        // The branch reads item.isSelected, not the selected argument, and items whose queryVal is
        // "0" are not handled here.
        topGridAdapter.setItemListener { item, selected ->
            val currentFilter = currentFilter ?: return@setItemListener
            val groupItems = currentFilter.gradeData?.groupList ?: return@setItemListener

            // 找到queryVal为"0"的选项
            val allNewItem = groupItems.firstOrNull { it.queryVal == "0" }

            // 如果点击的不是queryVal为"0"的选项
            if (item.queryVal != "0") {
                if (item.isSelected == false) {
                    // 取消了当前选项
                    allNewItem?.isSelected = false
                    currentFilter.selectedAll = false
                } else {
                    // 检查其余选项是否都已选中
                    val otherItems = groupItems.filter { it.queryVal != "0" }
                    val areAllSelected = otherItems.all { it.isSelected == true }
                    // E.g. groups "0", "a", "b": with "a" already selected, selecting "b" makes
                    // every other group selected, so the "0" item is selected too; selectedAll is
                    // not set here.
                    if (otherItems.isEmpty() || areAllSelected) {
                        allNewItem?.isSelected = true
                    }
                }

                // A selected group clears all grades, mirroring the select-all path.
                if (item.isSelected == true) {
                    currentFilter.gradeData?.gradeList?.forEach { it.isSelected = false }
                    updateBottomGridVisibility()
                }

                updateTopGrid()
                updateHaveSelect()
            }
        }

        // 底部网格监听
        bottomGridAdapter.setItemListener { item ->
            currentFilter?.selectedAll = false
            // Any grade click clears selectedAll; selecting a grade also clears every group.
            if (item.isSelected == true) {
                clearGroupSelection()
            }
            updateHaveSelect()
        }

    }

    /**
     * 设置展开/收起点击事件
     */
    private fun setupExpandClick() {
        binding.iconImage.setOnClickListener {
            onExpandClick(it)
        }
    }

    private fun onExpandClick(it: View) {
        val currentFilter = currentFilter ?: return
        if (canExpand()) {
            // Null counts as collapsed, so the first click expands.
            currentFilter.isExpanded = !(currentFilter.isExpanded ?: false)
            refreshAll()
        }
    }

    /**
     * 更新展开/收起按钮
     */
    private fun updateExpandButton(currentFilter: PhoneStateFilter?) {
        binding.iconImage.apply {
            // Hidden when everything fits collapsed; the icon is refreshed only when it is shown.
            if (canExpand()) {
                updateExpandIcon(currentFilter)
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
    }

    /**
     * 判断是否能够展开
     * @return 是否能展开
     */
    private fun canExpand(): Boolean {
        // Six entries fit the two collapsed rows, e.g. 3 groups and 3 grades give 6 and no toggle,
        // while 3 and 4 give 7.
        return getTotalItemCount() > 6
    }

    /**
     * 更新选中状态（基于当前过滤器）
     */
    private fun updateHaveSelect() {
        val currentFilter = currentFilter ?: return
        val haveGroup = currentFilter.gradeData?.groupList?.any { it.isSelected == true } ?: false
        val haveGrade = currentFilter.gradeData?.gradeList?.any { it.isSelected == true } ?: false
        val hasSelection = haveGroup || haveGrade
        currentFilter.isHaveSelect = hasSelection
        // The write-back is skipped for a null or empty list or an out-of-range position.
        if (!allFilters.isNullOrEmpty() && position in allFilters!!.indices) {
            allFilters!![position] = currentFilter
        }
        // The listener is called even when the write-back was skipped, with allFilters possibly
        // null.
        optionsListener?.onFiltersChanged(allFilters, position)
    }


    companion object
}
