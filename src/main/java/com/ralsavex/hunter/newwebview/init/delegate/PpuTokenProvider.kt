/*
 * Gives the web container the PPU string that LoginInfoManager stores. It removes the leading PPU=
 * using two slightly different rules.
 */
package com.ralsavex.hunter.newwebview.init.delegate

import com.ralsavex.hunter.login.session.LoginInfoManager
import com.ralsavex.hunter.login.session.StringUtils2
import com.ralsavex.module.webview.container.delegate.PpuDelegate

class PpuTokenProvider : PpuDelegate {

    /**
     * A null or empty value gives null. For example, PPU="abc" becomes "abc" with both quotes
     * kept, and a string that doesn't start with PPU=" is returned whole.
     */
    override fun getPpuToken(): String? {
            val ppuCookie: String? = LoginInfoManager.getInstance().ppu
            if (ppuCookie.isNullOrEmpty()) {
                return null
            }
            val prefix = "PPU=\""
            if (ppuCookie.startsWith(prefix)) {
                // 只去掉 "PPU="，保留值前的引号
                return ppuCookie.substring(4)
            }
            return ppuCookie
        }

    /**
     * Unlike getPpuToken, any string that contains PPU= qualifies, and its first four characters
     * are dropped, so PPU=abc gives abc.
     */
    override fun getPpuId(): String? {
            val ppuCookie: String? = LoginInfoManager.getInstance().ppu
            return if (StringUtils2.isEmptyOrNullLiteral(ppuCookie) || !ppuCookie!!.contains("PPU=")) {
                null
            } else {
                ppuCookie.substring("PPU=".length)
            }
        }

    override fun isPpuSupported(): Boolean {
        return super.isPpuSupported()
    }

    override fun isPpuEnabled(): Boolean {
        return super.isPpuEnabled()
    }
}
