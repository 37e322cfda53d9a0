/*
 * Adapts a Boolean permission result to a Kotlin lambda: onResult and notifyResult both pass the
 * granted flag straight to the stored action.
 */
package com.ralsavex.module.webview.common.ability.system.media

import com.ralsavex.module.privacy.permission.common.ResultCallback

class PermissionResultCallback internal constructor(private val action: (hasPermission: Boolean) -> Unit) :
    ResultCallback<Boolean> {

    fun notifyResult(hasPermission: Boolean) {
        action(hasPermission)
    }

    override fun onResult(result: Boolean) =
        notifyResult(result)
}
