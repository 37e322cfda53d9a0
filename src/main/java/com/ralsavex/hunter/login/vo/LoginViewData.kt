/*
 * Holds login-flow state shared between screens and moves it across component boundaries as a
 * Parcelable. The state covers WXInfo authorization data, session and user identifiers, captcha
 * data, registration and binding flags, privileges and payment amounts. writeToParcel writes the
 * fields in declaration order, and the Parcel constructor reads them back in that same order.
 * Adding, removing or reordering a field therefore needs the same change on both sides.
 */
package com.ralsavex.hunter.login.vo

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.ralsavex.hunter.login.db.WXInfo

/**
 * 登录视图通用信息数据
 */
@Keep
class LoginViewData() : Parcelable {
    // region 登录视图 -> 微信授权
    /**
     * 微信授权信息
     */
    var wxInfo: WXInfo? = null
    // endregion

    /**
     * 校验刷新密钥
     */
    var PPU: String? = null

    // region 校验数据
    var UID: String? = null
    var nickName: String? = null
    var captchaID: String? = null
    var captchaType: Int = 0
    // endregion

    var mobile: String? = null

    /**
     * The setter is renamed so Java calls setIsRegister instead of the default setRegister; the
     * getter keeps the default isRegister.
     */
    @set:JvmName("setIsRegister")
    var isRegister: Int = 0

    /**
     * Both accessors are renamed, so Java sees getIsBind and setIsBind instead of isBind and
     * setBind.
     */
    @get:JvmName("getIsBind")
    @set:JvmName("setIsBind")
    var isBind: Int = 0

    var privilege: ArrayList<String>? = null
    var headerImage: String? = null
    var resultPayMoney: String? = null
    var needPayMoney: String? = null

    /**
     * Java sees this setter as setIsPay rather than setPay.
     */
    @set:JvmName("setIsPay")
    var isPay = false

    // region 解析parcel
    constructor(parcel: Parcel) : this() {
        // readParcelable needs a class loader that can resolve WXInfo, so the loader that loaded
        // WXInfo itself is passed.
        wxInfo = parcel.readParcelable(WXInfo::class.java.classLoader)
        PPU = parcel.readString()
        UID = parcel.readString()
        nickName = parcel.readString()
        captchaID = parcel.readString()
        captchaType = parcel.readInt()
        mobile = parcel.readString()
        isRegister = parcel.readInt()
        isBind = parcel.readInt()
        // Returns null when writeStringList was given null, so a null privilege list round-trips
        // as null rather than empty.
        privilege = parcel.createStringArrayList()
        headerImage = parcel.readString()
        resultPayMoney = parcel.readString()
        needPayMoney = parcel.readString()
        isPay = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null wxInfo is written as a null marker and reads back as null.
        dest.writeParcelable(wxInfo, 0)
        dest.writeString(PPU)
        dest.writeString(UID)
        dest.writeString(nickName)
        dest.writeString(captchaID)
        dest.writeInt(captchaType)
        dest.writeString(mobile)
        dest.writeInt(isRegister)
        dest.writeInt(isBind)
        dest.writeStringList(privilege)
        dest.writeString(headerImage)
        dest.writeString(resultPayMoney)
        dest.writeString(needPayMoney)
        // Stored as one byte, 1 or 0; the constructor treats any nonzero byte as true.
        dest.writeByte(if (isPay) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LoginViewData> {
            override fun createFromParcel(parcel: Parcel): LoginViewData {
                return LoginViewData(parcel)
            }

            override fun newArray(size: Int): Array<LoginViewData?> {
                return arrayOfNulls(size)
            }
        }
    }
// endregion
}
