/*
 * Checks whether a verification-code response carries an active punishment and, if so, shows the
 * punishment dialog. The Boolean result is true only when the dialog was shown.
 */
package com.ralsavex.hunter.login.dialog

import android.content.Context
import com.ralsavex.hunter.login.vo.GetvalidationCodeVo
import com.ralsavex.hunter.support.dialog.punish.CheckUserPunishVo
import com.ralsavex.hunter.support.dialog.punish.PunishDialogBuilder

/**
 * 登录发送验证码时的处罚检查
 */
internal object PunishCheckHelper {
    @JvmStatic
    fun checkPunish(context: Context?, vo: GetvalidationCodeVo?): Boolean {
        if (context == null) {
            return false
        }
        // alertCode 17 代表用户处罚
        if (vo?.alertCode != "17") {
            // A null vo also returns here, because vo?.alertCode is then null.
            return false
        }
        val punishVo: CheckUserPunishVo = vo?.alertWinInfo ?: return false
        // The dialog needs both the punishment info and isInterdicted, and if either is missing
        // the method returns false.
        if (!punishVo.isInterdicted) return false

        // The listener ignores every button type.
        PunishDialogBuilder.create(context, punishVo)
            .setListener { type ->
                onPunishDismiss(type)
            }
            .show()
        return true
    }

    private fun onPunishDismiss(type: Int) {
        // 按钮点击无需额外处理
    }
}
