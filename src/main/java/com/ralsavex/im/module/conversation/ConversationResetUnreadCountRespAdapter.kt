/*
 * Supplies ProtoResponse with the generated Wire ProtoAdapter for
 * ConversationResetUnreadCountResp, the message type that this response class is typed to.
 */
package com.ralsavex.im.module.conversation

import com.squareup.wire.ProtoAdapter
import com.ralsavex.im.module.conversation.dp.ConversationResetUnreadCountResp
import com.ralsavex.im.module.packet.ProtoResponse

internal class ConversationResetUnreadCountRespAdapter : ProtoResponse<ConversationResetUnreadCountResp>() {
    override fun getAdapter(): ProtoAdapter<ConversationResetUnreadCountResp> {
        return ConversationResetUnreadCountResp.ADAPTER
    }
}
