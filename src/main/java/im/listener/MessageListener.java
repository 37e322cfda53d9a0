package im.listener;

import com.ralsavex.im.module.interf.IException;
import com.ralsavex.im.sdk.db.bean.MessageVo;

import java.util.List;

/** Told of chat message events; as the chat API registers it, also of contact changes. */
public interface MessageListener extends ContactsListener {

    void onMessageSaved(MessageVo message);

    void onMessagesReceived(List<MessageVo> messages);

    void onMessageUpdated(long uid, long clientMsgId, MessageVo message);

    void onMessageRead(long uid, long time);

    void onMessageSendFailed(MessageVo message, IException e);

    void onMessageSent(MessageVo message);

    void onMessageDeleted(MessageVo message);
}
