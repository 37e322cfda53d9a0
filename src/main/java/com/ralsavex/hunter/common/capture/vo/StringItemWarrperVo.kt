/*
 * Wraps a nullable list of strings; no method here reads the companion's Robust patch hook.
 */
package com.ralsavex.hunter.common.capture.vo

import androidx.annotation.Keep

import com.meituan.robust.ChangeQuickRedirect

@Keep
class StringItemWarrperVo {
    var items: ArrayList<String>? = null

    companion object {
        @Keep
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
