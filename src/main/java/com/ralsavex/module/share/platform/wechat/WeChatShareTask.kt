/*
 * Runs one WeChat share inside a proxy activity. start launches LifecycleProxyActivity with a new
 * task, whose performShare checks the scene, trims oversized text fields in place, and sends the
 * request. On success, the task registers itself with WeChatShare under a fresh transaction id.
 * Each failure sets an error result and finishes the activity at once. onDestroy removes the
 * registration, so the shared map keeps the task only while the proxy activity lives.
 */
package com.ralsavex.module.share.platform.wechat

import android.app.Activity
import android.content.Intent
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.ralsavex.module.share.ShareCallback
import com.ralsavex.module.share.ShareException
import com.ralsavex.module.share.channel.IAnonymousShare
import com.ralsavex.module.share.proxy.ActivityShareProxy
import com.ralsavex.module.share.proxy.LifecycleProxyActivity
import java.lang.ref.WeakReference

/**
 * Description :  微信分享Task
 */
class WeChatShareTask(
    originActivity: WeakReference<Activity>,
    /**
     * 分享Scene
     */
    private val shareScene: String,
    /**
     * TransactionPrefix
     */
    private val shareTransactionPrefix: String,
    /**
     * share message
     */
    private val shareMessage: WXMediaMessage,
    callback: ShareCallback
) : ActivityShareProxy(originActivity, callback) {
    /**
     * Null until performShare reaches the send step. It stays null on an unsupported scene, so
     * onDestroy then removes nothing.
     */
    private var transaction: String? = null

    override fun onDestroy(activity: Activity) {
        super.onDestroy(activity)
        transaction?.let { WeChatShare.removeProxy(transaction = it) }
    }

    override fun performShare(activity: Activity) {
        val wxScene = WeChatShare.toWXScene(shareScene)
        // Only "weixin-session" and "weixin-timeline" map to a scene. Any other string ends the
        // share with an unsupported-channel error.
        if (wxScene == null) {
            setResult(
                ActivityShareProxy.ShareResult(
                    ActivityShareProxy.ShareResult.ERROR,
                    IAnonymousShare.UnSupportShareChannelException("不支持该分享通道:$shareScene")
                )
            )
            activity.finish()
            return
        }

        // 检查 WXMediaMessage 参数合法性
        shareMessage.title?.takeIf { it.isNotEmpty() }?.let {
            // Titles of 512 or more characters are cut to their first 511, e.g. a 600-character
            // title keeps 511. Null, empty or shorter titles are left as they are. The message
            // object is changed in place, so the caller's instance changes too.
            if (it.length >= 512) {
                shareMessage.title = it.substring(0, 511)
            }
        }

        shareMessage.description?.takeIf { it.isNotEmpty() }?.let {
            // The same rule with limit 1024: a 1024-character description keeps its first 1023.
            if (it.length >= 1024) {
                shareMessage.description = it.substring(0, 1023)
            }
        }

        ((shareMessage.mediaObject as? WXTextObject)?.text)?.takeIf { it.isNotEmpty() }?.let {
            // Applies only when the media object is a WXTextObject; other media types skip this
            // trim.
            if (it.length >= 1024) {
                (shareMessage.mediaObject as? WXTextObject)?.text = it.substring(0, 1023)
            }
        }

        // Built just before the request, so the id later stored with putProxy is the same string
        // sent to WeChat.
        transaction = WeChatShare.buildTransaction(shareTransactionPrefix)
        val req = SendMessageToWX.Req().apply {
            this.transaction = this@WeChatShareTask.transaction
            this.message = shareMessage
            this.scene = wxScene
        }

        // A false result covers both a missing api handle and false from the SDK send.
        if (!WeChatShare.sendRequest(req)) {
            setResult(ActivityShareProxy.ShareResult(ActivityShareProxy.ShareResult.ERROR, ShareException("调起微信分享失败")))
            activity.finish()
            return
        }

        // save proxy
        WeChatShare.putProxy(transaction!!, this)
    }

    companion object {

        fun start(
            activity: Activity,
            shareScene: String,
            shareTransactionPrefix: String,
            shareMessage: WXMediaMessage,
            callback: ShareCallback
        ) {
            // The task holds the caller only through a WeakReference, so it does not keep the
            // original activity reachable on its own.
            LifecycleProxyActivity.launch(
                activity,
                WeChatShareTask(
                    WeakReference(activity),
                    shareScene,
                    shareTransactionPrefix,
                    shareMessage,
                    callback
                )
            )
        }
    }


    override fun onShareResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {

    }
}
