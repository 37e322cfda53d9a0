package com.ralsavex.im.sdk.utils;

import com.ralsavex.im.module.data.pb.CZZCloudMsgInfo;
import com.ralsavex.im.module.data.pb.zzsm.CSMCloudMsgInfo;
import com.ralsavex.im.sdk.core.model.UserInfo2;
import com.ralsavex.im.sdk.db.bean.MessageVo;
import com.ralsavex.im.sdk.db.bean.SmMessageVo;
import com.ralsavex.im.sdk.db.bean.SystemMessageVo;

import im.sysmsg.parse.MessageSender;
import im.sysmsg.parse.SystemMessageParser;

/**
 * Turns the server's message entries into the rows stored here. A message is received when
 * another user sent it; its chat is with that user, otherwise with the addressee.
 */
public final class MessageConverter {

    /** Send status of a message the server holds. */
    private static final int SEND_STATUS_SENT = 2;

    private MessageConverter() {
    }

    /** A chat message from the cloud list. */
    public static MessageVo toMessageVo(CZZCloudMsgInfo info) {
        MessageVo vo = new MessageVo();
        if (info == null) {
            return vo;
        }
        fill(vo, info.msg_id, info.client_msg_id, info.from_uid, info.to_uid, info.msg_type, info.msg_data, info.time);
        return vo;
    }

    /** A chat message pushed to the user. */
    public static MessageVo toSendMessageVo(CZZCloudMsgInfo info) {
        return toMessageVo(info);
    }

    /** A secondary-account chat message from the cloud list. */
    public static SmMessageVo toSmMessageVo(CSMCloudMsgInfo info) {
        SmMessageVo vo = new SmMessageVo();
        if (info == null) {
            return vo;
        }
        fill(vo, info.msg_id, info.client_msg_id, info.from_uid, info.to_uid, info.msg_type, info.msg_data, info.time);
        vo.setSonUid(info.son_uid);
        return vo;
    }

    /** A system message; its tid, group and texts are parsed from the original content. */
    public static SystemMessageVo toSystemMessageVo(CZZCloudMsgInfo info) {
        SystemMessageVo vo = new SystemMessageVo();
        if (info == null) {
            return vo;
        }
        vo.setMsgId(info.msg_id);
        vo.setType(info.msg_type);
        vo.setTime(info.time);
        vo.setOriginalContent(info.msg_data);
        new SystemMessageParser(vo).parseSystemMessage();
        return vo;
    }

    private static void fill(MessageVo vo, Long msgId, Long clientMsgId, Long fromUid, Long toUid, Integer type, String data, Long time) {
        long self = UserInfo2.getInstance().getUid();
        boolean received = fromUid != null && fromUid != self;
        vo.setServerId(msgId);
        // Messages sent from another device have no client id of ours: the server id stands in.
        vo.setClientId(clientMsgId != null && clientMsgId > 0 ? clientMsgId : msgId);
        vo.setTargetUid(received ? fromUid : toUid);
        vo.setIsReceived(received);
        vo.setType(type);
        vo.setOriginalContent(data);
        vo.setTime(time);
        vo.setSendStatus(SEND_STATUS_SENT);
        // The content's parts fill the text, media and goods fields.
        new MessageSender(vo).process();
    }
}
