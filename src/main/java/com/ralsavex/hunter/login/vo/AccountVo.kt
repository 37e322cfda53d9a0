/*
 * Holds account data for one user: identity strings, gender, registration and binding flags,
 * payout fields and two nested popup objects. Fields marked @JvmField are read directly from Java,
 * while the open get/set pairs give subclasses points to override. The pay fields are private and
 * reachable only through those methods. toString can be swapped by a Robust patch through
 * changeQuickRedirect.
 */
package com.ralsavex.hunter.login.vo

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.ralsavex.hunter.support.dialog.punish.CheckUserPunishVo

import kotlin.jvm.JvmField

@Keep
open class AccountVo {
    @JvmField
    var uid: String? = null

    /**
     * Gson reads and writes this field under the JSON name fullPpu, so the Kotlin name can change
     * but the annotation value must match the payload.
     */
    @SerializedName("fullPpu")
    @JvmField
    var ppu: String? = null

    @JvmField
    var gender: String? = null

    @JvmField
    var isRegister = false

    @JvmField
    var nickName: String? = null

    @JvmField
    var isBind = false

    @JvmField
    var headImg: String? = null

    open var mobile // 手机号码
            : String? = null
    open var thirdPartyId // 第三方ID
            : String? = null

    /**
     * 用户状态
     */
    open var userstatus = 0

    /**
     * 是否可提现金
     */
    private var isNeedPay = false

    /**
     * 提现金的金额
     */
    private var payMoney: String? = null

    /**
     * 退款金额
     */
    private var returnMoney: String? = null
    open var alertWinInfo: CheckUserPunishVo? = null
    open var showActive: ActivityPopWinVo? = null

    open fun getUid(): String? {
        return uid
    }

    open fun setUid(uid: String?) {
        this.uid = uid
    }

    open fun getPpu(): String? {
        return ppu
    }

    open fun setPpu(ppu: String?) {
        this.ppu = ppu
    }

    open fun getGender(): String? {
        return gender
    }

    open fun setGender(gender: String?) {
        this.gender = gender
    }

    open fun isRegister(): Boolean {
        return isRegister
    }

    open fun setIsRegister(isRegister: Boolean) {
        this.isRegister = isRegister
    }

    open fun getNickName(): String? {
        return nickName
    }

    open fun setNickName(nickName: String?) {
        this.nickName = nickName
    }

    open fun isBind(): Boolean {
        return isBind
    }

    open fun setIsBind(isBind: Boolean) {
        this.isBind = isBind
    }

    open fun getHeadImg(): String? {
        return headImg
    }

    open fun setHeadImg(headImg: String?) {
        this.headImg = headImg
    }

    open fun isNeedPay(): Boolean {
        return isNeedPay
    }

    open fun setIsNeedPay(isNeedPay: Boolean) {
        this.isNeedPay = isNeedPay
    }

    /**
     * The accessor names differ from the backing fields: needPayMoney maps to payMoney and
     * resultPayMoney maps to returnMoney.
     */
    open fun getNeedPayMoney(): String? {
        return payMoney
    }

    open fun setNeedPayMoney(needPayMoney: String?) {
        payMoney = needPayMoney
    }

    open fun getResultPayMoney(): String? {
        return returnMoney
    }

    open fun setResultPayMoney(resultPayMoney: String?) {
        returnMoney = resultPayMoney
    }

    /**
     * 返回字符串信息
     */
    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 13644, arrayOf<Class<*>>(),
                String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // isNeedPay is printed, but mobile, thirdPartyId, userstatus, payMoney, returnMoney and
        // both popup objects are left out.
        return "AccountVo{" +
                "ppu='" + ppu + '\'' +
                ", uid='" + uid + '\'' +
                ", nickName='" + nickName + '\'' +
                ", headImg='" + headImg + '\'' +
                ", gender='" + gender + '\'' +
                ", isRegister=" + isRegister +
                ", isBind=" + isBind +
                ", isNeedPay=" + isNeedPay +
                '}'
    }

    companion object {
        @Keep
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
