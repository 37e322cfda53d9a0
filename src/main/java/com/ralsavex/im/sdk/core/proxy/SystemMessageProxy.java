package com.ralsavex.im.sdk.core.proxy;

import com.ralsavex.im.sdk.core.proxy.callback.ResultCallback;
import com.ralsavex.im.sdk.db.bean.SystemMessageVo;

import java.util.List;

/**
 * Base of the system message store: UserProxy's calls are answered by the operations that a
 * subclass implements.
 */
public abstract class SystemMessageProxy implements UserProxy {

    public abstract void loadSystemMessages(long groupId, long time, int count, ResultCallback<List<SystemMessageVo>> callback);

    /** Marks the messages read and tells the listeners. */
    public abstract void markSystemMessagesRead(List<Long> idList);

    public abstract void syncPassSystemMessages();

    @Override
    public void querySystemMessages(long groupId, long time, int count, ResultCallback<List<SystemMessageVo>> callback) {
        loadSystemMessages(groupId, time, count, callback);
    }

    @Override
    public void markRead(List<Long> msgIds) {
        markSystemMessagesRead(msgIds);
    }
}
