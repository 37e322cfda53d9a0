/*
 * Lets JS query a permission through checkSystemPermission. It maps a short name from
 * PermissionParam to a Manifest constant and asks PrivacyManager's permission object via
 * isPermissionAllowed with the container's context. It completes with "0" plus "enable" and "1" or
 * "0". Without a context it completes with "-1" instead.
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
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsAbility
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsMethodCompleter

@AbilityGroupForRN
@AbilityGroupForWeb
class PermissionCheckBridge : JsAbility() {

    @AbilityMethodForJs(param = PermissionParam::class)
    fun checkSystemPermission(completer: JsMethodCompleter<PermissionParam>) {
        if (PatchProxy.proxy(arrayOf(completer), this, changeQuickRedirect, false,
                        30449, arrayOf(JsMethodCompleter::class.java), Void.TYPE).isSupported) {
            return
        }
        // Six short names map to Manifest constants, with location taken as the coarse constant
        // and storage as the write constant. Any other string passes through unchanged, so
        // "camera" becomes Manifest.permission.CAMERA while "android.permission.CAMERA" is checked
        // as is.
        val permission = when (completer.data.permission) {
            "location" -> Manifest.permission.ACCESS_COARSE_LOCATION
            "microphone" -> Manifest.permission.RECORD_AUDIO
            "phone" -> Manifest.permission.READ_PHONE_STATE
            "calendar" -> Manifest.permission.WRITE_CALENDAR
            "camera" -> Manifest.permission.CAMERA
            "storage" -> Manifest.permission.WRITE_EXTERNAL_STORAGE
            else -> completer.data.permission
        }
        // A null jsContainer or a null context from it both lead to the "-1" branch.
        val context = jsContainer?.getContext()
        if (null != context) {
            // Code "0" means the query ran, not that the permission is allowed; the answer itself
            // is the "1" or "0" after "enable".
            completer.completeWithStringVarargs("0", "调用成功", "enable", if (PrivacyManager.getPermission().isPermissionAllowed(context, permission)) "1" else "0")
        } else {
            completer.completeWithStringDebugMsg("-1", "调用失败，容器上下文异常")
        }
    }

    /**
     * 权限类型
     * @property permission 权限类别：
     *      "phone" ：电话权限
     *      "calendar" ：日程权限
     *      "camera" ：相机权限
     *      "storage" ：存储权限
     *      "microphone" ：麦克风权限
     *      "location" ：地理位置权限
     */
    data class PermissionParam(
        @AbilityRequiredFiled
        val permission: String
    ) : InvokeParam()

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
