package com.ralsavex.module.webview.common.ability.system.media

import com.ralsavex.module.privacy.permission.common.ResultCallback

class PermissionResultCallback internal constructor(private val action: (hasPermission: Boolean) -> Unit) :
    ResultCallback {

    fun notifyResult(hasPermission: Boolean) {
        action(hasPermission)
    }

    /**
     * The result must be Boolean; any other type throws ClassCastException.
     */
    override fun onResult(result: Any) =
        notifyResult(result as Boolean)
}
