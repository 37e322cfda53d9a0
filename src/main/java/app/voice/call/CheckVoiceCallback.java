/*
 * Receives the voice-permission check started by VoiceCallManager.startCall and decides whether
 * the outgoing call may go on. It keeps the caller's own name and portrait, the peer id and the
 * goods and company info. These are passed on unchanged once a voice token arrives through
 * TokenCallback. Transport errors and server failures end the call through the manager with code
 * 305. A successful check copies the time limits into the manager and then either ends the call
 * with code 101 or requests a voice token.
 */
package app.voice.call;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.module.im.rtc.vo.CheckVoiceVo;
import com.ralsavex.module.im.rtc.vo.GoodsInfo;
import com.ralsavex.module.im.rtc.vo.RtcCompanyInfo;
import com.ralsavex.netcontroller.entity.ResponseErrorEntity;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.netcontroller.interfaces.IRequestEntity;

import app.chat.api.ChatApi;
import app.common.util.ServiceLocator;

public class CheckVoiceCallback implements IReqWithEntityCaller {
    /**
     * Robust hot-patch hook used by each method here: when it is set and the patch supports a
     * method, the patch runs instead of that method's body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    final VoiceCallManager manager;

    final String peerId;

    final String name;

    final String portrait;

    final GoodsInfo goodsInfo;

    final RtcCompanyInfo companyInfo;

    CheckVoiceCallback(VoiceCallManager manager2, String peerId2, String selfName, String selfPortrait, GoodsInfo goodsInfo2, RtcCompanyInfo companyInfo2) {
        this.manager = manager2;
        this.peerId = peerId2;
        this.name = selfName;
        this.portrait = selfPortrait;
        this.goodsInfo = goodsInfo2;
        this.companyInfo = companyInfo2;
    }

    @Override
    public void onError(ReqError reqError, IRequestEntity requestEntity) {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{reqError, requestEntity}, this, changeQuickRedirect, false, 25697, new Class[]{ReqError.class, IRequestEntity.class}, Void.TYPE).isSupported) {
            this.manager.notifyCallEnded(305, "网络错误");
        }
    }

    @Override
    public void onFail(ResponseErrorEntity errorEntity, IRequestEntity requestEntity) {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{errorEntity, requestEntity}, this, changeQuickRedirect, false, 25696, new Class[]{ResponseErrorEntity.class, IRequestEntity.class}, Void.TYPE).isSupported) {
            VoiceCallManager voiceCallManager = this.manager;
            // The fixed message is used only when no error entity came back; otherwise the
            // server's own message text is passed on.
            String message = "服务端错误";
            if (errorEntity != null) {
                message = errorEntity.getRespErrorMsg();
            }
            voiceCallManager.notifyCallEnded(305, message);
        }
    }

    @Override
    public void onSuccess(Object data, IRequestEntity requestEntity) {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{data, requestEntity}, this, changeQuickRedirect, false, 25698, new Class[]{Object.class, IRequestEntity.class}, Void.TYPE).isSupported) {
            // The response body is cast to CheckVoiceVo, so any other type would throw
            // ClassCastException here.
            handleCheckResult((CheckVoiceVo) data, requestEntity);
        }
    }

    public void handleCheckResult(CheckVoiceVo data, IRequestEntity requestEntity) {
        // Starts true so that only a positive reply count can keep it set; a null response or a
        // count of 0 or below clears it.
        boolean unreply = true;
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{data, requestEntity}, this, changeQuickRedirect, false, 25695, new Class[]{CheckVoiceVo.class, IRequestEntity.class}, Void.TYPE).isSupported) {
            if (data != null) {
                // Both values are read later: callTimeout sets the no-answer timer in
                // requestLocationAndCall, and callTimeLimit caps talk time in onTick. With a null
                // response they keep whatever the manager already held.
                this.manager.callTimeLimit = ServiceLocator.getPrefs().parseInt(data.getCallTimeLimit());
                this.manager.callTimeout = ServiceLocator.getPrefs().parseInt(data.getCallTimeout());
                String count = data.getNeedReplyCount();
                if (ServiceLocator.getPrefs().parseInt(count, 0) <= 0) {
                    unreply = false;
                }
            } else {
                unreply = false;
            }
            // The call is blocked only when a reply is still needed and the peer is not a contact.
            // For example, a count of "2" for a non-contact ends with 101, while the same count
            // for a contact goes on to fetch a token. A peer id that cannot be parsed is looked up
            // as 0.
            if (unreply && !ChatApi.getSessionProxy().isContact(ServiceLocator.getPrefs().parseLong(this.peerId, 0))) {
                this.manager.notifyCallEnded(101, "待对方回复后，才能发起语音通话");
            } else {
                // Passing this object along lets TokenCallback reach the manager and the saved
                // caller details.
                ChatApi.getFileProxy().getVoiceToken(0, new TokenCallback(this));
            }
        }
    }
}
