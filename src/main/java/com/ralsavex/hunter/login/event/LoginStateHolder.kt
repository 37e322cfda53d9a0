package com.ralsavex.hunter.login.event

import com.ralsavex.hunter.support.eventbus.CallbackMessage

/**
 * Defaults: code 0, enabled false, message and data null until set.
 */
open class LoginStateHolder : CallbackMessage() {

    companion object

    var code = 0

    var enabled = false

    var message: String? = null

    // data is CallbackMessage's own (getData / setData).
}
