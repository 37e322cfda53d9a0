package com.ralsavex.hunter.login.vo

import androidx.annotation.Keep
import com.meituan.robust.ChangeQuickRedirect
import com.ralsavex.hunter.support.dialog.punish.CheckUserPunishVo

// keep
@Keep
open class GetvalidationCodeVo {

    /**
     * Nothing in this class assigns these fields, so each getter returns null unless something
     * fills them reflectively; callers must null-check all four.
     */
    private var validationCodeId: String? = null

    private var alertCode: String? = null

    private var alertWinInfo: CheckUserPunishVo? = null

    private var extendsMap: Map<String, String>? = null

    open fun getValidationCodeId(): String? = validationCodeId

    open fun getAlertCode(): String? = alertCode

    open fun getAlertWinInfo(): CheckUserPunishVo? = alertWinInfo

    open fun getExtendsMap(): Map<String, String>? = extendsMap

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
