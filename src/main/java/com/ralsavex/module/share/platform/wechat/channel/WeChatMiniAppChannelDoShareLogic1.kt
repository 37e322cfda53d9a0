/*
 * Shares a WeChat mini program: compresses the params' image into a required thumbnail, copies the
 * params into a WXMiniProgramObject and message, and starts WeChatShareTask with the "miniApp"
 * type and the scene from WechatShareParams.resolveBase. Image downloads go through
 * ShareImageDownloadListener, which rewrites the URL before fetching.
 */
package com.ralsavex.module.share.platform.wechat.channel

import android.app.Activity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.ralsavex.module.share.ShareCallback
import com.ralsavex.module.share.ShareException
import com.ralsavex.module.share.file.ShareFiles
import com.ralsavex.module.share.image.ShareImage
import com.ralsavex.module.share.onErrorInMainThread
import com.ralsavex.module.share.platform.wechat.WeChatShareTask
import java.io.File

internal fun doShareLogic1(
    receiver: WechatShareParams,
    activity: Activity,
    useBigImageSize: Boolean,
    callback: ShareCallback
) {
    // Installed before readCompressed so any download it triggers goes through the resized URL.
    receiver.imageSpec?.setDownloader(ShareImageDownloadListener(receiver))
    // useBigImageSize switches both readCompressed arguments together: 300 and 131072 instead of
    // 150 and 32768.
    val thumbData = try {
        receiver.imageSpec?.readCompressed(
            activity.applicationContext,
            if (useBigImageSize) 300 else 150,
            if (useBigImageSize) 131072 else 32768
        )
    } catch (t: Throwable) {
        callback.onErrorInMainThread(ShareException(t))
        return
    }

    // Unlike the link share, a null thumbnail is fatal here, which includes the case where
    // imageSpec itself is null.
    if (thumbData == null) {
        callback.onErrorInMainThread(ShareException("缩略图生成失败"))
        return
    }

    val miniProgramObj = WXMiniProgramObject()
    miniProgramObj.userName = receiver.description
    miniProgramObj.webpageUrl = receiver.link
    miniProgramObj.path = receiver.subtitle
    // Null defaults: scene becomes 0 and allowTimeline becomes true; disableforward is 1 only when
    // allowFriend is exactly true, so null or false gives 0.
    miniProgramObj.miniprogramType = receiver.scene ?: 0
    miniProgramObj.withShareTicket = receiver.allowTimeline ?: true
    miniProgramObj.disableforward = if (receiver.allowFriend == true) 1 else 0

    val message = WXMediaMessage(miniProgramObj)
    message.title = receiver.title
    message.description = receiver.imageUrl
    message.thumbData = thumbData

    WeChatShareTask.start(
        activity, WechatShareParams.resolveBase(receiver).getScene(),
        "miniApp", message, callback
    )
}

private class ShareImageDownloadListener(
    private val receiver: WechatShareParams
) : ShareImage.Downloader {
    companion object {
        /**
         * 打补丁时，此变量会被个性化赋值。
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    /**
     * A supported patch result replaces the download; otherwise the URL is rewritten by
     * resizeImageUrl for this receiver and fetched into destFile.
     */
    override fun download(url: String, destFile: File): Boolean {
        val result = PatchProxy.proxy(
            arrayOf(url, destFile),
            this,
            changeQuickRedirect,
            false,
            29941,
            arrayOf(String::class.java, File::class.java),
            java.lang.Boolean.TYPE
        )
        if (result.isSupported) {
            return result.result as Boolean
        }
        return ShareFiles
            .downloadTo(WechatShareParams.resizeImageUrl(receiver, url), destFile)
    }
}
