/*
 * Holds string settings for one item, all nullable and all publicly writable except id,
 * incrementCount and attentionIcon, which only this class may set. The only logic is isNeedLogin,
 * which reads needLogin, and a Robust patch installed through changeQuickRedirect can replace it.
 */
package com.ralsavex.hunter.bussiness.mine.vo

import androidx.annotation.Keep

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

@Keep
class MyProfileItemInfo {
    var targetURL: String? = null
    var name: String? = null
    var actionType: String? = null
    var id: String? = null
        private set
    var icon: String? = null
    var iconUri: String? = null
    var needLogin: String? = null
    var token: String? = null
    var count: String? = null
    var incrementCount: String? = null
        private set
    var badge: String? = null
    var subName: String? = null
    var attentionIcon: String? = null
        private set

    /**
     * 是否需要登录 0表示不需要，1表示需要
     */
    val isNeedLogin: Boolean
        get() {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 8311, arrayOf<Class<*>>(), Boolean::class.javaPrimitiveType)
            if (result.isSupported) {
                return result.result as Boolean
            }
            // Only the exact string "1" counts as true, so null, "0", " 1" or "true" all give
            // false.
            return "1" == needLogin
        }

    companion object {
        @Keep
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
