/*
 * Receives an operation's outcome as a success flag plus a non-null message.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.listener

interface ResultCallback {
    fun onResult(success: Boolean, message: String)
}
