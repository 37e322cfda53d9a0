/*
 * Decodes a UniversalMessageNotify protobuf from raw bytes and exposes its type and data strings.
 * Callers should call parse before reading them.
 */
package com.ralsavex.im.module.notify

import com.ralsavex.im.module.data.pb.notify.UniversalMessageNotify
import com.ralsavex.im.module.packet.BaseResponse2
import java.io.IOException

/**
 * 通用消息通知
 */
class UniversalMessageNotifyParser : BaseResponse2() {

    private var universalMessageNotify: UniversalMessageNotify? = null

    /**
     * Null bytes count as success without decoding. An IOException is only logged, so the result
     * depends on whether the field holds any message, including one left from an earlier call.
     */
    override fun parse(bs: ByteArray?): Boolean {
        if (bs == null) {
            return true
        } else {
            try {
                universalMessageNotify = UniversalMessageNotify.ADAPTER.decode(bs)
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return universalMessageNotify != null
        }
    }

    /**
     * Returns null until parse has stored a message.
     */
    fun getData(): String? {
        return universalMessageNotify?.data
    }

    fun getType(): String? {
        return universalMessageNotify?.type
    }

    override fun toString(): String {
        return universalMessageNotify?.toString() ?: ""
    }
}
