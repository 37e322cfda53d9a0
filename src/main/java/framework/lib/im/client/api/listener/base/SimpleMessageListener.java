package framework.lib.im.client.api.listener.base;

import com.ralsavex.im.module.interf.IException;
import com.ralsavex.im.sdk.db.bean.ContactsVo;
import com.ralsavex.im.sdk.db.bean.MessageVo;
import im.listener.StatusListener;
import java.util.List;

/** StatusListener of the chat page: message events are passed on under the page's names. */
public class SimpleMessageListener implements StatusListener {

    @Override
    public void onMessageSaved(MessageVo message) {
        onMessageSending(message);
    }

    @Override
    public void onMessagesReceived(List<MessageVo> messages) {
        if (messages != null) {
            for (MessageVo message : messages) {
                onMessageReceived(message);
            }
        }
    }

    @Override
    public void onMessageUpdated(long uid, long clientMsgId, MessageVo message) {
        onMessageRecalled(uid, clientMsgId, message);
    }

    @Override
    public void onMessageRead(long uid, long time) {
        onReadStateChanged(uid, time);
    }

    @Override
    public void onMessageSendFailed(MessageVo message, IException e) {
    }

    @Override
    public void onMessageSent(MessageVo message) {
        onMessageSendSuccess(message);
    }

    @Override
    public void onMessageDeleted(MessageVo message) {
    }

    @Override
    public void onContactChanged(ContactsVo contacts) {
    }

    @Override
    public void onContactDeleted(ContactsVo contacts) {
    }

    public void onMessageSending(MessageVo message) {
    }

    public void onMessageReceived(MessageVo message) {
    }

    public void onMessageRecalled(long targetUid, long clientId, MessageVo message) {
    }

    public void onReadStateChanged(long targetUid, long time) {
    }

    public void onMessageSendSuccess(MessageVo message) {
    }
}
