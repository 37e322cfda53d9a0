/*
 * Builds the incremental-contacts query from a page size and an end timestamp, bound to the
 * command whose response class is UserIncrementContactsResponse.
 */
package com.ralsavex.im.module.request;

import com.squareup.wire.Message;
import com.ralsavex.im.module.data.pb.CZZUserIncrementContactsReq;
import com.ralsavex.im.module.command.Command;
import com.ralsavex.im.module.command.CommandRegistry;
import com.ralsavex.im.module.packet.UserIncrementContactsResponse;

import java.util.ArrayList;
import java.util.List;

public class IncrementContactsRequest extends BaseRequest<UserIncrementContactsResponse> {

    /**
     * Both endTimestamp and count default to 0 when their setters are not called, and they go to
     * the builder unchanged.
     */
    private long endTimestamp;
    private int count;
    private List<Integer> msgTypes;
    @Override
    public Command getCommand() {
        return CommandRegistry.zzuserGetIncrementContacts.setResponseClass(UserIncrementContactsResponse.class);
    }

    @Override
    public Message createMessage() {
        // A null type list is swapped for an empty one, so msg_type is given a list rather than
        // null.
        List<Integer> types = msgTypes == null?new ArrayList<>():msgTypes;
        return new CZZUserIncrementContactsReq.Builder()
                .count(count)
                .end_timestamp(endTimestamp)
                .msg_type(types)
                .build();
    }

    public IncrementContactsRequest setCount(int count) {
        this.count = count;
        return this;
    }


    public IncrementContactsRequest setEndTimestamp(long endTimestamp) {
        this.endTimestamp = endTimestamp;
        return this;
    }

}
