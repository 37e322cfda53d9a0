package com.ralsavex.im.sdk.core.proxy;

import com.ralsavex.im.sdk.core.model.message.BaseMessage;
import com.ralsavex.im.sdk.core.proxy.callback.IMCallback;
import com.ralsavex.im.sdk.core.proxy.callback.ResultCallback;
import com.ralsavex.im.sdk.db.bean.MessageVo;

import java.util.List;

/**
 * The one-to-one chat messages: saving, sending, querying and updating them.
 */
public interface SessionProxy {
    /** Stores an outgoing message and returns its row. */
    MessageVo saveMessage(BaseMessage message, boolean notify);

    List<MessageVo> saveMessages(List<BaseMessage> messages);

    MessageVo saveMessage(MessageVo message, boolean notify, boolean updateContact);

    MessageVo updateMessage(MessageVo message, boolean notify, boolean updateContact);

    MessageVo insertMessage(MessageVo message, boolean notify, boolean updateContact);

    void deleteMessage(long clientId);

    void deleteMessageByClientId(long clientId);

    MessageVo getMessage(long clientId);

    MessageVo getMessageByClientId(long clientId);

    MessageVo queryMessage(long clientId);

    /** The received messages of uid that are still unread. */
    void getUnreadMessages(long uid, ResultCallback<List<MessageVo>> callback);

    /** The time up to which the other side of uid has read, from the server. */
    void queryPeerReadTime(long uid, IMCallback<Long> callback);

    /** One page of the chat with uid before beforeTime, local rows merged with the server's. */
    void queryMessages(long uid, long beforeTime, int count, IMCallback<List<MessageVo>> callback);

    /** The latest messages of one type in the chat with uid. */
    List<MessageVo> queryMessages(long uid, int type, int limit);

    /** Marks the messages of uid read up to readTime. */
    void markMessagesReadUpTo(long uid, long readTime);

    void updateSendStatus(long clientId, int sendStatus);

    boolean containsMessageType(long uid, int type);

    boolean hasMessageOfType(long uid, int type);

    /** True when messages were sent to uid. */
    boolean isContact(long uid);
}
