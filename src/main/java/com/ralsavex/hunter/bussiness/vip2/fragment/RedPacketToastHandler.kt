/*
 * A singleton function used as the red-packet claim observer, showing the toast message with a
 * style chosen by the success flag.
 */
package com.ralsavex.hunter.bussiness.vip2.fragment

import com.ralsavex.hunter.bussiness.vip2.vm.RedPacketClaimToast
import app.lib.uikit.toast.CroutonStyle
import app.lib.uikit.toast.ToastBuilder

/**
 * 红包领取结果提示 Observer：成功时用成功样式，否则用警告样式弹出 Toast。
 */
object RedPacketToastHandler : (RedPacketClaimToast) -> Unit {

    override fun invoke(toast: RedPacketClaimToast) {
        // Any non-success result, including plain failures, gets the ALERT style.
        ToastBuilder.make(toast.message, if (toast.success) CroutonStyle.SUCCESS else CroutonStyle.ALERT)
            .show()
    }
}
