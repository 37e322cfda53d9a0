/*
 * Shares a web link to WeChat: builds a WXWebpageObject from the channel's url, title and content,
 * adds a compressed thumbnail when an image is set, and starts WeChatShareTask with the "webpage"
 * type.
 */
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
    // No image simply leaves thumbData null and the share goes on; only a throw while compressing
    // aborts it with an error callback.
    val thumbData = try {
        receiver.getImage()?.readCompressed(
            activity.applicationContext,
            150,
            32768
        )
    } catch (t: Throwable) {
        callback.onErrorInMainThread(ShareException(t))
        return
    }

    val message = WXMediaMessage()
    val webObject = WXWebpageObject()
    webObject.webpageUrl = receiver.getUrl()
    message.mediaObject = webObject
    message.title = receiver.getTitle()
    message.description = receiver.getContent()
    message.thumbData = thumbData

    WeChatShareTask.start(
        activity, receiver.getCreator().getScene(),
        "webpage", message, callback
    )
}
