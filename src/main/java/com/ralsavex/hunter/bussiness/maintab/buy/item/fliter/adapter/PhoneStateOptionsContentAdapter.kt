/*
 * Shows phone-condition filter sections in a RecyclerView, each drawn by one of four view holders
 * picked from the item's numeric type string. setFilterData stores two deep copies of each
 * incoming item: a pristine one in originalItems and a working one in displayedItems, which every
 * holder gets by reference and may change. Selections reach the adapter through
 * updateSelectedFilter, can be frozen with saveSelections, and are laid back onto fresh data by
 * id. resetFilters rebuilds the list from originalItems with every choice cleared and reports null
 * to the listener.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.hunter.R
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.adapter.vh.TitleWithDoubleGridViewHolder
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.adapter.vh.TitleWithGridViewHolder
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.adapter.vh.TitleWithInputViewHolder
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.adapter.vh.TitleWithListViewHolder
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.PhoneStateFilter

@NBSInstrumented
class PhoneStateOptionsContentAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Not changed after setFilterData fills it, so resetFilters can rebuild untouched sections
     * from it.
     */
    private var originalItems: MutableList<PhoneStateFilter> = mutableListOf() // 原始数据

    /**
     * Passed whole to each holder's bind, so a holder can read or change other rows, not just its
     * own.
     */
    private var displayedItems = mutableListOf<PhoneStateFilter>() //界面显示的数据

    /**
     * Holds at most one copy per id, because updateSelectedFilter replaces an entry whose id
     * already exists.
     */
    private var selectedFilters = mutableListOf<PhoneStateFilter>() //选中的筛选条件

    /**
     * Used by setFilterData only while filterSaved is true.
     */
    private var savedFilters = mutableListOf<PhoneStateFilter>() //保存的筛选条件

    private var listener: FilterChangeListener? = null

    /**
     * Set by saveSelections and cleared only by clearAll and resetFilters; clearSelectedFilters
     * leaves it as is.
     */
    private var filterSaved = false //是否已保存筛选条件

    /**
     * Only resetFilters and setResetState change it, so after a reset it stays true until the
     * caller clears it through setResetState.
     */
    private var resetState = false //是否刚刚重置

    interface FilterChangeListener {
        /**
         * resetFilters calls this with null items and position 0.
         */
        fun onFiltersChanged(items: List<PhoneStateFilter>?, position: Int)
    }

    fun setListener(listener: FilterChangeListener) {
        this.listener = listener
    }

    /**
     * resetState is left unchanged here.
     */
    fun clearAll() {
        // 清空所有数据
        displayedItems.clear()
        originalItems.clear()
        selectedFilters.clear()
        savedFilters.clear()
        filterSaved = false
        notifyDataSetChanged()

    }

    /**
     * Each item is copied twice so that edits made through displayedItems never reach
     * originalItems.
     */
    fun setFilterData(items: List<PhoneStateFilter>) {
        // 先清空当前数据
        displayedItems.clear()
        originalItems.clear()

        val newItems = mutableListOf<PhoneStateFilter>()
        items.forEach {
            newItems.add(copyFilter(it))
            originalItems.add(copyFilter(it))
        }

        // 优先考虑保存的数据
        if (filterSaved && savedFilters.isNotEmpty()) {
            restoreSavedSelections(newItems)
        }
        // 然后才考虑普通的选中数据
        else if (selectedFilters.isNotEmpty()) {
            restoreSelections(newItems)
        }
        // 如果都没有，直接使用新数据
        else {
            displayedItems.addAll(newItems)
        }

        notifyDataSetChanged()
    }

    // 恢复已保存的选中状态
    private fun restoreSavedSelections(newItems: List<PhoneStateFilter>) {
        // 根据IDs找到新列表中的对应项
        for (selectedFilter in savedFilters) {
            // Only the first item with a matching id is updated; saved entries whose id is absent
            // from the new data are skipped.
            val index = newItems.indexOfFirst { it.id == selectedFilter.id }
            if (index >= 0) {
                val targetFilter = newItems[index]
                targetFilter.selectedAll = selectedFilter.selectedAll
                targetFilter.isHaveSelect = selectedFilter.isHaveSelect
                targetFilter.isExpanded = selectedFilter.isExpanded
                targetFilter.minPrice = selectedFilter.minPrice
                targetFilter.maxPrice = selectedFilter.maxPrice
                // Options are matched by index, not id: saved option 2 sets option 2 of the new
                // item, and getOrNull skips indexes the new list lacks.
                selectedFilter.data?.forEachIndexed { index, PhoneScreenItem ->
                    targetFilter.data?.getOrNull(index)?.isSelected =
                        PhoneScreenItem.isSelected
                }
                selectedFilter.gradeData?.groupList?.forEachIndexed { index, PhoneScreenItem ->
                    targetFilter.gradeData?.groupList?.getOrNull(index)?.isSelected =
                        PhoneScreenItem.isSelected
                }
                selectedFilter.gradeData?.gradeList?.forEachIndexed { index, PhoneScreenItem ->
                    targetFilter.gradeData?.gradeList?.getOrNull(index)?.isSelected =
                        PhoneScreenItem.isSelected
                }
            }
        }
        // displayedItems现在包含了从IDs映射到新列表的对象，并保持了原来的选中状态
        displayedItems.addAll(newItems)
    }

    // 恢复普通的选中状态
    private fun restoreSelections(newItems: List<PhoneStateFilter>) {
        // 根据IDs找到新列表中的对应项
        for (selectedFilter in selectedFilters) {
            val index = newItems.indexOfFirst { it.id == selectedFilter.id }
            if (index >= 0) {
                val targetFilter = newItems[index]
                targetFilter.selectedAll = selectedFilter.selectedAll
                targetFilter.isHaveSelect = selectedFilter.isHaveSelect
                targetFilter.isExpanded = selectedFilter.isExpanded
                targetFilter.minPrice = selectedFilter.minPrice
                targetFilter.maxPrice = selectedFilter.maxPrice
                selectedFilter.data?.forEachIndexed { index, PhoneScreenItem ->
                    targetFilter.data?.getOrNull(index)?.isSelected =
                        PhoneScreenItem.isSelected
                }
                selectedFilter.gradeData?.groupList?.forEachIndexed { index, PhoneScreenItem ->
                    targetFilter.gradeData?.groupList?.getOrNull(index)?.isSelected =
                        PhoneScreenItem.isSelected
                }
                selectedFilter.gradeData?.gradeList?.forEachIndexed { index, PhoneScreenItem ->
                    targetFilter.gradeData?.gradeList?.getOrNull(index)?.isSelected =
                        PhoneScreenItem.isSelected
                }
            }
        }
        // displayedItems现在包含了从IDs映射到新列表的对象，并保持了原来的选中状态
        displayedItems.addAll(newItems)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Types 1, 3 and 4 get their own holders and any other value falls to the list holder;
        // onBindViewHolder uses the same mapping, so its casts match.
        return when (viewType) {
            1 -> TitleWithGridViewHolder(
                LayoutInflater.from(viewGroup.context).inflate(R.layout.title_with_grid, viewGroup, false)
            )
            3 -> TitleWithInputViewHolder(
                LayoutInflater.from(viewGroup.context).inflate(R.layout.title_with_input, viewGroup, false)
            )
            4 -> TitleWithDoubleGridViewHolder(
                LayoutInflater.from(viewGroup.context).inflate(R.layout.title_with_double_grid, viewGroup, false)
            )
            else -> TitleWithListViewHolder(
                LayoutInflater.from(viewGroup.context).inflate(R.layout.title_with_list, viewGroup, false)
            )
        }
    }


    override fun getItemCount(): Int = displayedItems.size

    /**
     * parseInt throws NumberFormatException if type is not a decimal integer.
     */
    override fun getItemViewType(position: Int): Int = Integer.parseInt(displayedItems[position].type)

    /**
     * copy() on its own would share the option lists, so data, groupList and gradeList are rebuilt
     * from copied elements; toggling isSelected on a copy then leaves the source unchanged.
     */
    private fun copyFilter(filter: PhoneStateFilter): PhoneStateFilter {
        val data = filter.data?.map {
            it.copy()
        }
        val gradeData = filter.gradeData?.let { g ->
            g.copy(
                groupList = g.groupList?.map { it.copy() },
                gradeList = g.gradeList?.map { it.copy() }
            )
        }
        return filter.copy(
            data = data,
            gradeData = gradeData
        )

    }


    // 设置该ViewHolder对应的数据
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = displayedItems.getOrNull(position)
        // Parses type again with toInt, so the branch matches the view type chosen in
        // getItemViewType.
        when (data?.type?.toInt()) {
            1 -> {
                (holder as TitleWithGridViewHolder).bind(
                    data!!,
                    listener,
                    displayedItems,
                    position
                )
            }

            // Only the input holder receives resetState.
            3 -> {
                (holder as TitleWithInputViewHolder).bind(
                    data!!,
                    listener,
                    displayedItems,
                    position,
                    resetState
                )
            }

            4 -> {
                (holder as TitleWithDoubleGridViewHolder).bind(
                    data!!,
                    listener,
                    displayedItems,
                    position
                )
            }

            else -> {
                (holder as TitleWithListViewHolder).bind(
                    data!!,
                    listener,
                    displayedItems,
                    position
                )
            }
        }
    }

    /**
     * Snapshots selectedFilters, not displayedItems. With no selections, filterSaved becomes true
     * but savedFilters stays empty, so setFilterData falls back to the selectedFilters branch.
     */
    fun saveSelections() {
        filterSaved = true
        savedFilters.clear()
        for (filter in selectedFilters) {
            savedFilters.add(copyFilter(filter))
        }
    }

    // 获取保存的筛选条件（深拷贝）
    fun getSavedFilters(): List<PhoneStateFilter> {
        // Returns copies so callers cannot change the stored snapshot.
        return savedFilters.map { copyFilter(it) }
    }

    // 获取选中的筛选条件（深拷贝）
    fun getSelectedFilters(): List<PhoneStateFilter> {
        return selectedFilters.map { copyFilter(it) }
    }

    fun updateSelectedFilter(filter: PhoneStateFilter) {
        // Upsert by id: updating id 5 twice leaves one entry holding the second version.
        val existingIndex = selectedFilters.indexOfFirst { it.id == filter.id }
        if (existingIndex >= 0) {
            // 更新已存在的筛选项
            selectedFilters[existingIndex] = copyFilter(filter)
        } else {
            // 添加新的筛选项
            selectedFilters.add(copyFilter(filter))
        }
    }

    fun clearSelectedFilters() {
        // savedFilters and filterSaved are kept, so a later setFilterData still restores the saved
        // snapshot.
        selectedFilters.clear()
    }

    fun resetFilters() {
        // 1. 清空所有数组
        displayedItems.clear()
        // Clearing both selection lists means the next setFilterData shows plain data unless new
        // selections arrive first.
        selectedFilters.clear()
        savedFilters.clear()
        filterSaved = false
        resetState = true

        // 2. 重置所有状态并复制原始数据
        originalItems.forEach { original ->
            val filter = copyFilter(original)
            // 重置所有选中状态
            filter.data?.forEach { it.isSelected = false }
            filter.gradeData?.groupList?.forEach { it.isSelected = false }
            filter.gradeData?.gradeList?.forEach { it.isSelected = false }
            filter.selectedAll = false
            filter.isHaveSelect = false
            filter.isExpanded = false
            filter.minPrice = "-1"
            filter.maxPrice = "-1"
            displayedItems.add(filter)
        }
        // The list is redrawn before the listener is told, so a listener that reads the adapter
        // sees the cleared list.
        notifyDataSetChanged()
        // 3. 通知筛选条件已清空
        listener?.onFiltersChanged(null, 0)
    }

    // 设置重置状态
    fun setResetState(state: Boolean) {
        resetState = state
    }

    // 将选中的筛选条件合并到新的列表中
    fun mergeWithSelections(newFilters: List<PhoneStateFilter>) {
        // Items taken from newFilters are not copied, so holders change the caller's objects
        // unless a selected copy replaced them; originalItems is left as it was, so resetFilters
        // later rebuilds the earlier list.
        val mergedFilters = newFilters.toMutableList()

        // 遍历已选中的筛选条件
        selectedFilters.forEach { selected ->
            val index = mergedFilters.indexOfFirst { it.id == selected.id }
            // Selected versions are only swapped in for ids present in newFilters; selections with
            // other ids stay in selectedFilters but are not shown.
            if (index >= 0) {
                // 如果新列表中存在相同ID的筛选项，用选中的版本替换它
                mergedFilters[index] = copyFilter(selected)
            }
        }

        // 更新当前显示的列表
        displayedItems.clear()
        displayedItems.addAll(mergedFilters)
        notifyDataSetChanged()
    }


    companion object
}
