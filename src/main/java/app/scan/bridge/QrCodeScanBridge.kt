/*
 * Exposes QR scanning to RN and web callers through getQRCodeScan. It checks the request's
 * callback and host activity, and turns the string parameters into a ScanService.ScanRequest. It
 * then picks a service from ScanRegistry, keyed by the container URL with its query and fragment
 * removed. The scan outcome is reported back as a completion code: "-100" for bad input, -1 for
 * cancel, "0" for success and -101 for cannot-scan.
 */
package app.scan.bridge

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.rn.bridge.AbilityGroupForRN
import com.ralsavex.module.webview.common.model.SceneAuthForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForJs
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsAbility
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsMethodCompleter

/**
 * 扫码能力桥接，供 RN 和 Web 调用
 */
@AbilityGroupForRN
@AbilityGroupForWeb
class QrCodeScanBridge : JsAbility() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Reported only from onCannotScan, kept apart from the -1 used for a cancelled scan.
         */
        private const val JS_CODE_USER_CANNOT_SCAN = -101
    }

    private fun removeUrlQuery(url: String?): String? {
        // When a patch reports that it supports the call, its result is returned and the body
        // below is skipped.
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(url), this, changeQuickRedirect, false, 30475,
            arrayOf<Class<*>>(String::class.java), String::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as String?
        }
        // A null or empty URL yields null, and that null is passed on as the ScanRegistry key.
        if (url.isNullOrEmpty()) {
            return null
        }
        // The fragment is cut first and then the query, so "p?x=1#y" becomes "p?x=1" and then "p",
        // and "a#b?c" becomes "a".
        return try {
            // 移除url的?和#后面的参数
            url.substringBefore('#').substringBefore('?')
        } catch (e: Exception) {
            // If stripping throws, the URL is returned unchanged.
            url
        }
    }

    /**
     * JS 调用参数
     */
    data class GetQRCodeScanParam(
        val from: String?, // （非必传）调用来源，为空时取"3"
        val photoAlbumVisible: String?, // （非必传）是否显示相册入口，"0"为不显示
        val QRCodeTitle: String?, // （非必传）标题文字
        val QRCodeDes: String?, // （非必传）描述文字
        val zoom: String?, // （非必传）缩放倍数
        val isShowInput: String?, // （非必传）是否显示输入框按钮 0-不显示 1-显示
        val editHint: String?, // （非必传）自定义输入框提示词
        val lowPerformanceMode: String?, // （非必传）是否启用低性能模式，"1"为启用
        val cameraSceneAuth: SceneAuthForWeb?, // （非必传）相机权限配置（内部含authScene、authSceneName、authAlertContent）
        val albumSceneAuth: SceneAuthForWeb?, // （非必传）相册权限配置（内部含authScene、authSceneName、authAlertContent）
        val isShowCannotScanBtn: String? = null, // （非必传）是否显示"扫不出"按钮，"1"为显示
        val cannotScanBtnText: String? = null // （非必传）该按钮的文字内容
    ) : InvokeParam()

    @AbilityMethodForJs(param = GetQRCodeScanParam::class)
    fun getQRCodeScan(req: JsMethodCompleter<GetQRCodeScanParam>) {
        /**
         * If a patch handles the call, this method returns without completing req itself.
         */
        if (PatchProxy.proxy(arrayOf<Any?>(req), this, changeQuickRedirect, false, 30474,
                arrayOf<Class<*>>(JsMethodCompleter::class.java), Void.TYPE).isSupported
        ) {
            return
        }

        val param = req.data

        /**
         * The callback is checked before the activity, so a request missing both reports the
         * callback error.
         */
        if (param.callback.isNullOrEmpty()) {
            req.completeWithStringDebugMsg("-100", "缺少参数callback")
            return
        }

        val activity = hostActivity
        if (activity == null) {
            req.completeWithStringDebugMsg("-100", "宿主Activity为空")
            return
        }

        /**
         * A missing scene-auth object leaves the config null rather than building an empty one.
         */
        val cameraPermissionConfig = param.cameraSceneAuth?.let {
            ScanService.PermissionConfig(it.authScene, it.authSceneName, it.authAlertContent)
        }

        /**
         * In the request built next, a "1" flag becomes true, any other string false, and null
         * stays null. albumVisible is false only for "0", and a non-numeric zoom becomes null.
         */
        val albumPermissionConfig = param.albumSceneAuth?.let {
            ScanService.PermissionConfig(it.authScene, it.authSceneName, it.authAlertContent)
        }

        // ===== 调用扫码 =====
        val scanRequest = ScanService.ScanRequest(
            context = activity,
            from = param.from ?: "3",
            zoom = param.zoom?.toIntOrNull(),
            title = param.QRCodeTitle,
            desc = param.QRCodeDes,
            //albumVisible: "0" 表示关闭相册入口，其他值（包括 null）表示开启
            albumVisible = param.photoAlbumVisible != "0",
            isShowInput = param.isShowInput?.let { "1" == it },
            editHint = param.editHint,
            lowPerformanceMode = param.lowPerformanceMode?.let { "1" == it },
            cameraPermissionConf = cameraPermissionConfig,
            storagePermissionConf = albumPermissionConfig,
            isShowCannotScanBtn = param.isShowCannotScanBtn?.let { "1" == it },
            cannotScanBtnText = param.cannotScanBtnText
        )

        /**
         * With no container the URL is null, so the registry lookup key is null too.
         */
        val url = jsContainer?.url
        val service = ScanRegistry.getService(removeUrlQuery(url))

        service.scan(scanRequest, object : ScanService.ScanCallback {
            override fun onResult(result: String?) {
                // A null or empty result counts as a cancel and completes with numeric -1, while
                // success uses the string code "0".
                if (result.isNullOrEmpty()) {
                    req.completeWithDebugMsg(-1, "扫码取消")
                } else {
                    // The scanned text is returned under the key "resultString".
                    req.completeWithStringVarargs("0", "扫码成功", "resultString", result)
                }
            }

            override fun onCannotScan() {
                req.completeWithDebugMsg(JS_CODE_USER_CANNOT_SCAN, "用户无法扫码")
            }
        })
    }
}
