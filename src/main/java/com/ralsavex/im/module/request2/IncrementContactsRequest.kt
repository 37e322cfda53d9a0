/*
 * Builds the CZZUserIncrementContactsReq that is sent under the zzuserCommonOnlyIncrementContacts
 * command. Chained setters fill in the count and end timestamp first, and then createMessage
 * copies them into the protobuf builder.
 */
package com.ralsavex.im.module.request2

import com.squareup.wire.Message
import com.ralsavex.im.module.command.Command
import com.ralsavex.im.module.command.CommandRegistry
import com.ralsavex.im.module.data.pb.CZZUserIncrementContactsReq
import com.ralsavex.im.module.packet.UserIncrementContactsResponse
import com.ralsavex.im.module.request.BaseRequest

class IncrementContactsRequest : BaseRequest<UserIncrementContactsResponse>() {

    /**
     * Both default to 0 when their setters are not called.
     */
    private var count: Int = 0
    private var endTimestamp: Long = 0
    /**
     * Nothing in this class assigns it, so it stays null here.
     */
    private var msgTypes: MutableList<Int>? = null

    override fun getCommand(): Command {
        return CommandRegistry.zzuserCommonOnlyIncrementContacts
    }

    override fun createMessage(): Message<*, *> {
        return CZZUserIncrementContactsReq.Builder()
                .count(count)
                .end_timestamp(endTimestamp)
                .msg_type(msgTypes ?: arrayListOf())
                .build()
    }

    /**
     * Returns this so that calls can be chained, for example setCount(20).setEndTimestamp(t).
     */
    fun setCount(count: Int): IncrementContactsRequest {
        this.count = count
        return this
    }

    fun setEndTimestamp(endTimestamp: Long): IncrementContactsRequest {
        this.endTimestamp = endTimestamp
        return this
    }
}
