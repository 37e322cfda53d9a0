package com.ralsavex.im.sdk.core.proxy;

import com.ralsavex.im.sdk.core.proxy.callback.ResultCallback;
import com.ralsavex.im.sdk.db.bean.SystemMessageVo;

import java.util.List;

/**
 * The system messages of the signed-in user.
 */
public interface UserProxy {
    /** One page of the system messages of a group, older than time. */
    void querySystemMessages(long groupId, long time, int count, ResultCallback<List<SystemMessageVo>> callback);

    void markRead(List<Long> msgIds);
}
