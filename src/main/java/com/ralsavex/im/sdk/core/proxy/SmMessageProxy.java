package com.ralsavex.im.sdk.core.proxy;

import com.ralsavex.im.sdk.core.model.message.BaseMessage;
import com.ralsavex.im.sdk.core.proxy.callback.ResultCallback;
import com.ralsavex.im.sdk.db.bean.SmMessageVo;

import java.util.List;

/**
 * The secondary-account (sm) chat messages: the calls callers make are answered by the store
 * operations that a subclass implements.
 */
public abstract class SmMessageProxy {

    public abstract SmMessageVo saveSmMessage(BaseMessage message, boolean isForceUpdate);

    public abstract List<SmMessageVo> saveSmMessages(List<BaseMessage> messageList);

    /** The other side's read time in the chat of uid with targetId, from the server. */
    public abstract void fetchSmPeerReadTime(long uid, long targetId, ResultCallback<Long> callback);

    public abstract SmMessageVo getSmMessage(long clientId);

    public abstract void loadSmMessages(long uid, long targetId, long fromTime, int count, ResultCallback<List<SmMessageVo>> callback);

    public abstract SmMessageVo saveOrUpdateSmMessage(SmMessageVo messageVo, boolean isForceUpdate, boolean notifyChange);

    public abstract void markSmMessagesRead(long uid, long targetId);

    public abstract void updateSmMessageState(long clientId, int sendState);

    public SmMessageVo insertMessage(BaseMessage message, boolean isForceUpdate) {
        return saveSmMessage(message, isForceUpdate);
    }

    public List<SmMessageVo> insertMessages(List<BaseMessage> messageList) {
        return saveSmMessages(messageList);
    }

    public SmMessageVo getMessage(long clientId) {
        return getSmMessage(clientId);
    }

    public SmMessageVo queryByClientId(long clientId) {
        return getSmMessage(clientId);
    }

    public void queryMessages(long uid, long targetId, long fromTime, int count, ResultCallback<List<SmMessageVo>> callback) {
        loadSmMessages(uid, targetId, fromTime, count, callback);
    }

    public SmMessageVo updateMessage(SmMessageVo messageVo, boolean isForceUpdate, boolean notifyChange) {
        return saveOrUpdateSmMessage(messageVo, isForceUpdate, notifyChange);
    }

    public void updateSendStatus(long clientId, int sendState) {
        updateSmMessageState(clientId, sendState);
    }

    /** Marks the chat of uid with targetId read on the server. */
    public void reportMessagesRead(long uid, long targetId) {
        markSmMessagesRead(uid, targetId);
    }

    /** The other side's read time in the chat of uid with targetId. */
    public void queryPeerReadTime(long uid, long targetId, ResultCallback<Long> callback) {
        fetchSmPeerReadTime(uid, targetId, callback);
    }
}
