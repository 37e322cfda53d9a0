/*
 * Watches the delivery of the room invitation to the peer. A successful send needs no further
 * action here, since the call goes on through the engine's events. A failed send cancels the
 * engine call and ends it with code 104.
 */
package app.voice.call;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.im.module.data.pb.zzmedia.CZZSendRoomResp;
import com.ralsavex.im.module.interf.IException;
import com.ralsavex.im.sdk.core.proxy.callback.ResultCallback;

import app.rtc.engine.VoiceEngine;

public class SendRoomCallback implements ResultCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    final RoomCallback roomCallback;

    SendRoomCallback(RoomCallback roomCallback2) {
        this.roomCallback = roomCallback2;
    }

    @Override
    public void onSuccess(Object obj) {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 25712, new Class[]{Object.class}, Void.TYPE).isSupported) {
            // Success is only cast and handed to onSendRoomSuccess, whose body is empty.
            onSendRoomSuccess((CZZSendRoomResp) obj);
        }
    }

    @Override
    public void onFailure(IException e) {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 25711, new Class[]{IException.class}, Void.TYPE).isSupported) {
            // The engine call is cancelled before the manager is told, because the room already
            // exists but the peer never got the invitation.
            VoiceEngine.getInstance().cancel();
            this.roomCallback.locationCallback.manager.notifyCallEnded(104, "拨号失败（1）");
        }
    }

    public void onSendRoomSuccess(CZZSendRoomResp czzSendRoomResp) {
    }
}
