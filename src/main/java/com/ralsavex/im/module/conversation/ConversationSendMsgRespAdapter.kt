/*
 * Supplies ProtoResponse with the generated Wire ProtoAdapter for ConversationSendMsgResp, so the
 * response class is tied to that message.
 */
package com.ralsavex.im.module.conversation

import com.squareup.wire.ProtoAdapter
import com.ralsavex.im.module.conversation.dp.ConversationSendMsgResp
import com.ralsavex.im.module.packet.ProtoResponse

internal class ConversationSendMsgRespAdapter : ProtoResponse<ConversationSendMsgResp>() {
    override fun getAdapter(): ProtoAdapter<ConversationSendMsgResp> {
        return ConversationSendMsgResp.ADAPTER
    }
}
