/*
 * Holds the values for one share sent through this channel. Callers set the internal properties
 * directly after construction, and nothing here checks them. The companion functions give other
 * code in the module access to the private thumbnail rewrite and to the creator returned by
 * getCreator.
 */
package com.ralsavex.module.share.platform.wechat.channel

import android.net.Uri
import com.ralsavex.module.share.ChannelCreatorImpl
import com.ralsavex.module.share.ShareChannel
import com.ralsavex.module.share.file.UrlBuilder
import com.ralsavex.module.share.image.ShareImage

class WechatShareParams internal constructor() : ShareChannel() {

    companion object {

        @JvmStatic
        internal fun resizeImageUrl(params: WechatShareParams, url: String): String {
            return params.buildThumbnailUrl(url)
        }

        @JvmStatic
        internal fun resolveBase(params: WechatShareParams): ChannelCreatorImpl<out ShareChannel> {
            return params.getCreator()
        }
    }

    // Images on the image CDN get resize and quality parameters appended
    private fun buildThumbnailUrl(url: String): String {
        // Uri.parse gives a null host for a relative or malformed URL, and such URLs are returned
        // unchanged.
        val isCommonUrl = Uri.parse(url).host
        return if (isCommonUrl != null && isCommonUrl.endsWith(".imagecdn.example")) {
            // If appendParams returns null, the original URL is kept, so the function always
            // returns a usable string.
            UrlBuilder.appendParams(url, mapOf(
                "t" to "5",
                "q" to "90",
                "w" to "500",
                "h" to "500")) ?: url
        } else url
    }

    /**
     * All properties start as null and stay null until a caller assigns them.
     */
    internal var imageUrl: String? = null
    internal var imageSpec: ShareImage? = null
    internal var title: String? = null
    internal var description: String? = null
    internal var link: String? = null
    internal var subtitle: String? = null
    internal var scene: Int? = null
    internal var allowTimeline: Boolean? = null
    internal var allowFriend: Boolean? = null
}
