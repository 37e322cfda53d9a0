package com.ralsavex.module.im.business.chatSm.presenter;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.base.bean.UserBaseVo;
import com.ralsavex.im.module.interf.IException;
import com.ralsavex.im.sdk.core.proxy.LoginProxy;
import com.ralsavex.im.sdk.core.proxy.callback.ResultCallback;
import com.ralsavex.im.sdk.db.bean.SmMessageVo;
import com.ralsavex.module.im.business.chat.presenter.ChatBaseView;
import com.ralsavex.module.im.business.chatSm.ChatSmConversationInfo;
import com.ralsavex.module.im.business.chatSm.ChatSmLogger;
import com.ralsavex.module.im.business.chatSm.ChatSmView;
import com.ralsavex.module.im.business.chatSm.autoreply.AutoReplyLibraryLoader;
import com.ralsavex.module.im.business.chatSm.autoreply.ChatSender;
import com.ralsavex.module.im.business.chatSm.autoreply.ContactsInfoPresenter;
import com.ralsavex.module.im.business.chatSm.autoreply.GoodsInfoPresenter;
import com.ralsavex.module.im.business.chatSm.autoreply.ChatSmBasePresenter;
import com.ralsavex.module.im.business.chatSm.autoreply.ChatSmMessagePresenter;
import com.ralsavex.module.im.business.chatSm.autoreply.ServicePromptSaver;
import com.ralsavex.module.im.common.utils.ListMerger;
import com.ralsavex.module.im.common.utils.chat.ChatRiskTipHelper;
import com.ralsavex.module.im.vo.chat.ChatGoodsVo;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBase;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgImage;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgVideo;
import com.ralsavex.router.api.anotation.ApiController;
import com.ralsavex.zzrouter.annotation.RouteParam;
import com.ralsavex.zzrouter.vo.RouteBus;

import app.api.router.ApiRouter;
import app.chat.api.ChatApi;
import app.base.im.sdk.client.listener.chat.ChatConnectAdapter;
import app.base.im.sdk.client.listener.chat.ChatConnectListener;
import app.base.im.sdk.client.listener.chat.ChatMessageListener;
import sdk.message.check.LimitCheck;
import app.common.util.ServiceLocator;
import app.listener.ListenerRegistry;
import app.router.core.RouteHelper;
import com.dortefen.library.log.base.util.Logger;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Presenter for one chatSm conversation. It builds the sub-presenters and listens for IM message
 * and connection events, acting only on those whose mother uid equals mInputMotherUid.
 */
@ApiController(controller = "notification", module = "main")
@RouteParam
public class ChatPresenter implements ChatBaseView, IChatSmPresenter, ListenerRegistry.Listener {
    /**
     * Every method starts with a PatchProxy guard. When the proxy reports isSupported, the method
     * returns at once (with the proxy's result, if any) and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private final String tag;

    ChatSmView view;
    private int chatType;

    /**
     * List order is the order in which saveState calls onStart2 on each sub-presenter.
     */
    private List<ChatSmBasePresenter> interceptors;
    private ContactsInfoPresenter chatDataSource;
    private GoodsInfoPresenter goodsSender;
    private ChatSmMessagePresenter chatHelper;
    private ChatSender msgBuilder;
    private AutoReplyLibraryLoader dataCache;

    /**
     * One-shot flag for the valid-dialog page-view log. saveState sets it to true; the first
     * matching added message logs and clears it.
     */
    private boolean isLoading;

    @RouteParam(name = "mUid")
    private long mInputMotherUid;
    /**
     * A positive value means a captcha jump has already been started. Later captcha failures then
     * do not open the captcha view again.
     */
    private long captchaClientId;

    private ChatSmConversationInfo chatModel;
    private List<ChatMsgBase> messages;
    private ServicePromptSaver faceSender;
    private int pageIndex;
    private boolean hasMore;
    private boolean hasPendingNotice;
    private UserBaseVo selfUser;
    private UserBaseVo buyerUser;
    private ChatGoodsVo goodsInfo;
    private ChatMessageListener imHelper;
    private ChatConnectListener loginListener;

