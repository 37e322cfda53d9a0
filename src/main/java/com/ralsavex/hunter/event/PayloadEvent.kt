/*
 * CallbackMessage carrying an optional payload string and an optional pending callback string,
 * both null until set.
 */
package com.ralsavex.hunter.event

import com.ralsavex.hunter.support.eventbus.CallbackMessage

class PayloadEvent : CallbackMessage() {
    var payload: String? = null

    var pendingCallback: String? = null

    companion object
}
