/*
 * Supplies ProtoResponse with the generated Wire ProtoAdapter for ConversationMsgReadedTimeResp,
 * which fixes the message type this response class works with.
 */
package com.ralsavex.im.module.conversation

import com.squareup.wire.ProtoAdapter
import com.ralsavex.im.module.conversation.dp.ConversationMsgReadedTimeResp
import com.ralsavex.im.module.packet.ProtoResponse

internal class ConversationMsgReadedTimeRespAdapter : ProtoResponse<ConversationMsgReadedTimeResp>() {
    override fun getAdapter(): ProtoAdapter<ConversationMsgReadedTimeResp> {
        return ConversationMsgReadedTimeResp.ADAPTER
    }
}
