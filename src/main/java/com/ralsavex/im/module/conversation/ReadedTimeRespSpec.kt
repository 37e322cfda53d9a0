/*
 * Binds the read-time response to its generated Wire adapter, which lets ProtoResponse decode that
 * reply for conversation queries.
 */
package com.ralsavex.im.module.conversation

import com.squareup.wire.ProtoAdapter
import com.ralsavex.im.module.conversation.dp.ConversationGetReadedTimeResp
import com.ralsavex.im.module.packet.ProtoResponse

internal class ReadedTimeRespSpec: ProtoResponse<ConversationGetReadedTimeResp>() {

    override fun getAdapter(): ProtoAdapter<ConversationGetReadedTimeResp> {
        return ConversationGetReadedTimeResp.ADAPTER
    }
}
