/*
 * Copies an AccountVo's fields into an existing LoginViewData in place: PPU, UID, pay flag and
 * amounts, head image and nick name. Nothing is returned, and other target fields keep their
 * values.
 */
package com.ralsavex.hunter.login.session

import com.ralsavex.hunter.login.vo.AccountVo
import com.ralsavex.hunter.login.vo.LoginViewData

/**
 * 登录状态映射辅助类
 * 负责账户信息到登录视图数据的转换
 */
object LoginDataMapper {

    @JvmStatic
    fun copyAccountToLoginData(target: LoginViewData, accountVo: AccountVo) {
        target.PPU = accountVo.ppu
        target.UID = accountVo.uid
        target.isPay = accountVo.isNeedPay()
        target.needPayMoney = accountVo.getNeedPayMoney()
        target.resultPayMoney = accountVo.getResultPayMoney()
        target.headerImage = accountVo.headImg
        target.nickName = accountVo.nickName
    }
}
