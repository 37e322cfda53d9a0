/*
 * Base for channels that share a title, text, image and url. All four start null and are private,
 * so only this class can assign them.
 */
package com.ralsavex.module.share

import com.ralsavex.module.share.image.ShareImage

abstract class ShareContentChannel : ShareChannel() {
    private var title: String? = null
    private var content: String? = null
    private var image: ShareImage? = null
    private var url: String? = null

    fun getContent(): String?{
        return content
    }

    fun getImage(): ShareImage?{
        return image
    }

    fun getTitle(): String?{
        return title
    }

    fun getUrl(): String?{
        return url
    }
}
