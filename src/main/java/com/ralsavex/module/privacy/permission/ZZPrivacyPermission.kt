/*
 * Offers one entry point for runtime permission work: setup, requesting, checking and opening
 * system settings screens. A permission counts as granted only when the system grants it (location
 * also needs location services on) and the usage-scene store allows it for the given scene id.
 * requestPermission hands the request to ResultHandler and, when that reports back, builds one
 * PermissionStatus per permission and gives the array to the listener; requestPermissions reduces
 * that array to a single Boolean. init must run before the scene store is used, and it also
 * registers a policy listener that wipes all scenes when authorization is refused or undetermined.
 */
package com.ralsavex.module.privacy.permission

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.ralsavex.module.privacy.permission.common.PermissionsListener
import com.ralsavex.module.privacy.permission.common.PrivacyDatabaseHolder
import com.ralsavex.module.privacy.permission.common.ResultCallback
import com.ralsavex.module.privacy.permission.page.PermissionSceneManagerActivity
import com.ralsavex.module.privacy.permission.resulthandler.ResultHandler
import com.ralsavex.module.privacy.policy.AuthState
import com.ralsavex.module.privacy.policy.AuthStateListener
import com.ralsavex.module.privacy.policy.ZZPrivacyPolicy
import com.ralsavex.module.privacy.policy.logger.PrivacyLogger

object ZZPrivacyPermission {

    /**
     * Volatile so a write from one thread is seen by readers on others; within this object only
     * isEnabled reads it.
     */
    @Volatile
    var enabled: Boolean = true

    fun isEnabled(): Boolean = enabled

    private val logger = PrivacyLogger.create("Permission")

    /**
     * Initializes the database holder before the scene store, then subscribes to policy auth
     * changes so later refusals clear stored scenes.
     */
    fun init(context: Context) {
        PrivacyDatabaseHolder.initialize(context)
        ZZPrivacyUsageScene.initialize()
        ZZPrivacyPolicy.addListener(AuthStateHandler2())
    }

    fun reportPermissions(permissions: Array<PermissionDetail>) {
        ZZPrivacyUsageScene.addPermissionDetails(permissions)
    }

    /**
     * Only stores the batch in PermissionRegistry; no system request is made here.
     */
    fun requestBatch(permissions: Array<PermissionRegistry.PermissionData>) {
        PermissionRegistry.setPermissions(permissions)
    }

    fun requestPermissions(
            activity: FragmentActivity,
            params: RequestParams,
            callback: ResultCallback<Boolean>
    ) {
        // The adapter turns the status array into true only when every entry is granted by both
        // system and scene.
        val listener = StatusCallbackAdapter(callback)
        requestPermission(activity, params, listener)
    }

    fun requestPermission(
            activity: FragmentActivity,
            params: RequestParams,
            callback: PermissionsListener
    ) {
        val permissions = params.permissions
        // With nothing to request, the listener is told at once with an empty array and
        // ResultHandler is never called.
        if (permissions.isNullOrEmpty()) {
            callback.onPermissionsChanged(arrayOf())
            return
        }
        // Statuses are read fresh after ResultHandler finishes, so they reflect the state after
        // the request, including location services and scene checks.
        ResultHandler.requestPermissions(activity, params.usageScene, permissions) {
            val statuses = permissions
                    .map {
                        val status = PermissionStatus(it.permission)
                        // 系统权限状态
                        status.systemGranted = isPermissionAllowed(activity, it.permission)
                        // 权限场景状态
                        status.sceneGranted = isPermissionInUsageScene(params.usageScene.id, it.permission)
                        status
                    }
                    .toTypedArray()
                    .apply {
                        forEach {
                            logger.info("#requestPermission -> onResult sceneId=${params.usageScene.id} $it")
                        }
                    }
            // A throwing listener is logged here instead of propagating back into ResultHandler.
            try {
                callback.onPermissionsChanged(statuses)
            } catch (t: Throwable) {
                logger.log("#requestPermission invoke onResult error", t)
            }
        }
    }