    @Override
    public void saveState(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 23255, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Route params are injected first so that mInputMotherUid is set before any listener below
        // can compare against it.
        RouteHelper.injectParams(this, bundle);
        RouteBus routerEvent = RouteHelper.restoreRouteBus(bundle);
        // Without a restored RouteBus, chatType keeps its current value.
        if (routerEvent != null) {
            chatType = routerEvent.getJumpSource();
        }
        initHelpers();
        messages = new ArrayList<>();
        interceptors = new ArrayList<>();
        chatHelper = new ChatSmMessagePresenter(this);
        goodsSender = new GoodsInfoPresenter(this);
        chatDataSource = new ContactsInfoPresenter(this);
        msgBuilder = new ChatSender(this);
        faceSender = new ServicePromptSaver(this);
        dataCache = new AutoReplyLibraryLoader(this);
        interceptors.add(chatHelper);
        interceptors.add(goodsSender);
        interceptors.add(chatDataSource);
        interceptors.add(msgBuilder);
        interceptors.add(faceSender);
        interceptors.add(dataCache);
        // Sub-presenters start before the IM listeners are registered at the end of this method,
        // so no IM event reaches them before onStart2.
        for (ChatSmBasePresenter base : interceptors) {
            base.onStart2();
        }

        // Re-arms the one-shot page-view log for this start.
        isLoading = true;
        hasPendingNotice = false;
        imHelper = new ChatMessageListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            private boolean matchesMotherUid(long msgUid) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{msgUid}, this, changeQuickRedirect, false, 23365, new Class[]{Long.TYPE}, Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return (boolean) proxyResult.result;
                }
                return msgUid == mInputMotherUid;
            }

            private boolean matchesMotherUid(SmMessageVo msgVo) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{msgVo}, this, changeQuickRedirect, false, 23364, new Class[]{SmMessageVo.class}, Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return (boolean) proxyResult.result;
                }
                // getMotherUid can be null. The null check stops the unboxing in the comparison
                // from throwing, and a null uid never matches.
                return msgVo != null && msgVo.getMotherUid() != null && msgVo.getMotherUid() == mInputMotherUid;
            }

            private void updateSendStatus(long msgCId, int sendStatus) {
                if (PatchProxy.proxy(new Object[]{new Long(msgCId), new Integer(sendStatus)}, this, changeQuickRedirect, false, 23366, new Class[]{Long.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Client ids of zero or less never match, so nothing is scanned or refreshed for
                // them.
                if (msgCId <= 0) {
                    return;
                }
                // Scans from the newest end and stops at the first hit. At most one message
                // changes, with one refresh.
                for (int i = messages.size() - 1; i >= 0; i--) {
                    ChatMsgBase message = messages.get(i);
                    if (message.getClientId() == msgCId) {
                        message.setSendStatus(sendStatus);
                        notifyMessagesChanged(messages);
                        break;
                    }
                }
            }

            private void reportValidDialogPv() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23367, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // buyerUser and goodsInfo must be non-null by the first matching added message, or
                // this log call throws.
                if (isLoading) {
                    isLoading = false;
                    ChatSmLogger.log("PAGECHAT", "VALIDDIALOGPV", "TOUID", String.valueOf(buyerUser.getUserId())
                            , "metric", goodsInfo.getMetric(), "groupID", goodsInfo.getCoterieId(), "infoID", String.valueOf(goodsInfo.getGoodsId()));
                }
            }

            @Override
            public void onMessageAdded(@NonNull SmMessageVo msgVo) {
                if (PatchProxy.proxy(new Object[]{msgVo}, this, changeQuickRedirect, false, 23358, new Class[]{SmMessageVo.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (isReleased()) {
                    return;
                }
                if (matchesMotherUid(msgVo)) {
                    reportValidDialogPv();
                    // Messages that msgBuilder still reports as sending are not added here. This
                    // keeps a second entry with the same client id out of the list.
                    if (msgBuilder.isSending(msgVo.getClientId())) {
                        return;
                    }
                    addMessage(ChatMsgBase.convert(msgVo));
                }
            }

            @Override
            public void onMessageSendFailed(final SmMessageVo msgVo, IException e) {
                if (PatchProxy.proxy(new Object[]{msgVo, e}, this, changeQuickRedirect, false, 23360, new Class[]{SmMessageVo.class, IException.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (isReleased()) {
                    return;
                }
                // A null mother uid makes matchesMotherUid false below, so this failure would
                // otherwise pass with no trace. The log runs inside try so that a failure while
                // logging cannot stop the handler.
                if (msgVo != null && msgVo.getMotherUid() == null) {
                    try {
                        ChatSmLogger.log("bugly", "4939442", "toUid", String.valueOf(buyerUser.getUserId())
                                , "time", String.valueOf(msgVo.getTimestamp()), "msgClientId", String.valueOf(msgVo.getClientId()), "msgType", String.valueOf(msgVo.getType()));
                    } catch (Exception e2) {
                        Logger.w("exception", e2);
                    }
                }
                if (matchesMotherUid(msgVo)) {
                    long msgCId = msgVo.getClientId();
                    // Returns when the store gives no positive index for this client id.
                    // updateSendStatus would also ignore a value of zero or less.
                    if (ServiceLocator.getMessageStore().getMessageIndex(msgCId) <= 0) {
                        return;
                    }
                    long lIndex = ServiceLocator.getMessageStore().getMessageIndex(msgCId);
                    // Status 2 is the same value the receive path sets for a spam bell with a
                    // wxcard or an alert window.
                    updateSendStatus(lIndex, 2);

                    if (e != null) {
                        switch (e.getCode()) {
                            case 400010:
                                // Only the first captcha failure opens the captcha view and
                                // records its client id.
                                if (captchaClientId <= 0) {
                                    captchaClientId = msgCId;
                                    view.jumpToCaptchaView();
                                }
                                break;
                            case 400011:
                                view.jumpToRealPersonVerify();
                                break;
                            default:
                                break;
                        }
                    }
                }
            }

            @Override
            public void onMessageRecalled(long motherUid, long msgServerId, long msgClientId, @NonNull final SmMessageVo msg) {
                if (PatchProxy.proxy(new Object[]{new Long(motherUid), new Long(msgServerId), new Long(msgClientId), msg}, this, changeQuickRedirect, false, 23363, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE, SmMessageVo.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (isReleased()) {
                    return;
                }
                if (!matchesMotherUid(motherUid)) {
                    return;
                }

                long triggerMsgServerId = 0L;
                // step1: 找到撤回的消息
                for (ChatMsgBase base : messages) {
                    if (base.getClientId() == msgClientId) {
                        base.setBackward(true);
                        if (base.getServerId() > 0) {
                            triggerMsgServerId = base.getServerId();
                        }
                    }
                }

                // step2: 删除与撤回消息关联的消息
                if (triggerMsgServerId > 0) {
                    Iterator<ChatMsgBase> iterator = messages.iterator();
                    while (iterator.hasNext()) {
                        ChatMsgBase base = iterator.next();
                        if (base.getTriggerMsgServerId() == triggerMsgServerId) {
                            // Linked messages whose type passes LimitCheck.isValidLimit stay in
                            // the list.
                            if (!LimitCheck.isValidLimit(base.getType())) {
                                iterator.remove();
                            }
                        }
                    }
                }

                // Runs even when no message matched, so the list refreshes on every recall for
                // this conversation.
                refreshMsgList();

            }

            @Override
            public void onMessageReceived(final SmMessageVo msgVo) {
                if (PatchProxy.proxy(new Object[]{msgVo}, this, changeQuickRedirect, false, 23359, new Class[]{SmMessageVo.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (isReleased()) {
                    return;
                }
                if (matchesMotherUid(msgVo)) {
                    // ChatMsgBase.convert runs before the AndroidSchedulers.mainThread() step, and
                    // null results are dropped. isReleased is checked again after the hand-off
                    // because the presenter can be released in between.
                    Observable.just(msgVo).E(Schedulers.d())
                            .C(new Func1<SmMessageVo, ChatMsgBase>() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                public ChatMsgBase call(SmMessageVo msgVo) {

                                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{msgVo}, this, changeQuickRedirect, false, 23374, new Class[]{SmMessageVo.class}, ChatMsgBase.class);
                                    if (proxyResult.isSupported) {
                                        return (ChatMsgBase) proxyResult.result;
                                    }
                                    return ChatMsgBase.convert(msgVo);
                                }
                            })
                            .q(new Func1<ChatMsgBase, Boolean>() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                public Boolean call(ChatMsgBase base) {
                                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{base}, this, changeQuickRedirect, false, 23372, new Class[]{ChatMsgBase.class}, Boolean.class);
                                    if (proxyResult.isSupported) {
                                        return (Boolean) proxyResult.result;
                                    }
                                    return base != null;
                                }
                            })
                            .E(AndroidSchedulers.mainThread())
                            .q(new Func1<ChatMsgBase, Boolean>() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                public Boolean call(ChatMsgBase base) {

                                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{base}, this, changeQuickRedirect, false, 23370, new Class[]{ChatMsgBase.class}, Boolean.class);
                                    if (proxyResult.isSupported) {
                                        return (Boolean) proxyResult.result;
                                    }
                                    return !isReleased();
                                }
                            })
                            .S(new Action1<ChatMsgBase>() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                public void call(ChatMsgBase base) {

                                    if (PatchProxy.proxy(new Object[]{base}, this, changeQuickRedirect, false, 23368, new Class[]{ChatMsgBase.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    // Updates only the newest message with the received client id.
                                    // A received message with no local match changes nothing.
                                    for (int i = messages.size() - 1; i >= 0; i--) {
                                        ChatMsgBase message = messages.get(i);
                                        if (message.getClientId() == base.getClientId()) {
                                            if (base.getSpamBellVo() != null) {
                                                message.setSpamBell(base.getSpamBellVo(), base.getSpamBellJson());
                                                // A wxcard takes precedence over an alert window.
                                                // Both give status 2, and only the alert window also
                                                // shows the punish dialog.
                                                if (message.getSpamBellVo().getWxcard() != null) {
                                                    message.setSendStatus(2);
                                                } else if (message.getSpamBellVo().getAlertWinInfo() != null) {
                                                    message.setSendStatus(2);
                                                    ChatRiskTipHelper.showPunishDialogWithCallback(getActivity(), ChatPresenter.this, message.getSpamBellVo().getAlertWinInfo(), message.getClientId());
                                                } else {
                                                    // Risk tips are appended to the list before the
                                                    // status is set. The loop then breaks, so the
                                                    // appended tips are never scanned.
                                                    List<ChatMsgBase> riskTips = ChatRiskTipHelper.buildRiskTips(message);
                                                    if (!ServiceLocator.getListUtil().isEmpty(riskTips)) {
                                                        for (ChatMsgBase tipMsg : riskTips) {
                                                            addMessage(tipMsg);
                                                        }
                                                    }
                                                    message.setSendStatus(4);
                                                }
                                            } else {
                                                message.setSendStatus(4);
                                            }
                                            // Video is checked before image, so a message that
                                            // passes both checks gets only its video progress
                                            // reset.
                                            ChatMsgVideo msgVideo = ChatMsgVideo.check(message);
                                            if (msgVideo != null) {
                                                msgVideo.setProgress(0.0F);
                                            } else {
                                                ChatMsgImage imageMsg = ChatMsgImage.check(message);
                                                if (imageMsg != null) {
                                                    imageMsg.setProgress(0.0);
                                                }
                                            }

                                            // Server id and time are copied last, so the refresh
                                            // below already shows the values from the server.
                                            message.setServerId(base.getServerId());
                                            message.setTime(base.getTime());
                                            notifyMessagesChanged(messages);
                                            break;

                                        }
                                    }
                                }
                            });


                }
            }
        };
        loginListener = new ChatConnectAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDisconnected() {

            }

            @Override
            public void onReconnecting() {

            }

            @Override
            public void onLoginFailed(LoginProxy.LoginException e) {

                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 23397, new Class[]{LoginProxy.LoginException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Reconnect failures also end here through onReconnectFailed, so both paths show
                // the prompt and clear page loading.
                view.showNetworkFailedPrompt(true);
                setPageLoading(false);
            }

            @Override
            public void onCommandError(int command, int errorCode, String errMsg) {
                if (PatchProxy.proxy(new Object[]{new Integer(command), new Integer(errorCode), errMsg}, this, changeQuickRedirect, false, 23399, new Class[]{Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onCommandError(command, errorCode, errMsg);
            }

            @Override
            public void onLoginSuccess() {

                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23396, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // A successful login is handled exactly like a reconnect.
                onReconnected();
            }

            @Override
            public void onConnectFailed(LoginProxy.LoginException e) {

                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 23398, new Class[]{LoginProxy.LoginException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Unlike onLoginFailed, this leaves the page-loading state untouched.
                view.showNetworkFailedPrompt(true);
            }

            @Override
            public void onReconnectFailed(LoginProxy.LoginException e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 23401, new Class[]{LoginProxy.LoginException.class}, Void.TYPE).isSupported) {
                    return;
                }
                onLoginFailed(e);
            }

            @Override
            public void onReconnected() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23400, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (isReleased()) {
                    return;
                }
                view.showNetworkFailedPrompt(false);
                // Loading is cleared first, so the empty-list branch ends not loading. The other
                // branch turns it back on until the reload answers.
                setPageLoading(false);
                // With no messages yet, nothing is reloaded here.
                if (messages.isEmpty()) {
                    showImagePicker();
                } else {
                    setPageLoading(true);
                    chatHelper.loadInitialMsgs(new ResultCallback<List<ChatMsgBase>>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onSuccess(List<ChatMsgBase> data) {
                            if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 23404, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            handleLoadedMessages(data);
                        }

                        @Override
                        public void onFailure(IException e) {
                            if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 23403, new Class[]{IException.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (isReleased()) {
                                return;
                            }
                            setPageLoading(false);
                            // The goods request is repeated only when goodsSender reports that its
                            // earlier load failed.
                            if (goodsSender.isLoadFailed()) {
                                goodsSender.requestGoodsByOrder(buyerUser, goodsInfo);
                            }
                        }

                        public void handleLoadedMessages(List<ChatMsgBase> msgList) {

                            if (PatchProxy.proxy(new Object[]{msgList}, this, changeQuickRedirect, false, 23402, new Class[]{List.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (isReleased()) {
                                return;
                            }
                            setPageLoading(false);
                            int loadStatus = ServiceLocator.getListUtil().getLoadStatus(msgList);
                            // A load status of 0 leaves the list unchanged, but onLoadFinished
                            // still runs.
                            if (loadStatus != 0) {
                                // a full page of 20 replaces the list, fewer are merged into it
                                if (20 == loadStatus) {
                                    messages.clear();
                                    appendMessages(msgList, true);
                                } else {
                                    prependMessages(msgList);
                                    // The merged result replaces the messages reference, so code
                                    // holding the old list no longer sees updates.
                                    messages = ListMerger.mergeExcludingKeys(messages, msgList);
                                    notifyMessagesChanged(messages);
                                }
                            }
                            onLoadFinished();
                        }
                    });
                }
            }
        };
        // Listeners are registered only after both are fully built. Registering earlier could
        // deliver events to a null listener field.
        ChatApi.addTypeListener(imHelper);
        ChatApi.addConnectListener(loginListener);
        reportUnreadMessages();
        ApiRouter.getInstance().register(this);
        // Registered under the buyer's user id, so buyerUser must be non-null here or this line
        // throws.
        ListenerRegistry.getInstance().register(String.valueOf(buyerUser.getUserId()), ChatPresenter.this);
    }

}
