/*
 * Holds one process-wide WeChat API handle and the state around it. init creates the handle, and
 * sendRequest registers the app on the first send after each init before passing a request to the
 * SDK. Helpers build distinct transaction ids, map scene strings to SDK scene constants, and
 * expose local files to the WeChat app through a FileProvider. Share tasks are kept under their
 * transaction id with putProxy and dropped with removeProxy.
 */
package com.ralsavex.module.share.platform.wechat

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import androidx.core.content.FileProvider
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Description : 微信分享工具类
 */
object WeChatShare {

    private var appId: String? = null
    private var api: IWXAPI? = null
    /**
     * Stays true until registerApp runs after init. compareAndSet lets just one caller register
     * even if several race, and init sets it back so the new appId is registered again.
     */
    private val needsRegistration = AtomicBoolean(true)

    private val shareProxies by lazy { mutableMapOf<String, WeChatShareTask>() }

    fun init(context: Context, appId: String) {
        this.appId = appId
        this.api = WXAPIFactory.createWXAPI(context, appId)
        needsRegistration.set(true)
    }

    fun isApiSupported(): Boolean {
        // With no api yet, the elvis yields 0, so the check returns false.
        return api?.wxAppSupportAPI ?: 0 >= 0x27000D00
    }

    fun registerApp() {
        if (needsRegistration.compareAndSet(true, false)) {
            api?.registerApp(appId)
        }
    }

    fun buildTransaction(transactionPrefix: String): String {
        // Elapsed-realtime nanoseconds keep ids apart between calls, e.g. prefix "text" at
        // 123456789 ns gives "text123456789_nsm".
        return transactionPrefix + SystemClock.elapsedRealtimeNanos() + "_nsm"
    }

    fun toWXScene(scene: String): Int? {
        return when (scene) {
            "weixin-session" -> SendMessageToWX.Req.WXSceneSession
            "weixin-timeline" -> SendMessageToWX.Req.WXSceneTimeline
            else -> null
        }
    }

    fun getShareFileUri(context: Context, file: File?): Uri? {
        // Returns null for a null or missing file. Otherwise the content Uri is granted read
        // access for the WeChat package before it is returned.
        return file?.takeIf { it.exists() }
            ?.let {
                FileProvider.getUriForFile(context, "${context.packageName}.share-wechat-file-provider", it)
                    .also { uri ->
                        context.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
            }
    }

    fun putProxy(transaction: String, proxy: WeChatShareTask) {
        shareProxies[transaction] = proxy
    }

    fun removeProxy(transaction: String) {
        shareProxies.remove(transaction)
    }

    fun sendRequest(req: SendMessageToWX.Req): Boolean {
        registerApp()
        return api?.sendReq(req) ?: false
    }

}
