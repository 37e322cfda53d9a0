package com.ralsavex.module.im.business.chat.presenter;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralsavex.base.bean.UserBaseVo;
import com.ralsavex.base.bean.VillageVo;
import com.ralsavex.im.module.interf.IException;
import com.ralsavex.im.sdk.core.proxy.callback.ResultCallback;
import com.ralsavex.module.im.business.chat.ChatView;
import com.ralsavex.module.im.business.chat.autoreply.BasePresenter;
import com.ralsavex.module.im.business.chat.autoreply.ChatSendPresenter;
import com.ralsavex.module.im.business.chat.autoreply.ChatUserInfoLoader;
import com.ralsavex.module.im.business.chat.autoreply.MessagePresenter;
import com.ralsavex.module.im.business.chat.autoreply.PhoneDialPresenter;
import com.ralsavex.module.im.business.chat.autoreply.ServicePromptHandler;
import com.ralsavex.module.im.business.chat.autoreply.VoiceGuideHelper;
import com.ralsavex.module.im.hunter.chat.ChatHunterContext;
import com.ralsavex.module.im.hunter.chat.ChatHunterPresenter;
import com.ralsavex.module.im.hunter.chat.ChatHunterVo;
import com.ralsavex.module.im.vo.RespGetBusinessContactInfoVo;
import com.ralsavex.module.im.vo.chat.PrivatePhoneDialogVo;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBase;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBusinessCard;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgLocation;
import com.ralsavex.netcontroller.entity.FormRequestEntity;
import com.ralsavex.netcontroller.entity.ResponseErrorEntity;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.netcontroller.interfaces.IRequestEntity;
import com.ralsavex.router.api.anotation.ApiController;
import com.ralsavex.router.api.anotation.ApiMethod;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;
import com.ralsavex.zzrouter.annotation.RouteParam;
import app.core.chat.sdk.message.event.listener.MessageListener;
import app.res.color.ClientLogUtil;
import app.res.color.StringIds;
import app.listener.ListenerRegistry;
import app.im.request.GetBusinessContactInfoRequest;
import app.privacy.PrivacyManager;
import app.api.router.model.ApiRequest;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;
import app.common.util.ServiceLocator;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

@ApiController(controller = "notification", module = "main")
@RouteParam
public class ChatPresenter implements IChatPresenter, ListenerRegistry.Listener {
    public static ChangeQuickRedirect changeQuickRedirect;
    ChatView view;

    private final String tag;
    private int chatType;
    private ChatSendPresenter chatDataManager;
    private ChatUserInfoLoader businessHelper;
    private VoiceGuideHelper chatNotifier;
    private List<ChatMsgBase> messages;
    private ChatHunterPresenter chatListener;
    private ServicePromptHandler chatDataSource;

    private PhoneDialPresenter chatPresenterD;

    private List<BasePresenter> chatFaceGroups;
    private MessageListener controlBottom;
    private MessagePresenter backwardHelper;
    private UserBaseVo selfUser;
    private UserBaseVo peerUser;
    private ChatHunterVo hunterInfo;
    private ChatHunterContext chatHunter;
    private long lastActionTime;
    private boolean isDestroyed;

    private boolean isForeground;
    private boolean isPaused;

    public void showDialSellerDialog(PrivatePhoneDialogVo vo) {
        // If a patch loaded through changeQuickRedirect supports this call, the patch runs instead
        // and the body below is skipped. Each method passes its own number, so that number must
        // stay paired with this method.
        if (PatchProxy.proxy(new Object[]{vo}, this, changeQuickRedirect, false, 22356,
                new Class[]{PrivatePhoneDialogVo.class}, void.class).isSupported) {
            return;
        }
        // Nothing is shown while the chat model is null.
        if (!isChatModelNull()) {
            view.showDialSellerDialog(vo);
        }
    }

