/*
 * Declares an empty subclass of CallbackMessage that adds no members of its own.
 */
package com.ralsavex.hunter.bussiness.update.d

import com.ralsavex.hunter.support.eventbus.CallbackMessage

class UpdateDialog : CallbackMessage() {
}
