/*
 * Declares the share payload, its mini program part and the exceptions for unsupported channels or
 * share types; ShareData derives the tiny-url flag and the share text from its own fields.
 */
package com.ralsavex.module.share.channel

import androidx.annotation.Keep
import com.ralsavex.module.share.ShareException

interface IAnonymousShare {


    @Keep
    data class ShareData(
        val title: String?,
        val content: String?,
        val imgUrl: String?,
        val jumpUrl: String?,
        val autoConvertTinyUrl: String?,
        val miniProgram: MiniProgram?,
        val imgUrls: List<String>? = null,
        val videoUrls: List<String>? = null,
        val sgExtParam: String? = null
    ) {


        fun autoToTinyUrl(): Boolean {
            // Only the exact string "1" turns conversion on; null or any other value gives false.
            return autoConvertTinyUrl == "1"
        }


        // 正文为空取标题，标题为空取正文，否则以空格拼接
        fun text(): String? {
            // Title "A" with content "B" gives "A B"; when both are empty, the title itself, null
            // or empty, is returned.
            return if (content.isNullOrEmpty()) title else if (title.isNullOrEmpty()) content else "$title $content"
        }

    }

    @Keep
    data class MiniProgram(
        val appId: String?,
        val path: String?,
        val type: Int?,
        val withShareTicket: String?,
        val disableForward: String?,
    )

    class UnSupportShareChannelException(message: String) : ShareException(message)
    class UnSupportShareTypeException(message: String) : ShareException(message)
}
