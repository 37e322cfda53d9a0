/*
 * Extends the web chrome chain with four host-side features: file chooser uploads, geolocation
 * prompts, deferred camera permission for face-verify pages, and fullscreen custom views. Each
 * feature keeps its own pending state in fields between two calls. onShowFileChooser stores
 * filePathCallback until handleActivityResult delivers the picked files. onPermissionRequest
 * stores pendingPermissionRequest until grantPendingPermission or clearPendingPermission runs, and
 * while it is set no file chooser opens. onShowCustomView stores the view, holder and callback
 * until exitFullscreen, and geolocation answers come either from a stored "allow" record per
 * origin or from a dialog.
 */
package com.ralsavex.hunter.newwebview.init.delegate

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.widget.FrameLayout

import androidx.fragment.app.FragmentActivity

import com.networkbench.agent.impl.instrumentation.NBSWebChromeClient
import com.dortefen.log.Logger
import com.ralsavex.hunter.R
import com.ralsavex.hunter.event.ToggleEvent
import com.ralsavex.hunter.pagestate.H5FileChooser
import com.ralsavex.module.webview.container.delegate.default_.FullscreenHolder
import com.ralsavex.hunter.support.eventbus.EventBusHelper
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity
import com.ralsavex.module.webview.container.delegate.WebChromeChain
import com.ralsavex.module.webview.container.widget.WebContainerLayout
import com.ralsavex.storagelibrary.dao.AppInfo
import com.ralsavex.storagelibrary.dao.AppInfoDaoUtil
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig
import com.ralsavex.uilib.dialog.config.DialogParams
import com.ralsavex.uilib.dialog.event.DialogEvent
import com.ralsavex.uilib.dialog.presenter.DialogBuilder
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks
import f.j.e.d.report.impl.ReporterHolder
import app.util2.UtilsRegistry
import app.lib.uikit.toast.CroutonStyle
import app.lib.uikit.toast.ToastBuilder
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

/**
 * 扩展需求，比如上传文件。
 */
open class ZZWebChromeClientDelegate: WebChromeChain() {


    /**
     * Set by onShowFileChooser and cleared once a result, cancel or failure is delivered; only one
     * is held, so a new chooser first completes the old one with null.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Face-verify permission request awaiting grantPendingPermission; while non-null,
     * onShowFileChooser refuses to open a picker.
     */
    private var pendingPermissionRequest: PermissionRequest? = null
    private var uploadMessage: ValueCallback<Uri>? = null

    /**
     * Set by showCustomView and cleared by exitFullscreen; a non-null value makes showCustomView
     * reject a second view and lets exitFullscreen tear down the holder.
     */
    private var customView: View? = null
    private var fullscreenHolder: FullscreenHolder? = null
    /**
     * Kept so exitFullscreen can tell WebView the custom view was hidden.
     */
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null

    // bugly 是否打开开关
    private var buglyJsEnabled = false

