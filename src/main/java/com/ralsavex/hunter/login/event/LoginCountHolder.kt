/*
 * Event carrying a single mutable count, set when it is constructed.
 */
package com.ralsavex.hunter.login.event

import com.ralsavex.hunter.support.eventbus.CallbackMessage

open class LoginCountHolder(count: Int) : CallbackMessage() {

    @JvmField
    var count = count
}
