package app.base.im.sdk.client.listener.chat;

import com.ralsavex.im.module.interf.IException;
import com.ralsavex.im.sdk.db.bean.SmMessageVo;

import im.listener.TypeListener;

/**
 * TypeListener of the secondary chat: a message stored before sending is passed on as
 * onMessageAdded, a send error as onMessageSendFailed.
 */
public class ChatMessageListener implements TypeListener {

    @Override
    public void onMessageStatus(SmMessageVo message) {
    }

    @Override
    public void onMessageUpdate(SmMessageVo message) {
        onMessageAdded(message);
    }

    @Override
    public void onMessageError(SmMessageVo message, IException e) {
        onMessageSendFailed(message, e);
    }

    @Override
    public void onMessageSent(long motherUid, long sonUid, long clientMsgId, SmMessageVo message) {
    }

    public void onMessageAdded(SmMessageVo message) {
    }

    public void onMessageSendFailed(SmMessageVo message, IException e) {
    }

    public void onMessageRecalled(long motherUid, long msgServerId, long msgClientId, SmMessageVo message) {
    }

    public void onMessageReceived(SmMessageVo message) {
    }
}