    /**
     * One match-parent params object, reused for the view inside the holder and for the holder
     * inside the decor view.
     */
    private val fullscreenLayoutParams = FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.MATCH_PARENT
    )




    // restore 为 true 时退出全屏，为 false 时进入全屏
    private fun setFullscreen(activity: FragmentActivity, restore: Boolean) {
        val window = activity.window
        // setFlags changes only the bits in the mask, so passing 0 clears FLAG_FULLSCREEN and
        // passing the flag sets it, leaving other window flags alone.
        val bits = if (restore) 0 else WindowManager.LayoutParams.FLAG_FULLSCREEN
        window.setFlags(bits, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // Translucent navigation is toggled on KitKat and newer only, in step with the fullscreen
        // flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val navigationBits = if (restore) 0 else WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
            window.setFlags(navigationBits, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        }
    }

    /**
     * Shows a WebView-provided view above the whole activity by attaching a holder to the decor
     * view, then switches the window to fullscreen.
     */
    private fun showCustomView(
        activity: FragmentActivity?,
        callback: WebChromeClient.CustomViewCallback?,
        view: View?
    ) {
        if (activity == null) return
        // Only one custom view at a time: a second request is refused by hiding it at once through
        // its own callback.
        if (customView != null) {
            callback?.onCustomViewHidden()
            return
        }
        fullscreenHolder = FullscreenHolder(activity)
        fullscreenHolder!!.addView(view, fullscreenLayoutParams)
        // The holder sits on the decor view rather than in the page layout, so it covers the full
        // window; the decor view is cast to FrameLayout.
        fullscreenHolder?.fitsSystemWindows = true
        (activity.window.decorView as FrameLayout).addView(fullscreenHolder, fullscreenLayoutParams)
        customView = view
        // Fullscreen flags are applied after the holder is attached; exitFullscreen reverses them.
        setFullscreen(activity, false)
        customViewCallback = callback
    }


    override fun getVideoLoadingProgressView(webContainerLayout: WebContainerLayout): View? {
        // Without a host activity there is no inflater context, so null is returned without
        // inflating.
        val activity = webContainerLayout.host?.getActivity2() ?: return null
        // Inflated with a null parent, so no parent layout params are applied.
        return LayoutInflater.from(activity).inflate(R.layout.a1q, null)
    }

    /**
     * 获取定位状态回调
     */
    override fun onGeolocationPermissionsShowPrompt(
        webContainerLayout: WebContainerLayout,
        origin: String?,
        callback: GeolocationPermissions.Callback?
    ) {
        // The try covers only building and subscribing; errors inside the stream go to the error
        // action instead.
        try {
            val source = Observable.just(origin)
                .observeOn(Schedulers.io())
                .map {
                    // Runs on the io scheduler; a stored record counts only if its key is the
                    // prefix plus origin and its value is "allow", and a null origin is
                    // concatenated as the text "null".
                    val appInfo = AppInfoDaoUtil.getInstance()
                        .queryUnique("key_geolocation_permissions_show" + origin)
                    appInfo != null && "key_geolocation_permissions_show" + origin == appInfo.key && "allow" == appInfo.value
                }
                .observeOn(AndroidSchedulers.mainThread())
            // The answer is observed on the main thread because it either invokes the callback or
            // shows a dialog.
            source.subscribe(Action1 { aBoolean: Boolean ->
                if (aBoolean) {
                    // retain is false, so WebView does not remember the answer; persistence comes
                    // from the app's own store.
                    callback?.invoke(origin, true, false)
                } else {
                    // Two-button dialog listing deny then allow, configured non-cancelable but
                    // closeable, and shown through the host's support fragment manager, which
                    // requires the host to be a FragmentActivity.
                    DialogBuilder.create()
                        .setType("titleContentLeftAndRightTwoBtnType")
                        .setParams(
                            DialogParams<Any>()
                                .setTitle("地理位置授权")
                                .setContent("允许" + origin + "访问您当前的地理位置信息？")
                                .setItems(arrayOf("拒绝", "允许")))
                        .setLayoutConfig(
                            DialogLayoutConfig()
                                .setCancelable(false)
                                .setCloseable(true)
                                .setStyle(0)
                        )
                        .setCallback(object : DialogCallbacks<Any>() {
                            public override fun onEvent(dialogCallBackEntity: DialogEvent) {
                                when (dialogCallBackEntity.code) {
                                    // Denies for this request only; nothing is stored, so the
                                    // prompt appears again next time.
                                    1001 -> {
                                        callback?.invoke(origin, false, false)
                                    }
                                    // Grants, then writes the allow record on the io scheduler so
                                    // later prompts for the same origin skip the dialog.
                                    1002 -> {
                                        callback?.invoke(origin, true, false)
                                        Observable.create(Observable.OnSubscribe<Any> {
                                            AppInfoDaoUtil.getInstance()
                                                .insertOrReplace(AppInfo("key_geolocation_permissions_show" + origin, "allow"))
                                        })
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe()
                                    }
                                }
                            }
                        })
                        .show((webContainerLayout.host?.getActivity2() as FragmentActivity).getSupportFragmentManager())
                }
            }, Action1 { throwable: Throwable ->
                Logger.logError(
                    throwable.message
                )
            })
        } catch (throwable: Throwable) {
            // Synchronous failures while building the stream are reported instead of being thrown
            // to WebView.
            ReporterHolder.reporter.reportError("ZZWebChromeClientDelega", throwable)
        }
    }

    override fun onHideCustomView(webContainerLayout: WebContainerLayout) {
        // Shares the exit path of the public exitFullscreen.
        exitFullscreen(webContainerLayout.host?.getActivity2(), webContainerLayout)
    }

    override fun onPermissionRequest(
        webContainerLayout: WebContainerLayout,
        request: PermissionRequest?
    ) {
        // The chain's own handling runs first; this override only adds tracking of face-verify
        // requests.
        super.onPermissionRequest(webContainerLayout, request)
        if (request?.origin != null
            && H5FileChooser.getInstance().isFaceVerifyUrl(request.origin.toString())) {
            // Stored rather than granted here; grantPendingPermission grants it later when called
            // with request code 12.
            pendingPermissionRequest = request

            // An enabled ToggleEvent is posted on the event bus for its subscribers to act on.
            val event = ToggleEvent()
            event.enabled = true
            EventBusHelper.post(event)
        }
    }

    override fun onProgressChanged(webContainerLayout: WebContainerLayout, newProgress: Int) {
        val webView = webContainerLayout.getWebView()
        val url = webView?.url
        // Only chooses which message to log from the flag and URL prefix; the JS monitor below is
        // initialised on every progress update regardless.
        if (buglyJsEnabled && url != null && url.startsWith("https://m.market.example")) {
            Logger.logFormat("asdf buglyJsEnable onProgress=true, url=%s", url)
        } else {
            Logger.log("asdf buglyJsEnable onProgress=false")
        }
        NBSWebChromeClient.initJSMonitor(webView, newProgress)
    }

    override fun onShowCustomView(
        webContainerLayout: WebContainerLayout,
        view: View?,
        callback: WebChromeClient.CustomViewCallback?
    ) {
        showCustomView(webContainerLayout.host?.getActivity2(), callback, view)
    }

    override fun onShowFileChooser(
        webContainerLayout: WebContainerLayout,
        newFilePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?
    ): Boolean {
        // Returns false without storing the callback while a face-verify permission is pending.
        if (pendingPermissionRequest != null) return false
        // 5.0及以上
        try {
            // A still-unanswered earlier callback is completed with null so its request is
            // cancelled rather than left waiting.
            if (filePathCallback != null) {
                filePathCallback!!.onReceiveValue(null)
                filePathCallback = null
            }
            filePathCallback = newFilePathCallback
            // A null fileChooserParams throws here and lands in the outer catch, which clears the
            // callback and returns false.
            val intent = fileChooserParams!!.createIntent()
            // The read-grant flag lets the content URIs returned by the picker be read.
            intent?.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // Request code 100 must match the check in handleActivityResult; if the current
            // activity is not a CheckSupportBaseActivity, the cast fails into the outer catch.
            try {
                (UtilsRegistry.resourceUtils.getActivity() as CheckSupportBaseActivity)
                    .startActivityForResult(intent, 100)
            } catch (e: ActivityNotFoundException) {
                // No activity handles the chooser intent: the callback is dropped, a toast is
                // shown and false returned.
                filePathCallback = null
                ToastBuilder.make(
                    UtilsRegistry.resourceUtils.getActivity(), "打开文件选择器失败", CroutonStyle.ALERT
                ).show()
                return false
            }
            // true tells WebView that filePathCallback will be answered later by
            // handleActivityResult.
            return true
        } catch (e: Throwable) {
            filePathCallback = null
            e.printStackTrace()
        }
        return false
    }

    /**
     * Delivers a picker result to the stored callback, ignoring other request codes and doing
     * nothing when no callback is waiting.
     */
    open fun handleActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode != 100) {
                return
            }
            if (filePathCallback == null) {
                return
            }
            intent?.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            try {
                // parseResult turns the result code and intent into a Uri array, or null for a
                // cancelled pick such as RESULT_CANCELED.
                filePathCallback?.onReceiveValue(
                    WebChromeClient.FileChooserParams.parseResult(
                        resultCode,
                        intent
                    )
                )
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
            }
            // Cleared even after a failure so the next chooser starts without a stale callback.
            filePathCallback = null
        } else {
            if (requestCode != 2) {
                return
            }
            if (uploadMessage == null) {
                return
            }
            // On older versions only RESULT_OK with an intent yields its data Uri; every other
            // case sends null.
            val result: Uri? = if (intent == null || resultCode != Activity.RESULT_OK) {
                null
            } else {
                intent.data
            }
            uploadMessage?.onReceiveValue(result)
            uploadMessage = null
        }
    }

    /**
     * Completes a face-verify permission request after request code 12; a pending request whose
     * origin is not a face-verify URL stays pending.
     */
    fun grantPendingPermission(requestCode: Int) {
        if (requestCode != 12) {
            return
        }
        if (pendingPermissionRequest != null && pendingPermissionRequest!!.origin != null) {
            if (H5FileChooser.getInstance()
                    .isFaceVerifyUrl(pendingPermissionRequest!!.origin.toString())) {
                // Grants every resource the page asked for, then empties the slot so file choosers
                // open again.
                pendingPermissionRequest!!.grant(pendingPermissionRequest!!.resources)
                pendingPermissionRequest!!.origin
                pendingPermissionRequest = null
            }
            return
        }
        // With nothing to grant, a toast asks the user to grant camera access manually and restart
        // the app.
        if (pendingPermissionRequest == null) {
            ToastBuilder.makeGlobal(
                "请手动授予相机权限后，重启应用进行验证", CroutonStyle.ALERT
            ).show()
        }
    }

    fun exitFullscreen(fragmentActivity: FragmentActivity?, webContainerLayout: WebContainerLayout) {
        if (fragmentActivity == null) return
        // Window flags are restored first, even when no custom view is shown.
        setFullscreen(fragmentActivity, true)
        if (customView == null) {
            return
        }
        val decorView = fragmentActivity.window.decorView as FrameLayout
        decorView.removeView(fullscreenHolder)
        fullscreenHolder = null
        customView = null
        // WebView is told the view was hidden only after the holder is removed and the fields
        // reset.
        customViewCallback!!.onCustomViewHidden()
        webContainerLayout.getWebView()?.visibility = View.VISIBLE
    }

    /**
     * Drops the pending request without granting or denying it, which lets onShowFileChooser open
     * pickers again.
     */
    fun clearPendingPermission() {
        pendingPermissionRequest = null
    }

}
