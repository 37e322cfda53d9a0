/*
 * Builds a preload request that lists a message count and message ids for each contact, and binds
 * it to the preload command with PreloadMsgPacket as the response class. Callers fill
 * ContactPreloadInfo entries and pass them through setInfos. createMessage turns each entry into a
 * CZZContactPreloadMsgInfo, logs the entry count, and wraps all of them in one CZZPreloadMsgReq.
 */
package com.ralsavex.im.module.request;

import com.squareup.wire.Message;
import com.ralsavex.im.module.SocketEventLogger;
import com.ralsavex.im.module.data.pb.CZZContactPreloadMsgInfo;
import com.ralsavex.im.module.data.pb.CZZPreloadMsgReq;
import com.ralsavex.im.module.command.Command;
import com.ralsavex.im.module.command.CommandRegistry;
import com.ralsavex.im.module.packet.PreloadMsgPacket;
import f.j.c.a.log.LogHelper;

import java.util.ArrayList;
import java.util.List;

public class PreloadMsgRequest extends BaseRequest<PreloadMsgPacket> {

    // request parameters
    private List<ContactPreloadInfo> infos;
    PreloadMsgRequest(){

    }

    @Override
    public Command getCommand() {
        return CommandRegistry.zzmsgPreloadMsg.setResponseClass(PreloadMsgPacket.class);
    }


    @Override
    public Message createMessage() {

        // The list starts empty, so a null infos field yields a request with no contact entries
        // rather than a null list.
        List<CZZContactPreloadMsgInfo> list = new ArrayList<>();
        if(null != infos) {

            for (ContactPreloadInfo info : infos) {
                // Null entries are skipped, so the output can be shorter than infos. For three
                // entries with one null, two items are built and infoCount logs 2.
                if(null == info)
                    continue;
                // A null id list is replaced on the caller's own info object, so the change stays
                // visible to the caller after this call.
                if(null == info.getMsgIds())
                    info.setMsgIds(new ArrayList<>());
                CZZContactPreloadMsgInfo item_info = new CZZContactPreloadMsgInfo.Builder()
                        .msg_count(info.getMsgCount())
                        .msg_id(info.getMsgIds())
                        .contact_uid(info.getContactUid())
                        .build();
                list.add(item_info);

            }
        }
        // An empty result is logged, but the request is still built with no contact infos.
        if(0 == list.size())
            LogHelper.logInfo("api",getCommand().toString()+":lack param, params list is empty");
        SocketEventLogger.logEvent(
                "socket",
                "preloadMsgParams",
                "infoCount",
                String.valueOf(list.size())
        );
        CZZPreloadMsgReq param = new CZZPreloadMsgReq.Builder()
                .contact_infos(list)
                .build();
        return param;
    }

    public PreloadMsgRequest setInfos(List<ContactPreloadInfo> infos) {
        this.infos = infos;
        return this;
    }


    public static class ContactPreloadInfo {
        private int msgCount;
        private List<Long> msgIds;
        private long contactUid;

        public int getMsgCount() {
            return msgCount;
        }

        public List<Long> getMsgIds() {
            return msgIds;
        }

        public long getContactUid() {
            return contactUid;
        }

        public ContactPreloadInfo() {
            this.msgIds = new ArrayList<>();
        }

        public ContactPreloadInfo setMsgCount(int msgCount) {
            this.msgCount = msgCount;
            return this;
        }

        public ContactPreloadInfo setMsgIds(List<Long> msgIds) {
            this.msgIds = msgIds;
            return this;
        }

        public ContactPreloadInfo setContactUid(long contactUid) {
            this.contactUid = contactUid;
            return this;
        }


    }
}
