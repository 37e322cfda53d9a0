/*
 * Supplies ProtoResponse with the generated Wire ProtoAdapter for ConversationSendMsgNotify, so
 * the response class is tied to that message.
 */
package com.ralsavex.im.module.conversation

import com.squareup.wire.ProtoAdapter
import com.ralsavex.im.module.conversation.dp.ConversationSendMsgNotify
import com.ralsavex.im.module.packet.ProtoResponse

internal class ConversationSendMsgNotifyAdapter : ProtoResponse<ConversationSendMsgNotify>() {
    override fun getAdapter(): ProtoAdapter<ConversationSendMsgNotify> {
        return ConversationSendMsgNotify.ADAPTER
    }
}
