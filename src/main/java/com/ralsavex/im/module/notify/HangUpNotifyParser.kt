/*
 * Decodes a HangUpNotify protobuf from raw bytes into a field, and toString exposes the decoded
 * message's text.
 */
package com.ralsavex.im.module.notify

import com.ralsavex.im.module.data.pb.notify.HangUpNotify
import com.ralsavex.im.module.packet.BaseResponse2
import java.io.IOException

/**
 * HangUp通知
 */
class HangUpNotifyParser : BaseResponse2() {

    private var hangUpNotify: HangUpNotify? = null

    /**
     * Null bytes count as success and leave the field untouched, while a decode error is only
     * logged. The field is never cleared, so a value from an earlier call still makes the result
     * true.
     */
    override fun parse(bs: ByteArray?): Boolean {
        if (bs == null) {
            return true
        } else {
            try {
                hangUpNotify = HangUpNotify.ADAPTER.decode(bs)
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return hangUpNotify != null
        }
    }

    override fun toString(): String {
        // Gives an empty string until a decode has succeeded.
        return hangUpNotify?.toString() ?: ""
    }

}
