package com.ralsavex.module.im.business.chat.presenter;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralsavex.base.bean.UserBaseVo;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.im.sdk.core.model.ImConnectionModel;
import com.ralsavex.module.im.business.chat.ChatView;
import com.ralsavex.module.im.business.chat.autoreply.ChatMetricModel;
import com.ralsavex.module.im.business.chat.autoreply.ServicePromptHandler;
import com.ralsavex.module.im.business.chat.autoreply.ChatSendPresenter;
import com.ralsavex.module.im.business.chat.autoreply.ChatUserInfoLoader;
import com.ralsavex.module.im.common.utils.FollowWechatManager;
import com.ralsavex.module.im.common.utils.chat.ChatWxcardUtils;
import com.ralsavex.module.im.common.utils.chat.QuickReplyConfig;
import com.ralsavex.module.im.common.utils.StringPatterns;
import com.ralsavex.module.im.hunter.chat.ChatHunterContext;
import com.ralsavex.module.im.hunter.chat.ChatHunterVo;
import com.ralsavex.module.im.vo.StaticWxPopupVo;
import com.ralsavex.module.im.vo.WxOfficialAccountPopupVo;
import com.ralsavex.module.im.vo.chat.ChatGoodsShareParams;
import com.ralsavex.module.im.vo.chat.ChatSpamWxcardVo;
import com.ralsavex.module.im.vo.chat.GetUserWechatResponse;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBase;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgQuickHint;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgText;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgVideo;
import com.ralsavex.module.im.vo.message.CheatWarnVo;
import com.ralsavex.netcontroller.entity.FormRequestEntity;
import com.ralsavex.netcontroller.entity.ResponseErrorEntity;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.ICancellable;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.netcontroller.interfaces.IRequestEntity;
import com.ralsavex.router.api.anotation.ApiController;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.util.interf.ResponseCallback;
import com.ralsavex.zzrouter.annotation.RouteParam;

import app.chat.api.ChatApi;
import app.base.im.sdk.client.event.listener.ConnectListener;
import app.base.im.sdk.client.event.listener.StatusListener;
import app.res.color.ClientLogUtil;
import app.res.color.StringIds;
import app.im.request.UserWechatRequest;
import app.listener.ListenerRegistry;
import app.api.router.ApiRouter;
import scheduler.TaskScheduler;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;
import app.common.util.ServiceLocator;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Registered with the router under this controller and module, and unregistered in destroy.
 */
