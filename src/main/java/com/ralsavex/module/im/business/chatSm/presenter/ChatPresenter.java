/*
 * Runs one chat conversation screen against a single peer, identified by the mother uid and son
 * uid that are injected from route params. init builds six sub-presenters (ChatSmMessagePresenter,
 * GoodsInfoPresenter, ContactsInfoPresenter, ChatSender, ServicePromptSaver,
 * AutoReplyLibraryLoader) and creates the shared messages list. It also registers IM message and
 * connection listeners, the ApiRouter handlers and a ListenerRegistry entry; destroy undoes these
 * and nulls the helpers. Send paths build each message with ChatSender on the Schedulers.io()
 * scheduler and hand it back on the main thread to addMessage, which inserts it by time and
 * redraws through setMessageList. IM callbacks, upload progress methods and item taps then change
 * entries of that same list in place and redraw, while isViewDetached (true whenever chatHelper is
 * null) guards most entry points before init and after destroy.
 */
package com.ralsavex.module.im.business.chatSm.presenter;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralsavex.base.bean.UserBaseVo;
import com.ralsavex.module.im.business.chat.presenter.ChatBaseView;
import com.ralsavex.module.im.business.chatSm.ChatSmConversationInfo;
import com.ralsavex.module.im.business.chatSm.ChatSmLogger;
import com.ralsavex.module.im.business.chatSm.ChatSmView;
import com.ralsavex.module.im.business.chatSm.autoreply.AutoReplyLibraryLoader;
import com.ralsavex.module.im.business.chatSm.autoreply.ChatSender;
import com.ralsavex.module.im.business.chatSm.autoreply.ChatSmBasePresenter;
import com.ralsavex.module.im.business.chatSm.autoreply.ChatSmMessagePresenter;
import com.ralsavex.module.im.business.chatSm.autoreply.ContactsInfoPresenter;
import com.ralsavex.module.im.business.chatSm.autoreply.GoodsInfoPresenter;
import com.ralsavex.module.im.business.chatSm.autoreply.ServicePromptSaver;
import com.ralsavex.module.im.common.utils.chat.VideoPromptHelper;
import com.ralsavex.module.im.vo.chat.ChatGoodsVo;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBase;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgImage;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgVideo;
import com.ralsavex.router.api.anotation.ApiController;
import com.ralsavex.zzrouter.annotation.RouteParam;

import app.listener.ListenerRegistry;
import app.chat.api.ChatApi;
import sdk.message.check.LimitCheck;
import app.core.im.sdk.client.event.listener.ConnectListener;
import im.listener.TypeListener;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import android.widget.Toast;
import com.ralsavex.im.module.interf.IException;
import com.ralsavex.im.sdk.core.proxy.callback.ResultCallback;
import com.ralsavex.im.sdk.db.bean.MessageVo;
import com.ralsavex.module.im.common.utils.StringPatterns;
import com.ralsavex.module.im.common.utils.chat.ChatWxcardUtils;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgQuickHint;
import com.ralsavex.hunter.R;
import app.util.base.ResourceUtil;
import androidx.annotation.Nullable;
import com.dortefen.log.Logger;
import com.ralsavex.im.sdk.core.model.UserInfo2;
import com.ralsavex.im.sdk.db.bean.ContactsVo;
import com.ralsavex.im.sdk.db.bean.SmMessageVo;
import com.ralsavex.im.sdk.utils.NumberUtils;
import com.ralsavex.module.im.common.utils.IMUserInfoProvider;
import com.ralsavex.module.im.common.utils.chat.ChatRiskTipHelper;
import com.ralsavex.module.im.vo.chat.ChatSpamPopupVo;
import com.ralsavex.module.im.vo.chat.adapter.MsgTypes;
import com.ralsavex.uilib.util.FrescoImageUtils;
import app.api.router.ApiCallback;
import app.api.router.ApiRouter;
import app.common.util.ServiceLocator;
import app.im.db.contact.SmMessageDaoMgr;
import rx.Subscriber;
import scheduler.TaskScheduler;
import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.module.im.vo.chat.ChatGoodsShareParams;
import com.ralsavex.module.im.vo.chat.ChatSpamWxcardVo;
import com.ralsavex.module.im.vo.chat.GetUserWechatResponse;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgText;
import com.ralsavex.netcontroller.entity.FormRequestEntity;
import com.ralsavex.netcontroller.entity.ResponseErrorEntity;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.ICancellable;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.netcontroller.interfaces.IRequestEntity;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;
import app.im.request.UserWechatRequest;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;
import android.view.View;
import com.dortefen.abtest.api.IIMAbService;
import com.ralsavex.im.module.message.sync.BackwardMsgResponse;
import com.ralsavex.im.module.data.pb.CZZMsgBackwardResp;
import com.ralsavex.module.im.common.utils.chat.ChatRequestSender;
import com.ralsavex.module.im.vo.RespGetBusinessContactInfoVo;
import com.ralsavex.module.im.vo.chat.ChatMsgServicePrompt;
import com.ralsavex.module.im.vo.chat.ChatSpamDialogVo;
import com.ralsavex.module.im.vo.chat.ChatSpamMsgMultiClickVo;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBusinessCard;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgCommon;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgSpamWxcard;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgDial;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgGoodsInfo;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgLocation;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgRiskDialog;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgRiskTipMultiClick;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgVoice;
import com.ralsavex.module.im.vo.chat.adapter.QuickHintChatMsg;
import com.ralsavex.module.im.vo.message.ChatInfoRiskTipVo;
import com.ralsavex.storagelibrary.cache.StaticConfigDataUtils;
import app.im.request.CommitUserTagRequest;
import app.im.request.QuickHintReplyRequest;
import app.im.request.ReportRequest2;
import remote.caller.RemoteCaller;
import app.router.core.RouteHelper;
import app.lib.uikit.toast.CustomToast;
import java.util.Arrays;
import android.os.Bundle;
import com.ralsavex.module.im.business.chat.autoreply.PokeMessageSender;
import com.ralsavex.module.im.vo.CreatePokeMessageVo;
import com.ralsavex.module.im.vo.chat.ChatFaceGroupVo;
import com.ralsavex.module.im.vo.chat.ChatFaceVo;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgPoke;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgPokeTrigger;
import com.ralsavex.uilib.vo.VideoVo;
import com.ralsavex.im.sdk.core.proxy.LoginProxy;
import com.ralsavex.module.im.common.utils.ListMerger;
import com.ralsavex.zzrouter.vo.RouteBus;
import app.base.im.sdk.client.listener.chat.ChatConnectAdapter;
import app.base.im.sdk.client.listener.chat.ChatMessageListener;
import com.ralsavex.base.bean.VillageVo;
import com.ralsavex.router.api.anotation.ApiMethod;
import app.im.request.GetBusinessContactInfoRequest;
import com.ralsavex.module.im.common.utils.url.UrlFormatter;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgRiskTip;
import com.ralsavex.uilib.vo.ImageViewVo;
import app.api.router.model.ApiRequest;
import scheduler.ScheduledTask;
import scheduler.TaskListener;
import android.content.Context;
import android.text.TextUtils;
import com.ralsavex.module.im.vo.message.CheatWarnVo;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.zzrouter.vo.InvokeLine;

@ApiController(controller = "notification", module = "main")
@RouteParam
public class ChatPresenter implements ChatSmPresenter, ListenerRegistry.Listener {
    /**
     * Shared patch hook read by every PatchProxy.proxy call in this class. When the call reports
     * isSupported, the method body is skipped and the patch's result, if the method has one, is
     * returned in its place; otherwise the original body runs unchanged.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The screen this presenter drives. It is set once in the constructor and destroy does not
     * clear it, so detachment is tested through chatHelper (see isViewDetached) rather than
     * through this field.
     */
    ChatSmView view;

    /**
     * Filled by RouteHelper.injectParams in init from the bundle key named in the annotation. It
     * becomes buyerUser's id and is the uid every IM callback in the listener is compared against,
     * so events for any other mother uid are ignored.
     */
    private @RouteParam(name = "mUid") long mInputMotherUid;
    /**
     * Son uid for the conversation. When the route gives none (0 or below), initUserInfo reads it
     * from the newest stored message of the mother uid, and handleNewMessages can later replace it
     * with a positive son uid found in loaded messages.
     */
    private @RouteParam(name = "sUid") long mInputSonUid;
    /**
     * Portrait and name from the route are copied into buyerUser by initUserInfo; updateUserInfo
     * can overwrite them later when a fresh profile for the peer arrives.
     */
    private @RouteParam(name = "portrait") String mInputUserPortrait;
    private @RouteParam(name = "name") String mInputUserName;
    /**
     * Copied into ChatSmConversationInfo.chatType by getConversationInfo; updateLob only replaces
     * it with a positive value, so a loaded batch without lob keeps the routed one.
     */
    private @RouteParam(name = "lob") int mInputLob;
    /**
     * Evaluation JSON from the route. handleNewMessages sends it once when chatType is 16 and then
     * sets it to null, so a later first-page load does not send it a second time.
     */
    private @RouteParam(name = "modifyEvaluation") String mInputModifyEvaluationJson;

    /**
     * Goods and session state for this chat. setGoodsInfo and resetGoods replace the whole object,
     * and the blocking checks (checkUserPunished, checkBlockOpposite, checkBlockedByOpposite) read
     * flags from it, so whether a send is allowed depends on whichever instance is current.
     */
    private ChatGoodsVo goodsInfo = new ChatGoodsVo();
    private ChatSender msgBuilder;
    private ContactsInfoPresenter chatDataSource;
    private ChatSmMessagePresenter chatHelper;
    private GoodsInfoPresenter goodsSender;
    private AutoReplyLibraryLoader autoReplyLoader;
    private ServicePromptSaver servicePromptSaver;
    private List<ChatSmBasePresenter> subPresenters;

    /**
     * Created in initHelpers and refilled by getConversationInfo on each call, so every caller
     * receives the same instance with the latest values.
     */
    private ChatSmConversationInfo chatModel;
    /**
     * Backing list shown by the view. init creates it empty; sends, loads, merges and IM callbacks
     * add, remove or update entries and then redraw. The send chains in this class switch to
     * AndroidSchedulers.mainThread before calling addMessage on it.
     */
    private List<ChatMsgBase> messages;
    private TypeListener typeListener;
    private ConnectListener connectListener;

    private final String tag = "ChatPresenter";
    private UserBaseVo selfUserInfo = new UserBaseVo();
    private UserBaseVo otherUserInfo = new UserBaseVo();

    /**
     * Jump source from the restored RouteBus; handleNewMessages compares it with 16 to decide
     * whether the pending evaluation message is sent.
     */
    private int chatType;
    /**
     * Armed true by init; the first onMessageAdded for this peer clears it and logs VALIDDIALOGPV,
     * so that event is logged at most once per init.
     */
    private boolean isLoading;
    private boolean hasMoreMessages;
    private int unreadCount = 0;
    private boolean isReleased = false;
    private long lastReadTime = 0L;

    public ChatPresenter(@NonNull ChatSmView view) {
        this.view = view;
    }

    /**
     * Only a positive uid replaces the current one, so a loaded batch that carries no son uid
     * keeps the earlier value.
     */
    private void setSonUid(long uid) {
        if (uid > 0) {
            mInputSonUid = uid;
        }
    }

