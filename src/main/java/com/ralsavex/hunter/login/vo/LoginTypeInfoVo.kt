/*
 * Carries a login launch request between Android components: a page type, a login-success flag,
 * the returned token, a kick flag and an optional Serializable payload. writeToParcel flattens
 * these fields to a Parcel, and CREATOR rebuilds them through the Parcel constructor. setType
 * stores any Int unchanged, and nothing checks it against the companion constants.
 */
package com.ralsavex.hunter.login.vo

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.io.Serializable

/**
 * 登录启动类型数据类
 */
@Keep
class LoginTypeInfoVo() : Parcelable {
    /**
     * 是否是登录成功的结果
     */
    private var loginSuccess = false

    /**
     * 登录页面类型
     */
    private var type: Int = 0

    /**
     * 登录返回的token
     */
    var loginToken: String? = null

    /**
     * Written to the Parcel as the final byte, after the payload, so its position has to stay last
     * in both writeToParcel and the Parcel constructor.
     */
    var isKick = false

    /**
     * 附带的参数
     */
    private var objects: Serializable? = null

    /**
     * Read order must match writeToParcel exactly (byte, int, string, serializable, byte); any change to
     * one side must be mirrored in the other.
     */
    constructor(parcel: Parcel) : this() {
        loginSuccess = parcel.readByte() != 0.toByte()
        type = parcel.readInt()
        loginToken = parcel.readString()
        objects = parcel.readSerializable()
        // Any nonzero byte reads as true, while writeToParcel only ever writes 1 or 0.
        isKick = parcel.readByte() != 0.toByte()
    }

    fun isLoginSuccess(): Boolean {
        return loginSuccess
    }

    fun setIsLoginSuccess(isLoginSuccess: Boolean) {
        loginSuccess = isLoginSuccess
    }

    fun getLoginType(): Int {
        return type
    }

    fun setType(type: Int) {
        this.type = type
    }

    /**
     * Returns the payload typed as Any?, so callers must cast it back to whatever Serializable
     * type they stored.
     */
    fun getObjects(): Any? {
        return objects
    }

    fun setObjects(objects: Serializable?) {
        this.objects = objects
    }

    companion object {
        /**
         *是否被T重新登录的页面类型，需要重新输入手机号，验证码
         */
        const val KICK_LOGIN_PAGE_TYPE = 1

        /**
         *是否被T重新登录的页面类型，需要提示昵称
         */
        const val KICK_BINE_NAME_PAGE_TYPE = 3

        /**
         *是否被T重新登录的页面类型，需要重新输入
         */
        const val KICK_BIND_TEL_PAGE_TYPE = 2

        /**
         * 修改手机号页面类型
         */
        const val RELOGIN_TYPE = 5

        /**
         * 应用启动页面类型
         */
        const val LAUNCH_TYPE = 4

        /**
         * 支持退出后，直接跳登录页面登录
         */
        const val LOGIN_PAGE_TYPE = 6

        /**
         * 未绑定用户，微信登录后，跳转绑定手机号页面
         */
        const val BIND_TEL_PAGE_TYPE = 7

        /**
         * 未绑定用户，填写好手机号后跳转填写昵称页面
         */
        const val BINE_NAME_PAGE_TYPE = 8

        @JvmField
        val CREATOR = object : Parcelable.Creator<LoginTypeInfoVo> {
            override fun createFromParcel(parcel: Parcel): LoginTypeInfoVo {
                return LoginTypeInfoVo(parcel)
            }

            override fun newArray(size: Int): Array<LoginTypeInfoVo?> {
                // Returns an array of the requested size with every slot null, which matches the
                // nullable element type.
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeByte(if (loginSuccess) 1 else 0)
        dest.writeInt(type)
        dest.writeString(loginToken)
        // Uses Java serialization, so the payload's runtime object graph must be fully
        // Serializable or the write throws.
        dest.writeSerializable(objects)
        dest.writeByte(if (isKick) 1 else 0)
    }

    override fun describeContents(): Int {
        // Returning 0 declares that the contents hold no file descriptors.
        return 0
    }


}
