/*
 * Listener contract extending ImCallback that receives a HangUpNotifyParser for each message.
 */
package im.listener

import com.ralsavex.im.module.notify.HangUpNotifyParser

interface ImMessageListener : ImCallback {
    fun onMessage(parser: HangUpNotifyParser)
}
