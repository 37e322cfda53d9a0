/*
 * Phone-contact flow for a chat. requestPrivatePhone fetches a number for the chat's toUser and
 * hunter item and dials it, and requestPrivatePhoneDialog fetches dialog data and gives it to the
 * view's showDialSellerDialog. A rebind reported through onRebindSuccess sets dialPending, and the
 * next onResume turns that into one showPhoneDial, which requests fresh dialog data and hides the
 * current dialog. Both requests follow the same pattern: loading on, a form request tied to the
 * view's cancellable, and main-thread callbacks that switch loading off before showing a result or
 * a toast. showPhoneTipIfNeeded only logs a ClientLogUtil event.
 */
package com.ralsavex.module.im.business.chat.autoreply;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.module.im.business.chat.presenter.ChatPresenter;
import com.ralsavex.module.im.common.utils.PhoneDialer;
import com.ralsavex.module.im.hunter.chat.ChatHunterVo;
import com.ralsavex.module.im.vo.chat.PrivatePhoneDialogVo;
import com.ralsavex.module.im.vo.chat.PrivatePhoneVo;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBase;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgDial;
import com.ralsavex.netcontroller.entity.FormRequestEntity;
import com.ralsavex.netcontroller.entity.ResponseErrorEntity;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.netcontroller.interfaces.IRequestEntity;
import com.ralsavex.util.interf.RunWorkThread;

import app.res.color.ClientLogUtil;
import com.ralsavex.hunter.R;
import app.im.request.PrivatePhoneDialogRequest;
import app.im.request.PrivatePhoneRequest;

import app.lib.uikit.toast.CroutonStyle;

import java.util.List;

