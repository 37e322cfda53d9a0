/*
 * Asks for the cloud-stored messages of one contact. The setters fill contact uid, count, start
 * time and message ids, and createMessage builds a CZZGetCloudMsgReq under the zzmsgGetCloudMsg
 * command, which expects a CloudMsgResponse.
 */
package com.ralsavex.im.module.request;

import com.squareup.wire.Message;
import com.ralsavex.im.module.command.Command;
import com.ralsavex.im.module.command.CommandRegistry;
import com.ralsavex.im.module.data.pb.CZZGetCloudMsgReq;
import com.ralsavex.im.module.packet.CloudMsgResponse;
import f.j.c.a.log.LogHelper;

import java.util.ArrayList;
import java.util.List;

public class CloudMsgRequest extends BaseRequest<CloudMsgResponse> {

    private long contactUid;
    /**
     * Kept boxed so that an unset count shows as null in the check in createMessage.
     */
    private Integer msgCount;
    private long startTime;
    private List<Long> msgIds;


    CloudMsgRequest() {

    }

    @Override
    public Command getCommand() {
        return CommandRegistry.zzmsgGetCloudMsg.setResponseClass(CloudMsgResponse.class);
    }

    @Override
    public Message createMessage() {
        // Missing parameters are only logged and the request is still built. For example,
        // startTime 0 with everything else set logs a lack-param line and still sends
        // start_timestamp 0.
        if (startTime == 0 || msgCount == null || getMsgIds() == null || getContactUid()==0) {
            LogHelper.logInfo("api", getCommand().toString() + ":lack param"
                    + " startTime = " + startTime
                    + " msgCount = " + msgCount
                    + " local_msg_id= " + getMsgIds()
                    + " uid= " + getContactUid());
        }
        if (getMsgIds() == null) {
            // The empty list is stored back into the request, so later calls see a non-null list.
            setMsgIds(new ArrayList<Long>());
        }
        return new CZZGetCloudMsgReq.Builder().
                start_timestamp(startTime).
                msg_count(msgCount).
                contact_uid(getContactUid()).
                msg_id(getMsgIds()).
                build();
    }

    public List<Long> getMsgIds() {
        return msgIds;
    }

    public long getContactUid() {
        return contactUid;
    }

    public CloudMsgRequest setMsgCount(Integer msgCount) {
        this.msgCount = msgCount;
        return this;
    }

    public CloudMsgRequest setMsgIds(List<Long> msgIds) {
        this.msgIds = msgIds;
        return this;
    }

    public CloudMsgRequest setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    /**
     * Takes a boxed Long and unboxes it into a primitive field, so passing null throws
     * NullPointerException.
     */
    public CloudMsgRequest setContactUid(Long contactUid) {
        this.contactUid = contactUid;
        return this;
    }
}