@ApiController(controller = "notification", module = "main")
@RouteParam
public class ChatPresenter implements Receiver, ListenerRegistry.Listener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final String tag;

    ChatView view;
    private StatusListener dataSource;

    private ConnectListener dataSource2;
    private ChatMetricModel chatPresenterG;

    private ServicePromptHandler chatDataSource;


    private com.ralsavex.module.im.business.chat.autoreply.PokeMessageSender bundleParser;
    private ChatSendPresenter chatDataManager;
    private boolean infoLoaded;
    @RouteParam(name = "info_page_type")
    private String infoPageType;
    private com.ralsavex.module.im.hunter.chat.ChatHunterPresenter chatListener;
    private com.ralsavex.module.im.business.chat.autoreply.DefaultChatPresenter chatDataStore;
    private com.ralsavex.module.im.business.chat.autoreply.MessagePresenter backwardHelper;
    private com.ralsavex.module.im.business.chat.autoreply.VoiceGuideHelper chatNotifier;
    private UserBaseVo peerUser;
    private ChatUserInfoLoader businessHelper;
    private List<com.ralsavex.module.im.business.chat.autoreply.BasePresenter> chatFaceGroups;
    private ChatHunterVo hunterInfo;
    private ChatHunterContext chatHunter;
    /**
     * The message list is shared and changed in place. Updates and removals act on it directly,
     * and the view redraws from the same list.
     */
    private List<ChatMsgBase> messages;
    private boolean canShowGuide;
    private int chatType;
    private boolean isPaused;
    private com.ralsavex.module.im.business.chat.autoreply.PhoneDialPresenter chatPresenterD;
    /**
     * Read and reset to 0 by setKeyboardMode.
     */
    private long lastActionTime;

    private UserBaseVo selfUser;

    private boolean cheatWarnEnabled;
    public void updateVideoProgress(long clientId, String videoUrl, float progress) {
        // PatchProxy gets the first chance to run this method. If an installed patch reports
        // isSupported, its result stands and the body below is skipped. Every method here opens
        // with the same guard, and each guard carries its own fixed method number.
        if (PatchProxy.proxy(new Object[]{new Long(clientId), videoUrl, new Float(progress)}, this,
                changeQuickRedirect, false, 22321, new Class[]{Long.TYPE, String.class, Float.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        if (isChatModelNull()) {
            return;
        }

        boolean needUpdate = false;
        // All video messages with this client id get the progress, not just the first. The list is
        // redrawn only if at least one message matched.
        for (ChatMsgBase msg : messages) {
            ChatMsgVideo msgVideo = ChatMsgVideo.check(msg);
            if (msgVideo != null && msgVideo.getClientId() == clientId) {
                needUpdate = true;
                msgVideo.setProgress(progress);
            }
        }

        if (needUpdate) {
            showMessages(messages);
        }
    }

    public void refreshMessages() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22353,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showMessages(messages);
    }

    public void removeMessage(long clientId) {
        if (PatchProxy.proxy(new Object[]{new Long(clientId)}, this, changeQuickRedirect, false,
                22325, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isChatModelNull()) {
            return;
        }

        // The iterator's remove avoids a ConcurrentModificationException while the list is being
        // walked. Every entry with this client id is removed, but the view is not refreshed here.
        for (Iterator<ChatMsgBase> iterator = messages.iterator(); iterator.hasNext(); ) {
            ChatMsgBase chatMsgBase = iterator.next();
            if (chatMsgBase.getClientId() == clientId) {
                iterator.remove();
            }
        }
    }

    @Override
    public void detach() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22305,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isChatModelNull()) {
            return;
        }

        // With no network, this opens wireless settings first. If no activity handles that intent,
        // it falls back to the general settings screen, and a failure there is only printed.
        if (!ServiceLocator.getNetworkUtil().isNetworkAvailable()) {
            try {
                view.getActivity().startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
            } catch (Exception e) {
                try {
                    view.getActivity().startActivity(new Intent(Settings.ACTION_SETTINGS));
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

            }

        } else if (!ImConnectionModel.getInstance().isConnected()) {
            showLoading(true);
            ApiRouter.getInstance().newRequest()
                    .setModule("main").setController("ApiBradge").setAction("apiBradgeLoginIM")
                    .addParam("apiBradgeLoginIMParamsType", "retry_chat").build().send(null);
        } else {
            // Both the network and the IM connection are up, so the failure prompt is hidden.
            view.showNetworkFailedPrompt(false);
        }

    }

    @Override
    public boolean canSendMessage(int type, final String body) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(type), body},
                this, changeQuickRedirect, false, 22333,
                new Class[]{Integer.TYPE, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) (proxy.result)).booleanValue();
        }
        if (isChatModelNull()) {
            return false;
        }

        // False is returned only for a missing model or a detached presenter. A blank body shows a
        // toast and still returns true, without sending.
        if (isDetachedFlag()) {
            return false;
        }

        if (StringPatterns.isBlank(body)) {
            Toast.makeText(view.getActivity(), StringIds.can_not_send_empty_message, Toast.LENGTH_SHORT).show();
            return true;
        }
        loadAndSendSavedMessage(body);
        return true;
    }

    @Override
    public void showTitle(int subType, String activeState) {
        if (PatchProxy.proxy(new Object[]{new Integer(subType), activeState}, this, changeQuickRedirect, false,
                22367, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isChatModelNull()) {
            return;
        }

        final String type;
        // Only subTypes 1, 2 and 3 map to a contact type. Any other value returns before loading
        // is shown, so no request is made.
        switch (subType) {
            case 1:
                type = "wechat";
                break;
            case 2:
                type = "mobile";
                break;
            case 3:
                type = "qq";
                break;
            default:
                type = null;
        }
        if (type == null) {
            return;
        }
        view.showLoading(true);
        FormRequestEntity.get().addReqParamInfoWithType(UserWechatRequest.class)
                .setFrom("message")
                .setType(type)
                .send(getCancellable(), new IReqWithEntityCaller<GetUserWechatResponse>() {
                    @Override
                    public void onSuccess(GetUserWechatResponse data, IRequestEntity requestEntity) {
                        if (PatchProxy.proxy(new Object[]{data, requestEntity}, this,
                                changeQuickRedirect, false, 22538, new Class[]{GetUserWechatResponse.class,
                                        IRequestEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The callbacks return early once detached, so the view is never touched
                        // after detach. Otherwise loading is hidden in every branch.
                        if (isDetached()) {
                            return;
                        }
                        view.showLoading(false);
                        // With null data, loading is hidden and no dialog appears.
                        if (data != null) {
                            String contactValue = null;
                            String contactType = null;
                            switch (subType) {
                                case 1:
                                    contactValue = data.getWechat();
                                    contactType = "wechat";
                                    break;
                                case 2:
                                    contactValue = data.getMobile();
                                    contactType = "mobile";
                                    break;
                                case 3:
                                    contactValue = data.getQQ();
                                    contactType = "qq";
                                    break;
                            }
                            boolean isContactEmpty = ServiceLocator.getStringUtil()
                                    .isEmpty(contactValue, false);
                            if (isContactEmpty) {
                                // Contact not set yet: ask to edit it
                                ClientLogUtil.logEvent("PAGECHAT", "contactCardSelectDialogItemClick",
                                        "isSet", "0", "type",
                                        ChatWxcardUtils.normalizeContactType(contactType),
                                        "isActive", activeState);

                                final String finalContactType = contactType;
                                view.showContactCardConfirmDialog(
                                        "",
                                        ServiceLocator.getResources().getString(
                                                StringIds.chat_contact_card_share_edit_confirm,
                                                ChatWxcardUtils.getContactTypeLabel(contactType)),
                                        new String[]{"取消", "确认"},
                                        new DialogCallbacks() {
                                            @Override
                                            public void onCreate(DialogEvent event) {
                                                if (PatchProxy.proxy(new Object[]{event}, this,
                                                        changeQuickRedirect, false, 22542,
                                                        new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                                                    return;
                                                }
                                                if (event == null) {
                                                    return;
                                                }
                                                int code = event.getCode();
                                                // Only dialog event code 1002 acts. Other codes
                                                // close the dialog with no effect.
                                                if (code == 1002) {
                                                    ClientLogUtil.logEvent("PAGECHAT",
                                                            "contactCardNoNameDialogConfirmClick",
                                                            "type",
                                                            ChatWxcardUtils.normalizeContactType(finalContactType),
                                                            "isActive", activeState);
                                                    // Build a contact card message based on the last message
                                                    ChatMsgBase lastMsg = null;
                                                    if (messages != null) {
                                                        lastMsg = ServiceLocator.getMessageHelper()
                                                                .findLastMessage(messages);
                                                    }
                                                    if (lastMsg == null) {
                                                        ChatMsgText msgText = new ChatMsgText(null);
                                                        msgText.setTargetUid(peerUser.getUserId());
                                                        msgText.setReceived(false);
                                                        msgText.setTime(System.currentTimeMillis());
                                                        lastMsg = msgText;
                                                    }
                                                    // Empty names are set because the contact is not set
                                                    // yet. The tips and guide url come from the server
                                                    // response.
                                                    ChatSpamWxcardVo vo = new ChatSpamWxcardVo();
                                                    vo.setWxName("");
                                                    vo.setQqName("");
                                                    vo.setMobileName("");
                                                    vo.setGuideUrl(data.getGuideUrl());
                                                    vo.setEditWxcardTip(data.getEditWxcardTip());
                                                    vo.setSendWxcardTip(data.getSendWxcardTip());
                                                    ChatMsgQuickHint hint =
                                                            ChatWxcardUtils.createAndSendWxcardMessage(
                                                                    lastMsg, vo, finalContactType,
                                                                    activeState);
                                                    addMessage2(hint);
                                                }
                                            }
                                        });
                            } else {
                                // Contact already set: confirm sending it
                                ClientLogUtil.logEvent("PAGECHAT", "contactCardSelectDialogItemClick",
                                        "isSet", "1", "type",
                                        ChatWxcardUtils.normalizeContactType(contactType),
                                        "isActive", activeState);

                                final String finalContactType = contactType;
                                final String finalContactValue = contactValue;
                                view.showContactCardConfirmDialog(
                                        "",
                                        ServiceLocator.getResources().getString(
                                                StringIds.chat_contact_card_share_send_confirm,
                                                ChatWxcardUtils.getContactTypeLabel(contactType),
                                                contactValue),
                                        new String[]{"取消", "确认"},
                                        new DialogCallbacks() {
                                            @Override
                                            public void onCreate(DialogEvent event) {
                                                if (PatchProxy.proxy(new Object[]{event}, this,
                                                        changeQuickRedirect, false, 22543,
                                                        new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                                                    return;
                                                }
                                                if (event == null) {
                                                    return;
                                                }
                                                int code = event.getCode();
                                                if (code == 1002) {
                                                    ClientLogUtil.logEvent("PAGECHAT",
                                                            "contactCardHasNameDialogConfirmClick",
                                                            "name", data.getWechat(),
                                                            "type",
                                                            ChatWxcardUtils.normalizeContactType(finalContactType),
                                                            "isActive", activeState);
                                                    // The card carries the value read when the dialog
                                                    // opened, not one re-read after confirmation.
                                                    sendWxcardMessage(0L,
                                                            finalContactType,
                                                            finalContactValue,
                                                            data.getSendWxcardTip());
                                                }
                                            }
                                        });
                            }
                        }
                    }

                    @Override
                    public void onFail(ResponseErrorEntity errorEntity, IRequestEntity requestEntity) {
                        if (PatchProxy.proxy(new Object[]{errorEntity, requestEntity}, this,
                                changeQuickRedirect, false, 22539, new Class[]{ResponseErrorEntity.class,
                                        IRequestEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (isDetached()) {
                            return;
                        }
                        view.showLoading(false);

                        // The server's own error message is shown as the alert text.
                        String title = errorEntity.getRespErrorMsg();
                        ToastBuilder.make(title, CroutonStyle.ALERT).show();
                    }

                    @Override
                    public void onError(ReqError reqError, IRequestEntity requestEntity) {
                        if (PatchProxy.proxy(new Object[]{reqError, requestEntity}, this,
                                changeQuickRedirect, false, 22540, new Class[]{ReqError.class,
                                        IRequestEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (isDetached()) {
                            return;
                        }
                        view.showLoading(false);
                        String title = "服务端错误";
                        ToastBuilder.make(title, CroutonStyle.ALERT).show();
                    }
                });
    }

    @Override
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22284,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Child presenters are detached before the list is cleared. The list must be non-null
        // here.
        for (com.ralsavex.module.im.business.chat.autoreply.BasePresenter presenter : chatFaceGroups) {
            presenter.detach();
        }
        chatFaceGroups.clear();
        chatDataStore = null;
        backwardHelper = null;
        chatListener = null;
        businessHelper = null;
        chatDataManager = null;
        chatPresenterD = null;
        chatNotifier = null;
        chatDataSource = null;
        chatPresenterG = null;
        // The listeners are removed before the fields are nulled, because removal needs the same
        // instances that were added.
        ChatApi.removeStatusListener(dataSource);
        ChatApi.removeConnectListener(dataSource2);
        dataSource = null;
        dataSource2 = null;
        // Scheduled tasks are dropped by the id "ChatPresenter", so any task meant to be cancelled
        // here must be registered under that id.
        TaskScheduler.getInstance().unregisterById("ChatPresenter");
        ApiRouter.getInstance().unregister(this);
        // The registry key is the peer user id as a string, so registration must use the same key.
        // peerUser must still be non-null when destroy runs.
        ListenerRegistry.getInstance().unregister(String.valueOf(peerUser.getUserId()), this);
    }

    @Override
    @NonNull
    public ChatHunterContext onInit() {
        // This returns the shared chatHunter itself, filled in place, not a copy. chatHunter must
        // be non-null to honour @NonNull, and this method has no patch guard.
        ChatHunterContext ChatPresenterContext = chatHunter;
        ChatPresenterContext.fromUser = selfUser;
        ChatPresenterContext.toUser = peerUser;
        ChatPresenterContext.hunterVo = hunterInfo;
        ChatPresenterContext.sourceKey = infoPageType;
        return ChatPresenterContext;
    }

    @Override
    public void sendGoodsShare(final ChatGoodsShareParams params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect,
                false, 22340, new Class[]{ChatGoodsShareParams.class},
                Void.TYPE).isSupported) {
            return;
        }
        if (isChatModelNull()) {
            return;
        }

        if (isDetachedFlag()) {
            return;
        }

        if (!ChatGoodsShareParams.isValid(params)) {
            return;
        }

        // Observable.just("") only carries work onto another thread. The database insert runs on
        // the io scheduler and the result comes back on the main thread, so the list is changed
        // only on the UI thread.
        Observable.just("").map(new Func1<String, ChatMsgBase>() {
            @Override
            public ChatMsgBase call(String s) {
                // Each preRunMethod must be matched by sufRunMethod on every exit path, including
                // the patched early return. A new return added here needs its own sufRunMethod.
                NBSRunnableInstrumentation.preRunMethod(this);
                PatchProxyResult proxyResult = PatchProxy.proxy(
                        new Object[]{s}, this, changeQuickRedirect, false, 22491,
                        new Class[]{String.class}, ChatMsgBase.class);
                if (proxyResult.isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return (ChatMsgBase) proxyResult.result;
                }
                // insert db
                ChatMsgBase msgBase = chatDataManager.sendGoodsShareMsg(params);
                NBSRunnableInstrumentation.sufRunMethod(this);
                return msgBase;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())//
                .subscribe(new Action1<ChatMsgBase>() {
                    @Override
                    public void call(ChatMsgBase msg) {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false,
                                22488, new Class[]{ChatMsgBase.class}, Void.TYPE).isSupported) {
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return;
                        }
                        // add item
                        addMessage2(msg);
                        // A null message means the database insert failed. The failure is logged
                        // with message type 6 and an insertFail marker instead of a client id.
                        if (msg != null) {
                            ClientLogUtil.logEvent("pageChat", "sendMsg", "msgId",
                                    String.valueOf(msg.getClientId()), "msgType", String.valueOf(msg.getType()), "isResend", "false");
                        } else {
                            ClientLogUtil.logEvent("pageChat", "sendMsg", "msgType",
                                    String.valueOf(6), "isResend", "false", "dbException", "insertFail");
                        }
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                }, new Action1<Throwable>() {
                    // Errors from the insert are swallowed. Nothing is shown to the user and
                    // nothing is logged, only the instrumentation bracket runs.
                    @Override
                    public void call(Throwable e) {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                });
    }

    @Override
    public void setKeyboardMode(int mode) {
        if (PatchProxy.proxy(new Object[]{new Integer(mode)}, this, changeQuickRedirect, false,
                22366, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only mode 1 stores lastActionTime as the contact client id. The time is reset to 0 for
        // every mode, so a stored value is used at most once.
        if (!isChatModelNull() && 1 == mode) {
            setContactClientId(lastActionTime);
        }
        lastActionTime = 0;
    }

    @Override
    public void sendText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 22309,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isChatModelNull()) {
            return;
        }

        // Blank text is sent as an empty string rather than rejected. hunterInfo must be non-null,
        // because its info id is sent as a string.
        String textSafe = StringPatterns.isBlank(text) ? "" : text;
        ChatApi.getCoreProxy().sendTextMessage(this.peerUser.getUserId(), textSafe,
                String.valueOf(hunterInfo.getInfoId()), "");
    }

    @Override
    public boolean isShowingFace() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this,
                changeQuickRedirect, false, 22362,
                new Class[]{}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) (proxy.result)).booleanValue();
        }
        if (isChatModelNull()) {
            return false;
        }

        // Returns true only when the cheat warning is off, a message is still pending and the
        // screen is not paused. The caller then treats the action as handled, while the result
        // arrives later through the callback.
        if (!this.cheatWarnEnabled) {
            if (this.chatDataManager.hasPendingMsg() && !isPaused) {
                showLoading(true);
                FollowWechatManager.getInstance().requestFollowCheck(getCancellable(), new ResponseCallback() {

                    private void handleCheatWarn(CheatWarnVo result) {
                        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 22536, new Class[]{CheatWarnVo.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        showLoading(false);
                        StaticWxPopupVo wxPopupConfig = QuickReplyConfig.getWxPopupConfig();
                        WxOfficialAccountPopupVo wxOfficialAccountPopupVo = wxPopupConfig != null ? wxPopupConfig.getInChatB() : null;
                        Activity activity = getActivity();
                        // If the popup is not shown, the screen is finished instead. Either way
                        // the loading shown before the request is hidden first.
                        if (activity instanceof BaseActivity && FollowWechatManager.getInstance().showWxOfficialAccountPopup((BaseActivity) activity, wxOfficialAccountPopupVo, result, "3", view.getShowPushOrWechatDialogCallBack())) {
                            view.showNoFollowWechatPopup();
                        } else {
                            view.finish();
                        }
                    }

                    @Override
                    public void onComplete(Object e) {
                        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 22537, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The callback result must be a CheatWarnVo or null, otherwise this cast
                        // throws.
                        handleCheatWarn((CheatWarnVo) e);
                    }
                }, 0);
                return true;
            }
        }

        return false;
    }


    @Override
    public ICancellable getCancellable() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this,
                changeQuickRedirect, false, 22364,
                new Class[]{}, ICancellable.class);
        if (proxy.isSupported) {
            return ((ICancellable) (proxy.result));
        }
        // Null is returned when the host activity is not a BaseActivity, and requests then receive
        // a null cancellable.
        return getActivity() instanceof BaseActivity ?
                ((BaseActivity) getActivity()).getCancellable() : null;
    }

}
