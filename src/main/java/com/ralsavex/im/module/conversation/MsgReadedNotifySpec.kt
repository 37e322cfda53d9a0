/*
 * Binds the conversation read notification to its generated Wire adapter, which lets ProtoResponse
 * decode that message.
 */
package com.ralsavex.im.module.conversation

import com.squareup.wire.ProtoAdapter
import com.ralsavex.im.module.conversation.dp.ConversationMsgReadedNotify
import com.ralsavex.im.module.packet.ProtoResponse

/**
 * 会话消息已读通知
 */
internal class MsgReadedNotifySpec: ProtoResponse<ConversationMsgReadedNotify>() {

    override fun getAdapter(): ProtoAdapter<ConversationMsgReadedNotify> {
        return ConversationMsgReadedNotify.ADAPTER
    }
}
