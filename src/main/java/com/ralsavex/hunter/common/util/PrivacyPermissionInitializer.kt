/*
 * Sets up the privacy manager, turns on the ZZPrivacyPermission flag, then registers the preset
 * permission list and the system permission list with the manager's permission component, in that
 * order.
 */
package com.ralsavex.hunter.common.util

import android.content.Context
import app.privacy.PrivacyManager
import com.ralsavex.hunter.support.permission.PrivacyPermissions
import com.ralsavex.module.privacy.permission.ZZPrivacyPermission
import com.ralsavex.module.privacy.permission.catalog.PermissionPresets

object PrivacyPermissionInitializer {

    fun initPrivacyPermission(applicationContext: Context) {
        // This must come first, because the later lines use PrivacyManager.getPermission().
        PrivacyManager.init(applicationContext)

        ZZPrivacyPermission.enabled = true

        // 注册预设权限
        PrivacyManager.getPermission().reportPermissions(PermissionPresets.defaultPermissions)
        // 注册系统权限
        PrivacyManager.getPermission().requestBatch(PrivacyPermissions.permissions)
    }

}
