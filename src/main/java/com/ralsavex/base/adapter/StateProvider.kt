/*
 * Source of UI state as a Flow, collected by FrameLayoutTarget.
 */
package com.ralsavex.base.adapter

import kotlinx.coroutines.flow.Flow

interface StateProvider<T> {
    val state: Flow<UiState<T>>
}
