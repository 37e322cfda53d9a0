/*
 * Binds the unread-count response to its generated Wire adapter, which lets ProtoResponse decode
 * that reply when unread counts are fetched.
 */
package com.ralsavex.im.module.conversation

import com.squareup.wire.ProtoAdapter
import com.ralsavex.im.module.conversation.dp.ConversationGetUnreadCountResp
import com.ralsavex.im.module.packet.ProtoResponse

/**
 * 获取未读消息的接口
 */
internal class UnreadCountRespSpec: ProtoResponse<ConversationGetUnreadCountResp>() {

    override fun getAdapter(): ProtoAdapter<ConversationGetUnreadCountResp> {
        return ConversationGetUnreadCountResp.ADAPTER
    }
}
