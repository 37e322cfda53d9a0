/*
 * Closed set of UI states; only Success carries data.
 */
package com.ralsavex.base.adapter

sealed class UiState<out T> {
    object Idle : UiState<Nothing>()

    /**
     * 处理完，且不是[Error]，没有数据
     */
    object Empty : UiState<Nothing>()
    object Error : UiState<Nothing>()
    data class Success<out T>(val data: T) : UiState<T>()
}