    /**
     * workThread is false, so this action is not marked for a worker thread. Ignored while the
     * chat model is null.
     */
    @ApiMethod(action = "changePhoneSuccess", workThread = false)
    public void onMyselfPhoneChanged(ApiRequest request) {
        if (PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 22349,
                new Class[]{ApiRequest.class}, void.class).isSupported) {
            return;
        }
        if (isChatModelNull()) {
            return;
        }
        chatPresenterD.onRebindSuccess();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22286, new Class[0], void.class).isSupported) {
            return;
        }
        // Marks the peer's messages read when the screen pauses. This needs peerUser to be set,
        // since there is no null-model check here.
        backwardHelper.markAsRead(peerUser.getUserId());
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22285, new Class[0], void.class).isSupported) {
            return;
        }
        // One-shot flag: the phone dial is shown on the first start after it is set, then cleared
        // so later starts skip it.
        if (isForeground) {
            chatPresenterD.showPhoneDial();
            isForeground = false;
        }
        // Every child presenter follows this screen's resume and stop.
        for (BasePresenter presenter : chatFaceGroups) {
            presenter.onResume();
        }
        // removeMessage is only called once at least one message is loaded.
        if (!messages.isEmpty())
            backwardHelper.removeMessage(peerUser.getUserId());
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22287, new Class[0], void.class).isSupported) {
            return;
        }
        for (BasePresenter presenter : chatFaceGroups) {
            presenter.onStop();
        }
        // hunterInfo is optional; the metric is logged only when it exists.
        if (hunterInfo != null) {
            ClientLogUtil.logEvent("METRIC", "pageChat", "metric", hunterInfo.getMetric());
        }
    }

    @Override
    public void setRefreshing(final boolean refreshing) {
        // The boolean is passed to the patch proxy as a Byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(new Object[]{new Byte(refreshing ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22292,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // Captured before the request starts, so timeCost covers the whole round trip, e.g. 1500
        // ms if the callback fires 1.5 s later.
        final long startLoadTime = System.currentTimeMillis();
        if (refreshing) {
            ClientLogUtil.logEvent("PAGECHAT", "msgPerfPullFirstPageStart");
        }
        long prevTime = messages.isEmpty() ? 0 : messages.get(0).getTime();
        // The load is anchored at the time of messages.get(0), or 0 when nothing is loaded yet.
        // For example, with a first message at 1700000000000 that value is passed; with an empty
        // list it is 0.
        backwardHelper.loadHistory(peerUser.getUserId(), prevTime, new ResultCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public void onResult(Object result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 22487,
                        new Class[]{Object.class}, void.class).isSupported) {
                    return;
                }
                // The result is assumed to be a list of chat messages. Any other type fails on the
                // cast inside handleSuccess.
                handleSuccess((List<ChatMsgBase>) result);
            }

            @Override
            public void handleError(IException e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 22486,
                        new Class[]{IException.class}, void.class).isSupported) {
                    return;
                }
                // The timing event is logged before the isDestroyed check, so a late failure is
                // still measured and reports isDestroyed=true.
                if (refreshing) {
                    ClientLogUtil.logEvent("PAGECHAT", "msgPerfPullFirstPageEndFail", "timeCost",
                            String.valueOf(System.currentTimeMillis() - startLoadTime),
                            "isDestroyed", String.valueOf(isDestroyed));
                }
                // The callback can arrive after the screen is destroyed, and view must not be
                // touched then.
                if (isDestroyed) {
                    return;
                }
                // On failure the list is told that 0 items arrived. Only a refresh re-shows the
                // messages already held, so the list is not left empty.
                view.updateDataFinish(0);
                if (refreshing) {
                    // Only a refresh redraws the held messages. Paging failures leave the list as
                    // it is.
                    showMessages(messages);
                }
            }

            public void handleSuccess(List<ChatMsgBase> items) {
                if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 22485,
                        new Class[]{List.class}, void.class).isSupported) {
                    return;
                }
                // As on failure, timing is logged before the destroyed check.
                if (refreshing) {
                    ClientLogUtil.logEvent("PAGECHAT", "msgPerfPullFirstPageEnd", "timeCost",
                            String.valueOf(System.currentTimeMillis() - startLoadTime),
                            "isDestroyed", String.valueOf(isDestroyed));
                }
                if (isDestroyed) {
                    return;
                }
                // The phone tip check sees the new items before updateMessages merges them.
                chatPresenterD.showPhoneTipIfNeeded(items);
                updateMessages(items, refreshing);
            }
        });
    }

    public Activity getActivity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22352, new Class[0],
                Activity.class);
        // A patch can supply the activity; otherwise it comes from the view.
        if (result.isSupported) {
            return (Activity) result.result;
        }
        return view.getChatActivity();
    }

    @Override
    public void scrollToBottom() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22368, new Class[0], void.class).isSupported) {
            return;
        }
        // Returns before any dialog while the chat model is null.
        if (isChatModelNull()) {
            return;
        }
        // No card is offered while hasMoreMessages() is true.
        if (hasMoreMessages()) {
            return;
        }
        // The confirm dialog has two buttons, cancel then confirm. Only the confirm path reaches
        // the request below.
        view.showContactCardConfirmDialog("",
                ServiceLocator.resources().getString(StringIds.chat_business_card_share_send_confirm),
                new String[]{"取消", "确认"}, new DialogCallbacks() {
                    @Override
                    public void onCreate(DialogEvent event) {
                        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 22544,
                                new Class[]{DialogEvent.class}, void.class).isSupported) {
                            return;
                        }
                        // Only event code 1002 sends the card. A null event or any other code
                        // closes the dialog without a request.
                        if (event != null && event.getCode() == 1002) {
                            // Checked again here because the dialog can outlive the screen.
                            if (isDestroyed) {
                                return;
                            }
                            ClientLogUtil.logEvent("PAGECHAT", "businessCardConfirmDialogSendClick");
                            view.showLoading(true);
                            // getCancellable() ties the request to this chat, so it can be
                            // cancelled with it.
                            FormRequestEntity.get().addReqParamInfo(GetBusinessContactInfoRequest.class).send(getCancellable(), new IReqWithEntityCaller() {
                                public void handleResponse(RespGetBusinessContactInfoVo responseVo, IRequestEntity entity) {
                                    if (PatchProxy.proxy(new Object[]{responseVo, entity}, this, changeQuickRedirect, false, 22545,
                                            new Class[]{RespGetBusinessContactInfoVo.class, IRequestEntity.class}, void.class).isSupported) {
                                        return;
                                    }
                                    // A destroyed screen or a null response skips both hiding the
                                    // loader and sending the card.
                                    if (!isDestroyed && responseVo != null) {
                                        // The loader is hidden before the card is built, not after
                                        // it is added.
                                        view.showLoading(false);
                                        // observeOn(io) before map builds the card off the main
                                        // thread. The second observeOn brings the result back to
                                        // the main thread for addMessage.
                                        Observable.just(responseVo)
                                                .observeOn(Schedulers.io())
                                                .map(new Func1() {
                                                    public ChatMsgBusinessCard createCardMsg(RespGetBusinessContactInfoVo vo) {
                                                        // preRunMethod and sufRunMethod must stay paired, so
                                                        // every return path below calls sufRunMethod before
                                                        // leaving, including the patched and the null
                                                        // branches.
                                                        NBSRunnableInstrumentation.preRunMethod(this);
                                                        PatchProxyResult result = PatchProxy.proxy(new Object[]{vo}, this,
                                                                changeQuickRedirect, false, 22551,
                                                                new Class[]{RespGetBusinessContactInfoVo.class},
                                                                ChatMsgBusinessCard.class);
                                                        if (result.isSupported) {
                                                            ChatMsgBusinessCard patched = (ChatMsgBusinessCard) result.result;
                                                            NBSRunnableInstrumentation.sufRunMethod(this);
                                                            return patched;
                                                        }
                                                        // Without chatDataManager the card is null, and
                                                        // addMessage then receives null.
                                                        if (chatDataManager != null) {
                                                            ChatMsgBusinessCard card = chatDataManager.sendBusinessCardMsg(vo);
                                                            NBSRunnableInstrumentation.sufRunMethod(this);
                                                            return card;
                                                        }
                                                        NBSRunnableInstrumentation.sufRunMethod(this);
                                                        return null;
                                                    }

                                                    @Override
                                                    public Object call(Object o) {
                                                        NBSRunnableInstrumentation.preRunMethod(this);
                                                        PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this,
                                                                changeQuickRedirect, false, 22552, new Class[]{Object.class},
                                                                Object.class);
                                                        if (result.isSupported) {
                                                            Object patched = result.result;
                                                            NBSRunnableInstrumentation.sufRunMethod(this);
                                                            return patched;
                                                        }
                                                        // RxJava 1's untyped Func1 passes Object here. The
                                                        // cast assumes the upstream value is the contact
                                                        // info response.
                                                        ChatMsgBusinessCard card = createCardMsg((RespGetBusinessContactInfoVo) o);
                                                        NBSRunnableInstrumentation.sufRunMethod(this);
                                                        return card;
                                                    }
                                                }).observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new Action1() {
                                                    public void handleCard(ChatMsgBusinessCard chatMsgBusinessCard) {
                                                        NBSRunnableInstrumentation.preRunMethod(this);
                                                        if (PatchProxy.proxy(new Object[]{chatMsgBusinessCard}, this, changeQuickRedirect, false, 22549,
                                                                new Class[]{ChatMsgBusinessCard.class}, void.class).isSupported) {
                                                            NBSRunnableInstrumentation.sufRunMethod(this);
                                                            return;
                                                        }
                                                        addMessage(chatMsgBusinessCard);
                                                        NBSRunnableInstrumentation.sufRunMethod(this);
                                                    }

                                                    @Override
                                                    public void call(Object o) {
                                                        NBSRunnableInstrumentation.preRunMethod(this);
                                                        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 22550,
                                                                new Class[]{Object.class}, void.class).isSupported) {
                                                            NBSRunnableInstrumentation.sufRunMethod(this);
                                                            return;
                                                        }
                                                        // The untyped Action1 entry point casts to the card
                                                        // type and delegates.
                                                        handleCard((ChatMsgBusinessCard) o);
                                                        NBSRunnableInstrumentation.sufRunMethod(this);
                                                    }
                                                });
                                    }
                                }

                                @Override
                                public void onError(ReqError error, IRequestEntity entity) {
                                    if (PatchProxy.proxy(new Object[]{error, entity}, this, changeQuickRedirect, false, 22547,
                                            new Class[]{ReqError.class, IRequestEntity.class}, void.class).isSupported) {
                                        return;
                                    }
                                    // As in the other callbacks, a destroyed screen gets no loader
                                    // change or toast.
                                    if (isDestroyed) {
                                        return;
                                    }
                                    view.showLoading(false);
                                    ToastBuilder.makeText("网络错误，请稍后再试", CroutonStyle.ALERT).show();
                                }

                                @Override
                                public void onFail(ResponseErrorEntity errorEntity, IRequestEntity entity) {
                                    if (PatchProxy.proxy(new Object[]{errorEntity, entity}, this, changeQuickRedirect, false, 22546,
                                            new Class[]{ResponseErrorEntity.class, IRequestEntity.class}, void.class).isSupported) {
                                        return;
                                    }
                                    if (isDestroyed) {
                                        return;
                                    }
                                    view.showLoading(false);
                                    // The server's error text is shown when present and non-empty.
                                    // Otherwise a generic server error text is shown.
                                    ToastBuilder.makeText(null != errorEntity && !ServiceLocator.strings().isEmpty(errorEntity.getRespErrorMsg(), false) ? errorEntity.getRespErrorMsg() : "服务器异常，请稍后再试", CroutonStyle.ALERT).show();
                                }

                                @Override
                                public void onSuccess(Object response, IRequestEntity entity) {
                                    // The response is cast to the contact info type and handled
                                    // like a typed response.
                                    if (PatchProxy.proxy(new Object[]{response, entity}, this, changeQuickRedirect, false, 22548,
                                            new Class[]{Object.class, IRequestEntity.class}, void.class).isSupported) {
                                        return;
                                    }
                                    handleResponse((RespGetBusinessContactInfoVo) response, entity);
                                }
                            });

                        }
                    }
                });
    }

    public void refreshContactInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22312, new Class[0], void.class).isSupported) {
            return;
        }
        // The private phone is requested only while the chat model exists.
        if (isChatModelNull()) {
            return;
        }
        chatPresenterD.requestPrivatePhone();
    }

    @Override
    public void sendVillageLocation(final VillageVo villageVo, final int mapType, final String baiduAddress) {
        // mapType is boxed as an Integer for the patch proxy arguments.
        if (PatchProxy.proxy(new Object[]{villageVo, new Integer(mapType), baiduAddress}, this, changeQuickRedirect, false, 22329,
                new Class[]{VillageVo.class, int.class, String.class}, void.class).isSupported) {
            return;
        }
        if (isChatModelNull()) {
            return;
        }
        // Nothing is sent while hasMoreMessages() is true.
        if (hasMoreMessages()) {
            return;
        }
        // A location is sent only when the village has both a non-empty latitude and a non-empty
        // longitude. Otherwise the call does nothing and gives no feedback.
        if (villageVo != null && !ServiceLocator.strings().isEmptyValue(villageVo.getLat(), false) && !ServiceLocator.strings().isEmptyValue(villageVo.getLng(), false)) {
            // The value 1 only triggers the chain and is ignored. subscribeOn(io) makes
            // sendLocationMsg run off the main thread, and the result is handled on the main
            // thread.
            Observable.just(1)
                    .map(new Func1() {
                        public ChatMsgBase createLocationMsg(Integer integer) {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{integer}, this, changeQuickRedirect, false,
                                    22445, new Class[]{Integer.class}, ChatMsgBase.class);
                            if (result.isSupported) {
                                ChatMsgBase patched = (ChatMsgBase) result.result;
                                NBSRunnableInstrumentation.sufRunMethod(this);
                                return patched;
                            }
                            // chatDataManager must be non-null here. Unlike the card path, there
                            // is no null check.
                            ChatMsgBase base = chatDataManager.sendLocationMsg(villageVo, mapType, baiduAddress);
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return base;
                        }

                        @Override
                        public Object call(Object o) {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false,
                                    22446, new Class[]{Object.class}, Object.class);
                            if (result.isSupported) {
                                Object patched = result.result;
                                NBSRunnableInstrumentation.sufRunMethod(this);
                                return patched;
                            }
                            ChatMsgBase base = createLocationMsg((Integer) o);
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return base;
                        }
                    }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1() {
                        public void handleSent(ChatMsgBase chatMsgBase) {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            if (PatchProxy.proxy(new Object[]{chatMsgBase}, this, changeQuickRedirect, false, 22442,
                                    new Class[]{ChatMsgBase.class}, void.class).isSupported) {
                                NBSRunnableInstrumentation.sufRunMethod(this);
                                return;
                            }
                            // addMessage is called even when the message is null. The branch below
                            // then logs the failed insert instead of the send.
                            addMessage(chatMsgBase);
                            if (chatMsgBase != null) {
                                // A successful send is logged with the client id and type, and
                                // marked as not a resend.
                                ClientLogUtil.logEvent("pageChat", "sendMsg",
                                        "msgId", String.valueOf(chatMsgBase.getClientId()),
                                        "msgType", String.valueOf(chatMsgBase.getType()),
                                        "isResend", "false");
                                if (chatMsgBase instanceof ChatMsgLocation) {
                                    // The value is longitude first, then latitude, joined by a
                                    // comma, e.g. "116.40,39.90".
                                    PrivacyManager.getInformation().reportValue("D14_00", ((ChatMsgLocation) chatMsgBase).getLon() + "," + ((ChatMsgLocation) chatMsgBase).getLat());
                                }
                            } else {
                                // A null message is logged with a fixed type and marked as an
                                // insert failure.
                                ClientLogUtil.logEvent("pageChat", "sendMsg",
                                        "msgType", String.valueOf(5),
                                        "isResend", "false",
                                        "dbException", "insertFail");
                            }
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }

                        @Override
                        public void call(Object o) {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 22443,
                                    new Class[]{Object.class}, void.class).isSupported) {
                                NBSRunnableInstrumentation.sufRunMethod(this);
                                return;
                            }
                            // The untyped entry point casts and delegates to the typed handler.
                            handleSent((ChatMsgBase) o);
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    }, new Action1() {
                        // Supplying an error action means a failed send ends here instead of
                        // reaching RxJava's default error handling.
                        public void handleError(Throwable e) {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }

                        @Override
                        public void call(Object o) {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 22444,
                                    new Class[]{Object.class}, void.class).isSupported) {
                                NBSRunnableInstrumentation.sufRunMethod(this);
                                return;
                            }
                            // The error is cast to Throwable and handed to the typed handler.
                            handleError((Throwable) o);
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    });
        }
    }

    public void showLoading(boolean show) {
        if (PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22316,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // Delegates straight to the view, with no destroyed or null-model check.
        view.showLoading(show);
    }
}
