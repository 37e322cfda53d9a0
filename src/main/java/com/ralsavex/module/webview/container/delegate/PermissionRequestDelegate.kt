/*
 * Lets the host app request file-chooser permissions for an activity and deliver the granted
 * outcome through the Boolean callback.
 */
package com.ralsavex.module.webview.container.delegate

import androidx.fragment.app.FragmentActivity

interface PermissionRequestDelegate {

    /**
     * 请求文件上传相关权限
     */
    fun requestPermission(
        activity: FragmentActivity,
        request: FileChooserPermissionRequest,
        callback: (Boolean) -> Unit
    ): Boolean
}
