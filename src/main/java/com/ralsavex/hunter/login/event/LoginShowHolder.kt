/*
 * Event carrying one visibility flag, set when it is constructed.
 */
package com.ralsavex.hunter.login.event

import com.ralsavex.hunter.support.eventbus.CallbackMessage

open class LoginShowHolder(show: Boolean) : CallbackMessage() {
    /***
     * 是否显示。
     */
    @JvmField
    var show = show
}
