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
    // Errors while resolving the file reach the callback on the main thread. A null media gives a
    // null file and falls into the missing-image check.
    val sourceFile = try {
        receiver.media?.getFile(activity.applicationContext)
    } catch (t: Throwable) {
        onErrorInMainThread(callback, ShareException(t))
        return
    }
    if (sourceFile == null || !sourceFile.exists()) {
        onErrorInMainThread(callback, ShareException("图片不存在"))
        return
    }
    val imageObject = WXImageObject().also { imageObj ->
        imageObj.imagePath = if (WeChatShare.instance.isApiSupported()) {
            WeChatShare.instance.getShareFileUri(
                context, sourceFile)?.toString()
        } else {
            sourceFile.absolutePath
        }
    }
    val message = WXMediaMessage().also { m ->
        m.mediaObject = imageObject
    }
    WeChatShareTask.share(activity, receiver.creator.scene,
        "img", message, callback)
}
