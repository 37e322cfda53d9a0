/*
 * Holds a password-login response: basic account data plus an optional user punishment alert.
 */
package com.ralsavex.hunter.login.vo

import androidx.annotation.Keep
import com.ralsavex.uilib.vo.UserPunishVo

@Keep
class PassWordLoginVo {
    val userInfo: AccountVoSimple? = null
    val alertWinInfo: UserPunishVo? = null
}
