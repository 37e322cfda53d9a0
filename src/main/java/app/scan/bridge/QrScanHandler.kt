/*
 * Connects the ScanService contract to QRCodeScanner. scan copies every ScanRequest field into one
 * launchScanner call. It also supplies an anonymous QRCodeScanner.ScanCallback that passes
 * onResult and onCannotScan on to the caller's ScanService.ScanCallback. Each entry point first
 * checks PatchProxy against the companion's shared changeQuickRedirect.
 */
package app.scan.bridge

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.scanner.QRCodeScanner

open class QrScanHandler : ScanService {
    override fun scan(request: ScanService.ScanRequest, callback: ScanService.ScanCallback) {
        // If PatchProxy reports the call as supported, scan returns at once, so this body neither
        // launches the scanner nor touches the callback.
        if (PatchProxy.proxy(arrayOf(request, callback), this, changeQuickRedirect, false,
                        30457, arrayOf(ScanService.ScanRequest::class.java, ScanService.ScanCallback::class.java), Void.TYPE).isSupported) {
            return
        }
        // Request fields are passed in positional order, so their order must match the
        // launchScanner signature.
        QRCodeScanner.launchScanner(
                request.context,
                request.from,
                request.zoom,
                request.title,
                request.desc,
                request.albumVisible,
                request.isShowInput,
                request.editHint,
                request.lowPerformanceMode,
                request.cameraPermissionConf?.let {
                    // A null camera config stays null; otherwise its sceneId, sceneName and
                    // description are copied one to one into the scanner's PermissionConf.
                    QRCodeScanner.PermissionConf(it.sceneId, it.sceneName, it.description)
                },
                request.storagePermissionConf?.let {
                    QRCodeScanner.PermissionConf(it.sceneId, it.sceneName, it.description)
                },
                request.isShowCannotScanBtn,
                request.cannotScanBtnText, object : QRCodeScanner.ScanCallback {
            override fun onResult(result: String?) {
                if (PatchProxy.proxy(arrayOf(result), this, changeQuickRedirect, false,
                                30458, arrayOf(String::class.java), Void.TYPE).isSupported) {
                    return
                }
                // The result is forwarded unchanged, including null.
                callback.onResult(result)
            }

            // The result and a tap on the cannot-scan button go back to the caller.
            override fun onShown() {}

            override fun onCannotScan() {
                callback.onCannotScan()
            }
        })
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
