/*
 * Copies login and account results into a WXInfo record and the UserLoginInfo singleton, and
 * refreshes it on logout. saveLogin only fills the WXInfo held on LoginViewData, and persist then
 * writes that record through the DAO from LoginConfig.registerCallback and pushes the view data's
 * fields into UserLoginInfo. So saveLogin's changes reach storage only once persist runs.
 * saveAccount builds and stores its own WXInfo directly.
 */
package com.ralsavex.hunter.login.session

import com.ralsavex.hunter.login.db.WXInfo
import com.ralsavex.hunter.login.nav.LoginConfig
import com.ralsavex.hunter.login.vo.AccountVo
import com.ralsavex.hunter.login.vo.LoginAndResgisterResultVo
import com.ralsavex.hunter.login.vo.LoginViewData
import com.ralsavex.hunter.login.vo.UserLoginInfo
import app.util2.UtilsRegistry

/**
 * 用户数据保存/登出策略
 */
object UserInfoSaver {
    
    @JvmStatic
    fun saveLogin(data: LoginViewData, resultVo: LoginAndResgisterResultVo?) {
        // A null result or missing basic info leaves everything unchanged, including the
        // authorized flag.
        resultVo?:return
        val userBasicInfo = resultVo.userBasicInfo
        userBasicInfo?:return
        
        val wxInfo = data.getWxInfoWithFallback()
        wxInfo.setOpenId(userBasicInfo.thirdPartyId)
        wxInfo.setChannel(UtilsRegistry.instance.getInternalOrExternalCacheDirPath())
        wxInfo.setTimestamp(System.currentTimeMillis().toString())
        wxInfo.setNickName(userBasicInfo.nickName)
        // Gender is stored only when it parses as an integer. "1" sets sex to 1, while null or
        // "male" keeps the record's previous value.
        userBasicInfo.gender?.toIntOrNull()?.let { wxInfo.setSex(it) }
        wxInfo.setHeadImg(userBasicInfo.headImg)
        UserLoginInfo.getInstance().setIsAuthorized(true)
    }

    @JvmStatic
    fun persist(data :LoginViewData) {
        LoginConfig.registerCallback?.getWXInfoDao()?.let { dao ->
            runCatching {
                // Deleting all rows first means the table holds at most this one record. If the
                // callback or its DAO is null, nothing is written, but UserLoginInfo is still
                // updated.
                dao.deleteAll()
                dao.insertOrReplace(data.getWxInfoWithFallback())
            }.onFailure {
                it.printStackTrace()
            }
        }
        updateLoginInfo(data)
    }

    @JvmStatic
    fun saveAccount(vo: AccountVo?) {
        vo?:return
        val wxInfo = WXInfo()
        wxInfo.setOpenId(vo.thirdPartyId)
        wxInfo.setChannel(UtilsRegistry.instance.getInternalOrExternalCacheDirPath())
        wxInfo.setTimestamp(System.currentTimeMillis().toString())
        wxInfo.setNickName(vo.nickName)
        vo.gender?.toIntOrNull()?.let { wxInfo.setSex(it) }
        wxInfo.setHeadImg(vo.headImg)
        // Unlike persist, this inserts without clearing existing rows.
        LoginConfig.registerCallback?.getWXInfoDao()?.let {
            runCatching {
                it.insertOrReplace(wxInfo)
            }.onFailure {
                it.printStackTrace()
            }
        }
        UserLoginInfo.getInstance().setIsAuthorized(true)
        updateAccountInfo(vo)
    }
    
    private fun LoginViewData.getWxInfoWithFallback(): WXInfo {
        // Creates and attaches a WXInfo when none exists, so later calls see the same object.
        return this.wxInfo ?: WXInfo().also { this.wxInfo = it }
    }

    @JvmStatic
    fun logout(data :LoginViewData) {
        // The view data's current values are written to UserLoginInfo before its disk cache is
        // cleared.
        updateLoginInfo(data)
        UserLoginInfo.getInstance().clearLoginDataDiskCache()
    }

    private fun updateLoginInfo(data: LoginViewData) {
        val instance = UserLoginInfo.getInstance()
        instance.setPPU(data.PPU)
        instance.setUID(data.UID)
        instance.setPortrait(data.headerImage)
        instance.setNickName(data.nickName)
        instance.setIsPay(data.isPay, data.needPayMoney, data.resultPayMoney)
    }
    
    private fun updateAccountInfo(vo: AccountVo) {
        val instance = UserLoginInfo.getInstance()
        instance.setPPU(vo.ppu)
        instance.setUID(vo.uid)
        instance.setPortrait(vo.headImg)
        instance.setNickName(vo.nickName)
        instance.setIsPay(vo.isNeedPay(), vo.getNeedPayMoney(), vo.getResultPayMoney())
    }
}
