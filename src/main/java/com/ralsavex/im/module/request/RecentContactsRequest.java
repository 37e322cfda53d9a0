/*
 * Builds a recent contacts query from a count, a message type list and a start timestamp. Setters
 * return this for chaining, getCommand ties the request to the reply class that decodes the
 * answer, and createMessage turns the fields into a protobuf request.
 */
package com.ralsavex.im.module.request;

import f.j.c.a.log.LogHelper;

import com.squareup.wire.Message;
import com.ralsavex.im.module.data.pb.CZZUserRecentContactsReq;
import com.ralsavex.im.module.command.Command;
import com.ralsavex.im.module.command.CommandRegistry;
import com.ralsavex.im.module.packet.RecentContactsPacket;

import java.util.ArrayList;
import java.util.List;

public class RecentContactsRequest extends BaseRequest<RecentContactsPacket> {

    /**
     * Contact count sent in the request; 0 counts as a missing parameter in createMessage.
     */
    private int count;

    /**
     * Message type list; null is replaced with an empty list in createMessage.
     */
    private List<Integer> msgTypes;

    /**
     * Start timestamp sent as is; 0L is logged as missing.
     */
    private long startTimestamp;

    /**
     * Package-private, so instances come from RequestFactory or other classes in this package.
     */
    RecentContactsRequest() {	}

    @Override
    public Command getCommand() {
        // Each call sets RecentContactsPacket as the reply class on the registry's single static
        // command object before returning it.
        return CommandRegistry.zzuserGetContacts.setResponseClass(RecentContactsPacket.class);
    }

    public int getCount() {
        return count;
    }

    public List<Integer> getMsgTypes() {
        return msgTypes;
    }

    public long getStartTimestamp() {
        return startTimestamp;
    }

    public RecentContactsRequest setCount(int count) {
        this.count = count;
        return this;
    }

    public RecentContactsRequest setMsgTypes(List<Integer> msgTypes) {
        this.msgTypes = msgTypes;
        return this;
    }

    public RecentContactsRequest setStartTimestamp(long startTimestamp) {
        this.startTimestamp = startTimestamp;
        return this;
    }

    @Override
    public Message createMessage() {
        final CZZUserRecentContactsReq czzUserRecentContactsReq;
        // Missing parameters are only logged; the request is still built
        if (getCount() == 0 || getMsgTypes() == null || getStartTimestamp() == 0L)
            LogHelper.logInfo("api", getCommand().toString() + ":lack param count = " + getCount() + " msgType = " + getMsgTypes() + " time " + getStartTimestamp());
        // The substitute list is stored through setMsgTypes, so the builder and any later
        // getMsgTypes call both see the empty list rather than null.
        if (getMsgTypes() == null) {
            setMsgTypes(new ArrayList<>());
        }
        // For example, count 20, types [1, 2] and start 0 log the lack message yet still build a
        // request carrying start_timestamp 0.
        czzUserRecentContactsReq = new CZZUserRecentContactsReq.Builder()
                .count(getCount())
                .msg_type(getMsgTypes())
                .start_timestamp(getStartTimestamp())
                .build();
        return czzUserRecentContactsReq;
    }
}
