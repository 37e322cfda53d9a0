/*
 * Holds basic user profile fields as open, nullable properties that subclasses may override, with
 * isRegister and isBind as flags that default to false. Unlike AccountVo, userStatus is a String
 * here, and there is no ppu or payment data. toString prints every field and can be replaced by a
 * Robust patch through changeQuickRedirect.
 */
package com.ralsavex.hunter.login.vo

import androidx.annotation.Keep

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

@Keep
open class UserBasicInfo {
    open var uid: String? = null
    open var headImg: String? = null

    /**昵称**/
    open var nickName: String? = null

    /**性别**/
    open var gender: String? = null
    open var mobile: String? = null

    /**用户状态**/
    open var userStatus: String? = null

    /**true已注册 false未注册**/
    open var isRegister = false
    open var isBind = false
    open var thirdPartyId: String? = null
    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 13699, arrayOf<Class<*>>(),
                String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // String concatenation turns a null field into the text null, so an unset uid prints as
        // uid='null'.
        return "UserBasicInfo{" +
                "uid='" + uid + '\'' +
                ", headImg='" + headImg + '\'' +
                ", nickName='" + nickName + '\'' +
                ", gender='" + gender + '\'' +
                ", mobile='" + mobile + '\'' +
                ", userStatus='" + userStatus + '\'' +
                ", isRegister=" + isRegister +
                ", isBind=" + isBind +
                ", thirdPartyId='" + thirdPartyId + '\'' +
                '}'
    }

    companion object {
        @Keep
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
