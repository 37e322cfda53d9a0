/*
 * Turns an activity's window layout stream into one fold state published through LiveData.
 * startTracking collects WindowInfoTracker updates in the activity's lifecycleScope.
 * onLayoutChanged maps the first FoldingFeature to a FoldState, and updateState posts that state
 * only when it differs from the current one. All state lives in this singleton, so every tracked
 * activity writes to the same LiveData.
 */
package com.ralsavex.hunter.support.util

import androidx.activity.ComponentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowInfoTracker
import androidx.window.layout.WindowLayoutInfo
import kotlinx.coroutines.launch

/**
 * 手机折叠屏状态监听器。
 */
object FoldableStateHelper {

    enum class FoldState {
        UNKNOWN,      // 不支持或无法检测
        FOLDED,       // 已折叠
        UNFOLDED      // 已展开
    }

    private var hasFeature = false

    private fun setHasFeature(hasFeature: Boolean) {
        this.hasFeature = hasFeature
    }

    private fun dispatchState(helper: FoldableStateHelper, state: FoldState) {
        helper.updateState(state)
    }

    private val _foldStateLiveData = MutableLiveData<FoldState>(FoldState.UNKNOWN)

    private fun updateState(state: FoldState) {
        // The check reads value, which postValue updates only later on the main thread, so states
        // that repeat quickly can still be posted twice.
        if (_foldStateLiveData.value != state) {
            _foldStateLiveData.postValue(state)
            val message = "状态变化: $state"
        }
    }

    /**
     * LiveData 获取当前折叠状态（UNKNOWN / FOLDED / UNFOLDED）
     */
    val foldStateLiveData: LiveData<FoldState>
        get() = _foldStateLiveData

    /**
     * 是否已折叠（便捷判断）
     */
    val isFolded: Boolean
        get() = foldStateLiveData.value == FoldState.FOLDED

    /**
     * 在 Activity 中开始监听折叠状态
     */
    fun startTracking(activity: ComponentActivity) {
        val windowInfoTracker = WindowInfoTracker.getOrCreate(activity)

        // Collection stops when the activity's lifecycle scope is cancelled. Each call to
        // startTracking starts another collector.
        activity.lifecycleScope.launch {
            windowInfoTracker.windowLayoutInfo(activity).collect { layoutInfo ->
                onLayoutChanged(layoutInfo)
            }
        }
    }

    private fun onLayoutChanged(layoutInfo: WindowLayoutInfo) {
        val foldingFeature = layoutInfo.displayFeatures.filterIsInstance<FoldingFeature>().firstOrNull()

        // A layout with no folding feature is reported as UNFOLDED, not UNKNOWN.
        if (foldingFeature == null) {
            setHasFeature(false)
            dispatchState(this, FoldState.UNFOLDED)
            return
        }

        setHasFeature(true)
        // FLAT and HALF_OPENED both become FOLDED; any other state becomes UNKNOWN.
        when (foldingFeature.state) {
            FoldingFeature.State.FLAT -> dispatchState(this, FoldState.FOLDED)
            FoldingFeature.State.HALF_OPENED -> dispatchState(this, FoldState.FOLDED) // 半折叠也算折叠
            else -> dispatchState(this, FoldState.UNKNOWN)
        }
    }
}
