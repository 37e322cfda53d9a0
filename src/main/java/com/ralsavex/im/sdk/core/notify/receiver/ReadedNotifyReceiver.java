package com.ralsavex.im.sdk.core.notify.receiver;

import com.ralsavex.im.module.command.Command;
import com.ralsavex.im.module.command.CommandRegistry;
import com.ralsavex.im.module.interf.IException;
import com.ralsavex.im.module.packet.ReadedNotifyPacket;
import com.ralsavex.im.module.request.RequestFactory;
import com.ralsavex.im.sdk.core.model.UserInfo2;

import app.im.db.contact.ContactsManager;
import app.im.db.contact.MessageDaoMgr;

/**
 * Read receipts: the other side's read notices are stored, and messages read here are reported.
 */
public class ReadedNotifyReceiver extends com.ralsavex.im.module.socket.listener.BaseMsgListener<ReadedNotifyPacket> {
    private volatile static ReadedNotifyReceiver instance;

    private ReadedNotifyReceiver() {
    }

    public static ReadedNotifyReceiver getInstance() {
        if (instance == null) {
            synchronized (ReadedNotifyReceiver.class) {
                if (instance == null) {
                    instance = new ReadedNotifyReceiver();
                }
            }
        }
        return instance;
    }

    @Override
    public Command getCommand() {
        return CommandRegistry.zzmsgMsgReadedNotify;
    }

    /** The other side read the chat up to the notice's time. */
    @Override
    public boolean handle2(ReadedNotifyPacket pkg) {
        if (pkg.getFromUid() <= 0) {
            return true;
        }
        ContactsManager.getInstance().updateTargetReadTime(pkg.getFromUid(), pkg.getReadTime());
        MessageDaoMgr.getInstance().setReadByUid(pkg.getFromUid(), pkg.getReadTime());
        return true;
    }

    /** Reports that the messages from uid were read here up to time. */
    public void markMsgReaded(long uid, long time) {
        if (!UserInfo2.getInstance().isLoggedIn() || uid <= 0) {
            return;
        }
        RequestFactory.msgReadedRequest().setToUid(uid).send();
    }

    @Override
    public void onFailure(IException e) {
    }
}
