/*
 * Turns a UiState that carries a list of Model into a list committed to a ListUpdateCallback,
 * using one of four strategies picked by StateChangePolicy at construction. Every strategy maps
 * Empty, Error and Idle to a one-item list of AdapterViewTypeC, AdapterViewTypeD or
 * AdapterViewTypeE, maps Success to its data, and passes the result to submitListInternal. That
 * method handles a same-instance, empty or first list at once. Otherwise it computes a DiffUtil
 * diff in a coroutine and commits on the main dispatcher only if no newer submission has started.
 */
package com.ralsavex.base.adapter

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import com.ralsavex.base.adapter.view.AdapterViewTypeC
import com.ralsavex.base.adapter.view.AdapterViewTypeD
import com.ralsavex.base.adapter.view.AdapterViewTypeE
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StateModelDiffer(
    private val coroutineScope: CoroutineScope,
    private val updateCallback: ListUpdateCallback,
    stateChangePolicy: StateChangePolicy
) {

    /**
     * Replaced only just before updates are dispatched, so it always matches what updateCallback
     * has been told.
     */
    var currentList: List<Model> = emptyList()
        private set

    /**
     * Each submission takes the next number, and a diff commits only if its number is still the
     * latest. Example: if diffs 5 and 6 are running and 5 finishes last, it sees 6 and is
     * discarded.
     */
    private val runGeneration = AtomicInteger(0)
    private val stateStrategy =
        when (stateChangePolicy) {
            StateChangePolicy.DELAY_LOADING -> DelaySubmitLadingStrategy()
            StateChangePolicy.IMMEDIATELY -> ImmediateStrategy()
            StateChangePolicy.SYNC_DIFF -> SyncDiffStrategy()
            StateChangePolicy.CHANGE_ALL_NOT_DIFF -> ChangeAllNotDiffStrategy()
        }

    fun setState(
        state: UiState<out List<Model>>,
        commitCallback: (() -> Unit)? = null
    ) {
        stateStrategy.applyState(state, commitCallback)
    }

    internal fun submitListInternal(
        newList: List<Model>,
        commitCallback: (() -> Unit)? = null,
        diffOnBackground: Boolean = true
    ) {
        // Incremented before the early returns, so even a synchronous path makes any diff still
        // running stale.
        val generation = runGeneration.incrementAndGet()
        // The same instance dispatches nothing, but the caller's callback still runs.
        if (newList === currentList) {
            commitCallback?.invoke()
            return
        }
        // Removes every old row with no diff; if the old list is also empty, this is onRemoved(0,
        // 0).
        if (newList.isEmpty()) {
            val size = currentList.size
            currentList = newList
            updateCallback.onRemoved(0, size)
            commitCallback?.invoke()
            return
        }

        // The first non-empty list is inserted whole without diffing.
        if (currentList.isEmpty()) {
            currentList = newList
            updateCallback.onInserted(0, newList.size)
            commitCallback?.invoke()
            return
        }

        // Captured so the diff reads the list that was current when this submission started.
        val oldList = currentList

        // With diffOnBackground false, Main.immediate runs the diff without redispatching when the
        // caller is already on the main thread.
        coroutineScope.launch(if (diffOnBackground) Dispatchers.Default else Dispatchers.Main.immediate) {
            val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize() = oldList.size

                override fun getNewListSize() = newList.size

                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    val oldModel = oldList[oldItemPosition]
                    val newModel = newList[newItemPosition]
                    // Models of different classes never match, even with equal ids, so they show
                    // up as a remove plus an insert rather than a change.
                    return oldModel.javaClass == newModel.javaClass && oldModel.id == newModel.id
                }

                // Relies on Model equality; equal models produce no change event.
                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                    oldList[oldItemPosition] == newList[newItemPosition]
            })

            withContext(Dispatchers.Main.immediate) {
                // Skips the commit and the callback entirely if a later submission started
                // meanwhile.
                if (runGeneration.get() == generation) {
                    currentList = newList
                    diffResult.dispatchUpdatesTo(updateCallback)
                    commitCallback?.invoke()
                }
            }
        }
    }

    interface StateApplyStrategy {
        fun applyState(
            state: UiState<out List<Model>>,
            commitCallback: (() -> Unit)?
        )
    }

    /**
     * The empty submission clears every row at once, so the following call takes the
     * currentList.isEmpty path and inserts the new list without a diff.
     */
    internal inner class ChangeAllNotDiffStrategy : StateApplyStrategy {
        override fun applyState(
            state: UiState<out List<Model>>,
            commitCallback: (() -> Unit)?
        ) {
            submitListInternal(emptyList())
            val list = when (state) {
                UiState.Empty -> listOf(AdapterViewTypeC)
                UiState.Error -> listOf(AdapterViewTypeD)
                UiState.Idle -> listOf(AdapterViewTypeE)
                is UiState.Success -> state.data
            }
            submitListInternal(list, commitCallback)
        }
    }

    /**
     * Diffs on the main dispatcher instead of in the background.
     */
    internal inner class SyncDiffStrategy : StateApplyStrategy {
        override fun applyState(
            state: UiState<out List<Model>>,
            commitCallback: (() -> Unit)?
        ) {
            val list = when (state) {
                UiState.Empty -> listOf(AdapterViewTypeC)
                UiState.Error -> listOf(AdapterViewTypeD)
                UiState.Idle -> listOf(AdapterViewTypeE)
                is UiState.Success -> state.data
            }
            submitListInternal(list, commitCallback, diffOnBackground = false)
        }
    }

    /**
     * Maps the state the same way as the other strategies and diffs on Dispatchers.Default.
     */
    internal inner class ImmediateStrategy : StateApplyStrategy {
        override fun applyState(
            state: UiState<out List<Model>>,
            commitCallback: (() -> Unit)?
        ) {
            val list = when (state) {
                UiState.Empty -> {
                    listOf(AdapterViewTypeC)
                }

                UiState.Error -> {
                    listOf(AdapterViewTypeD)
                }

                UiState.Idle -> {
                    listOf(AdapterViewTypeE)
                }

                is UiState.Success -> state.data
            }
            submitListInternal(list, commitCallback)
        }
    }

    /**
     * Idle shows loading only if no other state arrives within loadingDelay. Other states cancel a
     * pending loading and hold back data until loading has been visible for minDisplayTime.
     */
    internal inner class DelaySubmitLadingStrategy : StateApplyStrategy {
        /**
         * 上次显示加载的起始时间
         */
        private var loadingStartTime = -1L

        /**
         * 显示Loading的任务，可以取消
         */
        private var loadingJob: Job? = null

        /**
         * 显示数据的任务，可以取消
         *
         * 加载Loading至少350ms
         */
        private var dataJob: Job? = null

        private val minDisplayTime = 350L

        private val loadingDelay = 350L

        private fun showLoading(
            loading: AdapterViewTypeE,
            commitCallback: (() -> Unit)?
        ) {
            // A repeated Idle while loading is pending does not restart the timer, and its
            // commitCallback is not used.
            if (loadingJob?.isActive != true) {
                // Stops delayed data from replacing the loading view that is about to appear.
                dataJob?.cancel()
                loadingJob =
                    coroutineScope.launch {
                        delay(loadingDelay)
                        // Stamped when loading is actually submitted, not when Idle arrived.
                        loadingStartTime = System.currentTimeMillis()
                        submitListInternal(
                            listOf(loading),
                            commitCallback
                        )
                    }
            }
        }

        private fun showData(
            list: List<Model>,
            commitCallback: (() -> Unit)?
        ) {
            // Cancels a loading that has not appeared yet.
            loadingJob?.cancel()
            // With the initial -1 the elapsed time is huge, so data shows at once. Example:
            // loading stamped at 1000 and data at 1100 gives 100, so data waits 250 ms.
            val loadingRealTime = System.currentTimeMillis() - loadingStartTime
            if (loadingRealTime >= minDisplayTime) {
                submitListInternal(list, commitCallback)
            } else {
                // Only the newest data is kept; an earlier delayed submission is dropped.
                dataJob?.cancel()
                dataJob =
                    coroutineScope.launch {
                        delay(minDisplayTime - loadingRealTime)
                        submitListInternal(list, commitCallback)
                    }
            }
        }

        override fun applyState(
            state: UiState<out List<Model>>,
            commitCallback: (() -> Unit)?
        ) {
            when (state) {
                UiState.Empty -> {
                    showData(listOf(AdapterViewTypeC), commitCallback)
                }

                UiState.Error -> {
                    showData(listOf(AdapterViewTypeD), commitCallback)
                }

                UiState.Idle -> {
                    showLoading(AdapterViewTypeE, commitCallback)
                }

                is UiState.Success -> {
                    showData(state.data, commitCallback)
                }
            }
        }
    }
}
