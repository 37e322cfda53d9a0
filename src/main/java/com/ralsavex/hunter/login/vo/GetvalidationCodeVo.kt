/*
 * Holds a validation code id, an alert code, an optional CheckUserPunishVo for an alert window and
 * a string-to-string map of extra values, all null until set.
 */
package com.ralsavex.hunter.login.vo

import androidx.annotation.Keep
import com.meituan.robust.ChangeQuickRedirect
import com.ralsavex.hunter.support.dialog.punish.CheckUserPunishVo

// keep
@Keep
open class GetvalidationCodeVo {

    open var validationCodeId: String? = null

    open var alertCode: String? = null

    open var alertWinInfo: CheckUserPunishVo? = null

    open var extendsMap: Map<String, String>? = null

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
