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
        target.setPPU(accountVo.ppu)
        target.setUID(accountVo.uid)
        target.setIsPay(accountVo.isNeedPay)
        target.setNeedPayMoney(accountVo.needPayMoney)
        target.setResultPayMoney(accountVo.resultPayMoney)
        target.setHeaderImage(accountVo.headImg)
        target.setNickName(accountVo.nickName)
    }
}
