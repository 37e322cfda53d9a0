/*
 * Base ViewModel that provides the state of a single model and accepts actions. State starts as
 * Idle. stateFlow and state read mutableState on every access, so a subclass override is what
 * observers see.
 */
package com.ralsavex.base.adapter

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

open class SingleStateViewModel<T : Model> : ViewModel(), StateProvider<T>,
    ActionHandler {
    private val actions = MutableSharedFlow<StateAction>()
    /**
     * The out projection lets a subclass supply a flow typed to a narrower UiState, which is still
     * readable as UiState<T>.
     */
    open val mutableState: MutableStateFlow<out UiState<T>> = MutableStateFlow(UiState.Idle)
    val stateFlow: StateFlow<UiState<T>>
        get() = mutableState
    override val state: Flow<UiState<T>>
        get() = stateFlow

    override fun dispatch(action: StateAction) {

    }
}