    /**
     * 系统权限允许且在当前场景允许范围内
     */
    fun isPermissionGranted(
            context: Context,
            usageSceneId: String,
            permission: String
    ): Boolean {
        // Both checks must pass; e.g. fine location granted by the system but with location
        // services off returns false even if the scene allows it.
        return isPermissionAllowed(context, permission)
                && isPermissionInUsageScene(usageSceneId, permission)
    }


    fun checkPermissions(
            context: Context,
            usageSceneId: String,
            permissions: Array<String>
    ): Map<String, Boolean> {
        // toMap keeps the last pair for a repeated permission name, so duplicates yield one entry.
        return permissions.map { perm ->
            perm to isPermissionGranted(context, usageSceneId, perm)
        }.toMap()
    }

    /**
     * 权限是否在当前场景允许范围内
     */
    fun isPermissionInUsageScene(usageSceneId: String, permission: String): Boolean {
        return ZZPrivacyUsageScene.isPermissionGranted(usageSceneId, permission)
    }

    /**
     * 系统是否允许该权限（定位权限还需定位服务已开启）
     */
    fun isPermissionAllowed(context: Context, permission: String): Boolean {
        // For the two location permissions a system grant alone is not enough; location services
        // must also be on.
        val systemGranted = isSystemPermissionGranted(context, permission)
        return if (!isLocationPermission(permission)) {
            systemGranted
        } else {
            systemGranted && isLocationEnabled(context)
        }
    }

    /**
     * 系统对权限的回调, 检查出错时视为已允许
     */
    fun isSystemPermissionGranted(context: Context, permission: String): Boolean {
        // The overlay permission is not granted through the runtime permission check, so it is
        // answered by the overlay setting instead.
        if (permission == Manifest.permission.SYSTEM_ALERT_WINDOW) {
            return hasOverlayPermission(context)
        }
        return try {
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        } catch (t: Throwable) {
            logger.log("checkSystemPermissionNoEffect error, permission=$permission", t)
            true
        }
    }

    /**
     * 获取权限声明内容
     */
    fun getPermissionDetail(permission: String): PermissionDetail? {
        return ZZPrivacyUsageScene.getPermissionDetail(permission)
    }

    /**
     * 权限的系统名称, 读取PermissionInfo的label返回, 失败时返回空字符串
     */
    fun getPermissionLabel(context: Context, permission: String): String {
        // applicationContext is used so the lookup does not depend on the caller's context
        // lifetime.
        return context.applicationContext.packageManager.run {
            try {
                getPermissionInfo(permission, 0)?.loadLabel(this)?.toString() ?: ""
            } catch (e: Throwable) {
                ""
            }
        }
    }


    /**
     * Only coarse and fine location are matched; any other permission string returns false.
     */
    fun isLocationPermission(permission: String): Boolean {
        return permission == Manifest.permission.ACCESS_COARSE_LOCATION
                || permission == Manifest.permission.ACCESS_FINE_LOCATION
    }

