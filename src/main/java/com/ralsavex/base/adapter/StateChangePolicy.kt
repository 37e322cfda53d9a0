package com.ralsavex.base.adapter

/**
 * How [StateModelDiffer] applies a new [UiState] to the list.
 */
enum class StateChangePolicy {
    /** Loading is shown only if the data does not arrive within a short delay. */
    DELAY_LOADING,

    /** Each state is diffed and shown as soon as it arrives. */
    IMMEDIATELY,

    /** The diff runs on the calling thread. */
    SYNC_DIFF,

    /** The whole list is replaced and reported as changed, without a diff. */
    CHANGE_ALL_NOT_DIFF
}
