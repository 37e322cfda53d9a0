package com.ralsavex.im.sdk.core.proxy;

import com.ralsavex.im.module.interf.IException;
import com.ralsavex.im.sdk.core.model.message.BaseMessage;
import com.ralsavex.im.sdk.core.proxy.callback.IMCallback;
import com.ralsavex.im.sdk.core.proxy.callback.ResultCallback;
import com.ralsavex.im.sdk.db.bean.MessageVo;

import java.util.List;

/**
 * Base of the chat message store: SessionProxy's calls are answered by the store operations that
 * a subclass implements.
 */
public abstract class BaseMessageProxy implements SessionProxy {

    public abstract MessageVo saveMessage(BaseMessage message, boolean notify);

    public abstract List<MessageVo> saveMessages(List<BaseMessage> messages);

    /** Deletes the message stored under clientId. */
    public abstract void deleteMessages(long clientId);

    public abstract void fetchPeerReadTime(long uid, ResultCallback<Long> listener);

    public abstract void loadUnreadMessages(long uid, ResultCallback<List<MessageVo>> listener);

    public abstract boolean hasSentMessagesTo(long uid);

    /** True when the chat with uid holds a message of the given type. */
    public abstract boolean isMsgExistByType(long uid, int type);

    public abstract void loadHistoryMessages(long uid, long beforeTime, int count, ResultCallback<List<MessageVo>> listener);

    public abstract List<MessageVo> queryEarliestMessagesByType(long uid, int type, int limit);

    public abstract MessageVo saveOrUpdateMessage(MessageVo vo, boolean notify, boolean updateContact);

    /** Tells the server that the messages from uid were read. */
    public abstract void reportMessageRead(long uid);

    public abstract void markMessagesRead(long uid, long readTime);

    public abstract void updateMessageState(long clientId, int sendStatus);

    @Override
    public MessageVo saveMessage(MessageVo message, boolean notify, boolean updateContact) {
        return saveOrUpdateMessage(message, notify, updateContact);
    }

    @Override
    public MessageVo updateMessage(MessageVo message, boolean notify, boolean updateContact) {
        return saveOrUpdateMessage(message, notify, updateContact);
    }

    @Override
    public MessageVo insertMessage(MessageVo message, boolean notify, boolean updateContact) {
        return saveOrUpdateMessage(message, notify, updateContact);
    }

    @Override
    public void deleteMessage(long clientId) {
        deleteMessages(clientId);
    }

    @Override
    public void deleteMessageByClientId(long clientId) {
        deleteMessages(clientId);
    }

    @Override
    public MessageVo getMessageByClientId(long clientId) {
        return getMessage(clientId);
    }

    @Override
    public MessageVo queryMessage(long clientId) {
        return getMessage(clientId);
    }

    @Override
    public void getUnreadMessages(long uid, ResultCallback<List<MessageVo>> callback) {
        loadUnreadMessages(uid, callback);
    }

    @Override
    public void queryPeerReadTime(long uid, IMCallback<Long> callback) {
        fetchPeerReadTime(uid, toResultCallback(callback));
    }

    @Override
    public void queryMessages(long uid, long beforeTime, int count, IMCallback<List<MessageVo>> callback) {
        loadHistoryMessages(uid, beforeTime, count, toResultCallback(callback));
    }

    @Override
    public void markMessagesReadUpTo(long uid, long readTime) {
        markMessagesRead(uid, readTime);
    }

    @Override
    public void updateSendStatus(long clientId, int sendStatus) {
        updateMessageState(clientId, sendStatus);
    }

    @Override
    public boolean containsMessageType(long uid, int type) {
        return isMsgExistByType(uid, type);
    }

    @Override
    public boolean hasMessageOfType(long uid, int type) {
        return isMsgExistByType(uid, type);
    }

    @Override
    public boolean isContact(long uid) {
        return hasSentMessagesTo(uid);
    }

    /** Adapts an IMCallback (null allowed) to the store's ResultCallback. */
    protected static <T> ResultCallback<T> toResultCallback(final IMCallback<T> callback) {
        return new ResultCallback<T>() {
            @Override
            public void onSuccess(T t) {
                if (callback != null) {
                    callback.onSuccess(t);
                }
            }

            @Override
            public void onFailure(IException e) {
                if (callback != null) {
                    callback.onError(e);
                }
            }
        };
    }
}
