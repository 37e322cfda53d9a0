/*
 * Builds a random 32-character hexadecimal identifier by stripping the hyphens from a random UUID,
 * after first letting the patch proxy supply the value when it reports the call as supported.
 */
package com.ralsavex.module.lego.logic.utils

import app.media.picker.log.TagLogger
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.util.UUID

object UuidUtils {

    private val TAG = TagLogger.tagOf(UuidUtils::class.java)

    // Robust patch hook
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun generateUuid(length: Int): String? {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(length),
            this,
            changeQuickRedirect,
            false,
            26965,
            arrayOf(Int::class.javaPrimitiveType),
            String::class.java
        )
        if (result.isSupported) {
            return result.result as String?
        }
        return try {
            // The canonical text form is 36 characters in 8-4-4-4-12 groups, with hyphens at
            // indices 8, 13, 18 and 23. The substrings below skip exactly those indices, so the
            // five groups join into 32 hex digits.
            val uuid = UUID.randomUUID().toString()
            val uuid0 = uuid.substring(0, 8)
            val uuid1 = uuid.substring(9, 13)
            val uuid2 = uuid.substring(14, 18)
            val uuid3 = uuid.substring(19, 23)
            val uuid4 = uuid.substring(24)
            uuid0 + uuid1 + uuid2 + uuid3 + uuid4
        } catch (e: Throwable) {
            null
        }
    }

}
