package com.ralsavex.hunter.common.util

import android.content.Context
import app.privacy.PrivacyManager
import com.ralsavex.hunter.support.permission.PrivacyPermissions
import com.ralsavex.module.privacy.permission.ZZPrivacyPermission
import com.ralsavex.module.privacy.permission.catalog.PermissionPresets

object PrivacyPermissionInitializer {

    fun initPrivacyPermission(applicationContext: Context) {
        // This must come first, because the later lines use PrivacyManager.permission.
        PrivacyManager.init(applicationContext)

        ZZPrivacyPermission.setEnabled(true)

        // 注册预设权限
        PrivacyManager.permission.reportPermissions(PermissionPresets.permissions)
        // 注册系统权限
        PrivacyManager.permission.requestBatch(PrivacyPermissions.systemPermissions)
    }

}
