/*
 * Binds the cloud message response to its generated Wire adapter, which lets ProtoResponse decode
 * that reply.
 */
package com.ralsavex.im.module.conversation

import com.squareup.wire.ProtoAdapter
import com.ralsavex.im.module.conversation.dp.ConversationCloudMsgResp
import com.ralsavex.im.module.packet.ProtoResponse

internal class CloudMsgRespSpec: ProtoResponse<ConversationCloudMsgResp>() {

    override fun getAdapter(): ProtoAdapter<ConversationCloudMsgResp> {
        return ConversationCloudMsgResp.ADAPTER
    }

}
