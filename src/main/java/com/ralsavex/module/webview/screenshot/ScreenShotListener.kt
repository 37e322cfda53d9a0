package com.ralsavex.module.webview.screenshot

/**
 * Screen shot listener.
 */
interface ScreenShotListener {
    /**
     * On screen shot.
     */
    fun onScreenShot()
}
