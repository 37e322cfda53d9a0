/*
 * Applies a message-recall notification pushed by the server. handleMsgBackward looks up the
 * recalled message using the packet's msgId as a client id. If the message is stored, messages
 * triggered by it are deleted, it is flagged as recalled by the sender, and MessageNotifier is
 * told of the update. The sender's contact entry then gets the message as its latest one. Ids with
 * no stored message are ignored, and every path returns true.
 */
package com.ralsavex.im.sdk.core.notify.receiver;

import com.dortefen.log.Logger;
import com.ralsavex.im.module.command.Command;
import com.ralsavex.im.module.command.CommandRegistry;
import com.ralsavex.im.module.interf.IException;
import com.ralsavex.im.module.packet.BackwardNotifyPacket;
import com.ralsavex.im.module.packet.BaseResponse2;
import com.ralsavex.im.module.socket.listener.BaseMsgListener;
import com.ralsavex.im.sdk.core.notify.dispater.MessageNotifier;
import com.ralsavex.im.sdk.db.bean.ContactsVo;
import com.ralsavex.im.sdk.db.bean.MessageVo;

import app.im.db.contact.ContactsManager;
import app.im.db.contact.MessageDaoMgr;

public class MsgBackwardReceiver extends BaseMsgListener {

    private volatile static MsgBackwardReceiver instance;

    private MsgBackwardReceiver() {
    }

    public static MsgBackwardReceiver getInstance() {
        if (instance == null) {
            synchronized (MsgBackwardReceiver.class) {
                if (instance == null) {
                    instance = new MsgBackwardReceiver();
                }
            }
        }
        return instance;
    }

    @Override
    public Command getCommand() {
        return CommandRegistry.zzmsgBackwardNotify;
    }

    @Override
    public boolean handle2(BaseResponse2 baseResponse2) {
        BackwardNotifyPacket pkg = (BackwardNotifyPacket) baseResponse2;
        return handleMsgBackward(pkg);
    }

    /**
     * 消息撤回
     */
    public boolean handleMsgBackward(BackwardNotifyPacket pkg) {
        if (pkg == null) {
            return true;
        }
        Logger.d("receive MsgBackward notify");
        // msgId serves as a client id here and in setBackwardByClientId. The trigger deletion
        // below uses the stored server id instead.
        MessageVo messageVo = MessageDaoMgr.getInstance().queryByClientId(pkg.getMsgId());
        if (messageVo == null) {
            // ignore
        } else {
            // A null server id becomes 0L, so deleteByTriggerMsgId is still called, with 0 as the
            // trigger id.
            MessageDaoMgr.getInstance().deleteByTriggerMsgId(messageVo.getServerId() == null ? 0L : messageVo.getServerId().longValue());
            MessageDaoMgr.getInstance().setBackwardByClientId(pkg.getMsgId(), pkg.getFromUid());
            // Listeners receive the sender uid, the recalled client id and the MessageVo read
            // before the backward flag was written.
            MessageNotifier.getInstance().notifyMessageUpdated(pkg.getFromUid(), pkg.getMsgId(), messageVo);
            // deal update contacts
            ContactsVo contactsVo = ContactsManager.getInstance().queryContactsByUid(pkg.getFromUid());
            // The contact is looked up by the sender uid. Without a contact entry this step is
            // skipped and the recall is otherwise complete.
            if (contactsVo != null) {
                contactsVo.setLatestMessage(messageVo);
                ContactsManager.getInstance().mergeAndSaveContacts(contactsVo, true);
            }
        }
        return true;
    }

    @Override
    public void onFailure(IException e) {
    }
}
