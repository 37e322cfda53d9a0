/*
 * Holds a short account profile as six nullable strings, each public as a field and also readable
 * through an open getter. Only toString goes through the Robust patch hook kept in the companion.
 */
package com.ralsavex.hunter.login.vo

import androidx.annotation.Keep
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.jvm.JvmField

@Keep
open class AccountVoSimple {

    // ppu
    @JvmField
    var ppu: String? = null

    // uid
    @JvmField
    var uid: String? = null

    // 昵称
    @JvmField
    var nickName: String? = null

    // 头像
    @JvmField
    var headImg: String? = null

    // 性别
    @JvmField
    var gender: String? = null

    @JvmField
    var mobile: String? = null

    open fun getGender(): String? = gender

    open fun getHeadImg(): String? = headImg

    open fun getMobile(): String? = mobile

    open fun getNickName(): String? = nickName

    open fun getPpu(): String? = ppu

    open fun getUid(): String? = uid

    override fun toString(): String {

        // When changeQuickRedirect supports this method, the patch's string is returned and the
        // text built below is skipped.
        val patch = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 13645, arrayOf<Class<*>>(), String::class.java)
        if (patch.isSupported) {
            return patch.result as String
        }

        // Each value sits in single quotes, and a null one prints as the word null, so a fresh
        // object gives ppu='null', uid='null' and so on.
        return "AccountVoSimple{" +
                "ppu='" + ppu + '\''.toString() +
                ", uid='" + uid + '\''.toString() +
                ", nickName='" + nickName + '\''.toString() +
                ", headImg='" + headImg + '\''.toString() +
                ", gender='" + gender + '\''.toString() +
                ", mobile='" + mobile + '\''.toString() +
                '}'.toString()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
