package com.ralsavex.module.share.platform.wechat.channel

import android.app.Activity
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.ralsavex.module.share.ShareCallback
import com.ralsavex.module.share.ShareException
import com.ralsavex.module.share.onErrorInMainThread
import com.ralsavex.module.share.platform.wechat.WeChatShareTask

internal fun doShareLogic1(
    receiver: WeChatLinkChannel,
    activity: Activity,
    callback: ShareCallback
) {
    // Thumbnail limits are 150 and 32768. A null media yields a null thumbData, and the link is
    // still shared without a thumbnail.
    val thumbData = try {
        receiver.media?.readCompressed(
            activity.applicationContext,
            150,
            32768
        )
    } catch (t: Throwable) {
        onErrorInMainThread(callback, ShareException(t))
        return
    }

    val message = WXMediaMessage()
    val webObject = WXWebpageObject()
    webObject.webpageUrl = receiver.url
    message.mediaObject = webObject
    message.title = receiver.title
    message.description = receiver.description
    message.thumbData = thumbData

    WeChatShareTask.share(
        activity, receiver.creator.scene,
        "webpage", message, callback
    )
}
