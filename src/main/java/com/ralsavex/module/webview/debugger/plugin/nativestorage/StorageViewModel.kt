/*
 * Holds the web local storage entries for a debug table and derives a filtered, sorted copy plus
 * counts from them. loadData reads all entries on an IO thread and hands them to the main thread.
 * Query and sort type are stored separately. filteredEntries and stats change only when
 * applyFilterAndSort is called afterwards. getColumnLabel and toggleSort read the same sort type,
 * so header arrows follow the sort cycle.
 */
package com.ralsavex.module.webview.debugger.plugin.nativestorage

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralsavex.module.web_local_storage.WebLocalStorage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StorageViewModel : ViewModel() {
    
    /**
     * SupervisorJob keeps one failed load from cancelling the scope, and onCleared cancels any
     * load still running.
     */
    private val scope = CoroutineScope(SupervisorJob())
    
    override fun onCleared() {
        super.onCleared()
        scope.cancel()
    }
    
    // 原始数据
    private val _entries = MutableLiveData<List<StorageData>>()
    val entries: LiveData<List<StorageData>> = _entries
    
    // 过滤条件
    private val _query = MutableLiveData("")
    val query: LiveData<String> = _query
    
    private val _sortType = MutableLiveData(SortType.NONE)
    val sortType: LiveData<SortType> = _sortType
    
    // 处理后的数据
    private val _filteredEntries = MutableLiveData<List<StorageData>>()
    val filteredEntries: LiveData<List<StorageData>> = _filteredEntries
    
    // 统计信息
    data class RecordStats(val totalCount: Int, val filteredCount: Int)
    private val _stats = MutableLiveData<RecordStats>()
    val stats: LiveData<RecordStats> = _stats
    
    enum class SortType {
        NONE,
        KEY_ASC,
        KEY_DESC,
        VALUE_ASC,
        VALUE_DESC,
        TIMESTAMP_ASC,
        TIMESTAMP_DESC
    }
    
    fun setQuery(query: String) {
        _query.value = query
    }
    
    fun setSortType(type: SortType) {
        _sortType.value = type
    }
    
    /**
     * A missing value counts as an empty list, an empty query or no sort.
     */
    fun applyFilterAndSort() {
        val original = _entries.value ?: emptyList()
        val query = _query.value ?: ""
        
        var filtered = if (query.isEmpty()) {
            original
        } else {
            // Case-insensitive substring match on key or value. An entry with a null value can
            // match only by key, and query "ab" keeps key "TAB".
            original.filter { entry ->
                entry.key.contains(query, ignoreCase = true) ||
                (entry.value?.contains(query, ignoreCase = true) == true)
            }
        }
        
        filtered = when (_sortType.value) {
            SortType.KEY_ASC -> filtered.sortedBy { it.key }
            SortType.KEY_DESC -> filtered.sortedByDescending { it.key }
            // sortedBy treats null as smallest, so VALUE_ASC lists null values first and
            // VALUE_DESC last.
            SortType.VALUE_ASC -> filtered.sortedBy { it.value }
            SortType.VALUE_DESC -> filtered.sortedByDescending { it.value }
            SortType.TIMESTAMP_ASC -> filtered.sortedBy { it.timestamp }
            SortType.TIMESTAMP_DESC -> filtered.sortedByDescending { it.timestamp }
            else -> filtered
        }
        
        _filteredEntries.value = filtered
        // 10 loaded entries with 3 matches give RecordStats(10, 3).
        _stats.value = RecordStats(
            totalCount = original.size,
            filteredCount = filtered.size
        )
    }
    
    /**
     * Only the active column gets an arrow, and an unknown column name comes back unchanged.
     */
    fun getColumnLabel(column: String): String {
        val currentSort = _sortType.value ?: SortType.NONE
        return when (column) {
            "key" -> when (currentSort) {
                SortType.KEY_ASC -> "Key ↑"
                SortType.KEY_DESC -> "Key ↓"
                else -> "Key"
            }
            "value" -> when (currentSort) {
                SortType.VALUE_ASC -> "Value ↑"
                SortType.VALUE_DESC -> "Value ↓"
                else -> "Value"
            }
            "timestamp" -> when (currentSort) {
                SortType.TIMESTAMP_ASC -> "Timestamp ↑"
                SortType.TIMESTAMP_DESC -> "Timestamp ↓"
                else -> "Timestamp"
            }
            else -> column
        }
    }
    
    /**
     * Init blocks and initializers run in source order, so this must stay below the fields it
     * sets. The table starts sorted newest first.
     */
    init {
        _sortType.value = SortType.TIMESTAMP_DESC
        loadData()
    }
    
    /**
     * LiveData.value may only be set on the main thread, hence the switch back after the IO read.
     */
    fun loadData() {
        scope.launch(Dispatchers.IO) {
            val entries = WebLocalStorage.getAllEntries()?.map {
                StorageData(it.key, it.value, it.lastUseTime)
            } ?: emptyList()
            withContext(Dispatchers.Main) {
                _entries.value = entries
            }
        }
    }
    
    // 按列循环切换排序：升序 -> 降序 -> 不排序
    fun toggleSort(column: String) {
        val currentSort = _sortType.value ?: SortType.NONE
        // Another column always starts at ascending. From the default TIMESTAMP_DESC, "key" gives
        // KEY_ASC and "timestamp" gives NONE.
        val newSort = when (column) {
            "key" -> when (currentSort) {
                SortType.KEY_ASC -> SortType.KEY_DESC
                SortType.KEY_DESC -> SortType.NONE
                else -> SortType.KEY_ASC
            }
            "value" -> when (currentSort) {
                SortType.VALUE_ASC -> SortType.VALUE_DESC
                SortType.VALUE_DESC -> SortType.NONE
                else -> SortType.VALUE_ASC
            }
            "timestamp" -> when (currentSort) {
                SortType.TIMESTAMP_ASC -> SortType.TIMESTAMP_DESC
                SortType.TIMESTAMP_DESC -> SortType.NONE
                else -> SortType.TIMESTAMP_ASC
            }
            else -> SortType.NONE
        }
        // Only stores the new sort, and the list is re-sorted at the next applyFilterAndSort.
        setSortType(newSort)
    }
}
