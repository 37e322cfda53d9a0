/*
 * Wraps the privacy permission library: each entry point passes a RequestParams and a callback
 * object that forwards the library's Boolean result to the caller's lambda. requestPermission
 * accepts caller-built params that can hold several permissions. requestPermissionWithDescription
 * builds params for a single permission with its usage scene and description.
 */
package com.ralsavex.module.media.store.base.utils

import androidx.annotation.RestrictTo
import androidx.fragment.app.FragmentActivity
import com.ralsavex.module.privacy.permission.PermissionItem2
import com.ralsavex.module.privacy.permission.RequestParams
import com.ralsavex.module.privacy.permission.UsageScene
import com.ralsavex.module.privacy.permission.ZZPrivacyPermission
import com.ralsavex.module.privacy.permission.common.ResultCallback

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object PermissionHelper {

    internal fun requestPermission(activity: FragmentActivity, params: RequestParams, onRequestResult: (Boolean) -> Unit) {
        ZZPrivacyPermission.requestPermissions(activity, params, ParamsRequestCallback(onRequestResult))
    }

    /**
     * 申请权限，子模块请谨慎使用，如果涉及到多权限组合使用[requestPermission]
     */
    internal fun requestPermissionWithDescription(
        activity: FragmentActivity,
        permission: String,
        usageScene: UsageScene,
        description: String,
        onRequestResult: (Boolean) -> Unit
    ) {
        // One PermissionItem2 pairs the permission string with the description under the given
        // usage scene.
        val params = RequestParams
            .create()
            .usageScene(usageScene)
            .addPermission(PermissionItem2(permission, description))

        ZZPrivacyPermission.requestPermissions(activity, params, DescriptionRequestCallback(onRequestResult))
    }

    /**
     * Both callback classes only invoke the lambda with the result; they differ in name alone.
     */
    private class ParamsRequestCallback(
        private val callback: (Boolean) -> Unit
    ) : ResultCallback<Boolean> {
        override fun onResult(result: Boolean) {
            notifyResult(result)
        }

        fun notifyResult(success: Boolean) {
            callback.invoke(success)
        }
    }

    private class DescriptionRequestCallback(
        private val callback: (Boolean) -> Unit
    ) : ResultCallback<Boolean> {
        override fun onResult(result: Boolean) {
            notifyResult(result)
        }

        fun notifyResult(success: Boolean) {
            callback.invoke(success)
        }
    }
}
