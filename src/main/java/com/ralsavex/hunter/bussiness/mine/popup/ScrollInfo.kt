/*
 * Event message that carries a vertical scroll offset in pixels.
 */
package com.ralsavex.hunter.bussiness.mine.popup

import com.ralsavex.hunter.support.eventbus.CallbackMessage

class ScrollInfo(val scrollY: Int) : CallbackMessage()
