/*
 * Binds the conversation list response to its generated Wire adapter, which lets ProtoResponse
 * decode that reply.
 */
package com.ralsavex.im.module.conversation

import com.squareup.wire.ProtoAdapter
import com.ralsavex.im.module.conversation.dp.ConversationListResp
import com.ralsavex.im.module.packet.ProtoResponse

/**
 * 会话列表
 */
internal class ConversationListRespSpec: ProtoResponse<ConversationListResp>() {

    override fun getAdapter(): ProtoAdapter<ConversationListResp> {
        return ConversationListResp.ADAPTER
    }
}
