/*
 * Mutable state for a permission request: a string-to-boolean result map, the requested details, a
 * rationale-shown flag and a message.
 */
package com.ralsavex.module.privacy.permission.common

import com.ralsavex.module.privacy.permission.PermissionDetail

class PermissionRequestState {
    val results = mutableMapOf<String, Boolean>()
    var permissions:Array<PermissionDetail>? = null
    var rationaleShown = false
    var message: String?= null
}
