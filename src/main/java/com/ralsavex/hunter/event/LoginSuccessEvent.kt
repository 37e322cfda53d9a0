/*
 * CallbackMessage subclass with no fields; subscribers can tell it apart only by its type.
 */
package com.ralsavex.hunter.event

import com.ralsavex.hunter.support.eventbus.CallbackMessage

class LoginSuccessEvent : CallbackMessage()
