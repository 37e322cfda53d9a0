/*
 * Handles the outcome of creating a voice room for an outgoing call. On success it records the
 * room id on the manager and builds the caller's user card. It then sends the room invitation to
 * the peer through the chat file proxy, with SendRoomCallback watching the send. Every field it
 * needs is read through the LocationCallback that created it. Failure and cancellation both end
 * the call with code 103.
 */
package app.voice.call;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.module.im.common.utils.IMUserInfoProvider;
import com.ralsavex.module.im.rtc.vo.RtcInfoVo;
import com.ralsavex.module.im.rtc.vo.UserInfo;

import app.chat.api.ChatApi;
import app.common.util.ServiceLocator;
import app.rtc.engine.listener.CallRoomListener;
import app.rtc.engine.vo.RoomInfo;

public class RoomCallback implements CallRoomListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final LocationCallback locationCallback;

    RoomCallback(LocationCallback locationCallback2) {
        this.locationCallback = locationCallback2;
    }

    @Override
    public void onRoomCreated(RoomInfo roomInfo) {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{roomInfo}, this, changeQuickRedirect, false, 25708, new Class[]{RoomInfo.class}, Void.TYPE).isSupported) {
            // Stored first because the invitation below and the hangup message sent later by
            // handleHangup both read roomId.
            this.locationCallback.manager.roomId = roomInfo.getRoomId();
            UserInfo userInfo = new UserInfo();
            userInfo.setUid(this.locationCallback.selfUid);
            // A blank portrait or name from the caller falls back to the logged-in user's own
            // profile values.
            if (ServiceLocator.getStringUtils().isBlank(this.locationCallback.portrait, false)) {
                userInfo.setIcon(IMUserInfoProvider.getInstance().getPortrait());
            } else {
                userInfo.setIcon(this.locationCallback.portrait);
            }
            if (ServiceLocator.getStringUtils().isBlank(this.locationCallback.name, false)) {
                userInfo.setName(IMUserInfoProvider.getInstance().getNickName());
            } else {
                userInfo.setName(this.locationCallback.name);
            }
            // businessCode is the value given to initCall, so initCall must have run before the
            // room is created.
            RtcInfoVo vo = RtcInfoVo.buildInstance(this.locationCallback.manager.roomId, this.locationCallback.peerId, userInfo, this.locationCallback.goodsInfo, this.locationCallback.companyInfo, this.locationCallback.manager.businessCode);
            // The peer id is parsed to a long with 0 as the default, and the invitation body is
            // the JSON form of the RtcInfoVo.
            ChatApi.getFileProxy().sendRoom(ServiceLocator.getPrefs().parseLong(this.locationCallback.peerId, 0), ServiceLocator.getJsonParser().toJson(vo), new SendRoomCallback(this));
        }
    }

    @Override
    public void onFailure(int code, String message) {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{Integer.valueOf(code), message}, this, changeQuickRedirect, false, 25709, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            // The failure and cancellation paths end with the same code and message, so state
            // listeners cannot tell them apart.
            this.locationCallback.manager.notifyCallEnded(103, "拨号失败");
        }
    }

    @Override
    public void onCancelled() {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25710, new Class[0], Void.TYPE).isSupported) {
            this.locationCallback.manager.notifyCallEnded(103, "拨号失败");
        }
    }
}
