/*
 * Base for channels that share one media item, which starts null.
 */
package com.ralsavex.module.share

import com.ralsavex.module.share.image.ShareImage

abstract class ShareMediaChannel : ShareChannel() {
    private var media: ShareImage? = null

    fun getMedia(): ShareImage?{
        return media
    }
}
