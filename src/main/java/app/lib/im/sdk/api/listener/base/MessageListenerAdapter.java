package app.lib.im.sdk.api.listener.base;

import com.ralsavex.im.module.interf.IException;
import com.ralsavex.im.sdk.db.bean.ContactsVo;
import com.ralsavex.im.sdk.db.bean.MessageVo;
import java.util.List;

/** MessageListener whose methods do nothing; a changed contact is passed on as onContactReceived. */
public class MessageListenerAdapter implements MessageListener {

    @Override
    public void onMessageSaved(MessageVo message) {
    }

    @Override
    public void onMessagesReceived(List<MessageVo> messages) {
    }

    @Override
    public void onMessageUpdated(long uid, long clientMsgId, MessageVo message) {
    }

    @Override
    public void onMessageRead(long uid, long time) {
    }

    @Override
    public void onMessageSendFailed(MessageVo message, IException e) {
    }

    @Override
    public void onMessageSent(MessageVo message) {
    }

    @Override
    public void onMessageDeleted(MessageVo message) {
    }

    @Override
    public void onContactChanged(ContactsVo contacts) {
        onContactReceived(contacts);
    }

    @Override
    public void onContactDeleted(ContactsVo contacts) {
    }

    /** A contact was added or changed. */
    public void onContactReceived(ContactsVo contacts) {
    }

    public void onContactUpdated(ContactsVo contacts) {
    }
}
