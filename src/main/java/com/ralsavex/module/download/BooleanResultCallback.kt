/*
 * Adapts a plain (Boolean) -> Unit lambda to the ResultCallback<Boolean> interface and forwards
 * each result to it unchanged.
 */
package com.ralsavex.module.download

import com.ralsavex.module.privacy.permission.common.ResultCallback

class BooleanResultCallback(private val callback: (Boolean) -> Unit) : ResultCallback<Boolean> {
    override fun onResult(result: Boolean) {
        dispatchResult(result)
    }

    private fun dispatchResult(result: Boolean) {
        callback(result)
    }
}
