/*
 * Base ViewModel that provides list state and accepts actions. State starts as Idle. Subclasses
 * may override mutableState. stateFlow and state are getters, so they read the current
 * mutableState on every access, and an override is what observers collect.
 */
package com.ralsavex.base.adapter

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

open class MultipleStateViewModel : ViewModel(), MultipleStateSource, ActionHandler {
    private val actions = MutableSharedFlow<StateAction>()
    open val mutableState: MutableStateFlow<UiState<List<Model>>> = MutableStateFlow(UiState.Idle)
    val stateFlow: StateFlow<UiState<List<Model>>>
        get() = mutableState
    override val state: Flow<UiState<List<Model>>>
        get() = stateFlow

    override fun dispatch(action: StateAction) {

    }

    public override fun onCleared() {
    }
}
