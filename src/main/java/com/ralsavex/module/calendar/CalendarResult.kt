/*
 * Carries a status code, a message and an optional payload. isSuccess is true only for code 0,
 * which includes adding a duplicate event and removing an event that is already gone.
 */
package com.ralsavex.module.calendar

import com.meituan.robust.ChangeQuickRedirect

class CalendarResult<T>(
    private val code: Int,
    val message: String? = null,
    val data: T? = null
) {

    fun isSuccess() = code == 0

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
