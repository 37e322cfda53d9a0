/*
 * Carries a login or registration result: a hint, a CheckUserPunishVo, the ppu string and a
 * UserBasicInfo. Gson reads ppu from the JSON key "fullPpu" instead of "ppu".
 */
package com.ralsavex.hunter.login.vo

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect
import com.ralsavex.hunter.support.dialog.punish.CheckUserPunishVo

@Keep
open class LoginAndResgisterResultVo {
    var hint: String? = null
    var alertWinInfo: CheckUserPunishVo? = null

    @SerializedName("fullPpu")
    var ppu: String? = null

    var userBasicInfo: UserBasicInfo? = null

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
