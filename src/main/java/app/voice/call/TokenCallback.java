/*
 * Handles the voice-token reply for an outgoing call that has passed the permission check. A
 * non-null reply first starts the RTC SDK through startRtcSession. It then begins the location
 * lookup and room creation with the details saved in CheckVoiceCallback. A null reply or a failed
 * request ends the call with code 102, each with its own message.
 */
package app.voice.call;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.im.module.data.pb.zzmedia.CZZGetVoiceTokenResp;
import com.ralsavex.im.module.interf.IException;
import com.ralsavex.im.sdk.core.proxy.callback.ResultCallback;
import com.ralsavex.module.im.rtc.vo.GoodsInfo;
import com.ralsavex.module.im.rtc.vo.RtcCompanyInfo;

public class TokenCallback implements ResultCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    final CheckVoiceCallback checkCallback;

    TokenCallback(CheckVoiceCallback checkCallback2) {
        this.checkCallback = checkCallback2;
    }

    @Override
    public void onSuccess(Object obj) {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 25701, new Class[]{Object.class}, Void.TYPE).isSupported) {
            handleToken((CZZGetVoiceTokenResp) obj);
        }
    }

    @Override
    public void onFailure(IException e) {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 25700, new Class[]{IException.class}, Void.TYPE).isSupported) {
            this.checkCallback.manager.notifyCallEnded(102, "服务端错误，拨打失败");
        }
    }

    public void handleToken(CZZGetVoiceTokenResp czzGetVoiceTokenResp) {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{czzGetVoiceTokenResp}, this, changeQuickRedirect, false, 25699, new Class[]{CZZGetVoiceTokenResp.class}, Void.TYPE).isSupported) {
            if (czzGetVoiceTokenResp != null) {
                // The SDK must be started with the token before requestLocationAndCall, which arms
                // the no-answer timer and leads on to createRoom.
                this.checkCallback.manager.startRtcSession(czzGetVoiceTokenResp.token);
                // These local copies just pass the caller details captured at the permission check
                // into the next step.
                CheckVoiceCallback checkVoiceCallback = this.checkCallback;
                VoiceCallManager voiceCallManager = checkVoiceCallback.manager;
                String name = checkVoiceCallback.name;
                String portrait = checkVoiceCallback.portrait;
                String peerId = checkVoiceCallback.peerId;
                GoodsInfo goodsInfo = checkVoiceCallback.goodsInfo;
                RtcCompanyInfo rtcCompanyInfo = checkVoiceCallback.companyInfo;
                voiceCallManager.requestLocationAndCall(name, portrait, peerId, goodsInfo, rtcCompanyInfo);
                return;
            }
            // Reached only when the request succeeded but returned no response object.
            this.checkCallback.manager.notifyCallEnded(102, "认证失败");
        }
    }
}