public class PhoneDialPresenter extends BasePresenter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PhoneDialPresenter(ChatPresenter view) {
        super(view);
    }

    // Set after a successful rebind; the dial dialog is shown on the next resume.
    private boolean dialPending = false;

    /**
     * Runs showPhoneDial once per successful rebind: the flag is cleared only after showPhoneDial
     * returns, so a resume with no new rebind does nothing.
     */
    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22100, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (dialPending) {
            showPhoneDial();
            dialPending = false;
        }
    }

    /**
     * Asks the server for a number, using toUser's user id as the other id and hunterVo's info id,
     * then dials it through PhoneDialer. Loading is switched on here and switched off first thing
     * in each of the three callbacks, so the spinner clears on every outcome.
     */
    public void requestPrivatePhone() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22102, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        getView().showLoading(true);
        FormRequestEntity.get().addReqParamInfo(PrivatePhoneRequest.class).setOtherId(String.valueOf(getView().getHunterContext().toUser.getUserId())).setInfoId(String.valueOf(getView().getHunterContext().hunterVo.getInfoId())).send(getView().getCancellable(), new IReqWithEntityCaller<PrivatePhoneVo>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @RunWorkThread(isMainThread = true)
            public void onSuccess(PrivatePhoneVo result, IRequestEntity requestEntity) {
                if (PatchProxy.proxy(new Object[]{result, requestEntity}, this, changeQuickRedirect, false, 22112, new Class[]{PrivatePhoneVo.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                    return;
                }
                getView().showLoading(false);
                // A success with no body shows a NOTICE toast, while onError and onFail use ALERT.
                if (result != null) {
                    PhoneDialer.dialPhone(getView().getActivity(), result.getPhone());
                } else {
                    getView().showToastById(R.string.network_error_please_retry, CroutonStyle.NOTICE);
                }
            }

            @Override
            @RunWorkThread(isMainThread = true)
            public void onError(ReqError rError, IRequestEntity requestEntity) {
                if (PatchProxy.proxy(new Object[]{rError, requestEntity}, this, changeQuickRedirect, false, 22114, new Class[]{ReqError.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                    return;
                }
                getView().showLoading(false);
                getView().showToastById(R.string.network_error_please_retry, CroutonStyle.ALERT);
            }

            @Override
            @RunWorkThread(isMainThread = true)
            public void onFail(ResponseErrorEntity reqError, IRequestEntity requestEntity) {
                if (PatchProxy.proxy(new Object[]{reqError, requestEntity}, this, changeQuickRedirect, false, 22113, new Class[]{ResponseErrorEntity.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                    return;
                }
                getView().showLoading(false);
                // The server's own error message is preferred; the generic retry text appears only
                // when that message is null.
                if (reqError.getRespErrorMsg() != null) {
                    getView().showToastText(reqError.getRespErrorMsg(), CroutonStyle.ALERT);
                } else {
                    getView().showToastById(R.string.network_error_please_retry, CroutonStyle.ALERT);
                }
            }
        });
    }

    /**
     * Builds the same request as requestPrivatePhone (toUser id, hunterVo info id, view
     * cancellable) but fetches dialog data, which onSuccess hands to showDialSellerDialog instead
     * of dialing.
     */
    public void requestPrivatePhoneDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22101, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        getView().showLoading(true);
        FormRequestEntity.get().addReqParamInfo(PrivatePhoneDialogRequest.class).setOtherId(String.valueOf(getView().getHunterContext().toUser.getUserId())).setInfoId(String.valueOf(getView().getHunterContext().hunterVo.getInfoId())).send(getView().getCancellable(), new IReqWithEntityCaller<PrivatePhoneDialogVo>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @RunWorkThread(isMainThread = true)
            public void onSuccess(PrivatePhoneDialogVo result, IRequestEntity requestEntity) {
                if (PatchProxy.proxy(new Object[]{result, requestEntity}, this, changeQuickRedirect, false, 22108, new Class[]{PrivatePhoneDialogVo.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                    return;
                }
                getView().showLoading(false);
                // result is passed on without a null check, so showDialSellerDialog receives
                // null when the response has no body.
                getView().showDialSellerDialog(result);
            }

            @Override
            @RunWorkThread(isMainThread = true)
            public void onError(ReqError rError, IRequestEntity requestEntity) {
                if (PatchProxy.proxy(new Object[]{rError, requestEntity}, this, changeQuickRedirect, false, 22110, new Class[]{ReqError.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                    return;
                }
                getView().showLoading(false);
                getView().showToastById(R.string.network_error_please_retry, CroutonStyle.ALERT);
            }

            @Override
            @RunWorkThread(isMainThread = true)
            public void onFail(ResponseErrorEntity reqError, IRequestEntity requestEntity) {
                if (PatchProxy.proxy(new Object[]{reqError, requestEntity}, this, changeQuickRedirect, false, 22109, new Class[]{ResponseErrorEntity.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                    return;
                }
                getView().showLoading(false);
                // Without a server message, onFail here falls back to a fixed literal text rather
                // than the string resource that onError uses.
                if (reqError.getRespErrorMsg() != null) {
                    getView().showToastText(reqError.getRespErrorMsg(), CroutonStyle.ALERT);
                } else {
                    getView().showToastText("服务端错误", CroutonStyle.ALERT);
                }
            }
        });
    }

    /**
     * Does no network work itself: besides arming dialPending it logs a pageChatDialPopup event.
     */
    public void onRebindSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22104, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        dialPending = true;
        ClientLogUtil.logEvent("pageChatDialPopup", "rebindSuccess");
    }

    public ChatMsgDial buildDialMessage(ChatHunterVo chatHunterVo) {
        return null;
    }

    /**
     * Logs a chatPhoneTipShow event for the first message that ChatMsgDial.check accepts
     * (non-null) and then stops, so each call logs at most one event. Example: [text, dial, dial]
     * logs one event carrying the first dial message's type as a string. A null list logs nothing,
     * and the method shows no UI itself.
     */
    public void showPhoneTipIfNeeded(List<ChatMsgBase> chatMsgBases) {
        if (PatchProxy.proxy(new Object[]{chatMsgBases}, this, changeQuickRedirect, false, 22105, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (chatMsgBases == null) {
            return;
        }
        for (ChatMsgBase chatMsgBase : chatMsgBases) {
            if (ChatMsgDial.check(chatMsgBase) != null) {
                ClientLogUtil.logEvent("PAGECHAT", "chatPhoneTipShow", "type", String.valueOf(chatMsgBase.getType()));
                break;
            }
        }
    }

    public List<ChatMsgBase> attachHunterInfo(List<ChatMsgBase> newData, ChatHunterVo chatHunterVo) {
        return newData;
    }

    /**
     * hideDialSellerDialog is called right after the dialog request is sent, while the new dialog
     * comes from requestPrivatePhoneDialog's onSuccess.
     */
    public void showPhoneDial() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22103, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        requestPrivatePhoneDialog();
        getView().hideDialSellerDialog();
    }

    @Override
    public void onPause2() {
    }
}
