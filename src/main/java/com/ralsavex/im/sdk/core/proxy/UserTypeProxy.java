package com.ralsavex.im.sdk.core.proxy;

import com.ralsavex.im.module.data.pb.EZZUserType;
import com.ralsavex.im.module.message.sync.BackwardMsgResponse;
import com.ralsavex.im.module.packet.MsgBackwardResponse;
import com.ralsavex.im.sdk.core.proxy.callback.ResultCallback;

/**
 * Re-sending and recalling messages: the calls callers make are answered by the operations that a
 * subclass implements.
 */
public abstract class UserTypeProxy {

    /** Re-sends the chat message stored under clientId. */
    public abstract void resendMessage(long clientId, EZZUserType userType);

    /** Recalls a chat message. */
    public abstract void backwardMessage(long uid, long clientId, long triggerMsgId, long time, ResultCallback<MsgBackwardResponse> callback);

    /** Recalls an sm chat message. */
    public abstract void backwardSmMessage(long motherUid, long sonUid, long clientId, long triggerMsgId, long timestamp, ResultCallback<BackwardMsgResponse> callback);

    /** Re-sends the sm chat message stored under clientId. */
    public abstract void resendSmMessage(long clientId, EZZUserType userType);

    public void sendByClientId(long clientId, EZZUserType userType) {
        resendMessage(clientId, userType);
    }

    public void sendSmByClientId(long clientId, EZZUserType userType) {
        resendSmMessage(clientId, userType);
    }

    public void queryMsgBackward(long uid, long clientId, long triggerMsgId, long time, ResultCallback<MsgBackwardResponse> callback) {
        backwardMessage(uid, clientId, triggerMsgId, time, callback);
    }

    public void fetchBackwardMsgs(long motherUid, long sonUid, long clientId, long triggerMsgId, long timestamp, ResultCallback<BackwardMsgResponse> callback) {
        backwardSmMessage(motherUid, sonUid, clientId, triggerMsgId, timestamp, callback);
    }
}