    fun isLocationEnabled(context: Context): Boolean {
        return try {
            // API 28 and above ask LocationManager directly; older versions read LOCATION_MODE,
            // where 0 means off. Any error reports location as disabled, which makes location
            // permissions read as not allowed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val service = context.applicationContext.getSystemService(Context.LOCATION_SERVICE)
                (service as? LocationManager)?.isLocationEnabled == true
            } else {
                Settings.Secure.getInt(
                    context.applicationContext.contentResolver,
                    Settings.Secure.LOCATION_MODE
                ) != 0
            }
        } catch (t: Throwable) {
            logger.log("#isLocationEnabled error", t)
            false
        }
    }

    /**
     * True only on API 26 and 27.
     */
    fun isOreoVersion(): Boolean {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.O
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1
    }

    /**
     * 前往应用系统设置
     */
    fun openAppSettings(context: Context) {
        val uri = Uri.fromParts("package", context.packageName, null)
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri)
        // NEW_TASK lets this start from a non-Activity context such as the application context; a
        // failed launch is only logged.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (t: Throwable) {
            logger.log("#launchAppSettings error", t)
        }
    }

    fun openLocationSettings(activity: Activity, requestCode: Int) {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        try {
            // The outcome returns to the activity's onActivityResult under requestCode; if no
            // settings screen can be started, nothing is returned and the error is only logged.
            activity.startActivityForResult(intent, requestCode)
        } catch (t: Throwable) {
            logger.log("#launchLocationSettings error", t)
        }
    }

    /**
     * 是否可以出现在其他应用上层
     */
    fun hasOverlayPermission(context: Context): Boolean {
        val sdkInt = Build.VERSION.SDK_INT
        // Below API 23 overlays need no user grant, so true is returned.
        if (sdkInt >= Build.VERSION_CODES.M) {
            val canDraw = Settings.canDrawOverlays(context.applicationContext)
            if (!canDraw) {
                return false
            }
        }
        return true
    }

    /**
     * 跳转到设置页, 打开 “出现在其他应用上层” 权限界面, 失败时前往应用系统设置
     */
    fun openOverlaySettings(activity: Activity) {
        val sdkInt = Build.VERSION.SDK_INT
        // Below API 23 nothing is opened; if the overlay screen cannot start, the app settings
        // screen is tried instead.
        if (sdkInt >= Build.VERSION_CODES.M) {
            val uri = Uri.fromParts("package", activity.packageName, null)
            val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri)
            try {
                activity.startActivity(intent)
            } catch (t: Throwable) {
                logger.log("#launchDrawOverlaysManager error", t)
                openAppSettings(activity)
            }
        }
    }

    fun launchSceneActivity(activity: Activity, permissions: Array<String>) {
        val intent = Intent(activity, PermissionSceneManagerActivity::class.java)
        // Permissions with no declared detail become null entries in the array passed as the
        // "permissions" extra.
        val details = permissions.map {
            ZZPrivacyUsageScene.getPermissionDetail(it)
        }.toTypedArray()
        intent.putExtra("permissions", details)
        activity.startActivity(intent)
    }

    /**
     * 按分组整理权限, 无分组的权限单独成组
     */
    fun groupPermissions(details: Array<PermissionDetail>?): Array<MutableList<PermissionDetail>> {
        // Keys are group names, or the permission itself when ungrouped; e.g. A and B in group G
        // plus ungrouped C give [[A, B], [C]]. mutableMapOf keeps insertion order, so groups come
        // out in first-seen order, and a null input gives an empty array.
        val grouped = mutableMapOf<String, MutableList<PermissionDetail>>()
        details?.forEach {
            val groupName = it.group
            if (groupName.isNullOrEmpty()) {
                // A repeated ungrouped permission replaces its earlier single-item list rather
                // than adding to it.
                grouped[it.permission] = mutableListOf(it)
            } else {
                // The list is stored in the map before the add, so later members of the same group
                // append to the same list.
                val children = grouped[groupName] ?: mutableListOf()
                grouped[groupName] = children
                children.add(it)
            }
        }
        return grouped.values.toTypedArray()
    }

    private class AuthStateHandler2 : AuthStateListener {
        override fun onStateChanged(state: AuthState) {
            when (state) {
                // Only refused or undetermined consent clears every stored scene; any other state
                // leaves scenes untouched.
                AuthState.REFUSED, AuthState.UNDETERMINED -> {
                    ZZPrivacyUsageScene.deleteAllScenes()
                }
                else -> {
                }
            }
        }
    }

    private class StatusCallbackAdapter(
            private val callback: ResultCallback<Boolean>
    ) : PermissionsListener {

        override fun onPermissionsChanged(statuses: Array<PermissionStatus>) {
            // all() is true on an empty array, so an empty request reports true.
            val allGranted = statuses.all { it.systemGranted && it.sceneGranted }
            callback.onResult(allGranted)
        }
    }
}
