package com.ralsavex.im.sdk.core.proxy;

import com.ralsavex.im.module.data.pb.zzmedia.CZZGetVoiceTokenResp;
import com.ralsavex.im.module.data.pb.zzmedia.CZZSendRoomResp;
import com.ralsavex.im.sdk.core.proxy.callback.ResultCallback;

/**
 * Voice calls over IM: the call token and the room sent to the peer.
 */
public abstract class VoiceRoomProxy {

    public abstract void requestVoiceToken(int scene, ResultCallback<CZZGetVoiceTokenResp> callback);

    public abstract void sendRoomInfo(long toUid, String roomInfo, ResultCallback<CZZSendRoomResp> callback);

    public void getVoiceToken(int scene, ResultCallback<CZZGetVoiceTokenResp> callback) {
        requestVoiceToken(scene, callback);
    }

    public void sendRoom(long toUid, String roomInfo, ResultCallback<CZZSendRoomResp> callback) {
        sendRoomInfo(toUid, roomInfo, callback);
    }
}
