package app.im.client.core.api.notify.listener;

import com.ralsavex.im.module.interf.IException;
import com.ralsavex.im.sdk.db.bean.SmMessageVo;

import im.listener.ImCallback;

/** Told of the secondary-chat messages: status, update, error and send events. */
public interface ChatMessageListener extends ImCallback {

    void onMessageStatus(SmMessageVo message);

    void onMessageUpdate(SmMessageVo message);

    void onMessageError(SmMessageVo message, IException e);

    void onMessageSent(long motherUid, long sonUid, long clientMsgId, SmMessageVo message);
}
