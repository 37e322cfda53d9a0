/*
 * CallbackMessage carrying a single on/off flag that stays true unless a sender changes it.
 */
package com.ralsavex.hunter.event

import com.ralsavex.hunter.support.eventbus.CallbackMessage

class ToggleEvent : CallbackMessage() {
    var enabled: Boolean = true
}
