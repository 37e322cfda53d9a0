/*
 * Builds the unread-count request under the zzuserCommonOnlyUnreadCount command. It carries no
 * parameters.
 */
package com.ralsavex.im.module.request2

import com.squareup.wire.Message
import com.ralsavex.im.module.command.Command
import com.ralsavex.im.module.command.CommandRegistry
import com.ralsavex.im.module.data.pb.CZZGetUnreadMsgCountReq
import com.ralsavex.im.module.packet.UnreadMsgCountResponse
import com.ralsavex.im.module.request.BaseRequest

class UnreadCountRequest : BaseRequest<UnreadMsgCountResponse>() {

    override fun getCommand(): Command {
        return CommandRegistry.zzuserCommonOnlyUnreadCount
    }

    override fun createMessage(): Message<*, *> {
        // Nothing is set on the builder, so every field keeps its protobuf default.
        return CZZGetUnreadMsgCountReq.Builder().build()
    }
}
