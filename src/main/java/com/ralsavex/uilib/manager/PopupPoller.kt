package com.ralsavex.uilib.manager

/**
 * @desc : popup poller
 */
interface PopupPoller {
    /**
     * Called when the popup at position is closed; the default 0 names no tracked slot.
     */
    fun pollMessage(position: Int = 0)
}
