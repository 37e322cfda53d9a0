/*
 * Reports through isPermissionGrant whether PrivacyManager's permission object considers a
 * permission granted for a given scene. In order, the call needs an initialized PrivacyManager and
 * a non-null hostActivity; if either is missing, it completes with -1 and a debug message.
 * parsePermissionName maps the GrantParam name to a Manifest constant, and unknown names are
 * passed on as given.
 */
package app.webview.permission

import android.Manifest
import app.privacy.PrivacyManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.rn.bridge.AbilityGroupForRN
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForJs
import com.ralsavex.module.webview.container.buz.bridge.AbilityRequiredFiled
import com.ralsavex.module.webview.container.buz.bridge.DefaultInvokeParam
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsAbility
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsMethodCompleter

@AbilityGroupForRN
@AbilityGroupForWeb
class PermissionGrantBridge : JsAbility() {
    @AbilityMethodForJs(param = GrantParam::class)
    fun isPermissionGrant(completer: JsMethodCompleter<GrantParam>) {
        if (PatchProxy.proxy(arrayOf(completer), this, changeQuickRedirect, false,
                        30455, arrayOf(JsMethodCompleter::class.java), Void.TYPE).isSupported) {
            return
        }
        // This runs first so that getPermission is never reached while PrivacyManager is
        // uninitialized.
        if (!PrivacyManager.isInitialized()) {
            completer.completeWithDebugMsg(-1, "privacy module uninitialized")
            return
        }
        val activity = hostActivity
        if (null == activity) {
            completer.completeWithDebugMsg(-1, "context is null")
            return
        }
        val permissionName = parsePermissionName(completer.data.permission)
        // The elvis falls back to the raw name when parsePermissionName returns null. For example,
        // "phone", which has no mapping here unlike in checkSystemPermission, is passed as
        // "phone". The reply is code 0 with "grant" and then "1" or "0".
        completer.completeWithVarargs(0, "get grant result", "grant", if (PrivacyManager.getPermission().isPermissionGranted(activity, completer.data.sceneId, permissionName
                        ?: completer.data.permission)) "1" else "0")
    }

    private fun parsePermissionName(permission: String): String? {
        // A supported PatchProxy result replaces the mapping; it may be null, and then
        // isPermissionGrant uses the raw name.
        val patch = PatchProxy.proxy(arrayOf<Any?>(permission), this, changeQuickRedirect, false,
                30456, arrayOf(String::class.java), String::class.java)
        if (patch.isSupported) {
            return patch.result as String?
        }
        // "photos" and "storage" both map to WRITE_EXTERNAL_STORAGE; every other name returns
        // null.
        return when (permission) {
            "location" -> Manifest.permission.ACCESS_COARSE_LOCATION
            "microphone" -> Manifest.permission.RECORD_AUDIO
            "calendar" -> Manifest.permission.WRITE_CALENDAR
            "camera" -> Manifest.permission.CAMERA
            "photos", "storage" -> Manifest.permission.WRITE_EXTERNAL_STORAGE
            else -> null
        }
    }

    /**
     * "storage" ：存储权限
     *         "microphone" ：麦克风权限
     *         "location" ：地理位置权限
     */
    class GrantParam(
        @AbilityRequiredFiled
        val sceneId: String,
        @AbilityRequiredFiled
        val permission: String
    ) : DefaultInvokeParam()

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
