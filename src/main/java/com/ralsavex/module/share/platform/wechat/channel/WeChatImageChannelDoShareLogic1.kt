/*
 * Shares a local image to WeChat by resolving the channel's media to a file, building a
 * WXImageObject that points at it and starting WeChatShareTask with the creator's scene and the
 * "img" type. Each failure is reported through onErrorInMainThread and ends the function before
 * any share starts.
 */
package com.ralsavex.module.share.platform.wechat.channel

import android.app.Activity
import android.content.Context
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.ralsavex.module.share.ShareCallback
import com.ralsavex.module.share.ShareException
import com.ralsavex.module.share.onErrorInMainThread
import com.ralsavex.module.share.platform.wechat.WeChatShare
import com.ralsavex.module.share.platform.wechat.WeChatShareTask

internal fun doShareLogic1(receiver: WeChatImageChannel,activity: Activity,callback: ShareCallback,context: Context ) {
    val sourceFile = try {
        receiver.getMedia()?.getFile(activity.applicationContext)
    } catch (t: Throwable) {
        callback.onErrorInMainThread(ShareException(t))
        return
    }
    if (sourceFile == null || !sourceFile.exists()) {
        callback.onErrorInMainThread(ShareException("图片不存在"))
        return
    }
    val imageObject = WXImageObject().also { imageObj ->
        imageObj.imagePath = if (WeChatShare.isApiSupported()) {
            WeChatShare.getShareFileUri(
                context, sourceFile)?.toString()
        } else {
            sourceFile.absolutePath
        }
    }
    val message = WXMediaMessage().also { m ->
        m.mediaObject = imageObject
    }
    WeChatShareTask.start(activity, receiver.getCreator().getScene(),
        "img", message, callback)
}