    /**
     * Called from init after RouteHelper.injectParams, so initUserInfo already sees the routed
     * uids, name and portrait; it also resets goodsInfo to a blank object and creates the
     * conversation model.
     */
    private void initHelpers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23261, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initUserInfo();
        initGoodsInfo();
        chatModel = new ChatSmConversationInfo();
    }
    /**
     * Redraws the current list while keeping the scroll at the bottom only if the view reports it
     * is already at the bottom, so an update does not move a user who has scrolled up to older
     * messages.
     */
    private void refreshMessages(List<ChatMsgBase> messages) {
        if (PatchProxy.proxy(new Object[]{messages}, this, changeQuickRedirect, false, 23329, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isViewDetached()) {
            return;
        }
        setMessageList(messages, view.isAtListBottom());
    }
    /**
     * Set once the page releases this presenter; late callbacks then leave the view alone.
     */
    private boolean isReleased() {
        // Because isViewDetached tests chatHelper, this also turns true once destroy sets
        // chatHelper to null, so the listener callbacks that check isReleased stop touching the
        // view after destroy.
        return isReleased || isViewDetached();
    }

    /** Whether the peer's default dial tip was chosen. */
    private boolean dialDefault;

    private void setDialDefault(boolean dialDefault) {
        this.dialDefault = dialDefault;
    }

    /** Redraws the list so the dial tip shows its new state. */
    private void refreshDialTip() {
        // Skipped while messages is still null, which is the case before init creates the list.
        // false is passed so the redraw keeps the current scroll position instead of jumping to
        // the bottom.
        if (messages != null) {
            setMessageList(messages, false);
        }
    }

    /**
     * Single point where the list reaches the view. The field is reassigned before refreshList, so
     * later in-place changes act on the same list object the view was given.
     */
    private void setMessageList(List<ChatMsgBase> messages, boolean isAtBottom) {
        // The boolean argument is handed to the patch hook packed into a Byte, 1 for true and 0
        // for false, matching the Boolean.TYPE entry in the parameter type array.
        if (PatchProxy.proxy(new Object[]{messages, new Byte(isAtBottom ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23330, new Class[]{List.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isViewDetached()) {
            return;
        }
        this.messages = messages;
        view.refreshList(messages, isAtBottom);
    }
    // Removes the messages triggered by the given client id from the list and from storage.
    private void removeTriggeredMessages(long triggerClientId) {
        if (PatchProxy.proxy(new Object[]{new Long(triggerClientId)}, this, changeQuickRedirect, false, 23343, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Ids of 0 or below are ignored, so nothing is removed from the list and nothing is
        // deleted from storage.
        if (triggerClientId > 0) {
            // Iterator.remove lets matching messages be dropped during the scan without a
            // ConcurrentModificationException on the ArrayList.
            Iterator<ChatMsgBase> iter = messages.iterator();
            List<Long> clientIds = new ArrayList<>();
            while (iter.hasNext()) {
                ChatMsgBase msg = iter.next();
                // A message goes when its trigger client id equals the given id, unless
                // LimitCheck.isValidLimit accepts its type; those types stay, just as addMessage
                // appends them at the end instead of placing them by time.
                if (msg.getTriggerMsgClientId() == triggerClientId && !LimitCheck.isValidLimit(msg.getType())) {
                    clientIds.add(msg.getClientId());
                    iter.remove();
                }
            }
            // The view is redrawn right away, before any storage delete runs, so the removal shows
            // even while the deletes are still pending on the io scheduler.
            refreshMsgList();
            // Each collected client id is deleted from the session store on the io scheduler with
            // one deleteMessage call per id; an empty id list emits nothing and deletes nothing.
            Observable.from(clientIds)
                    .observeOn(Schedulers.io())
                    .subscribe(new Action1() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void accept(Long aLong) {
                            // preRunMethod and sufRunMethod bracket each body of these anonymous
                            // classes; sufRunMethod is also called before every early return, so
                            // each pre call is matched by exactly one suf call.
                            NBSRunnableInstrumentation.preRunMethod(this);
                            if (PatchProxy.proxy(new Object[]{aLong}, this, changeQuickRedirect, false, 23513, new Class[]{Long.class}, Void.TYPE).isSupported) {
                                NBSRunnableInstrumentation.sufRunMethod(this);
                                return;
                            }
                            ChatApi.getSessionProxy().deleteMessage(aLong);
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }

                        @Override
                        public void call(Object obj) {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 23514, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                NBSRunnableInstrumentation.sufRunMethod(this);
                                return;
                            }
                            accept((Long) obj);
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    });
        }
    }
    /**
     * Resend is skipped when the view is detached or sending is blocked, and a null message is
     * ignored. A non-null message is logged before any work starts, so the log entry appears even
     * if the resend later fails.
     */
    private void resendImage(ChatMsgImage msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 23313, new Class[]{ChatMsgImage.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isViewDetached()) {
            return;
        }
        if (isBlockingSendMsg()) {
            return;
        }
        if (msg != null) {
            ChatSmLogger.log("pageChat",
                    "sendMsg",
                    "msgId", String.valueOf(msg.getClientId()),
                    "msgType", String.valueOf(msg.getType()),
                    "isResend", "true");
            // resendImage2 runs on the io scheduler through subscribeOn; its result comes back on
            // the main thread and is moved to the end of the list, so the resent image shows as
            // the newest item.
            Observable.just(msg)
                    .subscribeOn(Schedulers.io())
                    .map(new Func1() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public ChatMsgImage map(ChatMsgImage msg) {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            ChatMsgImage chatMsgImage;
                            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 23462, new Class[]{ChatMsgImage.class}, ChatMsgImage.class);
                            if (proxy.isSupported) {
                                chatMsgImage = (ChatMsgImage) proxy.result;
                                NBSRunnableInstrumentation.sufRunMethod(this);
                                return chatMsgImage;
                            }
                            ChatMsgImage resendMessage2 = msgBuilder.resendImage2(msg);
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return resendMessage2;
                        }

                        @Override
                        public Object call(Object obj) {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 23463, new Class[]{Object.class}, Object.class);
                            if (proxy.isSupported) {
                                Object obj2 = proxy.result;
                                NBSRunnableInstrumentation.sufRunMethod(this);
                                return obj2;
                            }
                            ChatMsgBase map = map((ChatMsgImage) obj);
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return map;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void accept(ChatMsgImage msg) {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 23459, new Class[]{ChatMsgImage.class}, Void.TYPE).isSupported) {
                                NBSRunnableInstrumentation.sufRunMethod(this);
                                return;
                            }
                            moveMsgToEnd(msg);
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }

                        @Override
                        public void call(Object obj) {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 23460, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                NBSRunnableInstrumentation.sufRunMethod(this);
                                return;
                            }
                            accept((ChatMsgImage) obj);
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    }, new Action1() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        // The error handler does nothing, so a failed resend leaves the message
                        // where it was with the status it already had.
                        public void acceptError(Throwable th) {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }

                        @Override
                        public void call(Object obj) {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 23461, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                NBSRunnableInstrumentation.sufRunMethod(this);
                                return;
                            }
                            acceptError((Throwable) obj);
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    });
        }
    }
    /**
     * Retries one of the user's own messages by type; received messages are not resent. For types
     * 1, 3, 5, 6, 7, 8, 10 and 12, only status 2 (the value the failure handlers in this class
     * set) is retried, and messages triggered by the original are removed. Type 2 retries an image
     * at status 2; type 4 sends a video again at status 6 through sendVideoMessage or resends it
     * at status 2 through resendVideo. Every other type or status does nothing.
     */
    private void resendFailedMessage(ChatMsgBase msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 23275, new Class[]{ChatMsgBase.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!msg.isReceived()) {
            switch (msg.getType()) {
                case 1:
                case 3:
                case 5:
                case 6:
                case 7:
                case 8:
                case 10:
                case 12:
                    if (2 == msg.getSendStatus()) {
                        resendMessage(msg);
                        // This removal runs whether or not resendMessage went ahead, since
                        // resendMessage returns nothing and may have returned early on the detach
                        // or block check.
                        removeTriggeredMessages(msg.getClientId());
                    }
                    break;
                case 2:
                    if (2 == msg.getSendStatus()) {
                        resendImage((ChatMsgImage) msg);
                    }
                    break;
                case 4:
                    switch (msg.getSendStatus()) {
                        case 6:
                            sendVideoMessage((ChatMsgVideo) msg);
                            break;
                        case 2:
                            resendVideo((ChatMsgVideo) msg);
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * Generic resend used for the non-media types routed from resendFailedMessage. It logs the
     * attempt with whether goodsInfo marks this user as seller, rebuilds the message through
     * msgBuilder.resendMessage2 on the io scheduler, and moves the returned message to the end of
     * the list on the main thread.
     */
    private <T extends ChatMsgBase> void resendMessage(T msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 23309, new Class[]{ChatMsgBase.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isViewDetached()) {
            return;
        }
        if (isBlockingSendMsg()) {
            return;
        }
        if (msg != null) {
            ChatSmLogger.log("pageChat",
                    "sendMsg",
                    "msgId", String.valueOf(msg.getClientId()),
                    "msgType", String.valueOf(msg.getType()),
                    "isResend", "true",
                    "userType", goodsInfo.imSeller() ? "seller" : "buyer");
            Observable.just(msg)
                    .subscribeOn(Schedulers.io())
                    .map(new Func1() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public T map(T msg) {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            T t;
                            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 23439, new Class[]{ChatMsgBase.class}, ChatMsgBase.class);
                            if (proxy.isSupported) {
                                t = (T) (ChatMsgBase) proxy.result;
                                NBSRunnableInstrumentation.sufRunMethod(this);
                                return t;
                            }
                            // resendMessage2 returns the rebuilt message; the map casts it back to
                            // T so the subscriber can pass it straight to moveMsgToEnd.
                            ChatMsgBase resendMessage2 = msgBuilder.resendMessage2(msg);
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return (T) resendMessage2;
                        }

                        @Override
                        public Object call(Object obj) {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 23440, new Class[]{Object.class}, Object.class);
                            if (proxy.isSupported) {
                                Object obj2 = proxy.result;
                                NBSRunnableInstrumentation.sufRunMethod(this);
                                return obj2;
                            }
                            T map = map((T) (ChatMsgBase) obj);
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return map;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void accept(T msg) {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 23436, new Class[]{ChatMsgBase.class}, Void.TYPE).isSupported) {
                                NBSRunnableInstrumentation.sufRunMethod(this);
                                return;
                            }
                            moveMsgToEnd(msg);
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }

                        @Override
                        public void call(Object obj) {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 23437, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                NBSRunnableInstrumentation.sufRunMethod(this);
                                return;
                            }
                            accept((T) (ChatMsgBase) obj);
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    }, new Action1() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        // Errors are absorbed here without logging, so a failed resend changes
                        // nothing in the list or the view.
                        public void acceptError(Throwable th) {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }

                        @Override
                        public void call(Object obj) {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 23438, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                NBSRunnableInstrumentation.sufRunMethod(this);
                                return;
                            }
                            acceptError((Throwable) obj);
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    });
        }
    }
    /**
     * Video resend reuses msgBuilder.sendVideo rather than a separate resend call. It is blocked
     * while sending is blocked, and a null message is ignored.
     */
    private void resendVideo(ChatMsgVideo msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 23317, new Class[]{ChatMsgVideo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isBlockingSendMsg()) {
            return;
        }
        if (msg != null) {
            ChatSmLogger.log("pageChat",
                    "sendMsg",
                    "msgId", String.valueOf(msg.getClientId()),
                    "msgType", String.valueOf(msg.getType()),
                    "isResend", "true");
            // The video prompt is turned off before resending, the same step sendVideo takes
            // before a new video.
            VideoPromptHelper.disableVideoPrompt();
            Observable.just(msg)
                    .subscribeOn(Schedulers.io())
                    .map(new Func1() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public ChatMsgVideo map(ChatMsgVideo msg) {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            ChatMsgVideo chatMsgVideo;
                            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 23484, new Class[]{ChatMsgVideo.class}, ChatMsgVideo.class);
                            if (proxy.isSupported) {
                                chatMsgVideo = (ChatMsgVideo) proxy.result;
                                NBSRunnableInstrumentation.sufRunMethod(this);
                                return chatMsgVideo;
                            }
                            // The resend path calls sendVideo with the existing message on the io
                            // scheduler, whereas sendVideoMessage calls the same method directly
                            // on the calling thread.
                            ChatMsgVideo sendVideo = msgBuilder.sendVideo(msg);
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return sendVideo;
                        }

                        @Override
                        public Object call(Object obj) {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 23485, new Class[]{Object.class}, Object.class);
                            if (proxy.isSupported) {
                                Object obj2 = proxy.result;
                                NBSRunnableInstrumentation.sufRunMethod(this);
                                return obj2;
                            }
                            ChatMsgBase map = map((ChatMsgVideo) obj);
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return map;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void accept(ChatMsgVideo msg) {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 23481, new Class[]{ChatMsgVideo.class}, Void.TYPE).isSupported) {
                                NBSRunnableInstrumentation.sufRunMethod(this);
                                return;
                            }
                            moveMsgToEnd(msg);
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }

                        @Override
                        public void call(Object obj) {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 23482, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                NBSRunnableInstrumentation.sufRunMethod(this);
                                return;
                            }
                            accept((ChatMsgVideo) obj);
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    }, new Action1() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void acceptError(Throwable th) {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }

                        @Override
                        public void call(Object obj) {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 23483, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                NBSRunnableInstrumentation.sufRunMethod(this);
                                return;
                            }
                            acceptError((Throwable) obj);
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    });
        }
    }


    private ChatSmConversationInfo conversationInfo;

    private GoodsInfoPresenter goodsInfoPresenter;

    /**
     * The signed-in user, built in initUserInfo from UserInfo2 and IMUserInfoProvider; addMessage
     * and updateUserInfo attach it to every message that is not received.
     */
    private UserBaseVo selfUser;

    /**
     * The peer: its id comes from mInputMotherUid, its name and portrait from the route. It is the
     * target for reports, drafts, unread counts and the ListenerRegistry key, and is attached to
     * received messages.
     */
    private UserBaseVo buyerUser;

    /**
     * Unread count captured by reportUnreadMessages. reportEffectiveReply logs once while it is
     * positive and then resets it to 0.
     */
    private int pageIndex;

    /**
     * A null text is ignored. Unlike sendContactCardMsg, blank text is not rejected here.
     */
    private void sendTextMessage(final String text) {
        if (isViewDetached()) {
            return;
        }
        if (text == null) {
            return;
        }
        // sendText2 runs on the io scheduler and stores the message. A null result is still passed
        // to addMessage, which ignores null, and is logged with type 1 and an insertFail marker
        // instead of a client id.
        Observable.just(text).map(new Func1<String, ChatMsgBase>() {
            @Override
            public ChatMsgBase call(String content) {
                return msgBuilder.sendText2(content);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ChatMsgBase>() {
            @Override
            public void call(final ChatMsgBase content) {
                addMessage(content);
                if (content != null) {
                    ChatSmLogger.log("pageChat", "sendMsg", "msgId", String.valueOf(content.getClientId()), "msgType", String.valueOf(content.getType()), "isResend", "false");
                } else {
                    ChatSmLogger.log("pageChat", "sendMsg", "msgType", String.valueOf(1), "isResend", "false", "dbException", "insertFail");
                }
            }
        }, new Action1<Throwable>() {
            // The error handler is empty, so a failure inside sendText2 adds nothing and logs
            // nothing.
            @Override
            public void call(Throwable throwable) {
            }
        });
    }

    /**
     * Returns false only when the view is detached or sending is blocked. Otherwise it
     * returns true, including for a blank message, where only a toast is shown and nothing is
     * sent.
     */
    final boolean sendContactCardMsg(final long id, final String contactType, final String contactName, final String sendTip) {
        if (isViewDetached()) {
            return false;
        }
        if (isBlockingSendMsg()) {
            return false;
        }
        if (StringPatterns.isBlank(contactName)) {
            Toast.makeText(view.getActivity(), R.string.can_not_send_empty_message, Toast.LENGTH_SHORT).show();
            return true;
        }
        // The card is built on the io scheduler and delivered on the main thread, where it is
        // logged (type 10 with insertFail when null) and added.
        Observable.just(contactName).map(new Func1<String, ChatMsgBase>() {
            @Override
            public ChatMsgBase call(String msg) {
                // ChatWxcardUtils.wxcardPromptShown is a static flag; it is cleared on the io
                // thread for each card send, just before ChatSender builds the card.
                ChatWxcardUtils.wxcardPromptShown = false;
                return msgBuilder.sendContactCard(contactType, msg, sendTip);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ChatMsgBase>() {
            @Override
            public void call(ChatMsgBase msg) {
                if (msg != null) {
                    ChatSmLogger.log("pageChat", "sendMsg", "msgId", String.valueOf(msg.getClientId()), "msgType", String.valueOf(msg.getType()), "isResend", "false");
                } else {
                    ChatSmLogger.log("pageChat", "sendMsg", "msgType", String.valueOf(10), "isResend", "false", "dbException", "insertFail");
                }
                addMessage(msg);
                // id is the client id of the prompt message that offered this card: onItemEvent
                // cases 32 and 36 pass it, requestContactCard passes 0. A positive id removes that
                // prompt from the list after the card is added and deletes it from storage.
                if (id > 0) {
                    removeMsgByClientId(id);
                    // observeOn moves only the storage delete onto the io scheduler; the in-memory
                    // removal above runs on the main thread before it.
                    Observable.just(id).observeOn(Schedulers.io()).subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            ChatApi.getSessionProxy().deleteMessageByClientId(id);
                        }
                    });
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
        return true;
    }

    /**
     * Sends a custom text through msgBuilder.sendCustomText, passing intercept along; onItemEvent
     * case 22 uses it for a quick-hint reply. A null stored result is logged with type 8 and
     * insertFail.
     */
    private void sendPendingMessage(final String data, final boolean intercept) {
        if (isViewDetached()) {
            return;
        }
        if (data == null) {
            return;
        }
        Observable.just(data).map(new Func1<String, ChatMsgBase>() {
            @Override
            public ChatMsgBase call(String content) {
                return msgBuilder.sendCustomText(content, intercept);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ChatMsgBase>() {
            @Override
            public void call(final ChatMsgBase content) {
                addMessage(content);
                if (content != null) {
                    ChatSmLogger.log("pageChat", "sendMsg", "msgId", String.valueOf(content.getClientId()), "msgType", String.valueOf(content.getType()), "isResend", "false");
                } else {
                    ChatSmLogger.log("pageChat", "sendMsg", "msgType", String.valueOf(8), "isResend", "false", "dbException", "insertFail");
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
    }

    /**
     * Asks the user to confirm a contact card whose value was typed into a quick-hint message. The
     * dialog content uses the label for type and the value data, and the answer is handled by
     * ContactCardEditListener, which receives this presenter, type, data, the hint message and
     * type2.
     */
    private void showContactCardDialog(final ChatMsgQuickHint msgQuickHint, final String type, final String data, final String type2) {
        if (isViewDetached() || msgQuickHint == null) {
            return;
        }
        view.showContactCardConfirmDialog(ResourceUtil.get().getString(R.string.chat_contact_card_edit_action_submit_dialog_title), ResourceUtil.get().getString(R.string.chat_contact_card_edit_action_submit_dialog_content, ChatWxcardUtils.getContactTypeLabel(type), data), new String[] { "取消", "确认发送" }, new ContactCardEditListener(this, type, data, msgQuickHint, type2));
    }

    /**
     * Logs one event when reportUnreadMessages found unread messages and the goods has a seller
     * id: the consult event if the seller is the signed-in user, otherwise the reply event.
     * pageIndex is then reset to 0, so the event fires at most once per unread capture.
     */
    private void reportEffectiveReply() {
        if (pageIndex > 0 && goodsInfo.getSellerId() > 0L) {
            if (goodsInfo.getSellerId() == selfUser.getUserId()) {
                ChatSmLogger.log("PAGECHAT", "CHATCONSULTEFFECTIVEPV", "TOUID", String.valueOf(buyerUser.getUserId()));
            } else {
                ChatSmLogger.log("PAGECHAT", "CHATREPLYEFFECTIVEPV", "TOUID", String.valueOf(buyerUser.getUserId()));
            }
            pageIndex = 0;
        }
    }

    /**
     * Logs the chat show event, then reads the peer's unread count. A positive count is kept in
     * pageIndex and logged, and the unread messages are fetched and reported as serverId|time
     * pairs joined with commas, e.g. two messages give 11|1000,12|2000.
     */
    private void reportUnreadMessages() {
        reportAbTestMenu("", "CHATSHOWPV");
        int insertAtRow = ChatApi.getCoreProxy().getUnreadCount(buyerUser.getUserId());
        if (insertAtRow > 0) {
            pageIndex = insertAtRow;
            ChatSmLogger.log("PAGECHAT", "CHATEFFECTIVEMSGPV", "TOUID", String.valueOf(buyerUser.getUserId()), "READCOUNT", String.valueOf(insertAtRow));
        }
        if (insertAtRow > 0) {
            ChatApi.getSessionProxy().getUnreadMessages(buyerUser.getUserId(), new ResultCallback() {
                @Override
                public void onSuccess(Object obj) {
                    buildUnreadReport((List<MessageVo>) obj);
                }

                @Override
                public void onFailure(IException exception) {
                }

                public void buildUnreadReport(final List<MessageVo> list) {
                    if (list == null) {
                        return;
                    }
                    StringBuilder sb = new StringBuilder();
                    for (MessageVo vo : list) {
                        // Null entries are skipped, so they add neither a pair nor a comma to the
                        // report.
                        if (vo == null) {
                            continue;
                        }
                        sb.append(vo.getServerId()).append('|').append(vo.getTime()).append(',');
                    }
                    // Drops the trailing comma. An empty list or one with only null entries leaves
                    // the string empty, and it is still reported.
                    if (sb.length() > 0) {
                        sb.deleteCharAt(sb.length() - 1);
                    }
                    reportAbTestMenu(sb.toString(), "chatShowUnreadPv");
                }
            });
        }
    }

    /**
     * Used by resendFailedMessage for a video at status 6. It calls msgBuilder.sendVideo on the
     * calling thread, unlike resendVideo which runs it on the io scheduler, and then redraws. It
     * returns false only for a null video.
     */
    private boolean sendVideoMessage(final ChatMsgVideo video) {
        if (video != null) {
            msgBuilder.sendVideo(video);
            refreshMessages(messages);
            return true;
        }
        return false;
    }

    private final String logTag = "ChatPresenter";

    /**
     * 风险提示弹窗是否已展示
     */
    private boolean spamPopupShown;

    /**
     * Client id of the message whose send failed with error 400010 and opened the captcha screen.
     * Only the first such failure is stored while this is 0; onCaptchaResult resends it on result
     * 1 and resets it to 0 in every case.
     */
    private long captchaClientId;

    private boolean hasMore;

    /**
     * Set false by init and true by the first setGoodsInfo, so reportEffectiveReply runs only on
     * the first goods update after init.
     */
    private boolean hasPendingNotice;

    /**
     * Shows the risk popup carried by msg once per presenter. ChatRiskTipHelper.shouldShowRiskTip
     * is asked on the io scheduler, and on the main thread the popup is shown only when that
     * answer is false.
     */
    private void showSpamPopup(final ChatMsgBase msg) {
        if (isViewDetached()) {
            return;
        }
        if (msg != null && msg.getSpamBellVo() != null && msg.getSpamBellVo().getSpamPopup() != null
                && !spamPopupShown) {
            final ChatSpamPopupVo popup = msg.getSpamBellVo().getSpamPopup();
            // 后台线程查询是否展示过风险提示，未展示时在主线程弹出
            Observable
                    .create(new Observable.OnSubscribe<Boolean>() {
                        @Override
                        public void call(Subscriber<? super Boolean> subscriber) {
                            subscriber.onNext(ChatRiskTipHelper.shouldShowRiskTip(msg));
                            subscriber.onCompleted();
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Boolean>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failing check only unsubscribes; no popup is shown and
                            // spamPopupShown stays false, so a later batch can try again.
                            unsubscribe();
                        }

                        @Override
                        public void onNext(Boolean shown) {
                            if (shown != null && !shown) {
                                // Set before the popup shows, so later calls to showSpamPopup
                                // return at the entry check.
                                spamPopupShown = true;
                                view.showMiddleRiskTipPopup(popup);
                            }
                        }
                    });
        }
    }

    private void checkSpamPopup(List<ChatMsgBase> data) {
        if (ServiceLocator.listUtil().isEmpty(data)) {
            return;
        }
        // 从最新的消息往前找带风险气泡的消息
        ChatMsgBase msg = null;
        for (int i = data.size() - 1; i >= 0; i--) {
            msg = data.get(i);
            if (msg != null && msg.getSpamBellVo() != null && msg.getSpamBellVo().getSpamPopup() != null) {
                break;
            }
        }
        // When no message carries a popup, msg is left at data.get(0) or null after the loop, and
        // showSpamPopup rejects it through its own popup check.
        showSpamPopup(msg);
    }

    /**
     * Reads the draft stored on the peer's contact record. It returns null when the view is
     * detached or no contact exists; handleNewMessages passes the result to
     * view.updateViewByDraft.
     */
    private String loadDraft() {

        if (isViewDetached()) {
            return null;
        }

        ContactsVo vo = ChatApi.getCoreProxy().queryContact(buyerUser.getUserId());
        return vo == null ? null : vo.getDraft();
    }

    /**
     * Walks backwards from the item before tailIndex and returns the nearest message whose type is
     * not a system type, or null. With items [text, system, tip] and tailIndex 2, it skips the
     * system item at 1 and returns the text at 0. The risk-tip actions in onItemEvent use it to
     * find the message a tip refers to.
     */
    private ChatMsgBase findPreviousVisibleMsg(int tailIndex) {

        ChatMsgBase ret = null;
        for (int i = tailIndex - 1; i >= 0; i--) {
            ret = ServiceLocator.listUtil().getItem(messages, i);
            if (ret != null && !MsgTypes.isSystemMsgType(ret.getType())) {
                return ret;
            }
        }
        return null;
    }

    /**
     * 根据ServerId查找消息
     */
    @Nullable
    private ChatMsgBase findMsgByServerId(long serverId) {
        // The search runs newest first, so when two non-system messages share a server id the
        // later one is returned; system-type messages never match.
        int size = ServiceLocator.listUtil().getSize(messages);
        for (int i = size - 1; i >= 0; i--) {
            ChatMsgBase item = ServiceLocator.listUtil().getItem(messages, i);
            if (item != null && !MsgTypes.isSystemMsgType(item.getType())
                    && item.getServerId() == serverId) {
                return item;
            }
        }
        return null;
    }

    /**
     * 初始化商品信息
     */
    private void initGoodsInfo() {
        goodsInfo = new ChatGoodsVo();

    }

    /**
     * 初始化用户信息
     */
    private void initUserInfo() {
        //自己
        selfUser = new UserBaseVo();
        // The avatar URL is converted through FrescoImageUtils.getAvatarUrl96 before it is stored
        // on selfUser.
        selfUser.setUserId(UserInfo2.getInstance().getUid());
        selfUser.setUserIconUrl(FrescoImageUtils.getAvatarUrl96(IMUserInfoProvider.getInstance().getPortrait()));
        selfUser.setUserName(IMUserInfoProvider.getInstance().getNickName());
        //对方
        buyerUser = new UserBaseVo();
        buyerUser.setUserId(mInputMotherUid);
        buyerUser.setUserName(mInputUserName);
        buyerUser.setUserIconUrl(mInputUserPortrait);
        Logger.debug("ChatSmPresenter getUserInfo0 motherUid=%s sonUid=%s", mInputMotherUid, mInputSonUid);
        // With no son uid from the route, the newest stored message for the mother uid supplies it
        // (query with time bound Long.MAX_VALUE and limit 1). If no message exists, mInputSonUid
        // keeps its routed value.
        if (mInputSonUid <= 0) {
            List<SmMessageVo> list = SmMessageDaoMgr.getInstance().queryMessagesByUid(mInputMotherUid, Long.MAX_VALUE, 1);
            SmMessageVo smMessageVo = ServiceLocator.listUtil().getItem(list, 0);
            if (smMessageVo != null) {
                // The son uid is stored as text on the message and converted with
                // NumberUtils.toLong.
                mInputSonUid =  NumberUtils.toLong(smMessageVo.getSonUid());
            }
        }

        Logger.debug("ChatSmPresenter getUserInfo1 motherUid=%s sonUid=%s", mInputMotherUid, mInputSonUid);

    }

    /**
     * Requests fresh profiles for both users, marks the peer's session read, syncs the peer's read
     * time and reports messages read, in that order. The last two use the son uid current at call
     * time. It needs chatDataSource and chatHelper, so it can only run between init and destroy.
     */
    private void resetSession() {
        chatDataSource.requestUserInfo(getCancellable(), selfUser);
        chatDataSource.requestUserInfo(getCancellable(), buyerUser);
        chatHelper.markSessionRead(buyerUser.getUserId());
        chatHelper.syncPeerReadTime(mInputMotherUid, mInputSonUid);
        chatHelper.reportMsgsRead(buyerUser.getUserId(), mInputSonUid);
    }

    /**
     * Detachment is inferred from chatHelper, which is null before init creates it and again after
     * destroy clears it. Most entry points call this first, so callbacks arriving outside that
     * span do nothing.
     */
    final boolean isViewDetached() {
        return chatHelper == null;
    }

    /**
     * Calls the info/menu/abtestconfig API and logs the returned data as the info bar type,
     * together with the goods metric, coterie and goods ids and two login flags. The log is
     * written only inside the callback, after the response arrives, whatever its code.
     */
    private void reportAbTestMenu(final String msg, final String action) {
        ApiRouter.getInstance()
                .newRequestBuilder()
                .setModule("info")
                .setController("menu")
                .setAction("abtestconfig")
                .build()
                .send(new ApiCallback<String>(String.class) {
                    @Override
                    public void onResult(int code, String data) {
                        ChatSmLogger.log(
                                "PAGECHAT",
                                action,
                                "TOUID", String.valueOf(buyerUser.getUserId()),
                                "metric", goodsInfo == null ? "" : goodsInfo.getMetric(),
                                "groupID", goodsInfo == null ? "" : goodsInfo.getCoterieId(),
                                "infoID", goodsInfo == null ? "" : String.valueOf(goodsInfo.getGoodsId()),
                                "infoBarType", data,
                                "msg", msg,
                                "newImValid", String.valueOf(UserInfo2.getInstance().isLoggedIn()),
                                "newImOnline", String.valueOf(UserInfo2.getInstance().isVerified())
                        );
                    }
                });
    }

    // 把某条消息移动到队尾
    private void moveMsgToEnd(ChatMsgBase msg) {
        if (msg != null) {
            // remove relies on equals. If the resent message is not found, nothing is removed and
            // it is still appended; the redraw passes true so the list scrolls to the bottom.
            messages.remove(msg);
            messages.add(msg);
            setMessageList(messages, true);
        }
    }

    /**
     * Only a positive lob replaces the routed one.
     */
    private void updateLob(int lob) {
        if (lob > 0) {
            mInputLob = lob;
        }
    }

    /**
     * Merges a loaded page via ListMerger.mergeExcludingKeys after checking it for a risk popup.
     * With inc true (first page), handleNewMessages runs the session setup and the list is shown
     * scrolled to bottom; otherwise the list is redrawn keeping its scroll. The view is told the
     * size of the page, not of the merged list.
     */
    private void updateMsgList(List<ChatMsgBase> data, boolean inc) {
        //检查风险气泡Vo
        checkSpamPopup(data);
        //合并
        messages = ListMerger.mergeExcludingKeys(messages, data);
        //刷新
        if (inc) {
            handleNewMessages(messages);
            setMessageList(messages, true);
        } else {
            refreshMessages(messages);
        }
        //通知完成
        view.updateDataFinish(ServiceLocator.listUtil().getSize(data));
    }

    /**
     * Setup that runs after a first page is merged: goods loading, session reset, draft restore,
     * the pending evaluation send, then lob and son uid picked up from the batch.
     */
    private void handleNewMessages(List<ChatMsgBase> data) {
        if (isViewDetached()) {
            return;
        }

        // When tryRequestGoods returns false, goods parameters are loaded from the messages
        // instead.
        if (!goodsSender.tryRequestGoods(buyerUser, goodsInfo)) {
            goodsSender.loadParamsAsync(data);
        }
        // Cancels the goods retry task that reloadChat registers under the same id, ChatPresenter.
        TaskScheduler.getInstance().unregisterById("ChatPresenter");
        // resetSession runs before the loop below, so syncPeerReadTime and reportMsgsRead use the
        // son uid from before this batch could change it.
        resetSession();
        view.updateViewByDraft(loadDraft());
        // The evaluation JSON is sent only for chatType 16 and cleared right after, so it goes out
        // once.
        if (mInputModifyEvaluationJson != null && 16 == chatType) {
            sendEvaluationMsg(mInputModifyEvaluationJson);
            mInputModifyEvaluationJson = null;
        }

        if (data != null) {
            // Scans from newest to oldest and keeps the first positive lob and the first positive
            // son uid found. With lobs [3, 0, 5] in list order, index 2 is read first and 5 is
            // kept.
            int l = 0;
            long s = 0;
            for (int i = data.size()-1; i >=0; i--) {
                ChatMsgBase chatMsgBase = data.get(i);
                if (chatMsgBase != null) {
                    if (0 == l && chatMsgBase.getSmLob() > 0) {
                        l = chatMsgBase.getSmLob();
                    }
                    if (0 == s && chatMsgBase.getSmSonUid() > 0) {
                        s = chatMsgBase.getSmSonUid();
                    }
                }
            }
            if (l > 0) {
                updateLob(l);
            }
            if (s > 0) {
                setSonUid(s);
            }
        }

    }

    /**
     * Every video with this client id goes back to progress 0 and status 2, the status
     * resendFailedMessage retries through resendVideo; a redraw happens only if something matched.
     */
    public void resetVideoProgress(long clientId) {
        if (isViewDetached()) {
            return;
        }
        boolean dirty = false;
        for (ChatMsgBase msg : messages) {
            ChatMsgVideo video = ChatMsgVideo.check(msg);
            if (video == null || video.getClientId() != clientId) {
                continue;
            }
            video.setProgress(0f);
            video.setSendStatus(2);
            dirty = true;
        }
        if (dirty) {
            refreshMessages(messages);
        }
    }

    /**
     * Applies an upload result only to videos with this client id that are still at status 6. URLs
     * and md5s are copied when videoPath matches the stored path; progress, status 1 and the
     * current time are set on each matching video.
     */
    public void onVideoUploaded(long clientId, String videoPath, String vurl, String purl,
                                                  String vmd5, String pmd5, float progress) {
        if (isViewDetached()) {
            return;
        }
        boolean dirty = false;
        for (ChatMsgBase msg : messages) {
            ChatMsgVideo video = ChatMsgVideo.check(msg);
            if (video == null
                    || video.getClientId() != clientId
                    || msg.getSendStatus() != 6) {
                continue;
            }
            if (ServiceLocator.stringUtil().isEqual(videoPath, video.getVideoPath())) {
                dirty = true;
                video.setVideoPicUrl(purl);
                video.setVideoPicMd5(pmd5);
                video.setVideoUrl(vurl);
                video.setVideoMd5(vmd5);
            }
            video.setProgress(progress);
            video.setSendStatus(1);
            video.setTime(System.currentTimeMillis());
        }
        if (dirty) {
            refreshMessages(messages);
        }
    }

    /**
     * Sets the progress on every video with this client id; any match leads to a single redraw
     * after the loop.
     */
    public void updateVideoProgress(long clientId, String videoPath, float progress) {
        if (isViewDetached()) {
            return;
        }
        boolean dirty = false;

        for (ChatMsgBase msg : messages) {
            ChatMsgVideo video = ChatMsgVideo.check(msg);
            if (video == null || video.getClientId() != clientId) {
                continue;
            }
            video.setProgress(progress);
            dirty = true;
        }
        if (dirty) {
            refreshMessages(messages);
        }
    }

    /**
     * 刷新消息列表
     */
    public void refreshMsgList() {
        refreshMessages(messages);
    }

    /**
     * Removes every message with this client id from memory. It neither redraws nor deletes from
     * storage.
     */
    public void removeMsgByClientId(long clientId) {
        if (isViewDetached()) {
            return;
        }

        ChatMsgBase cmsg;
        Iterator<ChatMsgBase> iter = messages.iterator();
        while (iter.hasNext()) {
            cmsg = iter.next();
            if (cmsg.getClientId() == clientId) {
                iter.remove();
            }
        }
    }

    /**
     * 发送修改评价消息
     *
     * @param json 评价内容
     */
    public void sendEvaluationMsg(String json) {
        if (isViewDetached()) {
            return;
        }

        // The message is dropped while sending is blocked, and empty json is dropped too.
        if (isBlockingSendMsg()) {
            return;
        }
        if (ServiceLocator.stringUtil().isEmpty(json, false)) {
            return;
        }

        // Here observeOn, not subscribeOn, moves sendEvaluation onto the io scheduler. A null
        // result is filtered out on the main thread, so a failed insert is neither added nor
        // logged, unlike the other send paths.
        Observable
                .just(json)
                .observeOn(Schedulers.io())
                .map(new Func1<String, ChatMsgBase>() {
                    @Override
                    public ChatMsgBase call(String s) {
                        return msgBuilder.sendEvaluation(s);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<ChatMsgBase, Boolean>() {
                    @Override
                    public Boolean call(ChatMsgBase msg) {
                        return msg != null;
                    }
                })
                .subscribe(new Action1<ChatMsgBase>() {
                    @Override
                    public void call(ChatMsgBase msg) {
                        addMessage(msg);
                        //数据打点
                        ChatSmLogger.log(
                                "pageChat",
                                "sendMsg",
                                "msgId", String.valueOf(msg.getClientId()),
                                "msgType", String.valueOf(msg.getType()),
                                "isResend", "false"
                        );
                    }
                });
    }

    private List<ChatSmBasePresenter> interceptors;

    private ServicePromptSaver faceSender;

    private TypeListener imHelper;

    private ConnectListener loginListener;

    public void showLoading(boolean visible) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23288, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        view.showLoading(visible);

    }

    /**
     * Attaches the sender's profile, skips duplicates (List.contains, so equals), then inserts.
     * Types accepted by LimitCheck.isValidLimit are appended; any other message goes after the
     * last item whose time is not later than its own. With times [10, 20, 30], a new 25 lands at
     * index 2, giving [10, 20, 25, 30].
     */
    public void addMessage(ChatMsgBase msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 23296, new Class[]{ChatMsgBase.class}, Void.TYPE).isSupported) {
            return;
        }

        if (isViewDetached()) {
            return;
        }

        if (msg == null) {
            return;
        }

        // The profile is attached before the duplicate check, so even a message that is then
        // skipped has its user info set.
        if (msg.isReceived()) {
            msg.setUserInfo(buyerUser);
        } else {
            msg.setUserInfo(selfUser);
        }

        if (messages.contains(msg)) {
            return;
        }

        if (LimitCheck.isValidLimit(msg.getType())) {
            messages.add(msg);
        } else {
            // 按时间顺序插入
            int msgIndex = -1;
            for (int i = messages.size() - 1; i >= 0; i--) {
                ChatMsgBase item = messages.get(i);
                if (item == null) {
                    continue;
                }
                // The scan runs from the end and stops at the first item not later than the new
                // message, so equal times place the new message after the existing ones.
                if (item.getTime() <= msg.getTime()) {
                    msgIndex = i + 1;
                    break;
                }
            }
            // Math.max turns the not-found value -1 into 0, so in an empty list, or for a message
            // older than every item, it goes first.
            messages.add(Math.max(0, msgIndex), msg);
        }

        refreshMessages(messages);
    }

    @Override
    @NonNull
    public ChatSmConversationInfo getConversationInfo() {
        ChatSmConversationInfo mEntry = chatModel;
        mEntry.sellerInfo = selfUser;
        mEntry.buyerInfo = buyerUser;
        mEntry.goodsInfo = goodsInfo;
        mEntry.targetUid = mInputMotherUid;
        mEntry.smSonUid = mInputSonUid;
        mEntry.chatType = mInputLob;
        return mEntry;
    }

    public Activity getHostActivity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23327, new Class[0], Activity.class);
        if (result.isSupported) {
            return (Activity) result.result;
        }
        return view.getActivity();
    }

    @Override
    public void retryConnection() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 23276, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isViewDetached()) {
            return;
        }

        if (!ServiceLocator.getNetworkUtil().isNetworkAvailable()) {

            try {
                view.getActivity().startActivity(
                        new Intent(Settings.ACTION_WIRELESS_SETTINGS));
            } catch (Exception e) {
                try {
                    view.getActivity().startActivity(
                            new Intent(Settings.ACTION_SETTINGS));
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

            }
        } else {

            if (!UserInfo2.getInstance().isVerified()) {
                showLoading(true);
                // send(null) passes no callback; the loading indicator shown above is hidden again
                // by loginListener's onLoginFailed and onReconnected.
                ApiRouter.getInstance()
                        .newRequestBuilder()
                        .setModule("main")
                        .setController("ApiBradge")
                        .setAction("apiBradgeLoginIM")
                        .putParam("apiBradgeLoginIMParamsType", "retry_chat")
                        .build().send(null);

            } else {
                view.showNetworkFailedPrompt(false);
            }
        }
    }

    public void checkViewDetached() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 23283, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isViewDetached()) {
        }
    }

    @Override
    public boolean sendText(int type, String text) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{type, text}, this, changeQuickRedirect, false, 23304, new Class[]{Integer.TYPE, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        if (isViewDetached()) {
            return false;
        }

        // While sending is blocked, this returns false so the item is not treated as handled.
        if (isBlockingSendMsg()) {
            return false;
        }

        if (StringPatterns.isBlank(text)) {
            Toast.makeText(view.getActivity(), R.string.can_not_send_empty_message,
                    Toast.LENGTH_SHORT).show();
            return true;
        }
        sendTextMessage(text);
        return true;

    }

    @Override
    public void requestContactCard(final int type, final String activeState) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(type), activeState}, this, changeQuickRedirect, false, 23341, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isViewDetached()) {
            return;
        }
        String infoType = null;
        switch (type) {
            case 1:
                /*type 1:微信*/
                infoType = "wechat";
                break;
            case 2:
                /*type 2:手机号*/
                infoType = "mobile";
                break;
            case 3:
                /*type 3:QQ号*/
                infoType = "qq";
                break;
        }

        if (infoType == null) {
            return;
        }
        // Loading is shown here and hidden by each of the three callbacks, but only if the view is
        // still attached when the callback runs.
        view.showLoading(true);
        final String finalType = infoType;
        FormRequestEntity.get().addReqParamInfoWithType(UserWechatRequest.class).setFrom("message").setCard(finalType)
                .send(getCancellable(), new IReqWithEntityCaller<GetUserWechatResponse>() {
                    @Override
                    public void onSuccess(GetUserWechatResponse response, IRequestEntity requestEntity) {
                        if (PatchProxy.proxy(new Object[]{response, requestEntity}, this, changeQuickRedirect, false, 23498, new Class[]{GetUserWechatResponse.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (isViewDetached()) {
                            return;
                        }
                        view.showLoading(false);
                        if (response != null) {
                            String wechat = null;
                            switch (type) {
                                /*type 1:微信*/
                                case 1:
                                    wechat = response.getWechat();
                                    break;
                                /*type 2:手机号*/
                                case 2:
                                    wechat = response.getMobile();
                                    break;
                                /*type 3:QQ号*/
                                case 3:
                                    wechat = response.getQQ();
                                    break;
                            }
                            // An empty value for the chosen kind means the user has none stored,
                            // and the edit path is taken instead of the send path.
                            boolean isWechatEmpty = ServiceLocator.getStringUtil().isEmpty(wechat, false);
                            if (isWechatEmpty) {
                                ChatSmLogger.log("PAGECHAT", "contactCardSelectDialogItemClick", "isSet", "0", "type", ChatWxcardUtils.normalizeContactType(finalType), "isActive", activeState);
                                view.showContactCardConfirmDialog("", ServiceLocator.getResUtil().getString(R.string.chat_contact_card_share_edit_confirm, ChatWxcardUtils.getContactTypeLabel(finalType)), new String[]{"取消", "确认"}, new DialogCallbacks() {
                                    @Override
                                    public void onEvent(DialogEvent event) {
                                        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 23502, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                                            return;
                                        }
                                        ChatMsgBase warnMsg = null;
                                        if (event == null) {
                                            return;
                                        }
                                        // 1002: 确认按钮
                                        if (event.getCode() != 1002) {
                                            return;
                                        }
                                        ChatSmLogger.log("PAGECHAT", "contactCardNoNameDialogConfirmClick", "type", ChatWxcardUtils.normalizeContactType(finalType), "isActive", activeState);
                                        // The last message in the list serves as the anchor for
                                        // the hint message; with an empty or null list, a blank
                                        // outgoing text addressed to the peer and stamped with the
                                        // current time stands in.
                                        if (messages != null) {
                                            warnMsg = ServiceLocator.getListUtil().getLastItem(messages);
                                        }
                                        //若当前无消息，则动态创建一条消息
                                        if (warnMsg == null) {
                                            warnMsg = new ChatMsgText(null);
                                            warnMsg.setTargetUid(buyerUser.getUserId());
                                            warnMsg.setReceived(false);
                                            warnMsg.setTime(System.currentTimeMillis());
                                        }
                                        // All three names are empty, and the guide URL and the two
                                        // tips come from the response; this content is handed to
                                        // createAndSendWxcardMessage together with the kind and
                                        // activeState.
                                        ChatSpamWxcardVo content = new ChatSpamWxcardVo();
                                        content.setWxName("");
                                        content.setQqName("");
                                        content.setMobileName("");
                                        content.setGuideUrl(response.getGuideUrl());
                                        content.setEditWxcardTip(response.getEditWxcardTip());
                                        content.setSendWxcardTip(response.getSendWxcardTip());
                                        final ChatMsgQuickHint quickHint = ChatWxcardUtils.createAndSendWxcardMessage(warnMsg, content, finalType, activeState);
                                        // The returned hint goes through addMessage, which ignores
                                        // it if it is null.
                                        addMessage(quickHint);
                                    }
                                });
                            } else {
                                ChatSmLogger.log("PAGECHAT", "contactCardSelectDialogItemClick", "isSet", "1", "type", ChatWxcardUtils.normalizeContactType(finalType), "isActive", activeState);
                                final String contact = wechat;
                                view.showContactCardConfirmDialog("", ServiceLocator.getResUtil().getString(R.string.chat_contact_card_share_send_confirm, ChatWxcardUtils.getContactTypeLabel(finalType), wechat), new String[]{"取消", "确认"}, new DialogCallbacks() {
                                    @Override
                                    public void onEvent(DialogEvent event) {
                                        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 23503, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                                            return;
                                        }
                                        if (event == null) {
                                            return;
                                        }
                                        // 1002: 确认按钮
                                        if (event.getCode() != 1002) {
                                            return;
                                        }
                                        ChatSmLogger.log("PAGECHAT", "contactCardHasNameDialogConfirmClick", "name", response.getWechat(), "type", ChatWxcardUtils.normalizeContactType(finalType), "isActive", activeState);
                                        // Id 0 means there is no prompt message to remove after
                                        // the card is sent; the boolean result is not used here.
                                        sendContactCardMsg(0L, finalType, contact, response.getSendWxcardTip());
                                    }
                                });
                            }
                        }

                    }

                    @Override
                    public void onError(ReqError error, IRequestEntity requestEntity) {
                        if (PatchProxy.proxy(new Object[]{error, requestEntity}, this, changeQuickRedirect, false, 23500, new Class[]{ReqError.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (isViewDetached()) {
                            return;
                        }
                        view.showLoading(false);
                        // Request errors only hide loading and show an alert toast; no message is
                        // added.
                        ToastBuilder.make("服务端错误", CroutonStyle.ALERT).show();
                    }

                    @Override
                    public void onFail(ResponseErrorEntity errorEntity, IRequestEntity requestEntity) {
                        if (PatchProxy.proxy(new Object[]{errorEntity, requestEntity}, this, changeQuickRedirect, false, 23499, new Class[]{ResponseErrorEntity.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (isViewDetached()) {
                            return;
                        }
                        view.showLoading(false);
                        ToastBuilder.make(errorEntity.getRespErrorMsg(), CroutonStyle.ALERT).show();
                    }
                });
    }

    @Override
    public void destroy() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 23256, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        for (ChatSmBasePresenter interceptor : interceptors) {
            interceptor.close();
        }

        interceptors.clear();

        // Setting chatHelper to null is what turns isViewDetached true, so callbacks still in
        // flight return early from here on.
        chatHelper = null;
        goodsSender = null;
        chatDataSource = null;
        msgBuilder = null;
        faceSender = null;

        // The same listener objects init added are removed before the fields are cleared.
        ChatApi.removeTypeListener(imHelper);
        ChatApi.removeConnectListener(loginListener);
        imHelper = null;
        loginListener = null;

        TaskScheduler.getInstance().unregisterById("ChatPresenter");

        ApiRouter.getInstance().unregister(this);

        // Uses the same key init registered with, the peer's id as a string.
        ListenerRegistry.getInstance().unregister(String.valueOf(buyerUser.getUserId()), this);

    }

    /**
     * 发送商品分享卡片
     *
     * @param requste 商品分享参数
     */
    @Override
    public void sendGoodsShare(final ChatGoodsShareParams requste) {
        if (PatchProxy.proxy(new Object[]{requste}, this, changeQuickRedirect, false, 23311, new Class[]{ChatGoodsShareParams.class}, Void.TYPE).isSupported) {
            return;
        }

        if (isViewDetached()) {
            return;
        }

        if (isBlockingSendMsg()) {
            return;
        }

        // Parameters rejected by ChatGoodsShareParams.isValid are dropped without feedback.
        if (!ChatGoodsShareParams.isValid(requste)) {
            return;
        }

        // The empty string only starts the chain; the mapper ignores it and builds the share card
        // from requste on the io scheduler. A null card is logged as type 6 with insertFail.
        Observable.just("")
                .map(new Func1<String, ChatMsgBase>() {
                    @Override
                    public ChatMsgBase call(String s) {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 23452, new Class[]{String.class}, ChatMsgBase.class);
                        if (result.isSupported) {
                            ChatMsgBase patched = (ChatMsgBase) result.result;
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return patched;
                        }
                        ChatMsgBase msg = msgBuilder.sendGoodsShare2(requste);
                        NBSRunnableInstrumentation.sufRunMethod(this);
                        return msg;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ChatMsgBase>() {
                    @Override
                    public void call(ChatMsgBase chatMsgBase) {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        if (PatchProxy.proxy(new Object[]{chatMsgBase}, this, changeQuickRedirect, false, 23446, new Class[]{ChatMsgBase.class}, Void.TYPE).isSupported) {
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return;
                        }
                        addMessage(chatMsgBase);

                        if (chatMsgBase != null) {
                            ChatSmLogger.log("pageChat", "sendMsg", "msgId", String.valueOf(chatMsgBase.getClientId()), "msgType", String.valueOf(chatMsgBase.getType()),
                                    "isResend", "false", "userType", goodsInfo.imSeller() ? "seller" : "buyer");
                        } else {
                            ChatSmLogger.log("pageChat", "sendMsg", "msgType", String.valueOf(6), "isResend", "false", "dbException", "insertFail", "userType", goodsInfo.imSeller() ? "seller" : "buyer");
                        }
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                });
    }

    @Override
    public void saveDraft(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 23280, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isViewDetached()) {
            return;
        }
        String draft = StringPatterns.isBlank(text) ? "" : text;
        ChatApi.getCoreProxy().saveDraft(buyerUser.getUserId(), draft, String.valueOf(goodsInfo.getGoodsId()), goodsInfo.getCoterieId());
    }

    @Override
    public boolean hasMoreMessages() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 23335, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (isViewDetached()) {
            return false;
        }
        return false;
    }

    @Override
    public ICancellable getCancellable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 23336, new Class[0], ICancellable.class);
        if (result.isSupported) {
            return (ICancellable) result.result;
        }
        return getHostActivity() instanceof BaseActivity ? ((BaseActivity) getHostActivity()).getCancellable() : null;
    }

    @Override
    public void onCaptchaResult(int resultCode) {
        if (PatchProxy.proxy(new Object[]{resultCode}, this, changeQuickRedirect, false, 23340, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The stored id is applied only for result code 1 while the view is attached.
        if (!isViewDetached() && 1 == resultCode) {
            resendMessageByClientId(captchaClientId);
        }
        // Cleared for every result, so the next 400010 failure can store a new id and open the
        // captcha screen again.
        captchaClientId = 0L;
    }

    private final String sessionTag = "ChatPresenter";

    private int status;

    private long lastTime;

    // Handles an action on a chat item; actions of the second switch need the message at index.
    @Override
    public void onItemEvent(int resultType, int index, Object object) {
        if (PatchProxy.proxy(new Object[]{new Integer(resultType), new Integer(index), object}, this, changeQuickRedirect, false, 23273, new Class[]{Integer.TYPE, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }

        if (isViewDetached()) {
            return;
        }
        // The first switch handles events whose payload is object and returns, except cases 35,
        // 36, 37 and unknown types, which break and continue to the second switch. That second
        // switch acts on the message found at index.
        switch (resultType) {
            case 7:
                if (object instanceof ChatInfoRiskTipVo) {
                    ChatInfoRiskTipVo riskTip = (ChatInfoRiskTipVo) object;
                    String url = riskTip.getUrl();
                    // When the keyword contains the text checked here and the URL is blank, a
                    // ReportRequest2 is filed against the peer with the nearest non-system message
                    // before the tip as content, and url is replaced only for the log. Otherwise a
                    // non-blank URL is opened with infoid appended and SubWechatMsgRoute added as
                    // interceptor.
                    if (riskTip.getKeyword() != null && riskTip.getKeyword().contains("立即举报")
                            && ServiceLocator.strings().isBlank(riskTip.getUrl(), false)) {
                        ChatMsgBase compareMsg = findPreviousVisibleMsg(index);
                        FormRequestEntity.get().addReqParamInfo(ReportRequest2.class)
                                .setBeReportUid(String.valueOf(buyerUser.getUserId()))
                                .setReasonId(riskTip.getCauseId())
                                .setReason("")
                                .setReportContent(compareMsg != null && compareMsg.getTextContent() != null ? compareMsg.getTextContent() : "")
                                .setPics("")
                                .setReportSource("1")
                                .submit(getCancellable());
                        url = "立即举报";
                    } else if (!ServiceLocator.strings().isBlank(riskTip.getUrl(), false) && view != null) {
                        RouteHelper.fromUrl(ServiceLocator.urls().appendParams(riskTip.getUrl(), "infoid", "" + goodsInfo.getGoodsId()))
                                .addInterceptor(new SubWechatMsgRoute())
                                .navigate(view.getActivity());
                    }
                    ChatSmLogger.log("PAGECHAT", "chatRiskTipClick", "v0", url, "v1", riskTip.getTip());
                }
                return;
            case 14:
                if (object instanceof ChatMsgVideo) {
                    ChatMsgBase videoMsg = (ChatMsgVideo) object;
                    // Opens the media viewer positioned on this video's client id, with the last
                    // flag true; case 13 opens the same viewer with it false.
                    view.showBigImageExplorer(messages, videoMsg.getClientId(), null, false, false, true);
                }
                return;
            case 11: {
                ChatMsgVideo video = (ChatMsgVideo) object;
                // A valid video is reported with source 5, its video URL as the content, and its
                // cover and video URLs and md5s; a null object passes the cast and reports
                // nothing.
                if (video != null && video.isValid()) {
                    ChatSmLogger.log("PAGECHAT", "chatMessageReport", "type", "2");
                    FormRequestEntity.get().addReqParamInfo(ReportRequest2.class).setBeReportUid(String.valueOf(buyerUser.getUserId()))
                            .setReasonId("0")
                            .setReason("")
                            .setReportContent(video.getVideoUrl())
                            .setPics("")
                            .setReportSource("5")
                            .setPicMd5(video.getVideoPicMd5())
                            .setPicUrl(video.getVideoPicUrl())
                            .setVideoMd5(video.getVideoMd5())
                            .setVideoUrl(video.getVideoUrl())
                            .submit(getCancellable());
                }
                return;
            }
            case 12: {
                // Only when ChatMsgImage.check yields an image is it reported, with source 4 and
                // the image URL and md5.
                ChatMsgImage imageMsg = ChatMsgImage.check((ChatMsgBase) object);
                if (imageMsg != null) {
                    ChatSmLogger.log("PAGECHAT", "chatMessageReport", "type", "1");
                    FormRequestEntity.get().addReqParamInfo(ReportRequest2.class).setBeReportUid(String.valueOf(buyerUser.getUserId()))
                            .setReasonId("0")
                            .setReason("")
                            .setReportContent(imageMsg.getImgUrl())
                            .setPics("")
                            .setReportSource("4")
                            .setPicMd5(imageMsg.getImgMd5())
                            .setPicUrl(imageMsg.getImgUrl())
                            .submit(getCancellable());
                }
                return;
            }
            case 31:
                if (object instanceof ChatMsgQuickHint) {
                    ChatMsgQuickHint messageBody = (ChatMsgQuickHint) object;
                    // A non-blank title is the value typed into the hint; it goes to the confirm
                    // dialog with the contact kind. A blank title logs isPass 0 and shows a toast
                    // naming the kind.
                    if (messageBody.getQuickHintTitle() != null && !ServiceLocator.strings().isEmpty(messageBody.getQuickHintTitle().trim(), false)) {
                        ChatSmLogger.log("PAGECHAT", "contactCardWriteDoneEditClick", "isPass", "1", "type", ChatWxcardUtils.normalizeContactType(messageBody.getPokeSceneType()),
                                "isActive", messageBody.getQuickHintSelectAnswerReply(), "name", messageBody.getQuickHintTitle());
                        showContactCardDialog(messageBody, messageBody.getPokeSceneType(), messageBody.getQuickHintTitle(), messageBody.getQuickHintNeedGuide());
                    } else {
                        ChatSmLogger.log("PAGECHAT", "contactCardWriteDoneEditClick", "isPass", "0", "type", ChatWxcardUtils.normalizeContactType(messageBody.getPokeSceneType()),
                                "isActive", messageBody.getQuickHintSelectAnswerReply(), "name", messageBody.getQuickHintTitle());
                        ToastBuilder
                                .make(ServiceLocator.resources().getFormattedString(R.string.chat_contact_card_edit_action_submit_empty, ChatWxcardUtils.getContactTypeLabel(messageBody.getPokeSceneType())), CroutonStyle.ALERT)
                                .show();
                    }
                }
                return;
            case 32:
                if (object instanceof ChatMsgQuickHint) {
                    ChatMsgQuickHint cMsg = (ChatMsgQuickHint) object;
                    ChatSmLogger.log("PAGECHAT", "contactCardPromptSend", "name", cMsg.getQuickHintAnswerReplys(), "type",
                            ChatWxcardUtils.normalizeContactType(cMsg.getPokeSceneType()), "isActive", cMsg.getQuickHintSelectAnswerReply());
                    // The hint's client id is passed so that the prompt is removed from the list
                    // and storage once the card is sent.
                    sendContactCardMsg(cMsg.getClientId(), cMsg.getPokeSceneType(), cMsg.getQuickHintAnswerReplys(), cMsg.getQuickHintNeedGuide());
                }
                return;
            case 27:
                if (object instanceof String) {
                    view.appendInputEditText((String) object);
                }
                return;
            case 28:
                if (object instanceof ChatMsgBase) {
                    final ChatMsgBase target = (ChatMsgBase) object;
                    // Finds the list entry equal to target. When canBackward is true,
                    // chatHelper.fetchMsgDetail is called with loading shown; otherwise the
                    // overtime toast appears. If target is not in the list, nothing happens.
                    for (ChatMsgBase msg : messages) {
                        if (!target.equals(msg)) {
                            continue;
                        }
                        if (msg.canBackward()) {
                            view.showLoading(true);
                            chatHelper.fetchMsgDetail(msg, new ResultCallback() {
                                @Override
                                public void onSuccess(Object object) {
                                    if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 23517, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    onBackwardSuccess((BackwardMsgResponse) object);
                                }

                                @Override
                                public void onFailure(IException exception) {
                                    if (PatchProxy.proxy(new Object[]{exception}, this, changeQuickRedirect, false, 23516, new Class[]{IException.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    if (isViewDetached()) {
                                        return;
                                    }
                                    view.showLoading(false);
                                    CustomToast.makeTypedToast(getHostActivity(), ServiceLocator.resources().getString(R.string.chat_backward_error), 3).show();
                                }

                                public void onBackwardSuccess(final BackwardMsgResponse response) {
                                    if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 23515, new Class[]{BackwardMsgResponse.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    if (isViewDetached()) {
                                        return;
                                    }
                                    view.showLoading(false);
                                    // A response whose result converts to a nonzero number shows
                                    // its resp_msg as a toast; the success event is logged in
                                    // either case.
                                    if (response != null && response.getData() != null && NumberUtils.toInt(((CZZMsgBackwardResp) response.getData()).result) != 0) {
                                        CustomToast.makeTypedToast(getHostActivity(), ((CZZMsgBackwardResp) response.getData()).resp_msg, 3).show();
                                    }

                                    ChatSmLogger.log("PAGECHAT", "backwardMsgSuccess", "sm", "1", "clientMsgId", String.valueOf(target.getClientId()),
                                            "msgType", String.valueOf(target.getType()));
                                }
                            });
                            return;
                        }
                        CustomToast.makeTypedToast(getHostActivity(), ServiceLocator.resources().getString(R.string.chat_backward_overtime), 3).show();
                        return;
                    }
                }
                return;
            case 29:
                if (object instanceof View) {
                    final View v = (View) object;
                    // The tapped button's view id is used as its index into the dialog's button
                    // list, and the dialog is tied to the message it was raised for by server id.
                    if (v.getTag() instanceof ChatMsgRiskDialog) {
                        ChatMsgRiskDialog msg = (ChatMsgRiskDialog) v.getTag();
                        final ChatMsgBase triggerMsg = findMsgByServerId(msg.getTriggerMsgServerId());
                        if (triggerMsg != null && msg.getSpamDialogVo() != null) {
                            final ChatSpamDialogVo.Button button = ServiceLocator.lists().getAt(msg.getSpamDialogVo().getButtons(), v.getId());
                            if (button != null) {
                                view.showLoading(true);
                                FormRequestEntity.get().addReqParamInfo(CommitUserTagRequest.class)
                                        .setToUid(String.valueOf(triggerMsg.getTargetUid()))
                                        .setClickId(button.getClickId())
                                        .setInfoId(triggerMsg.getInfoId())
                                        .send(getCancellable(), new IReqWithEntityCaller<Object>() {
                                            @Override
                                            public void onSuccess(Object model, IRequestEntity requestEntity) {
                                                if (PatchProxy.proxy(new Object[]{model, requestEntity}, this, changeQuickRedirect, false, 23518, new Class[]{Object.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                                                    return;
                                                }
                                                if (isViewDetached()) {
                                                    return;
                                                }
                                                view.showLoading(false);
                                                // The button is marked selected in memory, the list
                                                // is redrawn, and the trigger message is then
                                                // written back to storage on the io scheduler.
                                                button.setSelected(true);
                                                refreshMsgList();
                                                rx.Observable.just(triggerMsg).observeOn(rx.schedulers.Schedulers.io()).subscribe(new Action1<ChatMsgBase>() {
                                                    @Override
                                                    public void call(ChatMsgBase data) {
                                                        NBSRunnableInstrumentation.preRunMethod(this);
                                                        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 23521, new Class[]{ChatMsgBase.class}, Void.TYPE).isSupported) {
                                                            NBSRunnableInstrumentation.sufRunMethod(this);
                                                            return;
                                                        }
                                                        data.setSpamBellVo(data.getSpamBellVo());
                                                        ChatApi.getSessionProxy().updateMessage(data.generate(), false, false);
                                                        NBSRunnableInstrumentation.sufRunMethod(this);
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onError(ReqError reqError, IRequestEntity requestEntity) {
                                                if (PatchProxy.proxy(new Object[]{reqError, requestEntity}, this, changeQuickRedirect, false, 23520, new Class[]{ReqError.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                                                    return;
                                                }
                                                if (isViewDetached()) {
                                                    return;
                                                }
                                                view.showLoading(false);
                                                ToastBuilder.make("服务端错误", CroutonStyle.ALERT).show();
                                            }

                                            @Override
                                            public void onFail(ResponseErrorEntity errorEntity, IRequestEntity requestEntity) {
                                                if (PatchProxy.proxy(new Object[]{errorEntity, requestEntity}, this, changeQuickRedirect, false, 23519, new Class[]{ResponseErrorEntity.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                                                    return;
                                                }
                                                if (isViewDetached()) {
                                                    return;
                                                }
                                                view.showLoading(false);
                                                // The server message is shown when present,
                                                // otherwise the fixed error text.
                                                ToastBuilder.make((errorEntity != null && !ServiceLocator.strings().isEmpty(errorEntity.getRespErrorMsg(), false)) ? errorEntity.getRespErrorMsg() : "服务端错误", CroutonStyle.ALERT).show();
                                            }
                                        });

                            }
                        }
                    }
                }
                return;
            case 35:
                if (object instanceof RespGetBusinessContactInfoVo.Descript) {
                    RespGetBusinessContactInfoVo.Descript descript = (RespGetBusinessContactInfoVo.Descript) object;
                    // Information dialog with one button; it cannot be cancelled by touch or
                    // closed with back, and its callback does nothing.
                    DialogBuilder.create()
                            .setTag("titleContentLeftGravityLeft_AndRightTwoBtnType")
                            .setConfig(new DialogParams<>()
                                    .setTitle(descript.descriptTitle)
                                    .setContent(descript.descriptDetail)
                                    .setItems(new String[]{"知道了"}))
                            .setSettings(new DialogLayoutConfig().setCancelable(false)
                                    .setCloseOnBack(false)
                                    .setGravity(0))
                            .setCallbacks(new DialogCallbacks() {
                                @Override
                                public void onEvent(DialogEvent event) {
                                    // the dialog only informs; nothing to do on its buttons
                                }
                            })
                            .show(view.getFragmentManager());
                }
                break;
            case 36:
                if (object instanceof ChatMsgSpamWxcard) {
                    ChatMsgSpamWxcard prompt = (ChatMsgSpamWxcard) object;
                    ChatSmLogger.log("PAGECHAT", "contactCardPromptSend", "name", prompt.getQuickHintAnswerReplys(), "type",
                            ChatWxcardUtils.normalizeContactType(prompt.getPokeSceneType()), "isActive", "2");
                    // Same send as case 32, logged with isActive 2; this case breaks, so the
                    // second switch also runs for index.
                    sendContactCardMsg(prompt.getClientId(), prompt.getPokeSceneType(), prompt.getQuickHintAnswerReplys(), prompt.getQuickHintNeedGuide());
                }
                break;
            case 37: {
                ChatSmView chatSmView = view;
                if (chatSmView != null) {
                    // Opens the contact card picker with 2; case 33 in the second switch opens it
                    // with 0.
                    chatSmView.showSelectContactCardDialog("2");
                }
                break;
            }
            default:
                break;
        }

        // A null item at index ends the event here, so all second-switch actions need a message at
        // that position.
        ChatMsgBase msg = ServiceLocator.lists().getItem(messages, index);
        if (msg == null) {
            return;
        }
        switch (resultType) {
            case 20:
                if (msg.getSpamBellVo() != null) {
                    int resId = 0;
                    // urlType is parsed as an int with default 0. Values 1 to 4 pick a toast text;
                    // any other value, including a parse failure, shows nothing.
                    switch (ServiceLocator.numbers().parseInt(msg.getSpamBellVo().getUrlType(), 0)) {
                        case 1:
                            resId = R.string.chat_url_official;
                            break;
                        case 2:
                            resId = R.string.chat_url_safe;
                            break;
                        case 3:
                            resId = R.string.chat_url_unknown;
                            break;
                        case 4:
                            resId = R.string.chat_url_unsafe;
                            break;
                    }
                    if (resId > 0) {
                        CustomToast.makeTypedToast(getHostActivity(), ServiceLocator.resources().getString(resId), 3).show();
                    }
                }
                break;
            case 21:
                if (msg instanceof ChatMsgCommon) {
                    RouteHelper.fromUrl(((ChatMsgCommon) msg).getGoUrl()).navigate(getHostActivity());
                }
                break;



            case 22:
                if (msg instanceof QuickHintChatMsg && object instanceof Integer) {
                    QuickHintChatMsg quickHintMsg = (QuickHintChatMsg) msg;
                    // object is the chosen answer's position; the same index picks the text shown
                    // (answers) and the text sent (answer replies). If either is missing or empty,
                    // the case ends.
                    String sendMessage = ServiceLocator.lists().getItem(quickHintMsg.getQuickHintAnswers(), (Integer) object);
                    String replyMessage = ServiceLocator.lists().getItem(quickHintMsg.getQuickHintAnswerReplys(), (Integer) object);

                    if (ServiceLocator.strings().isEmpty(sendMessage, false) || ServiceLocator.strings().isEmpty(replyMessage, false)) {
                        break;
                    }

                    // The chosen answer becomes the title, and the hint is redrawn and stored on
                    // io before the reply goes out through sendPendingMessage with isCanPoke as
                    // the intercept flag.
                    quickHintMsg.setPokeTitle(sendMessage);


                    refreshMessages(messages);

                    rx.Observable.just(quickHintMsg).observeOn(rx.schedulers.Schedulers.io()).subscribe(new Action1<QuickHintChatMsg>() {
                        @Override
                        public void call(QuickHintChatMsg data) {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 23378, new Class[]{QuickHintChatMsg.class}, Void.TYPE).isSupported) {
                                NBSRunnableInstrumentation.sufRunMethod(this);
                                return;
                            }
                            ChatApi.getSessionProxy().updateMessage(data.generate(), false, false);
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    });


                    sendPendingMessage(replyMessage, quickHintMsg.isCanPoke());


                    // Reports the question and, only when isCanPoke is true, the chosen answer;
                    // otherwise an empty answer is sent.
                    FormRequestEntity.get().addReqParamInfo(QuickHintReplyRequest.class)
                            .setInfoId(quickHintMsg.getInfoId())
                            .setQuickHintSet(Arrays.asList(quickHintMsg.getQuickHintQuestion2()), Arrays.asList(quickHintMsg.isCanPoke() ? sendMessage : ""), null)
                            .send(getCancellable(), null);

                    ChatSmLogger.log("quickMessagePageType",
                            "quickMessageSellerSelectedAnswer",
                            "question", quickHintMsg.getQuickHintQuestion2(),
                            "answer", sendMessage,
                            "isAutoReply", quickHintMsg.isCanPoke() ? "1" : "0"
                    );

                }

                break;

            case 23:
                if (msg instanceof QuickHintChatMsg) {
                    QuickHintChatMsg quickHintMsg = (QuickHintChatMsg) msg;
                    // Flips isCanPoke, redraws and stores the hint; case 22 reads this flag when
                    // an answer is picked.
                    quickHintMsg.setCanPoke(!quickHintMsg.isCanPoke());

                    refreshMessages(messages);

                    rx.Observable.just(quickHintMsg).observeOn(rx.schedulers.Schedulers.io()).subscribe(new Action1<QuickHintChatMsg>() {
                        @Override
                        public void call(QuickHintChatMsg data) {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 23376, new Class[]{QuickHintChatMsg.class}, Void.TYPE).isSupported) {
                                NBSRunnableInstrumentation.sufRunMethod(this);
                                return;
                            }
                            ChatApi.getSessionProxy().updateMessage(data.generate(), false, false);
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    });


                }
                break;

            case 17: {
                ChatSmLogger.log("PAGECHAT", "goodsShareMsgClick", "userType", goodsInfo.imSeller() ? "seller" : "buyer");
                ChatMsgGoodsInfo goodsMsg = ChatMsgGoodsInfo.check(msg);
                if (goodsMsg != null) {
                    // Opens the goods detail page for the goods id in the message, with the
                    // message metric and FROM 48.
                    RouteHelper.newJumpBus().setModule("core").setPage("infoDetail")
                            .setAction("jump")
                            .putString("infoId", goodsMsg.getGoodsId())
                            .putString("metric", goodsMsg.getMetric())
                            .putString("FROM", "48")
                            .navigate(getHostActivity());
                }
                break;
            }
            case 25:
                ChatSmLogger.log("PAGECHAT", "voicePromptMsgClick", "infoId", String.valueOf(goodsInfo.getGoodsId()));
                RouteHelper.newJumpBus().setModule("core")
                        .setPage("privacySetting")
                        .setAction("jump")
                        .navigate(getHostActivity());

                break;
            case 16: {
                ChatMsgServicePrompt servicePrompt = ChatMsgServicePrompt.check(msg);
                if (servicePrompt != null) {
                    // Service id 3 opens the goods' own prompt URL when goodsInfo's tcService is
                    // also 3, else the static non-order express URL; any other service id opens
                    // the prompt's route URL.
                    if (ServiceLocator.strings().isEqual(servicePrompt.getServiceId(), "3")) {
                        ChatSmLogger.log("PAGECHAT", "serviceMsgClick", "oppositeUid",
                                String.valueOf(servicePrompt.getTargetUid()), "infoId", String.valueOf(goodsInfo.getGoodsId()), "serviceId", servicePrompt.getServiceId());
                        if (goodsInfo.getServicePrompt() != null && ServiceLocator.strings().isEqual(goodsInfo.getServicePrompt().getTcService(), "3")) {
                            RouteHelper.fromUrl(goodsInfo.getServicePrompt().getTcPromptUrl()).navigate(getHostActivity());
                        } else {
                            RouteHelper.fromUrl(StaticConfigDataUtils.getInstance().getStaticConfigVo().getNonOrderExpressUrl()).navigate(getHostActivity());
                        }
                    } else {
                        ChatSmLogger.log("PAGECHAT", "serviceMsgClick", "oppositeUid", String.valueOf(servicePrompt.getTargetUid()),
                                "infoId", servicePrompt.getInfoId(), "serviceId", servicePrompt.getServiceId());
                        RouteHelper.fromUrl(servicePrompt.getRouteUrl()).navigate(getHostActivity());
                    }

                }
                break;
            }
            case 24:
                if (ChatMsgVoice.check(msg) != null) {
                    // The AB value chatNavCall is read through RemoteCaller; when the service is
                    // absent an empty string is logged.
                    IIMAbService imService = RemoteCaller.getInstance().getService(IIMAbService.class);
                    String imAbvString = imService != null ? imService.getAbValue("chatNavCall") : "";
                    ChatSmLogger.log("PAGECHAT", "voiceMsgClick", "infoId", String.valueOf(goodsInfo.getGoodsId()),
                            "isSeller", goodsInfo.imSeller() ? "1" : "0", "abv", imAbvString);
                    view.showSendVoiceDialog("voiceMsgClick");
                }
                break;
            case 26: {
                ChatMsgRiskTipMultiClick tipMultiClick = ChatMsgRiskTipMultiClick.check(msg);
                // object is the index of the clicked option in the tip's list; the same index
                // looks up the matching option on the message the tip refers to.
                if (tipMultiClick != null && tipMultiClick.getMultiClickVo() != null && object instanceof Integer) {
                    int which = (int) object;
                    final ChatSpamMsgMultiClickVo.ClickItem item = ServiceLocator.lists().getAt(tipMultiClick.getMultiClickVo().getClick(), which);
                    ChatMsgBase compareMsg = findPreviousVisibleMsg(index);
                    if (item != null && compareMsg != null) {
                        boolean needSendMessage = false;
                        ChatSmLogger.log("PAGECHAT", "chatMultiClickRiskMsgClick", "clickId", item.getClickId());
                        // jump opens the URL, report files a report of the nearest prior message
                        // (original text for text messages), and showHidden reveals a text
                        // message's original text. Any other type only marks the option clicked.
                        if ("jump".equals(item.getType())) {
                            RouteHelper.fromUrl(item.getUrl()).addInterceptor(new SubWechatMsgRoute()).navigate(getHostActivity());
                        } else if ("report".equals(item.getType())) {
                            ChatMsgText check = ChatMsgText.check(compareMsg);
                            String reportContent = check != null ? check.getOriginalText() : (compareMsg.getTextContent() != null ? compareMsg.getTextContent() : "");
                            FormRequestEntity.get().addReqParamInfo(ReportRequest2.class)
                                    .setBeReportUid(String.valueOf(buyerUser.getUserId()))
                                    .setReasonId(item.getCauseId()).setReason("").setReportContent(reportContent).setPics("").setReportSource("1")
                                    .submit(getCancellable());
                        } else if ("showHidden".equals(item.getType())) {
                            ChatMsgText check = ChatMsgText.check(compareMsg);
                            if (check != null) {
                                needSendMessage = true;
                                check.showOriginalText(true);
                            }
                        }
                        item.setClicked(true);
                        final ChatSpamMsgMultiClickVo.ClickItem finalItem;
                        // When the referenced message carries the same option list, its option is
                        // marked too, the message is stored on io, and the tip's span cache is
                        // cleared so the redraw rebuilds it. Otherwise only showHidden stores the
                        // revealed text.
                        if (compareMsg.getSpamBellVo() != null && compareMsg.getSpamBellVo().getSpamMsgMultiClick() != null
                                && (finalItem = ServiceLocator.lists().getAt(compareMsg.getSpamBellVo().getSpamMsgMultiClick().getClick(), which)) != null) {
                            finalItem.setClicked(true);
                            rx.Observable.just(compareMsg).observeOn(rx.schedulers.Schedulers.io()).subscribe(new Action1<ChatMsgBase>() {
                                @Override
                                public void call(ChatMsgBase data) {
                                    NBSRunnableInstrumentation.preRunMethod(this);
                                    if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 23380, new Class[]{ChatMsgBase.class}, Void.TYPE).isSupported) {
                                        NBSRunnableInstrumentation.sufRunMethod(this);
                                        return;
                                    }
                                    data.setSpamBellVo(data.getSpamBellVo());
                                    ChatApi.getSessionProxy().updateMessage(data.generate(), false, true);
                                    NBSRunnableInstrumentation.sufRunMethod(this);
                                }
                            });
                            tipMultiClick.setSpanCache(null);
                            tipMultiClick.setSpanCacheKey(-1);
                            refreshMsgList();
                        } else if (needSendMessage) {
                            // generate() runs on the main thread here, because Observable.just
                            // evaluates its argument before observeOn moves the storage call onto
                            // io.
                            rx.Observable.just(compareMsg.generate()).observeOn(rx.schedulers.Schedulers.io()).subscribe(new Action1<MessageVo>() {
                                @Override
                                public void call(MessageVo data) {
                                    NBSRunnableInstrumentation.preRunMethod(this);
                                    if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 23382, new Class[]{MessageVo.class}, Void.TYPE).isSupported) {
                                        NBSRunnableInstrumentation.sufRunMethod(this);
                                        return;
                                    }
                                    ChatApi.getSessionProxy().updateMessage(data, false, true);
                                    NBSRunnableInstrumentation.sufRunMethod(this);
                                }
                            });
                        }
                    }
                }
                break;
            }

            case 6:
                if (msg instanceof ChatMsgDial) {
                    ChatMsgDial dial = (ChatMsgDial) msg;
                    // Only the default dial tip changes state: dialDefault is set and the list
                    // redrawn; every tap on a dial tip is logged with its type.
                    if (dial.isDefault()) {
                        setDialDefault(true);
                        refreshDialTip();
                    }
                    ChatSmLogger.log("PAGECHAT", "chatPhoneTipClick", "type", String.valueOf(dial.getType()));
                }
                break;
            case 2: {
                final String tag = "chatUserIconClick";
                if (getHostActivity() != null) {
                    ChatSmLogger.log("PAGECHAT", tag, "received", msg.isReceived() ? "1" : "0");
                    // Received messages open the goods' portrait URL when one is set; own messages
                    // open the personal home of the message's user id with the goods category.
                    if (msg.isReceived()) {
                        if (goodsInfo.getPortraitJumpUrl() != null) {
                            RouteHelper.fromUrl(goodsInfo.getPortraitJumpUrl()).navigate(getHostActivity());
                        }
                    } else {
                        RouteHelper.newJumpBus().setModule("core")
                                .setPage("personHome").setAction("jump")
                                .putString("uid", String.valueOf(msg.getUserId())).putString("cateId", goodsInfo.getInfoCateId())
                                .putString("jumpFrom", "3")
                                .navigate(getHostActivity());
                    }

                }
                break;
            }
            case 1:
                // Retry tap; resendFailedMessage decides from type and status whether anything is
                // resent.
                resendFailedMessage(msg);
                break;

            case 3:
                // Sends the message's spam bell JSON and text content for the peer through
                // ChatRequestSender.
                ChatRequestSender.sendChatRequest(getCancellable(), buyerUser.getUserId(), msg.getSpamBellJson(), msg.getTextContent());
                break;

            case 5: {
                ChatMsgImage image = ChatMsgImage.check(msg);
                if (image != null) {
                    // Own images open the viewer with editing only if goodsInfo.isEditPics;
                    // received images open with the first flag true.
                    if (!image.isReceived()) {
                        if (goodsInfo.isEditPics()) {
                            view.showBigImageExplorer(messages, image.getClientId(), image.getImgCompressPath(), false, true, false);
                        } else {
                            view.showBigImageExplorer(messages, image.getClientId(), image.getImgCompressPath(), false, false, false);
                        }
                    } else {
                        view.showBigImageExplorer(messages, image.getClientId(), image.getImgCompressPath(), true, false, false);
                    }
                    // An image that has not finished downloading triggers a redraw after the
                    // viewer opens.
                    if (!image.hasDownloaded()) {
                        refreshMessages(messages);
                    }
                }
                break;
            }

            case 13: {
                ChatMsgVideo videoMsg = ChatMsgVideo.check(msg);
                if (videoMsg != null && videoMsg.isValid()) {
                    view.showBigImageExplorer(messages, msg.getClientId(), null, false, false, false);
                }
                break;
            }

            case 33: {
                ChatSmView chatSmView = view;
                if (chatSmView != null) {
                    chatSmView.showSelectContactCardDialog("0");
                }
                break;
            }

            case 34: {
                ChatMsgBase cardMsg = ChatMsgBusinessCard.check(msg);
                if (cardMsg != null && !isViewDetached()) {
                    // Opens the personal home of the card's user with jumpFrom 9; received cards
                    // log 1, own cards 2.
                    ChatSmLogger.log("PAGECHAT", "businessCardMsgClick", "isReceived", cardMsg.isReceived() ? "1" : "2");
                    RouteHelper.newJumpBus().setModule("core").setPage("personHome").setAction("jump")
                            .putLong("uid", cardMsg.getUserId())
                            .putString("jumpFrom", "9")
                            .navigate(view.getActivity()
                            );
                }
                break;
            }
            case 15: {
                ChatMsgLocation location = ChatMsgLocation.check(msg);
                if (location != null) {
                    // Opens route planning with the location's coordinates, name and address, plus
                    // the goods id as infoId.
                    RouteHelper.newJumpBus().setModule("core").setPage("routePlan")
                            .setAction("jump")
                            .putString("fromSource", "chat")
                            .putString("goodLatitude", location.getLat())
                            .putString("goodLongitude", location.getLon())
                            .putString("goodVillage", location.getLocationName())
                            .putString("goodAddress", location.getLocationInfo())
                            .putString("infoId", String.valueOf(goodsInfo != null ? goodsInfo.getGoodsId() : ""))
                            .navigate(getHostActivity());
                    ChatSmLogger.log("PAGECHAT", "chatLocationMessageClick", "identity", goodsInfo.imSeller() ? "seller" : "buyer",
                            "isReceived", String.valueOf(location.isReceived()));
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * 当前聊天用户无效、被处罚或已屏蔽/被屏蔽时，不能进行消息动作
     */
    @Override
    public boolean isBlockingSendMsg() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 23322, new Class[]{}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        if (!isChatUserValid() || checkUserPunished(true) || checkBlockedByOpposite(true) || checkBlockOpposite(true)) {
            return true;
        }
        return false;
    }

    @Override
    public void setBlockOpposite(boolean blockOpposite) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(blockOpposite ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23259, new Class[]{boolean.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        if (null != goodsInfo) {
            goodsInfo.setBlockOpposite(blockOpposite);
        }
    }

    /**
     * 判断当前用户是不是被处罚的用户
     */
    public boolean checkUserPunished(boolean needShow) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(needShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23325, new Class[]{boolean.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        // The user counts as punished when the goods' alert window info reports interdicted; with
        // needShow, the dialog is shown and logged as well.
        if (null != goodsInfo.getAlertWinInfo() && goodsInfo.getAlertWinInfo().isInterdicted()) {
            if (needShow) {
                view.showUserPunishDialog(goodsInfo.getAlertWinInfo());
                ChatSmLogger.log("PAGECHAT", "chatPunishDialogShow");
            }
            return true;
        }
        return false;
    }

    /**
     * 已屏蔽对方
     */
    public boolean checkBlockOpposite(boolean needShow) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(needShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23323, new Class[]{boolean.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        if (goodsInfo.isBlockOpposite()) {
            if (needShow) {
                view.showBlockOppositePrompt();
            }
            return true;
        }
        return false;
    }

    /**
     * 被对方屏蔽
     */
    public boolean checkBlockedByOpposite(boolean needShow) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(needShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23324, new Class[]{boolean.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        if (goodsInfo.isBlockedByOpposite()) {
            if (needShow) {
                view.showBlockedByOppositePrompt();
            }

            return true;
        }
        return false;
    }

    @Override
    public void sendFace(final ChatFaceGroupVo group, final ChatFaceVo face) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{group, face}, this, changeQuickRedirect, false, 23319, new Class[]{ChatFaceGroupVo.class, ChatFaceVo.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        if (isViewDetached()) {
            return;
        }
        if (isBlockingSendMsg()) {
            return;
        }
        Observable.just(1).map(new Func1<Integer, ChatMsgBase>() {
            @Override
            public ChatMsgBase call(Integer integer) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{integer}, this, changeQuickRedirect, false, 23491, new Class[]{Integer.class}, ChatMsgBase.class);
                if (proxyResult.isSupported) {
                    return (ChatMsgBase) proxyResult.result;
                }
                return msgBuilder.sendFace2(group, face);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ChatMsgBase>() {
            @Override
            public void call(ChatMsgBase tuple) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{tuple}, this, changeQuickRedirect, false, 23488, new Class[]{ChatMsgBase.class}, Void.TYPE);
                if (proxyResult.isSupported) {
                    return;
                }
                addMessage(tuple);
                if (null != tuple) {
                    ChatSmLogger.log("pageChat", "sendMsg", "msgId", String.valueOf(tuple.getClientId()), "msgType",
                            String.valueOf(tuple.getType()), "isResend", "false");
                } else {
                    ChatSmLogger.log("pageChat", "sendMsg", "msgType", String.valueOf(3), "isResend", "false", "dbException", "insertFail");
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 23490, new Class[]{Object.class}, Void.TYPE);
                if (proxyResult.isSupported) {
                    return;
                }
            }
        });
    }

    @Override
    public void sendVideo(VideoVo videoVo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{videoVo}, this, changeQuickRedirect, false, 23316, new Class[]{VideoVo.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        if (isViewDetached()) {
            return;
        }
        if (isBlockingSendMsg()) {
            return;
        }
        VideoPromptHelper.disableVideoPrompt();
        Observable.just(videoVo).map(new Func1<VideoVo, ChatMsgBase>() {
            @Override
            public ChatMsgBase call(VideoVo videoVo) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{videoVo}, this, changeQuickRedirect, false, 23479, new Class[]{VideoVo.class}, ChatMsgBase.class);
                if (proxyResult.isSupported) {
                    return (ChatMsgBase) proxyResult.result;
                }
                return msgBuilder.sendVideoFile(videoVo);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ChatMsgBase>() {
            @Override
            public void call(ChatMsgBase tuple) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{tuple}, this, changeQuickRedirect, false, 23476, new Class[]{ChatMsgBase.class}, Void.TYPE);
                if (proxyResult.isSupported) {
                    return;
                }
                addMessage(tuple);
                if (null != tuple) {
                    ChatSmLogger.log("pageChat", "sendMsg", "msgId", String.valueOf(tuple.getClientId()), "msgType",
                            String.valueOf(tuple.getType()), "isResend", "false");
                } else {
                    ChatSmLogger.log("pageChat", "sendMsg", "msgType", String.valueOf(4), "isResend", "false", "dbException", "insertFail");
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 23478, new Class[]{Object.class}, Void.TYPE);
                if (proxyResult.isSupported) {
                    return;
                }
            }
        });
    }

    /**
     * 用户id是否是正常的userId
     */
    public boolean isChatUserValid() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 23326, new Class[]{}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        if (buyerUser != null && buyerUser.getUserId() > 0L && buyerUser.getUserId() != selfUser.getUserId()) {
            return !ServiceLocator.stringUtil().isEmpty(selfUser.getUserName(), false);
        }
        return false;
    }

    /*
     * 根据 bundle 中的 sceneType 插入戳一下消息，或查找对应的触发消息
     * */
    @Override
    public void handlePokeResult(Bundle data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 23302, new Class[]{Bundle.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }

        if (isViewDetached()) {
            return;
        }

        if (null == data) {
            return;
        }
        final String sceneType = data.getString("sceneType");
        final String triggerMessageId = data.getString("unspecifiedId");
        // The id from the bundle is parsed with 0 as fallback, so a missing or malformed id
        // matches no message with a positive id.
        final long pokeMessageId = ServiceLocator.parseUtil().parseLong(triggerMessageId, 0L);
        // A sceneType that is present and not 0 adds a poke message built from the bundle, then
        // searches newest first for the poke whose client id equals the bundle id.
        if (null != sceneType && !sceneType.equals("0")) {//加入戳一下消息
            ChatMsgPoke pokePreMessage = null;
            ChatMsgBase pokeMessage = PokeMessageSender.buildPokeFromBundle(data, String.valueOf(buyerUser.getUserId()), false);
            addMessage(pokeMessage);
            for (int i = ServiceLocator.listUtil().getSize(messages) - 1; i >= 0; i--) {
                ChatMsgBase msg = messages.get(i);
                pokePreMessage = ChatMsgPoke.check(msg);
                if (null != pokePreMessage && pokePreMessage.getClientId() == pokeMessageId) {
                    break;
                } else {
                    pokePreMessage = null;
                }
            }
            if (null != pokePreMessage) {
                // The older poke is disabled in memory only; nothing is written to storage here.
                pokePreMessage.setCanPoke(false);
            }
        } else {
            CreatePokeMessageVo createPokeMessageVo = data.getParcelable("createPokeMessageVo");
            String notifyTime = data.getString("notifyTime");
            String notifyType = data.getString("notifyType");

            ServiceLocator.parseUtil().parseLong(notifyTime, 0l);
            ServiceLocator.parseUtil().parseInt(notifyType, 0);
            ChatMsgBase trigger = null;
            for (int i = ServiceLocator.listUtil().getSize(messages) - 1; i >= 0; i--) {
                ChatMsgBase msg = messages.get(i);
                trigger = ChatMsgPokeTrigger.check(msg);
                if (null != trigger && trigger.getTriggerMsgServerId() == pokeMessageId) {
                    return;
                }
            }
        }

    }

    private AutoReplyLibraryLoader dataCache;

    @Override
    public void init(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 23255, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        RouteHelper.injectParams(this, bundle);
        RouteBus routerEvent = RouteHelper.restoreRouteBus(bundle);
        if (routerEvent != null) {
            // The jump source of the restored RouteBus becomes chatType; without one, chatType
            // keeps its previous value, 0 on a fresh instance.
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
        // The order of this list is the order in which destroy, onStart and onStop reach the
        // sub-presenters.
        interceptors.add(chatHelper);
        interceptors.add(goodsSender);
        interceptors.add(chatDataSource);
        interceptors.add(msgBuilder);
        interceptors.add(faceSender);
        interceptors.add(dataCache);
        for (ChatSmBasePresenter base : interceptors) {
            base.onStart2();
        }

        isLoading = true;
        hasPendingNotice = false;
        imHelper = new ChatMessageListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Compares an event's uid with the routed mother uid; events for other conversations
            // are ignored by every callback below.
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
                // The boxed mother uid is unboxed for the == comparison, and the null check before
                // it prevents a NullPointerException on that unboxing.
                return msgVo != null && msgVo.getMotherUid() != null && msgVo.getMotherUid() == mInputMotherUid;
            }

            // Updates the newest message with this client id and redraws once; ids of 0 or below
            // are ignored.
            private void updateSendStatus(long msgCId, int sendStatus) {
                if (PatchProxy.proxy(new Object[]{new Long(msgCId), new Integer(sendStatus)}, this, changeQuickRedirect, false, 23366, new Class[]{Long.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (msgCId <= 0) {
                    return;
                }
                for (int i = messages.size() - 1; i >= 0; i--) {
                    ChatMsgBase message = messages.get(i);
                    if (message.getClientId() == msgCId) {
                        message.setSendStatus(sendStatus);
                        refreshMessages(messages);
                        break;
                    }
                }
            }

            private void reportValidDialogPv() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23367, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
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
                    // Skipped when msgBuilder.isSending reports this client id; the send paths add
                    // their own messages through addMessage. Other matching messages are converted
                    // and added, and duplicates are dropped there.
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
                // A failure event with no mother uid is logged with its details before the uid
                // match, which then rejects it.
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
                    if (msgCId <= 0) {
                        return;
                    }
                    long lIndex = msgCId;
                    // Status 2 is the status resendFailedMessage retries, so the bubble can be
                    // resent from a retry tap.
                    updateSendStatus(lIndex, 2);

                    if (e != null) {
                        switch (e.getCode()) {
                            // Code 400010 opens the captcha screen once: while captchaClientId
                            // holds an id, further failures with this code only update status.
                            // Code 400011 opens real-person verification every time.
                            case 400010:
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
                            if (!LimitCheck.isValidLimit(base.getType())) {
                                iterator.remove();
                            }
                        }
                    }
                }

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
                    // Conversion runs on the io scheduler and null results are dropped; back on
                    // the main thread, isReleased is checked again because the page may have gone
                    // away during the hop. The result only updates the matching local message, so
                    // a message with no local match is not added here.
                    Observable.just(msgVo).observeOn(Schedulers.io())
                            .map(new Func1<SmMessageVo, ChatMsgBase>() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                public ChatMsgBase call(SmMessageVo msgVo) {

                                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{msgVo}, this, changeQuickRedirect, false, 23374, new Class[]{SmMessageVo.class}, ChatMsgBase.class);
                                    if (proxyResult.isSupported) {
                                        return (ChatMsgBase) proxyResult.result;
                                    }
                                    return ChatMsgBase.convert(msgVo);
                                }
                            })
                            .filter(new Func1<ChatMsgBase, Boolean>() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                public Boolean call(ChatMsgBase base) {
                                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{base}, this, changeQuickRedirect, false, 23372, new Class[]{ChatMsgBase.class}, Boolean.class);
                                    if (proxyResult.isSupported) {
                                        return (Boolean) proxyResult.result;
                                    }
                                    return base != null;
                                }
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .filter(new Func1<ChatMsgBase, Boolean>() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                public Boolean call(ChatMsgBase base) {

                                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{base}, this, changeQuickRedirect, false, 23370, new Class[]{ChatMsgBase.class}, Boolean.class);
                                    if (proxyResult.isSupported) {
                                        return (Boolean) proxyResult.result;
                                    }
                                    return !isReleased();
                                }
                            })
                            .subscribe(new Action1<ChatMsgBase>() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                public void call(ChatMsgBase base) {

                                    if (PatchProxy.proxy(new Object[]{base}, this, changeQuickRedirect, false, 23368, new Class[]{ChatMsgBase.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    for (int i = messages.size() - 1; i >= 0; i--) {
                                        ChatMsgBase message = messages.get(i);
                                        if (message.getClientId() == base.getClientId()) {
                                            // The echo decides the final state. A spam bell with a
                                            // wxcard or an alert window sets status 2, and the
                                            // alert window also opens the punishment dialog. A
                                            // spam bell without either adds any risk-tip messages
                                            // built from it and sets 4; no spam bell also sets 4.
                                            if (base.getSpamBellVo() != null) {
                                                message.setSpamBell(base.getSpamBellVo(), base.getSpamBellJson());
                                                if (message.getSpamBellVo().getWxcard() != null) {
                                                    message.setSendStatus(2);
                                                } else if (message.getSpamBellVo().getAlertWinInfo() != null) {
                                                    message.setSendStatus(2);
                                                    ChatRiskTipHelper.showPunishDialogWithAction(getHostActivity(), ChatPresenter.this, message.getSpamBellVo().getAlertWinInfo(), message.getClientId());
                                                } else {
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
                                            // Upload progress is reset to 0 for a video or image
                                            // once the server echo arrives.
                                            ChatMsgVideo msgVideo = ChatMsgVideo.check(message);
                                            if (msgVideo != null) {
                                                msgVideo.setProgress(0.0F);
                                            } else {
                                                ChatMsgImage imageMsg = ChatMsgImage.check(message);
                                                if (imageMsg != null) {
                                                    imageMsg.setProgress(0.0);
                                                }
                                            }

                                            // Server id and time come from the echo, so lookups by
                                            // server id (findMsgByServerId, recall handling) can
                                            // find this message afterwards.
                                            message.setServerId(base.getServerId());
                                            message.setTime(base.getTime());
                                            refreshMessages(messages);
                                            break;

                                        }
                                    }
                                }
                            });


                }
            }
        };
        // Connection callbacks: failures show the network-failed prompt, and a login success is
        // handled the same way as a reconnect.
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
                // Login failure shows the prompt and hides loading; onReconnectFailed routes here
                // as well.
                view.showNetworkFailedPrompt(true);
                showLoading(false);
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
                onReconnected();
            }

            @Override
            public void onConnectFailed(LoginProxy.LoginException e) {

                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 23398, new Class[]{LoginProxy.LoginException.class}, Void.TYPE).isSupported) {
                    return;
                }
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
                showLoading(false);
                // With no messages yet, the whole chat is reloaded.
                if (messages.isEmpty()) {
                    reloadChat();
                } else {
                    showLoading(true);
                    // loadInitialMsgs fetches the latest page for a non-empty list; the callback
                    // below decides between replacing and merging.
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
                            showLoading(false);
                            // On failure, goods are requested by order only if the earlier goods
                            // load failed.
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
                            showLoading(false);
                            int loadStatus = ServiceLocator.getListUtil().getSize(msgList);
                            // A load status of 0 leaves the list unchanged, but the view is still
                            // told how many items arrived.
                            if (loadStatus != 0) {
                                // a full page of 20 replaces the list, fewer are merged into it
                                if (20 == loadStatus) {
                                    // Clearing first means the merge yields just the new page, and
                                    // inc true reruns handleNewMessages. So 20 items replace 35
                                    // cached ones, while 7 items are merged into the existing
                                    // list.
                                    messages.clear();
                                    updateMsgList(msgList, true);
                                } else {
                                    checkSpamPopup(msgList);
                                    messages = ListMerger.mergeExcludingKeys(messages, msgList);
                                    refreshMessages(messages);
                                }
                            }
                            view.updateDataFinish(loadStatus);
                        }
                    });
                }
            }
        };
        // Both listeners are added only after they are fully built; destroy removes the same two
        // objects.
        ChatApi.addTypeListener(imHelper);
        ChatApi.addConnectListener(loginListener);
        reportUnreadMessages();
        ApiRouter.getInstance().register(this);
        // Registered under the peer's id as a string; destroy unregisters with the same key.
        ListenerRegistry.getInstance().register(String.valueOf(buyerUser.getUserId()), ChatPresenter.this);
    }

	@ApiMethod(action = "publishSuccess", workThread = false)
	public void onGoodsPublishSuccess(ApiRequest req) {
		if (PatchProxy.proxy(new Object[]{req}, this, changeQuickRedirect, false, 23321, new Class[]{ApiRequest.class}, Void.TYPE).isSupported) {
			return;
		}
		if (req != null && req.getParams() != null) {
			String infoId = req.getParams().getString("infoId", "");
			if (!isViewDetached() && ServiceLocator.stringUtil().isEqual(infoId, String.valueOf(goodsInfo.getGoodsId()))) {
				goodsInfo.setEditPics(req.getParams().getBoolean("canAddPicture", false));
				goodsInfo.setEditVideo(req.getParams().getBoolean("canAddPicture", false));
				view.updateViewByInfoDetail(goodsInfo);
			}
		}
	}

	@ApiMethod(action = "chatOrderNeedRefresh", workThread = false)
	public void onOrderNeedRefresh(ApiRequest req) {
		if (PatchProxy.proxy(new Object[]{req}, this, changeQuickRedirect, false, 23320, new Class[]{ApiRequest.class}, Void.TYPE).isSupported) {
			return;
		}
		if (!isViewDetached() && req != null && req.getParams() != null) {
			String orderId = req.getParams().getString("orderId");
			String orderMd5 = req.getParams().getString("orderMd5");
			if (!ServiceLocator.stringUtil().isEqual(orderId, goodsInfo.getOrderId())) {
				return;
			}
			if (!ServiceLocator.stringUtil().isEqual(goodsInfo.getOrderMd5(), orderMd5)) {
				return;
			}
			goodsSender.requestGoodsByOrder(buyerUser, goodsInfo);
		}
	}

	@Override
	public void onPause() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23258, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		chatHelper.markSessionRead(buyerUser.getUserId());
	}

	@Override
	public void onStart() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23257, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		for (ChatSmBasePresenter listener : interceptors) {
			listener.onStop2();
		}
		// The messages are reported read only when the page holds any.
		if (!messages.isEmpty()) {
			chatHelper.reportMsgsRead(buyerUser.getUserId(), mInputSonUid);
		}
		if (goodsInfo != null && goodsInfo.getOrderId() != null) {
			ApiRouter.getInstance().newRequestBuilder()
					.setModule("main").setController("ApiBradge").setAction("payResultConfirmFromIM")
					.putParam("orderId", goodsInfo.getOrderId())
					.build().send();
		}
	}

	@Override
	public void onStop() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23260, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		for (ChatSmBasePresenter listener : interceptors) {
			listener.onDestroy();
		}
		if (goodsInfo != null) {
			ChatSmLogger.log("METRIC", "pageChat", "metric", goodsInfo.getMetric());
		}
	}

	@Override
	public void sendBusinessCard() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23342, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (isViewDetached()) {
			return;
		}
		if (isBlockingSendMsg()) {
			return;
		}
		// The confirm dialog has two buttons. Its result arrives in onEvent as a DialogEvent.
		view.showContactCardConfirmDialog("", ServiceLocator.resources().getString(R.string.chat_business_card_share_send_confirm),
				new String[]{"取消", "确认"},
				new DialogCallbacks() {
					@Override
					public void onEvent(DialogEvent event) {
						if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 23504, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
							return;
						}
						if (event == null || event.getCode() != 1002) {
							return;
						}
						// isReleased is checked again because the dialog answer can arrive after
						// destroy.
						if (isReleased()) {
							return;
						}
						ChatSmLogger.log("PAGECHAT", "businessCardConfirmDialogSendClick");
						view.showLoading(true);
						FormRequestEntity.get()
								.addReqParamInfo(GetBusinessContactInfoRequest.class)
								.send(getCancellable(), new IReqWithEntityCaller() {
									// A null vo ends the callback; a non-null vo hides loading and
									// has the card built and added.
									public void onContactInfoLoaded(RespGetBusinessContactInfoVo vo, IRequestEntity entity) {
										if (PatchProxy.proxy(new Object[]{vo, entity}, this, changeQuickRedirect, false, 23505, new Class[]{RespGetBusinessContactInfoVo.class, IRequestEntity.class}, Void.TYPE).isSupported) {
											return;
										}
										if (isReleased()) {
											return;
										}
										if (vo != null) {
											view.showLoading(false);
											// The first observeOn moves the card conversion onto
											// the Schedulers.io() scheduler. The second returns to
											// the main thread before addMessage touches the list.
											Observable.just(vo)
													.observeOn(Schedulers.io())
													.map(new Func1() {
														public ChatMsgBusinessCard convertToCard(RespGetBusinessContactInfoVo vo) {
															NBSRunnableInstrumentation.preRunMethod(this);
															PatchProxyResult result = PatchProxy.proxy(new Object[]{vo}, this, changeQuickRedirect, false, 23511, new Class[]{RespGetBusinessContactInfoVo.class}, ChatMsgBusinessCard.class);
															if (result.isSupported) {
																ChatMsgBusinessCard card = (ChatMsgBusinessCard) result.result;
																NBSRunnableInstrumentation.sufRunMethod(this);
																return card;
															}
															// destroy sets msgBuilder to null; this check makes
															// the mapper return null instead of throwing, and
															// addMessage ignores null.
															if (msgBuilder != null) {
																ChatMsgBusinessCard card = msgBuilder.sendBusinessCard(vo);
																NBSRunnableInstrumentation.sufRunMethod(this);
																return card;
															}
															NBSRunnableInstrumentation.sufRunMethod(this);
															return null;
														}

														@Override
														public Object call(Object value) {
															NBSRunnableInstrumentation.preRunMethod(this);
															PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 23512, new Class[]{Object.class}, Object.class);
															if (result.isSupported) {
																Object proxied = result.result;
																NBSRunnableInstrumentation.sufRunMethod(this);
																return proxied;
															}
															ChatMsgBusinessCard card = convertToCard((RespGetBusinessContactInfoVo) value);
															NBSRunnableInstrumentation.sufRunMethod(this);
															return card;
														}
													})
													.observeOn(AndroidSchedulers.mainThread())
													.subscribe(new Action1() {
														public void addCardMessage(ChatMsgBusinessCard message) {
															NBSRunnableInstrumentation.preRunMethod(this);
															if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 23509, new Class[]{ChatMsgBusinessCard.class}, Void.TYPE).isSupported) {
																NBSRunnableInstrumentation.sufRunMethod(this);
																return;
															}
															addMessage(message);
															NBSRunnableInstrumentation.sufRunMethod(this);
														}

														@Override
														public void call(Object value) {
															NBSRunnableInstrumentation.preRunMethod(this);
															if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 23510, new Class[]{Object.class}, Void.TYPE).isSupported) {
																NBSRunnableInstrumentation.sufRunMethod(this);
																return;
															}
															addCardMessage((ChatMsgBusinessCard) value);
															NBSRunnableInstrumentation.sufRunMethod(this);
														}
													});
										}
									}

									@Override
									public void onError(ReqError error, IRequestEntity entity) {
										if (PatchProxy.proxy(new Object[]{error, entity}, this, changeQuickRedirect, false, 23507, new Class[]{ReqError.class, IRequestEntity.class}, Void.TYPE).isSupported) {
											return;
										}
										if (isReleased()) {
											return;
										}
										view.showLoading(false);
										ToastBuilder.make("网络错误，请稍后再试", CroutonStyle.ALERT).show();
									}

									@Override
									public void onFail(ResponseErrorEntity errorEntity, IRequestEntity requestEntity) {
										if (PatchProxy.proxy(new Object[]{errorEntity, requestEntity}, this, changeQuickRedirect, false, 23506, new Class[]{ResponseErrorEntity.class, IRequestEntity.class}, Void.TYPE).isSupported) {
											return;
										}
										if (isReleased()) {
											return;
										}
										view.showLoading(false);
										// The fixed text is used when errorEntity is null or its
										// message empty; otherwise the server message is shown.
										String errorString = "服务器异常，请稍后再试";
										if (errorEntity != null) {
											String message = errorEntity.getRespErrorMsg();
											if (ServiceLocator.stringUtil().isEmpty(message, false)) {
												errorString = "服务器异常，请稍后再试";
											} else {
												errorString = message;
											}
										}
										ToastBuilder.make(errorString, CroutonStyle.ALERT).show();
									}

									@Override
									public void onSuccess(Object result, IRequestEntity requestEntity) {
										if (PatchProxy.proxy(new Object[]{result, requestEntity}, this, changeQuickRedirect, false, 23508, new Class[]{Object.class, IRequestEntity.class}, Void.TYPE).isSupported) {
											return;
										}
										// The raw callback casts the result and forwards it to the
										// typed handler.
										onContactInfoLoaded((RespGetBusinessContactInfoVo) result, requestEntity);
									}
								});
					}
				});
	}

	@Override
	public void setRefreshing(final boolean isFirstPage) {
		if (PatchProxy.proxy(new Object[]{new Byte(isFirstPage ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23265, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		final long startTime = System.currentTimeMillis();
		if (isFirstPage) {
			ChatSmLogger.log("PAGECHAT", "msgPerfPullFirstPageStart");
		}
		ResultCallback miniCallback = new ResultCallback() {
			@Override
			public void onSuccess(Object data) {
				if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 23450, new Class[]{Object.class}, Void.TYPE).isSupported) {
					return;
				}
				onFirstPageLoaded((List) data);
			}

			public void onFirstPageLoaded(List<ChatMsgBase> data) {
				if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 23448, new Class[]{List.class}, Void.TYPE).isSupported) {
					return;
				}
				if (isFirstPage) {
					// Logged before the isReleased check, so the timing is recorded even when the
					// page is gone, with isDestroyed marking that case.
					ChatSmLogger.log("PAGECHAT", "msgPerfPullFirstPageEnd", "timeCost", String.valueOf(System.currentTimeMillis() - startTime),
							"isDestroyed", String.valueOf(isReleased()));
				}
				if (isReleased()) {
					return;
				}
				updateMsgList(data, isFirstPage);
			}

			@Override
			public void onFailure(IException e) {
				if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 23449, new Class[]{IException.class}, Void.TYPE).isSupported) {
					return;
				}
				if (isFirstPage) {
					ChatSmLogger.log("PAGECHAT", "msgPerfPullFirstPageEndFail", "timeCost", String.valueOf(System.currentTimeMillis() - startTime),
							"isDestroyed", String.valueOf(isReleased()));
				}
				if (isReleased()) {
					return;
				}
				view.updateDataFinish(0);
				if (isFirstPage) {
					refreshMessages(messages);
				}
			}
		};

		// The first item's time is the paging cursor passed to loadHistoryMsgs.
		long co = messages.isEmpty() ? 0 : messages.get(0).getTime();
		chatHelper.loadHistoryMsgs(mInputMotherUid, mInputSonUid, co, miniCallback);
	}

	/**
	 * Copies compression results (md5, phash, path, size, dimensions) and progress into every
	 * image with this client id, sets status 1, and redraws once if any matched.
	 */
	public void updateImageSending(long clientId, String imgMd5, String phash, String imgCompressPath, double progress,
								   int width, int height, long imgSize) {
		if (PatchProxy.proxy(new Object[]{new Long(clientId), imgMd5, phash, imgCompressPath, new Double(progress),
				new Integer(width), new Integer(height), new Long(imgSize)}, this, changeQuickRedirect, false, 23292, new Class[]{Long.TYPE, String.class, String.class, String.class, Double.TYPE, Integer.TYPE, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		if (isViewDetached()) {
			return;
		}
		boolean needRefresh = false;
		for (ChatMsgBase msg : messages) {
			ChatMsgImage msgImage = ChatMsgImage.check(msg);
			if (msgImage != null && msgImage.getClientId() == clientId) {
				msgImage.setProgress(progress);
				msgImage.setSendStatus(1);
				msgImage.setImgMd5(imgMd5);
				msgImage.setImgSize(imgSize);
				msgImage.setImgCompressPath(imgCompressPath);
				msgImage.setWidth(width);
				msgImage.setHeight(height);
				msgImage.setPhash(phash);
				needRefresh = true;
			}
		}
		if (needRefresh) {
			refreshMessages(messages);
		}
	}

	/**
	 * Status 2 and progress 0 make the image retryable through resendFailedMessage's image branch.
	 */
	public void markImageSendFailed(long clientId) {
		if (PatchProxy.proxy(new Object[]{new Long(clientId)}, this, changeQuickRedirect, false, 23291, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		if (isViewDetached()) {
			return;
		}
		boolean needRefresh = false;
		for (ChatMsgBase msg : messages) {
			ChatMsgImage msgImage = ChatMsgImage.check(msg);
			if (msgImage != null && msgImage.getClientId() == clientId) {
				msgImage.setProgress(0.0);
				msgImage.setSendStatus(2);
				needRefresh = true;
			}
		}
		if (needRefresh) {
			refreshMessages(messages);
		}
	}

	@Override
	public void sendLocation(final VillageVo selectVillage, final int distanceType,
							 final String useMarkerInfo) {
		if (PatchProxy.proxy(new Object[]{selectVillage, new Integer(distanceType), useMarkerInfo}, this, changeQuickRedirect, false, 23300, new Class[]{VillageVo.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
			return;
		}
		if (isViewDetached()) {
			return;
		}
		if (isBlockingSendMsg()) {
			return;
		}
		// A null village, or one missing latitude or longitude, is dropped before any work starts.
		if (selectVillage == null
				|| ServiceLocator.stringUtil().isNullOrEmpty(selectVillage.getLat(), false)
				|| ServiceLocator.stringUtil().isNullOrEmpty(selectVillage.getLng(), false)) {
			return;
		}
		// The emitted 1 only triggers the chain, and convertToMessage ignores it. subscribeOn runs
		// the map on the Schedulers.io() scheduler, and observeOn delivers the result on the main
		// thread.
		Observable.just(1)
				.map(new Func1() {
					public ChatMsgBase convertToMessage(Integer count) {
						NBSRunnableInstrumentation.preRunMethod(this);
						PatchProxyResult result = PatchProxy.proxy(new Object[]{count}, this, changeQuickRedirect, false, 23406, new Class[]{Integer.class}, ChatMsgBase.class);
						if (result.isSupported) {
							ChatMsgBase proxied = (ChatMsgBase) result.result;
							NBSRunnableInstrumentation.sufRunMethod(this);
							return proxied;
						}
						ChatMsgBase message = msgBuilder.sendLocation2(selectVillage, distanceType, useMarkerInfo);
						NBSRunnableInstrumentation.sufRunMethod(this);
						return message;
					}

					@Override
					public Object call(Object value) {
						NBSRunnableInstrumentation.preRunMethod(this);
						PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 23407, new Class[]{Object.class}, Object.class);
						if (result.isSupported) {
							Object proxied = result.result;
							NBSRunnableInstrumentation.sufRunMethod(this);
							return proxied;
						}
						ChatMsgBase message = convertToMessage((Integer) value);
						NBSRunnableInstrumentation.sufRunMethod(this);
						return message;
					}
				})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1() {
					public void addLocationMessage(ChatMsgBase loc) {
						NBSRunnableInstrumentation.preRunMethod(this);
						if (PatchProxy.proxy(new Object[]{loc}, this, changeQuickRedirect, false, 23394, new Class[]{ChatMsgBase.class}, Void.TYPE).isSupported) {
							NBSRunnableInstrumentation.sufRunMethod(this);
							return;
						}
						addMessage(loc);
						// A null result is logged as type 5 with insertFail; addMessage above
						// already ignored it.
						if (loc != null) {
							ChatSmLogger.log("pageChat", "sendMsg"
									, "msgId", String.valueOf(loc.getClientId())
									, "msgType", String.valueOf(loc.getType())
									, "isResend", "false");
						} else {
							ChatSmLogger.log("pageChat"
									, "sendMsg"
									, "msgType", String.valueOf(5)
									, "isResend", "false"
									, "dbException", "insertFail");
						}
						NBSRunnableInstrumentation.sufRunMethod(this);
					}

					@Override
					public void call(Object value) {
						NBSRunnableInstrumentation.preRunMethod(this);
						if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 23395, new Class[]{Object.class}, Void.TYPE).isSupported) {
							NBSRunnableInstrumentation.sufRunMethod(this);
							return;
						}
						addLocationMessage((ChatMsgBase) value);
						NBSRunnableInstrumentation.sufRunMethod(this);
					}
				}, new Action1() {
					public void onLocationError(Throwable throwable) {
						NBSRunnableInstrumentation.preRunMethod(this);
						NBSRunnableInstrumentation.sufRunMethod(this);
					}

					@Override
					public void call(Object value) {
						NBSRunnableInstrumentation.preRunMethod(this);
						if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 23405, new Class[]{Object.class}, Void.TYPE).isSupported) {
							NBSRunnableInstrumentation.sufRunMethod(this);
							return;
						}
						onLocationError((Throwable) value);
						NBSRunnableInstrumentation.sufRunMethod(this);
					}
				});

	}

    @Override
    public void sendImages(List<ImageViewVo> uris, boolean isOriginal) {
        if (PatchProxy.proxy(new Object[]{uris, isOriginal ? (byte)1 : (byte)0}, this, changeQuickRedirect, false, 23315, new Class[]{List.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Sending is ignored once the view is detached or while sending is blocked.
        if (isViewDetached()) {
            return;
        }
        if (isBlockingSendMsg()) {
            return;
        }

        // Messages are built on the Schedulers.io() worker and handed back on the main thread, so
        // addMessage and the message list are only touched on the main thread.
        Observable.just(uris)
                .map(new Func1() {
                    public List<ChatMsgBase> buildMessages(List<ImageViewVo> uris) {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{uris}, this, changeQuickRedirect, false, 23474, new Class[]{List.class}, List.class);
                        if (result.isSupported) {
                            List patched = (List) result.result;
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return patched;
                        }
                        List<ChatMsgBase> msgList = msgBuilder.sendImages(uris, isOriginal);
                        NBSRunnableInstrumentation.sufRunMethod(this);
                        return msgList;
                    }

                    @Override
                    public Object call(Object o) {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 23475, new Class[]{Object.class}, Object.class);
                        if (result.isSupported) {
                            Object patched = result.result;
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return patched;
                        }
                        List<ChatMsgBase> msgList = buildMessages((List) o);
                        NBSRunnableInstrumentation.sufRunMethod(this);
                        return msgList;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action1() {
                            public void onMessagesReady(List<ChatMsgBase> storedMsgList) {
                                NBSRunnableInstrumentation.preRunMethod(this);
                                if (PatchProxy.proxy(new Object[]{storedMsgList}, this, changeQuickRedirect, false, 23471, new Class[]{List.class}, Void.TYPE).isSupported) {
                                    NBSRunnableInstrumentation.sufRunMethod(this);
                                    return;
                                }
                                // A null entry stands for a message that could not be stored. It
                                // is skipped by addMessage and then logged with type 2 and
                                // an insertFail marker instead of a client id.
                                for (ChatMsgBase msg : storedMsgList) {
                                    addMessage(msg);
                                    if (null != msg) {
                                        // isOriginal is added to every log entry, so sends of
                                        // original and compressed images can be told apart.
                                        ChatSmLogger.log("pageChat", "sendMsg", "msgId", String.valueOf(msg.getClientId()), "msgType", String.valueOf(msg.getType()),"isResend", "false","isOriginal", String.valueOf(isOriginal));
                                    } else {
                                        ChatSmLogger.log("pageChat", "sendMsg", "msgType", String.valueOf(2),"isResend", "false", "dbException", "insertFail","isOriginal", String.valueOf(isOriginal));
                                    }
                                }
                                NBSRunnableInstrumentation.sufRunMethod(this);
                            }

                            @Override
                            public void call(Object o) {
                                NBSRunnableInstrumentation.preRunMethod(this);
                                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 23472, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                    NBSRunnableInstrumentation.sufRunMethod(this);
                                    return;
                                }
                                onMessagesReady((List) o);
                                NBSRunnableInstrumentation.sufRunMethod(this);
                            }
                        },
                        new Action1() {
                            public void onError(Throwable throwable) {
                                NBSRunnableInstrumentation.preRunMethod(this);
                                NBSRunnableInstrumentation.sufRunMethod(this);
                            }

                            @Override
                            public void call(Object o) {
                                NBSRunnableInstrumentation.preRunMethod(this);
                                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 23473, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                    NBSRunnableInstrumentation.sufRunMethod(this);
                                    return;
                                }
                                onError((Throwable) o);
                                NBSRunnableInstrumentation.sufRunMethod(this);
                            }
                        });
    }

    @Override
    public void sendImagePaths(java.util.List<String> paths) {
        if (PatchProxy.proxy(new Object[]{paths}, this, changeQuickRedirect, false, 23314, new Class[]{java.util.List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isViewDetached()) {
            return;
        }
        if (isBlockingSendMsg()) {
            return;
        }
        Observable.just(paths)
                .map(new Func1() {
                    public List<ChatMsgBase> buildMessages(java.util.List<String> paths) {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{paths}, this, changeQuickRedirect, false, 23469, new Class[]{java.util.List.class}, List.class);
                        if (result.isSupported) {
                            List patched = (List) result.result;
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return patched;
                        }
                        List<ChatMsgBase> msgList = msgBuilder.sendImagesByPath(paths);
                        NBSRunnableInstrumentation.sufRunMethod(this);
                        return msgList;
                    }

                    @Override
                    public Object call(Object o) {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 23470, new Class[]{Object.class}, Object.class);
                        if (result.isSupported) {
                            Object patched = result.result;
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return patched;
                        }
                        List<ChatMsgBase> msgList = buildMessages((List) o);
                        NBSRunnableInstrumentation.sufRunMethod(this);
                        return msgList;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action1() {
                            public void onMessagesReady(List<ChatMsgBase> storedMsgList) {
                                NBSRunnableInstrumentation.preRunMethod(this);
                                if (PatchProxy.proxy(new Object[]{storedMsgList}, this, changeQuickRedirect, false, 23464, new Class[]{List.class}, Void.TYPE).isSupported) {
                                    NBSRunnableInstrumentation.sufRunMethod(this);
                                    return;
                                }
                                for (ChatMsgBase msg : storedMsgList) {
                                    addMessage(msg);
                                    if (null != msg) {
                                        ChatSmLogger.log("pageChat", "sendMsg", "msgId", String.valueOf(msg.getClientId()), "msgType", String.valueOf(msg.getType()),"isResend", "false");
                                    } else {
                                        ChatSmLogger.log("pageChat", "sendMsg", "msgType", String.valueOf(2),"isResend", "false", "dbException", "insertFail");
                                    }
                                }
                                NBSRunnableInstrumentation.sufRunMethod(this);
                            }

                            @Override
                            public void call(Object o) {
                                NBSRunnableInstrumentation.preRunMethod(this);
                                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 23465, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                    NBSRunnableInstrumentation.sufRunMethod(this);
                                    return;
                                }
                                onMessagesReady((List) o);
                                NBSRunnableInstrumentation.sufRunMethod(this);
                            }
                        },
                        new Action1() {
                            public void onError(Throwable throwable) {
                                NBSRunnableInstrumentation.preRunMethod(this);
                                NBSRunnableInstrumentation.sufRunMethod(this);
                            }

                            @Override
                            public void call(Object o) {
                                NBSRunnableInstrumentation.preRunMethod(this);
                                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 23466, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                    NBSRunnableInstrumentation.sufRunMethod(this);
                                    return;
                                }
                                onError((Throwable) o);
                                NBSRunnableInstrumentation.sufRunMethod(this);
                            }
                        });
    }

    /**
     * Applies a profile update only to the signed-in user or the peer, matched by id with self
     * checked first; only a peer update refreshes the header. Every message then gets the current
     * user object again by its received flag, and the list redraws.
     */
    public void updateUserInfo(long uid, String name, String headUrl) {
        if (PatchProxy.proxy(new Object[]{uid, name, headUrl}, this, changeQuickRedirect, false, 23271, new Class[]{Long.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isViewDetached()) {
            return;
        }
        UserBaseVo user = null;
        if (selfUser.getUserId() == uid) {
            user = selfUser;
        } else if (buyerUser.getUserId() == uid) {
            user = buyerUser;
        }

        if (user == null) {
            return;
        }

        user.setUserName(name);
        user.setUserIconUrl(headUrl);

        if (user == buyerUser) {
            view.updateViewByUserDetail(buyerUser);
        }

        for (ChatMsgBase baseMessage : messages) {
            if (baseMessage.isReceived()) {
                baseMessage.setUserInfo(buyerUser);
            } else {
                baseMessage.setUserInfo(selfUser);
            }
        }
        refreshMessages(messages);
    }

    /**
     * Replaces goods info, keeping the old metric when the new object has none, so an old m1 with
     * a new empty metric stays m1. It then updates the view, shows the alert window prompt, and
     * starts two async requests, for the risk tip and the service prompt.
     */
    public void setGoodsInfo(@NonNull ChatGoodsVo chatGoodsVo) {
        if (PatchProxy.proxy(new Object[]{chatGoodsVo}, this, changeQuickRedirect, false, 23269, new Class[]{ChatGoodsVo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isViewDetached()) {
            return;
        }
        if (goodsInfo != null
                && !ServiceLocator.getStringUtil().isEmpty(goodsInfo.getMetric(), false)
                && ServiceLocator.getStringUtil().isEmpty(chatGoodsVo.getMetric(), false)) {
            chatGoodsVo.setMetric(goodsInfo.getMetric());
        }

        goodsInfo = chatGoodsVo;
        ChatSmLogger.log("PAGECHAT", "chatInfo", "toUid", String.valueOf(buyerUser.getUserId()), "isSeller", goodsInfo.imSeller() ? "1" : "0", "infoId", String.valueOf(goodsInfo.getGoodsId()));

        if (!hasPendingNotice) {
            reportEffectiveReply();
            hasPendingNotice = true;
        }
        view.updateViewByInfoDetail(goodsInfo);

        // showAlertWinPrompt runs before the asynchronous risk tip request starts.
        ChatRiskTipHelper.showAlertWinPrompt(view.getActivity(), goodsInfo);
        ChatRiskTipHelper.checkSpamRiskTip(buyerUser, goodsInfo, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 23468, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleRiskTip((ChatMsgRiskTip) result);
            }

            @Override
            public void onFailure(IException e) {

            }

            public void handleRiskTip(ChatMsgRiskTip chatMsgRiskTip) {
                if (PatchProxy.proxy(new Object[]{chatMsgRiskTip}, this, changeQuickRedirect, false, 23467, new Class[]{ChatMsgRiskTip.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (isViewDetached()) {
                    return;
                }
                // Appended with messages.add directly, so the tip skips addMessage's duplicate
                // check and time ordering and always lands at the end.
                messages.add(chatMsgRiskTip);
                refreshMessages(messages);
            }
        });

        faceSender.saveServicePrompt(buyerUser, goodsInfo, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 23487, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleServicePrompt((ChatMsgServicePrompt) result);
            }

            @Override
            public void onFailure(IException e) {

            }

            public void handleServicePrompt(ChatMsgServicePrompt msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 23486, new Class[]{ChatMsgServicePrompt.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (isViewDetached()) {
                    return;
                }
                // Like the risk tip, the service prompt is appended directly at the end of the
                // list.
                messages.add(msg);
                refreshMessages(messages);
            }
        });


        if (goodsInfo.isEdit()) {
            ChatSmLogger.log("PAGECHAT", "chatSupportAddPublishInfo");
        }
    }

    /**
     * Starts a fresh goodsInfo holding only the goods, coterie and order ids, so flags such as
     * blocking or alert info are gone until setGoodsInfo runs. The quick config is requested again
     * only when the goods id changes.
     */
    public void resetGoods(long infoId, String coterieId, String orderId) {
        if (PatchProxy.proxy(new Object[]{infoId, coterieId, orderId}, this, changeQuickRedirect, false, 23270, new Class[]{Long.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isViewDetached()) {
            return;
        }
        if (goodsInfo.getGoodsId() != infoId) {
            dataCache.requestQuickConfig();
        }

        goodsInfo = new ChatGoodsVo();
        goodsInfo.setGoodsId(infoId);
        goodsInfo.setCoterieId(coterieId);
        goodsInfo.setOrderId(orderId);
    }

    /**
     * With readTime 1000, own messages at status 4 with time up to 1000 become 5, while one at
     * 1001 keeps 4; the list redraws only if something changed.
     */
    public void markSentMessagesReadUpTo(long readTime) {
        if (PatchProxy.proxy(new Object[]{readTime}, this, changeQuickRedirect, false, 23272, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isViewDetached()) {
            return;
        }
        boolean needRefresh = false;
        for (ChatMsgBase msg : messages) {
            if (msg == null) {
                continue;
            }

            // own delivered messages (4) up to readTime are marked read by the other side (5)
            if (!msg.isReceived() && 4 == msg.getSendStatus() && msg.getTime() <= readTime) {
                msg.setSendStatus(5);
                needRefresh = true;
            }
        }

        if (needRefresh) {
            refreshMessages(messages);
        }
    }

    public void updateImageProgress(long clientId, double progress) {
        if (PatchProxy.proxy(new Object[]{clientId, progress}, this, changeQuickRedirect, false, 23290, new Class[]{Long.TYPE, Double.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isViewDetached()) {
            return;
        }
        boolean needRefresh = false;
        for (ChatMsgBase msg : messages) {
            ChatMsgImage imgMsg = ChatMsgImage.check(msg);
            if (imgMsg == null) {
                continue;
            }

            if (imgMsg.getClientId() == clientId) {
                imgMsg.setProgress(progress);
                needRefresh = true;
            }
        }

        if (needRefresh) {
            refreshMessages(messages);
        }
    }

    /**
     * The URL is passed through UrlFormatter.ensureHttpScheme before it is stored on matching
     * images.
     */
    public void updateImageProgressAndUrl(long clientId, String url, double progress) {
        if (PatchProxy.proxy(new Object[]{clientId, url, progress}, this, changeQuickRedirect, false, 23289, new Class[]{Long.TYPE, String.class, Double.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isViewDetached()) {
            return;
        }
        boolean needRefresh = false;
        for (ChatMsgBase msg : messages) {
            ChatMsgImage imgMsg = ChatMsgImage.check(msg);
            if (imgMsg == null) {
                continue;
            }

            if (imgMsg.getClientId() == clientId) {
                imgMsg.setProgress(progress);
                imgMsg.setImgUrl(UrlFormatter.ensureHttpScheme(url));
                needRefresh = true;
            }
        }

        if (needRefresh) {
            refreshMessages(messages);
        }
    }

    @Override
    public void reloadChat() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23264, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        messages.clear();
        setMessageList(messages, true);
        setRefreshing(true);

        TaskScheduler.getInstance().unregisterById("ChatPresenter");
        if (UserInfo2.getInstance().isLoggedIn() && !UserInfo2.getInstance().isVerified() && buyerUser.getUserId() > 0) {
            Logger.log("registerSchedulerTask");
            TaskScheduler.getInstance().register(new ScheduledTask("ChatPresenter", 3000L, 1, new TaskListener() {
                @Override
                public void onTick(ScheduledTask remainingTime) {
                    if (PatchProxy.proxy(new Object[]{remainingTime}, this, changeQuickRedirect, false, 23428, new Class[]{ScheduledTask.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The detach check keeps a tick that fires after destroy from using
                    // goodsSender, which destroy sets to null.
                    if (!isViewDetached()) {
                        goodsSender.requestGoodsByOrder(buyerUser, goodsInfo);
                    }
                    Logger.log("onTimeUp PullInfoForced");
                }

                @Override
                public void onFinish(ScheduledTask task) {
                    if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 23430, new Class[]{ScheduledTask.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    Logger.log("onTimeUp onFinish");
                }

                @Override
                public void onCancel(ScheduledTask task) {
                    if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 23429, new Class[]{ScheduledTask.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    Logger.log("onTimeUp onCancel");
                }
            }));
        }
    }

    @Override
    public void resendMessageByClientId(long clientId) {
        if (PatchProxy.proxy(new Object[]{clientId}, this, changeQuickRedirect, false, 23274, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ChatMsgBase val = null;
        for (int i = messages.size() - 1; i >= 0; i--) {
            ChatMsgBase msg = ServiceLocator.getListUtil().getItem(messages, i);
            if (msg != null && msg.getClientId() == clientId) {
                val = msg;
                break;
            }
        }

        if (val != null) {
            resendFailedMessage(val);
        }
    }

    @ApiMethod(action = "changePhoneSuccess", workThread = false)
    public void onMyselfPhoneChanged(ApiRequest request) {
        //未处理
    }

    private List<ChatMsgBase> chatMessages;

    private ContactsInfoPresenter contactsInfoPresenter;

    private ChatSender chatSender;

    private long lastMsgId;

    // Shows the WeChat message subscription guide stored in preferences.
    public class SubWechatMsgRoute extends InvokeLine {
        @Override
        public void jump(@NonNull Context context, @NonNull RouteBus action) {
            // Reads the stored JSON under spamMsgSubWechat (empty when absent) and drops empty
            // values. It parses a guide on the io scheduler, drops guides without items, and shows
            // the dialog on the main thread.
            Observable.just(ServiceLocator.getStorage().getString("spamMsgSubWechat", ""))
                    .filter(new Func1<String, Boolean>() {
                        @Override
                        public Boolean call(String s) {
                            return !TextUtils.isEmpty(s);
                        }
                    })
                    .observeOn(Schedulers.io())
                    .map(new Func1<String, CheatWarnVo.Guide>() {
                        @Override
                        public CheatWarnVo.Guide call(String originStr) {
                            return ServiceLocator.json().fromJson(originStr, CheatWarnVo.Guide.class);
                        }
                    })
                    .filter(new Func1<CheatWarnVo.Guide, Boolean>() {
                        @Override
                        public Boolean call(CheatWarnVo.Guide guide) {
                            return guide != null && !ServiceLocator.collections().isEmpty(guide.items);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<CheatWarnVo.Guide>() {
                        @Override
                        public void call(CheatWarnVo.Guide guide) {
                            if (view == null) {
                                return;
                            }
                            DialogBuilder
                                    .create()
                                    .setTag("followWechatGuide")
                                    .setConfig(new DialogParams<CheatWarnVo.Guide>().setData(guide))
                                    .setSettings(new DialogLayoutConfig()
                                            .setCancelable(true)
                                            .setGravity(0)
                                    )
                                    .setCallbacks(new DialogCallbacks() {
                                        @Override
                                        public void onEvent(DialogEvent event) {
                                            // Only event code 0 triggers the subscription request;
                                            // null events and other codes are ignored.
                                            if (event == null || event.code != 0) {
                                                return;
                                            }
                                            // The guide's title, content and button text are sent
                                            // as the wxScene, wxTemplatedId and wxReserved params;
                                            // the response is only written to the verbose log.
                                            ApiRouter.getInstance().newRequestBuilder()
                                                    .setModule("main")
                                                    .setController("ApiBradge")
                                                    .setAction("subWechatOnceMessage")
                                                    .putParam("wxScene", guide.title)
                                                    .putParam("wxTemplatedId", guide.content)
                                                    .putParam("wxReserved", guide.buttonText)
                                                    .build()
                                                    .send(new ApiCallback<String>(String.class) {

                                                        @Override
                                                        public void onResult(int code, String data) {
                                                            Logger.v(data);
                                                        }
                                                    });
                                            ChatSmLogger.log("PAGECHAT", "subWechatMsgDialogClick");
                                        }
                                    })
                                    .show(view.getFragmentManager());
                            ChatSmLogger.log("PAGECHAT", "subWechatMsgDialogShow");
                        }
                    });
        }

        /**
         * The constructor is private, so only ChatPresenter creates instances (onItemEvent cases 7
         * and 26); it passes core and subWechatMsg to InvokeLine.
         */
        private SubWechatMsgRoute() {
            super("core", "subWechatMsg");
        }
    }
}
