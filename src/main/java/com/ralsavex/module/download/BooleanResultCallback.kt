package com.ralsavex.module.download

import com.ralsavex.module.privacy.permission.common.ResultCallback

class BooleanResultCallback(private val callback: (Boolean) -> Unit) : ResultCallback {
    override fun onResult(result: Any?) {
        // A null or non-Boolean result makes this cast throw.
        dispatchResult(result as Boolean)
    }

    private fun dispatchResult(result: Boolean) {
        callback(result)
    }
}
