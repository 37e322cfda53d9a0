/*
 * Event with no payload; its type alone is the SMS signal.
 */
package com.ralsavex.hunter.login.event

import com.ralsavex.hunter.support.eventbus.CallbackMessage

open class LoginSmsMarker : CallbackMessage()
