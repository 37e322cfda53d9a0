/*
 * Callback that receives an array of permission statuses when grant results arrive.
 */
package com.ralsavex.module.privacy.permission.common

import com.ralsavex.module.privacy.permission.PermissionStatus

interface PermissionsListener {
    /** 回调权限授权结果 */
    fun onPermissionsChanged(statuses: Array<PermissionStatus>)
}
