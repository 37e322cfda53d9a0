/*
 * A single shared instance sends media requests: it builds each one through MediaRequestFactory,
 * attaches a ResponseCallback and sends it, then passes the outcome to the caller's ResultCallback
 * through ListenerNotifier. Each method and handler first asks PatchProxy.proxy whether a
 * replacement is supported. If it is, that replacement's result is returned and the normal body is
 * skipped. A reply reaches onSuccess only when both the response object and its getResponse
 * payload are non-null. Transport failures go straight to the caller's onFailure.
 */
package com.ralsavex.im.sdk.core.proxy.message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.im.module.data.pb.zzmedia.CZZGetVoiceTokenResp;
import com.ralsavex.im.module.data.pb.zzmedia.CZZSendRoomResp;
import com.ralsavex.im.module.interf.IException;
import com.ralsavex.im.module.interf.ResponseCallback;
import com.ralsavex.im.module.media.GetVoiceTokenResponse;
import com.ralsavex.im.module.media.MediaRequestFactory;
import com.ralsavex.im.module.media.SendRoomResponse;
import com.ralsavex.im.module.packet.BaseResponse2;
import com.ralsavex.im.sdk.core.model.UserInfo2;
import com.ralsavex.im.sdk.core.proxy.VoiceRoomProxy;
import com.ralsavex.im.sdk.core.proxy.callback.ResultCallback;
import com.ralsavex.im.sdk.utils.ListenerNotifier;

public class MediaProxy extends VoiceRoomProxy {

    /**
     * Declared volatile so the double-checked locking in getInstance never hands another thread a
     * partly constructed object.
     */
    private static volatile MediaProxy instance;
    /**
     * Handed to the PatchProxy.proxy checks in this class, together with a number that identifies
     * the calling method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static MediaProxy getInstance() {
        // Static method, so the check passes null as the target and true as the static flag.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 20002, new Class[0], MediaProxy.class);
        if (proxyResult.isSupported) {
            return (MediaProxy) proxyResult.result;
        }
        // The outer null check avoids taking the lock once the instance exists. The inner check
        // stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (MediaProxy.class) {
                if (instance == null) {
                    instance = new MediaProxy();
                }
            }
        }
        return instance;
    }

    @Override
    public void requestVoiceToken(int scene, final ResultCallback<CZZGetVoiceTokenResp> callback) {
        // When the check is supported, the replacement has handled the call, so no request is
        // built or sent.
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(scene), callback}, this, changeQuickRedirect, false, 20003, new Class[]{Integer.TYPE, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The scene argument is passed to the request as its ttl value. The listener must be
        // attached before send so that it receives the reply.
        MediaRequestFactory.newVoiceTokenRequest()
                .setTtl(scene)
                .setListener(new ResponseCallback() {
                    @Override
                    public boolean handle(BaseResponse2 response) {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 20008, new Class[]{BaseResponse2.class}, Boolean.TYPE);
                        if (proxyResult.isSupported) {
                            return ((Boolean) proxyResult.result).booleanValue();
                        }
                        // The cast assumes this listener only ever receives GetVoiceTokenResponse
                        // objects. Any other BaseResponse2 subtype would throw ClassCastException
                        // here.
                        return handleToken((GetVoiceTokenResponse) response);
                    }

                    @Override
                    public void onFailure(IException e) {
                        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 20007, new Class[]{IException.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The IException is forwarded unchanged, so the caller sees the same error
                        // object.
                        ListenerNotifier.notifyFailure(callback, e);
                    }

                    public boolean handleToken(GetVoiceTokenResponse resp) {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{resp}, this, changeQuickRedirect, false, 20006, new Class[]{GetVoiceTokenResponse.class}, Boolean.TYPE);
                        if (proxyResult.isSupported) {
                            return ((Boolean) proxyResult.result).booleanValue();
                        }
                        // Returns true only after delivering the payload. If resp or its payload
                        // is null, it returns false, and this listener then calls neither
                        // onSuccess nor onFailure.
                        if (resp != null && resp.getResponse() != null) {
                            ListenerNotifier.notifySuccess(callback, resp.getResponse());
                            return true;
                        }
                        return false;
                    }
                })
                .send();
    }

    /**
     * Sends the room info to the user toUid. Results reach callback the
     * same way as in requestVoiceToken.
     */
    @Override
    public void sendRoomInfo(long toUid, String roomInfo, final ResultCallback<CZZSendRoomResp> callback) {
        if (PatchProxy.proxy(new Object[]{Long.valueOf(toUid), roomInfo, callback}, this, changeQuickRedirect, false, 20005, new Class[]{Long.TYPE, String.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Follows the same build, listen and send sequence as requestVoiceToken, but sets the
        // target uid and the room info string instead of a ttl.
        MediaRequestFactory.newSendRoomRequest()
                .setToUid(toUid)
                .setRoomInfo(roomInfo)
                .setListener(new ResponseCallback() {
                    @Override
                    public boolean handle(BaseResponse2 response) {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 20013, new Class[]{BaseResponse2.class}, Boolean.TYPE);
                        if (proxyResult.isSupported) {
                            return ((Boolean) proxyResult.result).booleanValue();
                        }
                        // The cast assumes the reply is a SendRoomResponse. Any other type would
                        // throw ClassCastException.
                        return handleRoom((SendRoomResponse) response);
                    }

                    @Override
                    public void onFailure(IException e) {
                        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 20012, new Class[]{IException.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        ListenerNotifier.notifyFailure(callback, e);
                    }

                    public boolean handleRoom(SendRoomResponse resp) {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{resp}, this, changeQuickRedirect, false, 20011, new Class[]{SendRoomResponse.class}, Boolean.TYPE);
                        if (proxyResult.isSupported) {
                            return ((Boolean) proxyResult.result).booleanValue();
                        }
                        // The same null rule applies as for the token reply: a missing response or
                        // payload gives false and no callback.
                        if (resp != null && resp.getResponse() != null) {
                            ListenerNotifier.notifySuccess(callback, resp.getResponse());
                            return true;
                        }
                        return false;
                    }
                })
                .send();
    }


}
