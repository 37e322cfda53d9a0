/*
 * Drives one chat page. It keeps the in-memory message list, both users and the goods-related
 * hunter info. Each kind of message is built by chatDataManager on an io thread and added back on
 * the main thread through addMessage2, and the presenter also reacts to message and connection
 * callbacks from the chat SDK. init must run before anything else: it injects the route
 * parameters, creates the list, builds the helper presenters into chatFaceGroups and registers the
 * listeners. destroy detaches the helpers and nulls chatDataStore, so the isChatModelNull checks
 * make later calls and late callbacks return early. Nearly every method first asks
 * PatchProxy.proxy and, when that reports isSupported, returns its result instead of running its
 * own body.
 */
package com.ralsavex.module.im.business.chat.presenter;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.base.bean.GoodsBaseVo;
import com.ralsavex.base.bean.UserBaseVo;
import com.ralsavex.im.sdk.core.model.UserInfo2;
import com.ralsavex.module.im.business.chat.autoreply.ChatMetricModel;
import com.ralsavex.module.im.business.chat.autoreply.ServicePromptHandler;
import com.ralsavex.module.im.business.chat.autoreply.AutoReplyManager;
import com.ralsavex.module.im.business.chat.autoreply.ChatSendPresenter;
import com.ralsavex.module.im.business.chat.autoreply.ChatUserInfoLoader;
import com.ralsavex.module.im.common.utils.chat.SendRateLimiter;
import com.ralsavex.module.im.hunter.chat.ChatHunterVo;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBase;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgImage;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgVideo;
import com.ralsavex.router.api.anotation.ApiController;
import com.ralsavex.uilib.dialog.module.TitleContentLeftRightTwoBtnDialog;
import com.ralsavex.uilib.dialog.page.DialogPage;
import com.ralsavex.zzrouter.annotation.RouteParam;

import app.api.router.ApiCallback;
import app.api.router.ApiRouter;
import app.common.util.ServiceLocator;
import app.im.SimpleLog;
import app.chat.api.ChatApi;
import sdk.message.check.LimitCheck;
import app.listener.ListenerRegistry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import android.widget.Toast;
import com.ralsavex.module.im.business.chat.ChatView;
import com.ralsavex.module.im.business.chat.autoreply.VoiceGuideHelper;
import com.ralsavex.module.im.common.utils.StringPatterns;
import com.ralsavex.module.im.common.utils.chat.ChatWxcardUtils;
import com.ralsavex.module.im.common.utils.chat.VideoPromptHelper;
import com.ralsavex.module.im.hunter.chat.ChatHunterContext;
import com.ralsavex.module.im.hunter.chat.ChatHunterPresenter;
import app.res.color.ClientLogUtil;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import androidx.annotation.Nullable;
import com.ralsavex.module.im.business.chat.autoreply.PokeMessageSender;
import com.ralsavex.module.im.business.chat.request.CallClickRequest;
import com.ralsavex.module.im.common.utils.chat.ChatRiskTipHelper;
import com.ralsavex.module.im.vo.GetButtonclickVo;
import com.ralsavex.module.im.vo.GetCallclickVo;
import com.ralsavex.module.im.vo.chat.ChatSpamPopupVo;
import com.ralsavex.netcontroller.entity.FormRequestEntity;
import com.ralsavex.netcontroller.entity.ReqMethod;
import com.ralsavex.netcontroller.entity.ResponseErrorEntity;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.netcontroller.interfaces.IRequestEntity;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.module.CallPhoneTipDialog;
import app.router.core.RouteHelper;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;
import rx.Observable.OnSubscribe;
import rx.Subscriber;
import android.content.Context;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.im.module.interf.IException;
import com.ralsavex.im.sdk.core.proxy.callback.ResultCallback;
import com.ralsavex.im.sdk.db.bean.ContactsVo;
import com.ralsavex.im.sdk.db.bean.MessageVo;
import com.ralsavex.module.im.hunter.response.RespGetProductCard;
import com.ralsavex.module.im.vo.chat.ChatMsgServicePrompt;
import com.ralsavex.module.im.vo.chat.adapter.MsgTypes;
import app.im.request.GetBusinessContactInfoRequest;
import android.app.Activity;
import android.provider.Settings;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralsavex.im.sdk.core.model.LoginInfo;
import com.ralsavex.module.im.common.utils.FollowWechatManager;
import com.ralsavex.module.im.common.utils.chat.QuickReplyConfig;
import com.ralsavex.module.im.vo.StaticWxPopupVo;
import com.ralsavex.module.im.vo.WxOfficialAccountPopupVo;
import com.ralsavex.module.im.vo.chat.ChatGoodsShareParams;
import com.ralsavex.module.im.vo.chat.ChatSpamWxcardVo;
import com.ralsavex.module.im.vo.chat.GetUserWechatResponse;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgQuickHint;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgText;
import com.ralsavex.module.im.vo.message.CheatWarnVo;
import com.ralsavex.netcontroller.interfaces.ICancellable;
import com.ralsavex.util.interf.ResponseCallback;
import app.im.request.UserWechatRequest;
import scheduler.TaskScheduler;
import android.view.View;
import com.ralsavex.im.module.packet.MsgBackwardResponse;
import com.ralsavex.module.im.business.chat.autoreply.DefaultChatPresenter;
import com.ralsavex.module.im.common.utils.chat.ChatRequestSender;
import com.ralsavex.module.im.vo.RespGetBusinessContactInfoVo;
import com.ralsavex.module.im.vo.chat.ChatSpamDialogVo;
import com.ralsavex.module.im.vo.chat.ChatSpamMsgMultiClickVo;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBusinessCard;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgCommon;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgDial;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgGoodsInfo;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgLocation;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgPoke;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgPokeTrigger;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgRiskDialog;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgRiskTipMultiClick;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgSpamWxcard;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgVoice;
import com.ralsavex.module.im.vo.chat.adapter.QuickHintChatMsg;
import com.ralsavex.module.im.vo.message.ChatInfoRiskTipVo;
import com.ralsavex.module.im.vo.notify.MsgInChat;
import com.ralsavex.zzrouter.vo.InvokeLine;
import com.ralsavex.zzrouter.vo.RouteBus;
import app.common.api.ApiRegistry;
import app.common.im.chat.R;
import app.im.request.CommitUserTagRequest;
import app.im.request.QuickHintReplyRequest;
import app.common.im.chat.request.message.ReportRequest;
import app.lib.uikit.toast.CustomToast;
import com.dortefen.platform.abtest.AbTestApi;
import com.dortefen.log.Logger;
import java.util.Arrays;
import android.os.Bundle;
import com.ralsavex.module.im.vo.CreatePokeMessageVo;
import com.ralsavex.module.im.vo.chat.ChatFaceGroupVo;
import com.ralsavex.module.im.vo.chat.ChatFaceVo;
import com.ralsavex.uilib.vo.VideoVo;
import app.lib.ui.toast.CroutonBuilder;
import com.ralsavex.im.sdk.core.proxy.LoginProxy;
import com.ralsavex.module.im.business.chat.autoreply.BasePresenter;
import com.ralsavex.module.im.business.chat.autoreply.MessagePresenter;
import com.ralsavex.module.im.business.chat.autoreply.PhoneDialPresenter;
import com.ralsavex.module.im.common.utils.ListMerger;
import framework.lib.im.client.api.listener.base.SimpleConnectListener;
import framework.lib.im.client.api.listener.base.SimpleMessageListener;
import com.ralsavex.base.bean.VillageVo;
import com.ralsavex.module.im.vo.chat.PrivatePhoneDialogVo;
import com.ralsavex.router.api.anotation.ApiMethod;
import im.listener.MessageListener;
import app.privacy.PrivacyManager;
import app.api.router.model.ApiRequest;
import com.ralsavex.module.im.business.chat.request.QuickReplyListRequest;
import com.ralsavex.module.im.business.chat.request.ShopRemindRequest;
import com.ralsavex.module.im.hunter.quickreply.HunterQuickReplyVo;
import com.ralsavex.module.im.hunter.vo.HunterShopRemindVo;
import com.ralsavex.uilib.vo.ImageViewVo;
import app.im.request.ClickCreatePokeRequest;
import scheduler.ScheduledTask;
import scheduler.TaskListener;

@ApiController(controller = "notification", module = "main")
@RouteParam
public class ChatPresenter implements com.ralsavex.module.im.business.chat.presenter.ChatView, ListenerRegistry.Listener {

    /**
     * Static hook read by the PatchProxy.proxy calls of the outer class. A method goes on with its
     * own body only when the proxy result reports isSupported as false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String tag = "ChatPresenter";

    /**
     * The route fields below are written only by RouteHelper.injectParams in init. Until then they
     * are null or 0, so nothing that reads them may run before init.
     */
    @RouteParam(name = "orderId")
    private String mInputOrderId;

    /**
     * Peer id used by initUsers only when no CHAT_USER_INSTANCE object was passed. Together with
     * name and portrait it builds a fresh peer UserBaseVo.
     */
    @RouteParam(name = "uid")
    private long mInputUserId;

    /**
     * When present, initUsers assigns this object to peerUser as it is and then rewrites its icon
     * URL through getAvatarUrl96.
     */
    @RouteParam(name = "CHAT_USER_INSTANCE")
    private UserBaseVo mInputUser;

    @RouteParam(name = "name")
    private String mInputUserName;

    @RouteParam(name = "portrait")
    private String mInputUserPortrait;

    /**
     * 被浏览商品信息
     */
    @RouteParam(name = "CHAT_GOODS_INSTANCE")
    private GoodsBaseVo mInputInfo;

    /**
     * Used as the hunter info id only when mInputInfo is null. When a goods object was passed, its
     * goods id wins over this value.
     */
    @RouteParam(name = "infoId")
    private String mInfoId;

    /**
     * Logged as infoPageType in the PAGECHAT traces and handed to the hunter context as sourceKey
     * by getHunterContext.
     */
    @RouteParam(name = "info_page_type")
    private String infoPageType;

    /**
     * Initial metric for hunterInfo, set by initHunterVo. It can later be replaced by applyMetric
     * or by a non-empty metric in the product card response.
     */
    @RouteParam(name = "metric")
    private String metric;

    /**
     * Greeting text sent by prepareChatContent and then set to null, so a later first-page load,
     * for example after reloadChat, does not send it again.
     */
    @RouteParam(name = "CHAT_SAY_HELLO")
    private String mHelloMsgText;

    /**
     * Only forwarded as coterieid when the poke setting page is opened.
     */
    @RouteParam(name = "CHAT_COTERIE_ID")
    private String mCoterieId;

    /**
     * Sent by prepareChatContent through sendTextMsgIfAllowed and then cleared, in the same way as
     * the greeting.
     */
    @RouteParam(name = "chat_coterie_manager_prompt")
    private String mManagerMsgText;

    /**
     * Json for an evaluation message. clearModifyEvaluation sends it only when chatType is 16, and
     * keeps it until a send has been started.
     */
    @RouteParam(name = "modifyEvaluation")
    private String mInputModifyEvaluationJson;

    /**
     * Logged as source in several events and passed as AndroidSource to the poke setting page.
     */
    @RouteParam(name = "key_source")
    private String source;
    @RouteParam(name = "extend")
    private String extend;

    /**
     * Asked to reload its quick configuration by changeInfoId, but only when the related info id
     * actually changes.
     */
    private AutoReplyManager chatRecorder;

    /**
     * chatDataStore is created in init and set to null in destroy, so this reports true both
     * before init and after destroy. Most entry points return early on it. It is the single
     * liveness flag of the presenter.
     */
    final boolean isChatModelNull() {
        return chatDataStore == null;
    }

    /**
     * Read by onStart. When set, the phone dial prompt is shown once and the flag is cleared
     * again. init resets it to false.
     */
    private boolean isForeground;
    /**
     * Set by destroy. Request, history and poke callbacks that may arrive after the page is gone
     * check it before touching the view.
     */
    private boolean isDestroyed;
    /** Whether the VALIDDIALOGPV event is still to be logged in this chat. */
    private boolean validDialogPvPending;

    /**
     * 发送消息类
     */
    private ChatSendPresenter chatDataManager;
    private com.ralsavex.module.im.business.chat.autoreply.PhoneDialPresenter phoneDialPresenter;

    private com.ralsavex.module.im.business.chat.autoreply.BasePresenter mostPresenter;

    /**
     * The list the view shows. It is created in init and may be replaced by mergeMessages,
     * refreshMessageList or the merge in onConnected; otherwise it is changed in place and then
     * redrawn with showMessages. The Rx chains hand their results back with observeOn(mainThread)
     * before they change it.
     */
    private List<ChatMsgBase> messages;
    /**
     * Hunter presenter that requests the goods card (requestCardForHunter, refreshCard,
     * requestCardForMessage) and loads list parameters after a resync.
     */
    private com.ralsavex.module.im.hunter.chat.ChatHunterPresenter chatListener;
    private ChatUserInfoLoader userInfoLoader;
    private ChatMetricModel metricModel;
    /**
     * Chat view given to the constructor. Most methods use it without a null check.
     */
    com.ralsavex.module.im.business.chat.ChatView view;
    /**
     * Taken from the jump source of the restored RouteBus in init; stays 0 without a route.
     * clearModifyEvaluation acts only when it is 16.
     */
    private int chatType;
    /**
     * Besides being a helper in chatFaceGroups, its presence is the flag that isChatModelNull
     * reads.
     */
    private com.ralsavex.module.im.business.chat.autoreply.DefaultChatPresenter chatDataStore;
    private com.ralsavex.module.im.business.chat.autoreply.PokeMessageSender pokeMessageSender;
    private com.ralsavex.module.im.business.chat.autoreply.MessagePresenter messagePresenter;
    private ServicePromptHandler servicePromptHandler;

    /**
     * 当前用户数据 - 自己
     */
    private UserBaseVo selfUser = new UserBaseVo();
    /**
     * True once the first loaded page turned out not to be empty. While it is false,
     * interceptExitForFollowCheck may hold back leaving the page for a follow check.
     */
    private boolean cheatWarnEnabled;
    /**
     * 当前用户数据 - 对方
     */
    private UserBaseVo peerUser = new UserBaseVo();

    /**
     * 猎人信息
     */
    private ChatHunterVo hunterInfo = new ChatHunterVo();

    /**
     * Message status listener built in init, added with ChatApi.addStatusListener and removed in
     * destroy.
     */
    private SimpleMessageListener dataSource;
    /**
     * Connection listener built in init, added with ChatApi.addConnectListener and removed in
     * destroy.
     */
    private SimpleConnectListener dataSource2;
    /**
     * Holds the unread count found by reportUnreadPv when it is above zero; otherwise it stays 0.
     */
    private int pageState = 0;

    /**
     * Becomes true once the middle-risk popup is shown. After that showSpamPopup returns before
     * showing another one, and interceptExitForFollowCheck no longer starts its check.
     */
    private boolean isPaused = false;

    /**
     * Rate limiter built with 20. sendFace asks isRateLimited before each face and refuses the
     * send when it reports true.
     */
    private SendRateLimiter msgCache = new SendRateLimiter(20);

    /**
     * Client id of the message whose send failed with code 400010. onCaptchaResult resends it on
     * result 1 and resets it to 0 for any result.
     */
    private long captchaClientId = 0;

    /**
     * Closed with its animation by countdownHandler once the countdown drops below zero.
     */
    private DialogPage dialogPage;
    /**
     * Its content text is rewritten with the current countdown on each handled message.
     */
    private TitleContentLeftRightTwoBtnDialog dialog;
    /**
     * Timer and task of the countdown; cancelTimer cancels and nulls both.
     */
    private Timer countdownTimer;
    private TimerTask countdownTask;
    /**
     * Read by countdownHandler; any negative value ends the countdown.
     */
    private int countdown;
    /**
     * Template for the countdown text. Every "#" in it is replaced by the current countdown.
     * showCallPhoneDialog stores the tip of the call button here.
     */
    private String callTip = "";
    /**
     * Handler bound to the looper of the thread that creates the presenter. handleMessage ignores
     * the content of the message and works only on countdown, dialog and callTip.
     */
    private Handler countdownHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 22559, new Class[]{Message.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
            // Below zero the countdown ends: an open dialogPage is closed with its animation,
            // otherwise the timer is cancelled directly. True is returned in every case, so the
            // message counts as handled.
            if (countdown < 0) {
                if (dialogPage != null) {
                    dialogPage.closeWithAnimation();
                } else {
                    cancelTimer();
                }
                return true;
            }
            // Example: callTip "wait #s" with countdown 3 gives "wait 3s". A null dialog just
            // skips the text update.
            if (dialog != null) {
                dialog.setContentText(callTip.replace("#", countdown + ""));
            }
            return true;
        }
    });
    /**
     * Reset to false in init. The first onProductCardLoaded adds the dial message and sets it, so
     * later card loads skip that step.
     */
    private boolean infoLoaded;
    /**
     * Set when a peer message arrives while the chat is open.
     */
    private boolean canShowGuide;
    /**
     * Created once by initChatComponents. getHunterContext refills and returns this same instance
     * on every call.
     */
    private com.ralsavex.module.im.hunter.chat.ChatHunterContext chatHunter;

    /**
     * Only keeps the view. The list, the users, hunterInfo's route values and the helpers exist
     * only after init.
     */
    public ChatPresenter(@NonNull com.ralsavex.module.im.business.chat.ChatView chatView) {
        view = chatView;
    }

    /**
     * Helper presenters created in init, kept in the order they are added there. They get onInit
     * in init, onResume in onStart, onPause2 in onStop and detach in destroy, which then clears
     * the list.
     */
    private List<com.ralsavex.module.im.business.chat.autoreply.BasePresenter> chatFaceGroups;

    /**
     * Fetches the info/menu/abtestconfig value through ApiRouter and logs it as infoBarType in a
     * PAGECHAT trace named by action, together with msg. reportUnreadPv calls it with an empty msg
     * for CHATSHOWPV and with the list of unread ids for chatShowUnreadPv.
     */
    private void loadAbTestConfig(final String msg, final String action) {
        if (PatchProxy.proxy(new Object[]{msg, action}, this, changeQuickRedirect, false, 22315, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ApiRouter.getInstance().newRequestBuilder().setModule("info")
                .setController("menu")
                .setAction("abtestconfig")
                .build().send(new ApiCallback(String.class) {
            @Override
            public void onResult(int apiCode, Object response) {
                if (PatchProxy.proxy(new Object[]{apiCode, response}, this, changeQuickRedirect, false, 22426, new Class[]{int.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The response is cast to String because the callback was built with String.class.
                handleResult(apiCode, (String) response);
            }

            public void handleResult(int apiCode, String response) {
                if (PatchProxy.proxy(new Object[]{apiCode, response}, this, changeQuickRedirect, false, 22425, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null hunterInfo gives an empty metric and info id. The two newIm fields read
                // the state of UserInfo2 when the response arrives, not when the request was sent.
                SimpleLog.trace("PAGECHAT", action
                        , "TOUID", String.valueOf(peerUser.getUserId())
                        , "source", source
                        , "metric", hunterInfo == null ? "" : hunterInfo.getMetric()
                        , "infoID", String.valueOf(hunterInfo == null ? "" : hunterInfo.getInfoId())
                        , "infoPageType", infoPageType
                        , "infoBarType", response
                        , "msg", msg
                        , "newImValid", String.valueOf(UserInfo2.getInstance().isLoggedIn())
                        , "newImOnline", String.valueOf(UserInfo2.getInstance().isVerified())
                );

            }

        });
    }

    /**
     * Moves a resent message to the end of the list: remove finds the old entry through equals of
     * ChatMsgBase, add appends the message, and the list is redrawn scrolled to the bottom. A null
     * message changes nothing.
     */
    private void moveMessageToBottom(ChatMsgBase msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 22326, new Class[]{ChatMsgBase.class}, Void.TYPE).isSupported) {
            return;
        }
        if (msg != null) {
            messages.remove(msg);
            messages.add(msg);
            refreshMessageList(messages, true);
        }
    }

    // Merges newly loaded messages into the current list.
    private void mergeMessages(List<ChatMsgBase> messages, boolean firstLoad) {
        // Here `messages` is the newly loaded page, while this.messages is the current list. The
        // page is given hunter info and checked for a spam popup first; then
        // ListMerger.mergeExcludingKeys builds the combined list, which replaces the field.
        if (PatchProxy.proxy(new Object[]{messages, new Byte(firstLoad ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22293, new Class[]{List.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        chatPresenterD.attachHunterInfo(
                messages,
                hunterInfo);

        checkSpamPopup(messages);
        List<ChatMsgBase> newList = ListMerger.mergeExcludingKeys(this.messages,
                messages);
        this.messages = newList;
        // The first page goes through prepareChatContent and is shown at the bottom; an older page
        // uses showMessages, which keeps the bottom only when the user is already there.
        if (firstLoad) {
            prepareChatContent(newList);
            refreshMessageList(this.messages, true);
        } else {
            showMessages(newList);
        }
        // updateDataFinish gets the size of the loaded page, not of the merged list.
        view.updateDataFinish(ServiceLocator.getListUtil().getSize(messages));
    }

    /**
     * Runs on each first-page load, after the merge. The goods card is requested, listeners
     * registered under the "ChatPresenter" key are dropped, resetSession marks the peer read and
     * reloads user info, and only then the pending greeting and manager text are sent. `messages`
     * here is the loaded first page; it decides cheatWarnEnabled and whether the shop reminder is
     * requested.
     */
    private void prepareChatContent(List<ChatMsgBase> messages) {
        if (PatchProxy.proxy(new Object[]{messages}, this, changeQuickRedirect, false, 22294, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isChatModelNull()) {
            return;
        }
        chatListener.requestCardForHunter(
                peerUser
                , hunterInfo
        );
        // Listeners registered under "ChatPresenter" are removed before the session is reset.
        ListenerRegistry.getInstance().unregister(
                "ChatPresenter", this
        );
        resetSession();

        // Both sends run directly on the calling thread. A null result from either one is dropped
        // by addMessage2.
        ChatMsgBase sayhello = chatDataManager.sendTextMsg(mHelloMsgText);
        ChatMsgBase shopMessage = chatDataManager.sendTextMsgIfAllowed(mManagerMsgText);
        addMessage2(sayhello);
        addMessage2(shopMessage);
        // Cleared after sending, so a reload that runs prepareChatContent again sends nothing.
        mHelloMsgText = null;
        mManagerMsgText = null;
        // True when the first page holds at least one message; this decides whether the exit
        // follow check can run later.
        cheatWarnEnabled = !ServiceLocator.getListUtil().isEmpty(
                messages
        );
        // The saved draft is pushed into the input. loadDraft returns null when the contact has no
        // record or the model is gone.
        view.updateViewByDraft(loadDraft());
        clearModifyEvaluation();
        // Quick replies are requested for each first page; the shop reminder only when that page
        // is empty.
        requestHunterQuickReply();
        if (ServiceLocator.getListUtil().isEmpty(
                messages)) {
            requestHunterShopRemind();
        }
    }


    /**
     * initUsers runs before initHunterVo, and both read the injected route fields, so init calls
     * this only after RouteHelper.injectParams.
     */
    private void initChatComponents() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22288, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initUsers();

        initHunterVo();

        chatHunter = new com.ralsavex.module.im.hunter.chat.ChatHunterContext();
    }


    /**
     * Redraws the given list without forcing a scroll: the view stays at the bottom only if the
     * user is already there. Does nothing before init or after destroy.
     */
    private void showMessages(List<ChatMsgBase> messages) {
        if (PatchProxy.proxy(new Object[]{messages}, this, changeQuickRedirect, false, 22354, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if(isChatModelNull()){
            return;
        }
        refreshMessageList(messages, view.isAtListBottom());
    }

    /**
     * Stores the given list as this.messages before handing it to the view, so the list passed in
     * becomes the one later edits change. Does nothing after destroy.
     */
    private void refreshMessageList(List<ChatMsgBase> messages, boolean beAtBottom) {
        if (PatchProxy.proxy(new Object[]{messages, new Byte(beAtBottom ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22355, new Class[]{List.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if(isChatModelNull()){
            return;
        }
        this.messages = messages;

        view.refreshList(messages, beAtBottom);

    }

    /**
     * Removes the messages whose trigger client id is triggerID. Example: triggerID 7 removes each
     * entry with getTriggerMsgClientId 7 whose type fails LimitCheck.isValidLimit; their client
     * ids are then deleted from the session store one by one. An id of 0 or less does nothing at
     * all.
     */
    private void removeTriggeredMessages(final long triggerID) {
        if (PatchProxy.proxy(new Object[]{new Long(triggerID)}, this, changeQuickRedirect, false, 22369, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (triggerID > 0) {
            // Removal goes through the iterator, so entries can be dropped during the walk without
            // a ConcurrentModificationException.
            Iterator<ChatMsgBase> it = this.messages.iterator();
            List<Long> removedClientIds = new ArrayList<Long>();
            while (it.hasNext()) {
                ChatMsgBase msg = it.next();

                if (msg.getTriggerMsgClientId() == triggerID && !LimitCheck.isValidLimit(msg.getType())) {
                    long clientID = msg.getClientId();
                    removedClientIds.add(clientID);

                    it.remove();
                }
            }
            // The view is redrawn before the store deletions start, so the list does not wait for
            // them.
            this.refreshMessages();

            // The deletions run on an io thread. An empty id list emits nothing, so no store call
            // is made.
            Observable.from(removedClientIds).observeOn(Schedulers.io()).subscribe(new Action1<Long>() {
                @Override
                public void call(Long clientID) {
                    if (PatchProxy.proxy(new Object[]{clientID}, this, changeQuickRedirect, false, 22553, new Class[]{Long.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    ChatApi.getSessionProxy().deleteMessage(clientID);
                }
            });
        }
    }

    /**
     * Resends a failed image. resendImageMsg runs on an io thread, and the returned message is
     * moved to the end of the list on the main thread. This path checks isSendForbidden rather
     * than isBlockingSendMsg. Errors from the chain are dropped and the message stays as it was.
     */
    private void resendImageMessage(ChatMsgImage image) {
        if (PatchProxy.proxy(new Object[]{image}, this, changeQuickRedirect, false, 22342, new Class[]{ChatMsgImage.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isChatModelNull()) {
            return;
        }
        if (isSendForbidden()) {
            return;
        }
        if (image != null) {
            SimpleLog.trace("pageChat", "sendMsg"
                    , "msgId", String.valueOf(image.getClientId())
                    , "msgType", String.valueOf(image.getType())
                    , "isResend", "true");
            Observable.just(image).subscribeOn(Schedulers.io()).map(new Func1<ChatMsgImage, ChatMsgImage>() {
                @Override
                public ChatMsgImage call(ChatMsgImage imageMsg) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imageMsg}, this, changeQuickRedirect, false, 22501, new Class[]{ChatMsgImage.class}, ChatMsgImage.class);
                    if (proxyResult.isSupported) {
                        return (ChatMsgImage) proxyResult.result;
                    }
                    return chatDataManager.resendImageMsg(imageMsg);
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ChatMsgImage>() {
                @Override
                public void call(ChatMsgImage imageMsg) {
                    if (PatchProxy.proxy(new Object[]{imageMsg}, this, changeQuickRedirect, false, 22498, new Class[]{ChatMsgImage.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    moveMessageToBottom(imageMsg);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // errors are ignored
                }
            });
        }
    }

    /**
     * Received messages are never resent. Send status 2 is the value markImageSendFailed,
     * markVideoSendFailed and onMessageSendFailed store, and only messages in that status, or
     * videos in status 6, are acted on; other types and statuses are ignored.
     */
    private void resendFailedMessage(ChatMsgBase msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 22304, new Class[]{ChatMsgBase.class}, Void.TYPE).isSupported) {
            return;
        }
        if (msg.isReceived()) {
            return;
        }
        // The types in the first group take the generic resend. Type 2 is handled as ChatMsgImage
        // and type 4 as ChatMsgVideo.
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
                    resendMsg(msg);
                    // Messages triggered by the failed one are removed right after its resend
                    // starts, keyed by its client id.
                    removeTriggeredMessages(msg.getClientId());
                }
                break;
            case 2:
                if (2 == msg.getSendStatus()) {
                    resendImageMessage((ChatMsgImage) msg);
                }
                break;
            case 4:
                switch (msg.getSendStatus()) {
                    case 2:
                        resendVideo((ChatMsgVideo) msg);
                        break;
                    // Status 6 sends the video through sendVideoMessage instead of resendVideo.
                    case 6:
                        sendVideoMessage((ChatMsgVideo) msg);
                        break;
                }
                break;
            default:
                break;
        }
    }



    /**
     * Service prompt helper. onProductCardLoaded asks it for a prompt message that is appended to
     * the list.
     */
    private ServicePromptHandler chatDataSource;

    /**
     * Voice guide helper; it takes part through the chatFaceGroups life-cycle calls.
     */
    private VoiceGuideHelper chatNotifier;

    /**
     * User info loader used by resetSession for both users.
     */
    private ChatUserInfoLoader businessHelper;

    private UserBaseVo targetUser;

    private int pageType;

    private boolean loaded;

    private long lastTime;

    /**
     * Generic resend for the message types grouped in resendFailedMessage. isBlockingSendMsg stops
     * it. Otherwise resendMsg2 runs on an io thread, the result is moved to the end on the main
     * thread, and any error is dropped. The log entry is written before the resend starts, so it
     * is written even when the resend fails.
     */
    private <T extends ChatMsgBase> void resendMsg(final T msg) {
        if (isChatModelNull()) return;
        if (isBlockingSendMsg()) return;

        if (msg != null) {
            ClientLogUtil.logEvent("pageChat", "sendMsg", "msgId", String.valueOf(msg.getClientId()), "msgType", String.valueOf(msg.getType()), "isResend", "true");
            Observable.just(msg).subscribeOn(Schedulers.io())
                    .map(new Func1<T, T>() {
                        @Override
                        public T call(T msg) {
                            // The cast back to T expects resendMsg2 to return the same kind of
                            // message it was given.
                            return (T) chatDataManager.resendMsg2(msg);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())

                    .subscribe(new Action1<T>() {
                        @Override
                        public void call(T chatMsgBase) {
                            moveMessageToBottom(chatMsgBase);
                        }
                    }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {

                                }
                            }
                    );
        }
    }

    /**
     * Uploads a failed video again. The video prompt is turned off before the upload;
     * uploadVideoMsg runs on an io thread and its result is moved to the end of the list on the
     * main thread. Errors are dropped.
     */
    private void resendVideo(final ChatMsgVideo msg) {
        if (isBlockingSendMsg()) return;

        if (msg != null) {
            ClientLogUtil.logEvent("pageChat", "sendMsg", "msgId", String.valueOf(msg.getClientId()), "msgType", String.valueOf(msg.getType()), "isResend", "true");

            VideoPromptHelper.disableVideoPrompt();
            Observable.just(msg).subscribeOn(Schedulers.io()).map(new Func1<ChatMsgVideo, ChatMsgVideo>() {
                @Override
                public ChatMsgVideo call(ChatMsgVideo chatMsgVideo) {
                    return chatDataManager.uploadVideoMsg(chatMsgVideo);
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ChatMsgVideo>() {
                @Override
                public void call(ChatMsgVideo chatMsgVideo) {
                    moveMessageToBottom(chatMsgVideo);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {

                }
            });
        }
    }

    /**
     * Returns false only when the chat model is null or more messages are pending. A blank contact
     * name still returns true after the toast, because the input counts as handled.
     */
    final boolean sendContactCardMsg(final long messageId, final String contactCardType, final String contactName, final String sendTip) {
        // Sending runs on an io thread and the card is added on the main thread, so true only
        // means that sending was started.
        if (isChatModelNull()) return false;
        if (isBlockingSendMsg()) return false;

        if (StringPatterns.isBlank(contactName)) {
            Toast.makeText(view.getHostActivity(), R.string.can_not_send_empty_message, Toast.LENGTH_SHORT).show();
            return true;
        }
        Observable.just(contactName)
                .map(new Func1<String, ChatMsgBase>() {
                    @Override
                    public ChatMsgBase call(String s) {
                        // The prompt flag of ChatWxcardUtils is reset before each contact card
                        // send.
                        ChatWxcardUtils.wxcardPromptShown = false;
                        ChatMsgBase msg = chatDataManager.sendContactCardMsg(contactCardType, s, sendTip);
                        return msg;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ChatMsgBase>() {
                    @Override
                    public void call(ChatMsgBase message) {
                        if (message != null) {
                            ClientLogUtil.logEvent("pageChat", "sendMsg", "msgId", String.valueOf(message.getClientId()), "msgType", String.valueOf(message.getType()),
                                    "isResend", "false");
                        } else {
                            // A null result means the insert failed. Type 10 is logged for that
                            // case because there is no message to read the type from.
                            ClientLogUtil.logEvent("pageChat", "sendMsg", "msgType", String.valueOf(10), "isResend", "false",
                                    "dbException", "insertFail");
                        }
                        addMessage2(message);
                        // the message this one replaces is removed from the list and from the store
                        if (messageId > 0) {
                            removeMessage(messageId);
                            // The store deletion uses the captured messageId, not the emitted
                            // value, and runs on an io thread after the message has been dropped
                            // from the list.
                            Observable.just(messageId)
                                    .observeOn(Schedulers.io())
                                    .subscribe(new Action1<Long>() {
                                        @Override
                                        public void call(Long messageIndex) {
                                            ChatApi.getSessionProxy().deleteMessage(messageId);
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
     * Starts sending an evaluation message built from json. It returns false without sending when
     * the model is gone, sending is blocked, or the json is empty, so clearModifyEvaluation keeps
     * the json for another try.
     */
    private boolean sendEvaluationMsg(String json) {
        if (isChatModelNull()) return false;
        if (isBlockingSendMsg()) return false;

        if (ServiceLocator.instance().isEmpty(json, false)) {
            return false;
        }

        // observeOn before map still moves building the evaluation message onto an io thread,
        // because map is downstream of it; the result comes back on the main thread for the list.
        Observable.just(json).observeOn(Schedulers.io())
                .map(new Func1<String, ChatMsgBase>() {
                    @Override
                    public ChatMsgBase call(String s) {
                        return chatDataManager.sendEvaluationMsg(s);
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
                    public void call(ChatMsgBase chatMsgBase) {
                        addMessage2(chatMsgBase);
                        ClientLogUtil.logEvent("pageChat", "sendMsg", "msgId", String.valueOf(chatMsgBase.getClientId()), "msgType", String.valueOf(chatMsgBase.getType()),
                                "isResend", "false");
                    }
                });
        // True means the send was started, not that it succeeded.
        return true;
    }

    /**
     * Poke helper. It stores changed poke messages (insertMessage, insertMessages), sends pokes
     * and is told when hunter data has loaded.
     */
    private PokeMessageSender bundleParser;

    /**
     * 处理点击触发消息后服务端返回的结果
     */
    private void handlePokeResponse(ChatMsgBase baseTemp, CreatePokeMessageVo respTemp) {
        // The patch check and both null checks share one condition, so a null message or response
        // returns as well.
        if (PatchProxy.proxy(new Object[]{baseTemp, respTemp}, this, changeQuickRedirect, false, 22332, new Class[]{ChatMsgBase.class, CreatePokeMessageVo.class}, Void.TYPE).isSupported || baseTemp == null || respTemp == null) {
            return;
        }
        String pokeId = respTemp.getPokeId();
        String pokeContent = respTemp.getPokeContent();
        String userId = String.valueOf(peerUser.getUserId());
        String infoId = baseTemp.getInfoId();
        // pokeIdOld is the trigger id of the tapped message. A null id, or a zero id for the
        // tapped message, ends the method before any change.
        String pokeIdOld = PokeMessageSender.getPokeTriggerId(baseTemp);

        // The id used to find the tapped message depends on its class: a ChatMsgPokeTrigger is
        // matched by the server id of its trigger message, a ChatMsgPoke by its own client id. Any
        // other class gives 0.
        long serverMessageIdOld; // 被触发消息
        if (baseTemp instanceof ChatMsgPokeTrigger) {
            serverMessageIdOld = baseTemp.getTriggerMsgServerId();
        } else if (baseTemp instanceof ChatMsgPoke) {
            serverMessageIdOld = baseTemp.getClientId();
        } else {
            serverMessageIdOld = 0;
        }

        if (0 == serverMessageIdOld || null == pokeIdOld) {
            return;
        }

        // Any id other than "0" adds a new poke message and then disables the tapped poke. The id
        // "0" instead sends a poke through the matching trigger.
        if (!"0".equals(pokeIdOld)) {
            addMessage2(PokeMessageSender.createPokeMessage(pokeId, pokeContent, "", "", pokeIdOld, infoId, userId, true));

            ChatMsgPoke leadMsg = null;
            // Scans from the newest message. When nothing matches, leadMsg keeps the value from
            // index 0, which may be null or a different poke, so the match is tested again after
            // the loop.
            for (int i = ServiceLocator.lists().getSize(messages) - 1; i >= 0; --i) {
                leadMsg = ChatMsgPoke.check(messages.get(i));
                if (leadMsg != null && leadMsg.getClientId() == serverMessageIdOld) {
                    // 找到被触发消息
                    break;
                }
            }

            if (leadMsg != null && leadMsg.getClientId() == serverMessageIdOld) {
                leadMsg.setCanPoke(false);
                // The tapped poke can no longer be poked, and the changed message is saved through
                // bundleParser.
                bundleParser.insertMessage(leadMsg);
            }
        } else {
            ChatMsgPokeTrigger leadMsg = null;
            long leadMsgId = ServiceLocator.getFalseInstance().getLong("", 0L);
            int count = (int) ServiceLocator.getFalseInstance().getLong("", 0L);
            // Same backward scan, now for a ChatMsgPokeTrigger whose trigger server id matches;
            // the match is again tested after the loop.
            for (int i = ServiceLocator.lists().getSize(messages) - 1; i >= 0; --i) {
                leadMsg = ChatMsgPokeTrigger.check(messages.get(i));
                if (leadMsg != null && leadMsg.getTriggerMsgServerId() == serverMessageIdOld) {
                    // 找到被触发消息
                    break;
                }
            }

            if (leadMsg != null && leadMsg.getTriggerMsgServerId() == serverMessageIdOld) {
                bundleParser.sendPoke(leadMsg, respTemp, count, leadMsgId);
            }
        }
    }

    /**
     * 发送快捷回复消息，添加到列表并上报发送埋点
     *
     * @param replyText    回复文本
     * @param replyAuto    是否是自动回复
     */
    private void sendQuickHintReplyMessage(String replyText, final boolean replyAuto) {
        // The boolean goes to the patch hook as a Byte, 1 for true and 0 for false. A null model
        // or null text returns before any sending starts.
        if (PatchProxy.proxy(new Object[]{replyText, new Byte(replyAuto ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22339, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported || isChatModelNull() || replyText == null) {
            return;
        }
        // Sending runs on the scheduler given to subscribeOn; adding and logging run on the one
        // given to observeOn.
        rx.Observable.just(replyText).map(new Func1<String, ChatMsgBase>() {
            // Each anonymous class here declares its own static changeQuickRedirect, so its
            // PatchProxy calls read that field instead of the outer one.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public ChatMsgBase call(String text) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 22483, new Class[]{String.class}, ChatMsgBase.class);
                if (result.isSupported) {
                    return (ChatMsgBase) result.result;
                }
                // replyAuto is captured from the enclosing call and passed with the text.
                return chatDataManager.sendQuickHintReplyMsg(text, replyAuto);
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Action1<ChatMsgBase>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(ChatMsgBase msgBase) {
                if (PatchProxy.proxy(new Object[]{msgBase}, this, changeQuickRedirect, false, 22480, new Class[]{ChatMsgBase.class}, Void.TYPE).isSupported) {
                    return;
                }
                // addMessage2 is called even when sending returned null. The null branch then logs
                // a database insert failure instead of a message id.
                addMessage2(msgBase);
                if (msgBase != null) {
                    ClientLogUtil.logEvent("pageChat", "sendMsg", "msgId", String.valueOf(msgBase.getClientId()), "msgType", String.valueOf(msgBase.getType()), "isResend", String.valueOf(false));
                } else {
                    ClientLogUtil.logEvent("pageChat", "sendMsg", "msgType", String.valueOf(8), "isResend", String.valueOf(false), "dbException", "insertFail");
                }
            }
        }, new Action1<Throwable>() {
            // Errors are swallowed: a failed send adds nothing and logs nothing.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(Throwable throwable) {
                // 忽略异常
            }
        });
    }

    /**
     * Opens a phone link. tel is parsed as a URI and routed with a CallPhoneRouteHandler
     * interceptor that carries the core/requestPhoneClick names and the source code given by
     * onItemEvent, 38 or 39.
     */
    private void openPhoneLink(String tel, int source) {
        if (PatchProxy.proxy(new Object[]{tel, new Integer(source)}, this, changeQuickRedirect, false, 22301, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // An empty number is never routed.
        if (ServiceLocator.getStringUtils().isEmpty(tel, false)) {
            return;
        }

        RouteHelper.fromUri(Uri.parse(tel))
                .addInterceptor(new CallPhoneRouteHandler(this, "core", "requestPhoneClick", source))
                .navigate(getActivity());
    }

    /**
     * Same flow as sendQuickHintReplyMessage, but sends a text message and logs type 1 when the send
     * returns null.
     */
    private void sendTextMessage(String text) {
        // A null model or a null text returns before anything is sent; sendText has already turned
        // a blank text into a toast.
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 22334, new Class[]{String.class}, Void.TYPE).isSupported || isChatModelNull() || text == null) {
            return;
        }

        rx.Observable.just(text).map(new Func1<String, ChatMsgBase>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public ChatMsgBase call(String msgText) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{msgText}, this, changeQuickRedirect, false, 22454, new Class[]{String.class}, ChatMsgBase.class);
                if (result.isSupported) {
                    return (ChatMsgBase) result.result;
                }
                return chatDataManager.sendTextMsg(msgText);
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Action1<ChatMsgBase>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(ChatMsgBase msgBase) {
                if (PatchProxy.proxy(new Object[]{msgBase}, this, changeQuickRedirect, false, 22451, new Class[]{ChatMsgBase.class}, Void.TYPE).isSupported) {
                    return;
                }
                addMessage2(msgBase);
                if (msgBase != null) {
                    ClientLogUtil.logEvent("pageChat", "sendMsg", "msgId", String.valueOf(msgBase.getClientId()), "msgType", String.valueOf(msgBase.getType()), "isResend", String.valueOf(false));
                } else {
                    ClientLogUtil.logEvent("pageChat", "sendMsg", "msgType", String.valueOf(1), "isResend", String.valueOf(false), "dbException", "insertFail");
                }
            }
        }, new Action1<Throwable>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(Throwable throwable) {
                // 忽略异常
            }
        });
    }

    /**
     * Unlike resendVideo, the upload call runs directly on the calling thread and no blocking
     * check is made; the list is redrawn right after. It returns false only for a null video,
     * unless the patch hook answered.
     */
    private boolean sendVideoMessage(ChatMsgVideo msgVideo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msgVideo}, this, changeQuickRedirect, false, 22347, new Class[]{ChatMsgVideo.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (null != msgVideo) {
            chatDataManager.uploadVideoMsg(msgVideo);
            showMessages(messages);
            return true;
        }
        return false;
    }

    /**
     * 取消息列表中最后一条带反诈弹窗的消息并尝试展示弹窗
     */
    private void checkSpamPopup(List<ChatMsgBase> infoVos) {
        // An empty or null page returns without any popup.
        if (PatchProxy.proxy(new Object[]{infoVos}, this, changeQuickRedirect, false, 22358, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (ServiceLocator.lists().isEmpty(infoVos)) {
            return;
        }

        ChatMsgBase infoVo = null;
        // Walks from the last message and stops at the first one that carries a popup. When none
        // carries one, infoVo ends as the first element of the page, and showSpamPopup then
        // returns because that message has no popup.
        for (int i = infoVos.size() - 1; i >= 0; --i) {
            infoVo = infoVos.get(i);
            if (infoVo != null && infoVo.getSpamBellVo() != null && infoVo.getSpamBellVo().getSpamPopup() != null) {
                break;
            }
        }

        showSpamPopup(infoVo);
    }

    /**
     * 展示中风险反诈弹窗（保证弹窗只展示一次）
     */
    private void showSpamPopup(final ChatMsgBase infoVo) {
        if (PatchProxy.proxy(new Object[]{infoVo}, this, changeQuickRedirect, false, 22359, new Class[]{ChatMsgBase.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isChatModelNull()) {
            return;
        }

        if (infoVo == null || infoVo.getSpamBellVo() == null || infoVo.getSpamBellVo().getSpamPopup() == null) {
            return;
        }

        if (this.isPaused) {
            return;
        }

        // The decision runs on an io thread through ChatRiskTipHelper.shouldShowRiskTip. The popup
        // is shown on the main thread only when that returns false; true or null shows nothing.
        final ChatSpamPopupVo popup = infoVo.getSpamBellVo().getSpamPopup();
        rx.Observable.create(new OnSubscribe<Boolean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                if (PatchProxy.proxy(new Object[]{subscriber}, this, changeQuickRedirect, false, 22534, new Class[]{Subscriber.class}, Void.TYPE).isSupported) {
                    return;
                }
                subscriber.onNext(ChatRiskTipHelper.shouldShowRiskTip(infoVo));
                subscriber.onCompleted();
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onNext(Boolean aBoolean) {
                if (PatchProxy.proxy(new Object[]{aBoolean}, this, changeQuickRedirect, false, 22532, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // isPaused is set before the popup opens, so later pages cannot show another one.
                if (aBoolean != null && !aBoolean) {
                    isPaused = true;
                    view.showMiddleRiskTipPopup(popup);
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 22531, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // An error only unsubscribes; no popup appears.
                unsubscribe();
            }
        });
    }

    /**
     * 处理路由传入的修改评价参数，处理成功后清空
     */
    private void clearModifyEvaluation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22327, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only chat type 16 with a pending json is handled. The json is cleared only after the
        // send starts, so a send that is not started is tried again on the next call.
        if (null != mInputModifyEvaluationJson && 16 == this.chatType) {
            if (sendEvaluationMsg(mInputModifyEvaluationJson)) {
                mInputModifyEvaluationJson = null;
            }
        }
    }

    /**
     * Shows the call tip dialog for a call button. An empty tip returns before anything is shown.
     * Otherwise the tip is kept in callTip for the countdown text, and the dialog is filled from
     * buttonclickVo.
     */
    final void showCallPhoneDialog(final GetButtonclickVo buttonclickVo, final String topCatId, final String metric, final String source, final int typeId) {
        if (PatchProxy.proxy(new Object[]{buttonclickVo, topCatId, metric, source, new Integer(typeId)}, this, changeQuickRedirect, false, 22370, new Class[]{GetButtonclickVo.class, String.class, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(buttonclickVo.tip)) {
            return;
        }
        this.callTip = buttonclickVo.tip;

        CallPhoneTipDialog.CallPhoneInfo phoneInfo = new CallPhoneTipDialog.CallPhoneInfo();
        phoneInfo.headUrl = buttonclickVo.portrait;
        phoneInfo.name = buttonclickVo.nickname;
        phoneInfo.desc = buttonclickVo.summary;
        phoneInfo.showLabelIcon = buttonclickVo.isVerify();
        phoneInfo.phone = buttonclickVo.mobile;
        phoneInfo.extension = this.callTip;
        phoneInfo.buttonText = buttonclickVo.btnCallDesc;

        // The dialog is cancelable and closes on back, centered horizontally, and is shown with
        // the view's fragment manager.
        DialogBuilder.create()
                .setTag("callPhoneTipDialog")
                .setConfig(new DialogParams<CallPhoneTipDialog.CallPhoneInfo>().setData(phoneInfo))
                .setSettings(new DialogLayoutConfig().setCancelable(true).setCloseOnBack(true).setGravity(Gravity.CENTER_HORIZONTAL))
                .setCallbacks(new DialogCallbacks() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onEvent(DialogEvent event) {
                        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 22555, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Code 1 logs the call click, reports it with a GET CallClickRequest
                        // carrying metric and topCatId, and opens the dialer. Code 2 only logs the
                        // cancel. Other codes are ignored.
                        switch (event.getCode()) {
                            case 1:
                                ClientLogUtil.logEvent("pageCallPhone", "callPhoneDialogCallButtonClick", "source", source);

                                FormRequestEntity.get().setMethod(ReqMethod.GET)
                                        .addReqParamInfo(CallClickRequest.class)
                                        .setMetricAndAdTicket(metric, topCatId)
                                        .send(null, new IReqWithEntityCaller<GetCallclickVo>() {
                                            public static ChangeQuickRedirect changeQuickRedirect;

                                            @Override
                                            public void onSuccess(@Nullable GetCallclickVo getCallclickVo, IRequestEntity listener) {
                                                if (PatchProxy.proxy(new Object[]{getCallclickVo, listener}, this, changeQuickRedirect, false, 22556, new Class[]{GetCallclickVo.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                                                    return;
                                                }
                                                // The click tip is toasted only when the response
                                                // and its clickTip are both present. Errors and
                                                // failures of the report are ignored.
                                                if (!(null == getCallclickVo || TextUtils.isEmpty(getCallclickVo.clickTip))) {
                                                    ToastBuilder.make(getCallclickVo.clickTip, CroutonStyle.ALERT).show();
                                                }
                                            }

                                            @Override
                                            public void onError(ReqError reqError, IRequestEntity listener) {

                                            }

                                            @Override
                                            public void onFail(ResponseErrorEntity failEntity, IRequestEntity listener) {

                                            }

                                        });

                                // Any failure while starting the dialer, including a missing host
                                // activity, is printed and ignored, so the dialog callback never
                                // throws from here.
                                try {
                                    if (!TextUtils.isEmpty(buttonclickVo.mobile)) {
                                        // Spaces are removed before the number goes into the tel:
                                        // URI. Example: mobile "12 34" becomes "tel:1234".
                                        String tel = buttonclickVo.mobile.replace(" ", "");
                                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        view.getHostActivity().startActivity(intent);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 2:
                                ClientLogUtil.logEvent("pageCallPhone", "callPhoneDialogCancelButtonClick", "source", source);
                                break;
                            default:
                                break;
                        }
                    }
                }).show(view.getFragmentManager());
    }

    private com.ralsavex.module.im.business.chat.autoreply.MessagePresenter backwardHelper;

    private com.ralsavex.module.im.business.chat.autoreply.PhoneDialPresenter chatPresenterD;

    /**
     * Sets the busy state only when the context is a BaseActivity; other contexts are ignored.
     */
    final void setBusy(@NonNull Context receiver, boolean occupied) {
        if (PatchProxy.proxy(new Object[]{receiver, new Byte(occupied ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22302, new Class[]{Context.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (receiver instanceof BaseActivity) {
            ((BaseActivity) receiver).setOnBusy(occupied);
        }
    }

    /**
     * 读取草稿
     */
    private String loadDraft() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22310, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // No draft is read after destroy.
        if (isChatModelNull()) {
            return null;
        }
        ContactsVo result = ChatApi.getCoreProxy().queryContact(peerUser.getUserId());
        if (result != null) {
            return result.getDraft();
        }
        return null;
    }

    /**
     * Cancels the countdown. Task and timer are nulled after cancelling, so a second call does
     * nothing; purge drops cancelled tasks from the timer queue.
     */
    private void cancelTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22373, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer.purge();
            countdownTimer = null;
        }
    }

    /**
     * Builds the confirm dialog for a filled contact card: the title is fixed, the content
     * combines the label of contactType with contactId, and the two buttons are cancel and
     * confirm. ContactCardDialogListener receives the hint and the version to act on the choice.
     */
    private void showContactCardConfirm(com.ralsavex.module.im.vo.chat.adapter.ChatMsgQuickHint quickHint, String contactType, String contactId, String contactCardVersion) {
        if (PatchProxy.proxy(new Object[]{quickHint, contactType, contactId, contactCardVersion}, this, changeQuickRedirect, false, 22335, new Class[]{com.ralsavex.module.im.vo.chat.adapter.ChatMsgQuickHint.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isChatModelNull() || quickHint == null) {
            return;
        }
        String title = ServiceLocator.getResUtil().getString(R.string.chat_contact_card_edit_action_submit_dialog_title);
        String typeName = com.ralsavex.module.im.common.utils.chat.ChatWxcardUtils.getContactTypeLabel(contactType);
        String text = ServiceLocator.getResUtil().getFormattedString(R.string.chat_contact_card_edit_action_submit_dialog_content, typeName, contactId);
        view.showContactCardConfirmDialog(title, text, new String[] { "取消", "确认发送" }, new ContactCardDialogListener(this, contactType, contactId, quickHint, contactCardVersion));
    }

    /**
     * 找到上一个非系统消息
     */
    private ChatMsgBase findPreviousVisibleMsg(int i) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 22306, new Class[]{int.class}, ChatMsgBase.class);
        if (proxyResult.isSupported) {
            return (ChatMsgBase) proxyResult.result;
        }
        // Starts one above i and walks toward index 0, skipping system message types. Example:
        // with i = 5, a system message at 4 and a text at 3, the text at 3 is returned. i = 0
        // returns null at once.
        for (i -= 1; i >= 0; i--) {
            ChatMsgBase msg = ServiceLocator.getListUtil().getItem(messages, i);
            if (msg != null && !MsgTypes.isSystemMsgType(msg.getType())) {
                return msg;
            }
        }
        return null;
    }

    /**
     * The peer has read up to time: own messages sent until then are shown as read.
     */
    private void onMessageRead(long time) {
        if (isChatModelNull()) {
            return;
        }
        boolean changed = false;
        // Only own messages with read status 0 and a time not later than `time` change to 1; the
        // list is redrawn only if one changed.
        for (ChatMsgBase msg : messages) {
            if (msg != null && !msg.isReceived() && 0 == msg.getReadStatus() && msg.getTime() <= time) {
                msg.setReadStatus(1);
                changed = true;
            }
        }
        if (changed) {
            showMessages(messages);
        }
    }

    /**
     * A peer message arrived while the chat is open: its push notification is cleared.
     */
    private void onNewMessageReceived(ChatMsgBase msg) {
        if (msg != null && !isChatModelNull()) {
            backwardHelper.markAsRead(peerUser.getUserId());
        }
    }

    private void markSentMessagesRead(long readTime) {
        if (PatchProxy.proxy(new Object[]{new Long(readTime)}, this, changeQuickRedirect, false, 22308, new Class[]{long.class}, Void.TYPE).isSupported) {
            return;
        }
        // This method has no isChatModelNull guard, so messages must be non-null when it is
        // called. The time bound is inclusive, so a delivered message (4) with getTime equal to
        // readTime is also marked read (5).
        boolean changed = false;
        for (ChatMsgBase msg : messages) {
            if (msg != null && !msg.isReceived() && 4 == msg.getSendStatus() && msg.getTime() <= readTime) {
                msg.setSendStatus(5);
                changed = true;
            }
        }
        if (changed) {
            showMessages(messages);
        }
    }

    @Nullable
    private ChatMsgBase findMsgByServerId(long serverId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(serverId)}, this, changeQuickRedirect, false, 22307, new Class[]{long.class}, ChatMsgBase.class);
        if (proxyResult.isSupported) {
            return (ChatMsgBase) proxyResult.result;
        }
        // Searches newest first and skips system types, so with duplicate server ids the latest
        // matching message wins. No match returns null.
        for (int i = ServiceLocator.getListUtil().getSize(messages) - 1; i >= 0; i--) {
            ChatMsgBase msg = ServiceLocator.getListUtil().getItem(messages, i);
            if (msg != null && !MsgTypes.isSystemMsgType(msg.getType()) && msg.getServerId() == serverId) {
                return msg;
            }
        }
        return null;
    }

    /**
     * 初始化关联信息
     */
    private void initHunterVo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22290, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A new ChatHunterVo is created each time, dropping any earlier metric or top info.
        hunterInfo = new ChatHunterVo();
        if (mInputInfo == null) {
            hunterInfo.setInfoId(mInfoId);
        } else {
            // The goods id is turned into a string by concatenation with "".
            hunterInfo.setInfoId(mInputInfo.getGoodsId() + "");
        }
        ServiceLocator.getStringUtil().isEmpty(hunterInfo.getInfoId());
        hunterInfo.setMetric(metric);
    }

    /**
     * 上报展示及未读消息埋点
     */
    private void reportUnreadPv() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22314, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The show event is logged first for each entry, with an empty msg.
        loadAbTestConfig("", "CHATSHOWPV");
        // The unread count for the peer decides the rest: above zero it is stored in pageState,
        // logged, and the unread messages are fetched for a second event.
        int conversationId = ChatApi.getCoreProxy().getUnreadCount(peerUser.getUserId());
        if (conversationId > 0) {
            pageState = conversationId;
            ClientLogUtil.logEvent("PAGECHAT", "CHATEFFECTIVEMSGPV", "TOUID", String.valueOf(peerUser.getUserId()), "READCOUNT", String.valueOf(conversationId));
        }
        if (conversationId > 0) {
            ChatApi.getSessionProxy().getUnreadMessages(peerUser.getUserId(), new ResultCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(Object result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 22424, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    handleMessages((List<MessageVo>) result);
                }

                public void handleMessages(List<MessageVo> messageVos) {
                    if (PatchProxy.proxy(new Object[]{messageVos}, this, changeQuickRedirect, false, 22423, new Class[]{List.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (messageVos != null) {
                        // Builds "serverId|time" pairs joined by commas and drops the trailing
                        // comma. Example: (11, 100) and (12, 200) give "11|100,12|200". An empty
                        // list gives "", and the event is still logged.
                        StringBuilder sb = new StringBuilder();
                        for (MessageVo messageVo : messageVos) {
                            if (messageVo != null) {
                                sb.append(messageVo.getServerId());
                                sb.append('|');
                                sb.append(messageVo.getTime());
                                sb.append(',');
                            }
                        }
                        if (sb.length() > 0) {
                            sb.deleteCharAt(sb.length() - 1);
                        }
                        loadAbTestConfig(sb.toString(), "chatShowUnreadPv");
                    }
                }

                @Override
                public void onFailure(IException iException) {
                }
            });
        }
    }

    /**
     * 初始化用户信息
     */
    private void initUsers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22289, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // selfUser is rebuilt on each call from the logged-in uid and the profile name and
        // portrait.
        selfUser = new UserBaseVo();
        selfUser.setUserId(com.ralsavex.im.sdk.core.model.UserInfo2.getInstance().getUid());
        selfUser.setUserIconUrl(com.ralsavex.uilib.util.FrescoImageUtils.getAvatarUrl96(com.ralsavex.module.im.common.utils.IMUserInfoProvider.getInstance().getPortrait()));
        selfUser.setUserName(com.ralsavex.module.im.common.utils.IMUserInfoProvider.getInstance().getNickName());
        // Without a passed user object, a new peer is built from the separate id, name and
        // portrait parameters; both branches pass the icon through getAvatarUrl96.
        if (mInputUser == null) {
            peerUser = new UserBaseVo();
            peerUser.setUserId(mInputUserId);
            peerUser.setUserName(mInputUserName);
            peerUser.setUserIconUrl(com.ralsavex.uilib.util.FrescoImageUtils.getAvatarUrl96(mInputUserPortrait));
        } else {
            peerUser = mInputUser;
            peerUser.setUserIconUrl(com.ralsavex.uilib.util.FrescoImageUtils.getAvatarUrl96(peerUser.getUserIconUrl()));
        }
    }

    private void resetSession() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22295, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Called from prepareChatContent. Both users' info is reloaded with the activity's
        // cancellable; then the peer conversation is marked read, its read time synced, and
        // deleteMessageByClientId run with the peer id.
        businessHelper.loadUserInfo(getCancellable(), selfUser);
        businessHelper.loadUserInfo(getCancellable(), peerUser);
        backwardHelper.markAsRead(peerUser.getUserId());
        backwardHelper.syncPeerReadTime(peerUser.getUserId());
        backwardHelper.deleteMessageByClientId(peerUser.getUserId());
    }

    /**
     * True once the page is gone (no view or its activity is finishing): late callbacks then
     * leave the view alone.
     */
    boolean isDetachedFlag() {
        Activity activity = view == null ? null : view.getHostActivity();
        return activity == null || activity.isFinishing();
    }

    /**
     * Connection and message callbacks are ignored while the chat model is gone or the page is
     * detached.
     */
    private boolean isIgnoringCallbacks() {
        return isChatModelNull() || isDetachedFlag();
    }

    /**
     * Sending is forbidden when this chat cannot send to the peer (no peer, the peer is oneself,
     * or no own user name).
     */
    private boolean isSendForbidden() {
        return !canSendToPeer();
    }

    /**
     * The post info card was just added for the first time: the list is kept at its bottom so the
     * card shows.
     */
    private void onFirstInfoLoaded() {
        if (view != null) {
            view.refreshList(messages, true);
        }
    }

    /**
     * Opens the poke (urgent reminder) setting page for the peer of this chat. The scene type
     * comes from the poke message when there is one, else "0".
     */
    private void openPokeSetting(@Nullable ChatMsgBase msg) {
        // A null sceneType from the poke message also becomes "0".
        String sceneType = msg instanceof ChatMsgPoke ? ((ChatMsgPoke) msg).getPokeSceneType() : "0";
        RouteHelper.newJumpBus().setModule("core").setPageType("pokeSetting").setAction("jump")
                .putString("sceneType", sceneType == null ? "0" : sceneType)
                .putString("AndroidSource", source)
                .putString("receiverUid", String.valueOf(peerUser.getUserId()))
                .putString("receiverName", peerUser.getUserName())
                .putString("coterieid", mCoterieId)
                .putString("infoId", hunterInfo == null ? "" : hunterInfo.getInfoId())
                .jumpWithContext(getActivity());
    }

    /**
     * Sends the reply text of the chosen quick-hint answer to the peer and shows it. Whether the
     * answer is kept for auto reply is told to the server by the caller's request.
     */
    private void sendQuickHintReply(String reply, boolean autoReply) {
        // sendTextMsg runs directly on the calling thread here, and its result goes through
        // addMessage2, which drops a null.
        if (isChatModelNull() || isSendForbidden()) {
            return;
        }
        addMessage2(chatDataManager.sendTextMsg(reply));
    }

    /**
     * Opens the camera for up to 10 photos; the result comes back to the chat page as request
     * 1007 ("takePhotoResult").
     */
    @Override
    public void takePhoto() {
        // Without an activity no camera is opened.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        RouteHelper.newJumpBus().setTradeLine("core")
                .setPageType("WizCamera")
                .putInt("maxCapture", 10)
                .setRequestCode(1007)
                .putString("fromSource", "imEnter")
                .navigate(activity);
    }

    /**
     * 是否可以发送给对方
     */
    public boolean canSendToPeer() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22351, new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Example: a peer id of 0, or a peer id equal to the own id, gives false; a blank own name
        // also gives false even when the ids differ.
        return peerUser != null && peerUser.getUserId() > 0
                && peerUser.getUserId() != selfUser.getUserId()
                && !ServiceLocator.getStringUtil().isNullOrEmpty(selfUser.getUserName(), false);
    }

    /**
     * 进度更新
     */
    public void updateImageUpload(long clientId, final String imgMd5, final String phash, final String imgCompressPath, final double progress, final int width, final int height, final long imgSize) {
        if (PatchProxy.proxy(new Object[]{new Long(clientId), imgMd5, phash, imgCompressPath, new Double(progress), new Integer(width), new Integer(height), new Long(imgSize)}, this, changeQuickRedirect, false, 22320, new Class[]{long.class, String.class, String.class, String.class, double.class, int.class, int.class, long.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isChatModelNull()) {
            return;
        }
        // Each image with the given client id is updated, with send status 1. The list is redrawn
        // only when at least one matched.
        boolean eventFired = false;
        for (ChatMsgBase msgBase : messages) {
            final ChatMsgImage image = ChatMsgImage.check(msgBase);
            if (image != null) {
                if (image.getClientId() == clientId) {
                    image.setProgress(progress);
                    image.setSendStatus(1);
                    image.setImgMd5(imgMd5);
                    image.setImgSize(imgSize);
                    image.setImgCompressPath(imgCompressPath);
                    image.setWidth(width);
                    image.setHeight(height);
                    image.setPhash(phash);
                    eventFired = true;
                }
            }
        }
        if (eventFired) {
            showMessages(messages);
        }
    }

    /**
     * 图片发送状态失败
     */
    public void markImageSendFailed(long clientId) {
        if (PatchProxy.proxy(new Object[]{new Long(clientId)}, this, changeQuickRedirect, false, 22319, new Class[]{long.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isChatModelNull()) {
            return;
        }
        // Failing resets progress to 0 and send status to 2 for each image with that id.
        boolean eventFired = false;
        for (ChatMsgBase msgBase : messages) {
            final ChatMsgImage image = ChatMsgImage.check(msgBase);
            if (image != null) {
                if (image.getClientId() == clientId) {
                    image.setProgress(0.0);
                    image.setSendStatus(2);
                    eventFired = true;
                }
            }
        }
        if (eventFired) {
            showMessages(messages);
        }
    }

    /**
     * 图片上传成功
     */
    public void updateImageUrl(long clientId, final String url, final double progress) {
        if (PatchProxy.proxy(new Object[]{new Long(clientId), url, new Double(progress)}, this, changeQuickRedirect, false, 22317, new Class[]{long.class, String.class, double.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isChatModelNull()) {
            return;
        }
        boolean eventFired = false;
        for (ChatMsgBase msgBase : messages) {
            final ChatMsgImage image = ChatMsgImage.check(msgBase);
            if (image != null) {
                if (image.getClientId() == clientId) {
                    image.setProgress(progress);
                    // The URL is passed through ensureHttpScheme before it is stored.
                    image.setImgUrl(com.ralsavex.module.im.common.utils.url.UrlFormatter.ensureHttpScheme(url));
                    eventFired = true;
                }
            }
        }
        if (eventFired) {
            showMessages(messages);
        }
    }

    /**
     * 修改图片的上传进度
     */
    public void updateImageProgress(long clientId, final double progress) {
        if (PatchProxy.proxy(new Object[]{new Long(clientId), new Double(progress)}, this, changeQuickRedirect, false, 22318, new Class[]{long.class, double.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isChatModelNull()) {
            return;
        }
        // Only the progress changes; the other image fields keep what the upload set.
        boolean eventFired = false;
        for (ChatMsgBase msgBase : messages) {
            final ChatMsgImage image = ChatMsgImage.check(msgBase);
            if (image != null) {
                if (image.getClientId() == clientId) {
                    image.setProgress(progress);
                    eventFired = true;
                }
            }
        }
        if (eventFired) {
            showMessages(messages);
        }
    }

    /**
     * Only a non-empty metric replaces the current one, and that replacement is logged. A null
     * hunterInfo or an empty metric leaves everything as it was.
     */
    public void applyMetric(String metric) {
        if (PatchProxy.proxy(new Object[]{metric}, this, changeQuickRedirect, false, 22363, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (hunterInfo == null) {
            return;
        }
        if (!ServiceLocator.getStringUtil().isEmptyText(metric, false)) {
            hunterInfo.setMetric(metric);
            ClientLogUtil.logEvent("PAGECHAT", "loadMetricFromCache", "metric", metric);
        }
    }

    /**
     * Handles the product card response. A non-empty metric from it replaces the current one and
     * the response is stored as top info. On the first load only, the dial message is added, the
     * list shown at the bottom and a pending evaluation tried again. Each load then redraws with
     * hunter info attached, asks for a service prompt and tells bundleParser.
     */
    public void onProductCardLoaded(@NonNull RespGetProductCard respVo) {
        if (PatchProxy.proxy(new Object[]{respVo}, this, changeQuickRedirect, false, 22296, new Class[]{RespGetProductCard.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isChatModelNull()) {
            return;
        }

        // 保存metric
        if (!ServiceLocator.getStringUtil().isEmpty(respVo.metric)) {
            hunterInfo.setMetric(respVo.metric);
        }
        hunterInfo.setTopInfo(respVo);
        ClientLogUtil.logEvent("PAGECHAT", "chatInfo", "toUid", String.valueOf(peerUser.getUserId()), "infoId", String.valueOf(hunterInfo.getInfoId()));
        // 帖子信息首次加载完毕
        if (!infoLoaded) {
            addMessage2(chatPresenterD.buildDialMessage(hunterInfo));
            onFirstInfoLoaded();
            clearModifyEvaluation();
            infoLoaded = true;
        }
        view.updateViewByInfoDetail(hunterInfo);
        final List<ChatMsgBase> newMessages = chatPresenterD.attachHunterInfo(messages, hunterInfo);
        showMessages(newMessages);
        chatDataSource.onServicePromptLoaded(peerUser, hunterInfo, new ResultCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Object result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 22506, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handlePrompt((ChatMsgServicePrompt) result);
            }

            public void handlePrompt(ChatMsgServicePrompt result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 22505, new Class[]{ChatMsgServicePrompt.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (isChatModelNull()) {
                    return;
                }
                // The prompt is appended with add, not addMessage2, so it skips the time ordering
                // and the duplicate check; it always lands at the end.
                messages.add(result);
                showMessages(messages);
            }

            @Override
            public void onFailure(IException iException) {
            }
        });
        bundleParser.onHunterDataLoaded(hunterInfo, messages);
    }

    /**
     * 切换关联商品
     */
    public void changeInfoId(String infoId, String deliveryContactId, String wxPublicId) {
        if (PatchProxy.proxy(new Object[]{infoId, deliveryContactId, wxPublicId}, this, changeQuickRedirect, false, 22297, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isChatModelNull()) {
            return;
        }
        // The quick config reloads only when the id changes. The hunter info is then replaced by a
        // new object that carries only the new id, so metric and top info are lost until the next
        // card load.
        if (!ServiceLocator.getStringUtil().isEqual(hunterInfo.getInfoId(), infoId)) {
            chatRecorder.loadQuickConfig();
        }
        hunterInfo = new ChatHunterVo();
        hunterInfo.setInfoId(infoId);
    }

    /**
     * 对方已读到 readTime：此前送达的己方消息标为已读
     */
    public void markSentMessagesReadUpTo(long readTime) {
        if (PatchProxy.proxy(new Object[]{new Long(readTime)}, this, changeQuickRedirect, false, 22299, new Class[]{long.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isChatModelNull()) {
            return;
        }
        boolean changed = false;
        // Same rule as markSentMessagesRead: unreceived messages with status 4 (delivered) and time
        // at or before the read time become 5 (read). bundleParser is notified even when nothing
        // changed.
        for (ChatMsgBase msg : messages) {
            if (msg != null && !msg.isReceived()
                    && 4 == msg.getSendStatus()
                    && msg.getTime() <= readTime) {
                msg.setSendStatus(5);
                changed = true;
            }
        }
        if (changed) {
            showMessages(messages);
        }
        bundleParser.insertMessages(messages);
    }

    /**
     * Updates name and portrait of whichever user has userId, checking the own user first. An
     * unknown id returns. Only a peer change refreshes the header; then each message gets the user
     * that matches its direction and the list is redrawn.
     */
    public void updateUserInfo(long userId, String userName, String userPortraitUrl) {
        if (PatchProxy.proxy(new Object[]{new Long(userId), userName, userPortraitUrl}, this, changeQuickRedirect, false, 22298, new Class[]{long.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isChatModelNull()) {
            return;
        }
        UserBaseVo updatedUser = null;
        if (selfUser.getUserId() == userId) {
            updatedUser = selfUser;
        } else if (peerUser.getUserId() == userId) {
            updatedUser = peerUser;
        }
        if (updatedUser == null) {
            return;
        }
        updatedUser.setUserName(userName);
        updatedUser.setUserIconUrl(userPortraitUrl);
        if (updatedUser == peerUser) {
            view.updateViewByUserDetail(peerUser);
        }
        for (ChatMsgBase msg : messages) {
            if (msg.isReceived()) {
                msg.setUserInfo(peerUser);
            } else {
                msg.setUserInfo(selfUser);
            }
        }

        showMessages(messages);
    }

    /**
     * 视频发送失败状态
     */
    public void markVideoSendFailed(long clientId) {
        if (PatchProxy.proxy(new Object[]{new Long(clientId)}, this, changeQuickRedirect, false, 22323, new Class[]{long.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isChatModelNull()) {
            return;
        }
        // Failing resets each matching video to progress 0 and send status 2.
        boolean eventFired = false;
        for (ChatMsgBase msgBase : messages) {
            final ChatMsgVideo video = ChatMsgVideo.check(msgBase);
            if (video != null) {
                if (video.getClientId() == clientId) {
                    video.setProgress(0.00f);
                    video.setSendStatus(2);
                    eventFired = true;
                }
            }
        }
        if (eventFired) {
            showMessages(messages);
        }
    }

    /**
     * 视频上传成功
     */
    public void updateVideoUpload(long clientId, final String localVideoPath, final String videoUrl, final String videoPicUrl, final String videoMd5, final String videoPicMd5, final float progress) {
        if (PatchProxy.proxy(new Object[]{new Long(clientId), localVideoPath, videoUrl, videoPicUrl, videoMd5, videoPicMd5, new Float(progress)}, this, changeQuickRedirect, false, 22322, new Class[]{long.class, String.class, String.class, String.class, String.class, String.class, float.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isChatModelNull()) {
            return;
        }
        // Only videos with this client id and send status 6 are touched. URLs and md5s are copied
        // only when localVideoPath equals the stored path; progress, status 1 and the current time
        // are set either way, but the list is redrawn only when a path matched.
        boolean eventFired = false;
        for (ChatMsgBase msgBase : messages) {
            final ChatMsgVideo video = ChatMsgVideo.check(msgBase);
            if (video != null && video.getClientId() == clientId && msgBase.getSendStatus() == 6) {
                if (ServiceLocator.getStringUtil().isEqual(localVideoPath, video.getVideoPath())) {
                    video.setVideoPicUrl(videoPicUrl);
                    video.setVideoPicMd5(videoPicMd5);
                    video.setVideoUrl(videoUrl);
                    video.setVideoMd5(videoMd5);
                    eventFired = true;
                }
                video.setProgress(progress);
                video.setSendStatus(1);
                video.setTime(System.currentTimeMillis());
            }
        }
        if (eventFired) {
            showMessages(messages);
        }
    }

    private ChatMetricModel chatPresenterG;

    public void updateVideoProgress(long clientId, String videoUrl, float progress) {
        if (PatchProxy.proxy(new Object[]{new Long(clientId), videoUrl, new Float(progress)}, this,
                changeQuickRedirect, false, 22321, new Class[]{Long.TYPE, String.class, Float.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        if (isChatModelNull()) {
            return;
        }

        // Each video with the client id gets the new progress; the list is redrawn only when one
        // matched.
        boolean needUpdate = false;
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

    /**
     * Redraws without forcing a scroll; showMessages ignores the call after destroy.
     */
    public void refreshMessages() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22353,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showMessages(messages);
    }

    /**
     * Removes every entry with the client id. It does not redraw, so the view changes on the next
     * redraw.
     */
    public void removeMessage(long clientId) {
        if (PatchProxy.proxy(new Object[]{new Long(clientId)}, this, changeQuickRedirect, false,
                22325, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isChatModelNull()) {
            return;
        }

        for (Iterator<ChatMsgBase> iterator = messages.iterator(); iterator.hasNext(); ) {
            ChatMsgBase chatMsgBase = iterator.next();
            if (chatMsgBase.getClientId() == clientId) {
                iterator.remove();
            }
        }
    }

    /**
     * Without a network the wireless settings open, falling back to the general settings if that
     * fails. With a network but no IM login, loading shows and the ApiBradge login is requested
     * with type retry_chat. Otherwise only the network prompt is hidden.
     */
    @Override
    public void retryConnection() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22305,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isChatModelNull()) {
            return;
        }

        if (!ServiceLocator.getNetworkUtil().isNetworkAvailable()) {
            try {
                view.getHostActivity().startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
            } catch (Exception e) {
                try {
                    view.getHostActivity().startActivity(new Intent(Settings.ACTION_SETTINGS));
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

            }

        } else if (!LoginInfo.getInstance().isLoggedIn()) {
            showLoading(true);
            ApiRouter.getInstance().newRequestBuilder()
                    .setModule("main").setController("ApiBradge").setAction("apiBradgeLoginIM")
                    .putParam("apiBradgeLoginIMParamsType", "retry_chat").build().send(null);
        } else {
            view.showNetworkFailedPrompt(false);
        }

    }

    /**
     * Returns false after destroy or when the page is detached. A blank body shows a toast and
     * returns true; otherwise sending is started and true is returned.
     */
    @Override
    public boolean sendText(int type, final String body) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(type), body},
                this, changeQuickRedirect, false, 22333,
                new Class[]{Integer.TYPE, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) (proxy.result)).booleanValue();
        }
        if (isChatModelNull()) {
            return false;
        }

        if (isDetachedFlag()) {
            return false;
        }

        if (StringPatterns.isBlank(body)) {
            Toast.makeText(view.getHostActivity(), R.string.can_not_send_empty_message, Toast.LENGTH_SHORT).show();
            return true;
        }
        sendTextMessage(body);
        return true;
    }

    /**
     * Looks up the own contact of the chosen kind and offers either to edit it or to send it.
     * subType 1, 2 and 3 map to three contact type strings; any other value returns before a
     * request is made.
     */
    @Override
    public void requestContactCard(int subType, String activeState) {
        if (PatchProxy.proxy(new Object[]{new Integer(subType), activeState}, this, changeQuickRedirect, false,
                22367, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isChatModelNull()) {
            return;
        }

        final String type;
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
        // Loading is shown here; each callback below checks isDetachedFlag before hiding it or
        // touching the view.
        view.showLoading(true);
        FormRequestEntity.get().addReqParamInfoWithType(UserWechatRequest.class)
                .setFrom("message")
                .setCard(type)
                .send(getCancellable(), new IReqWithEntityCaller<GetUserWechatResponse>() {
                    @Override
                    public void onSuccess(GetUserWechatResponse data, IRequestEntity requestEntity) {
                        if (PatchProxy.proxy(new Object[]{data, requestEntity}, this,
                                changeQuickRedirect, false, 22538, new Class[]{GetUserWechatResponse.class,
                                        IRequestEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (isDetachedFlag()) {
                            return;
                        }
                        view.showLoading(false);
                        if (data != null) {
                            String contactValue = null;
                            String contactType = null;
                            // subType is switched on again to read the matching field of the
                            // response; the earlier check already excluded other values.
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
                            // No value set: the dialog offers editing, and confirming with code
                            // 1002 adds a contact card hint message to the list instead of sending
                            // a card.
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
                                                R.string.chat_contact_card_share_edit_confirm,
                                                ChatWxcardUtils.getContactTypeLabel(contactType)),
                                        new String[]{"取消", "确认"},
                                        new DialogCallbacks() {
                                            @Override
                                            public void onEvent(DialogEvent event) {
                                                if (PatchProxy.proxy(new Object[]{event}, this,
                                                        changeQuickRedirect, false, 22542,
                                                        new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                                                    return;
                                                }
                                                if (event == null) {
                                                    return;
                                                }
                                                int code = event.getCode();
                                                if (code == 1002) {
                                                    ClientLogUtil.logEvent("PAGECHAT",
                                                            "contactCardNoNameDialogConfirmClick",
                                                            "type",
                                                            ChatWxcardUtils.normalizeContactType(finalContactType),
                                                            "isActive", activeState);
                                                    // Build a contact card message based on the last message
                                                    ChatMsgBase lastMsg = null;
                                                    // The hint is based on the newest message, or, for
                                                    // an empty list, on a new outgoing text addressed to
                                                    // the peer with the current time.
                                                    if (messages != null) {
                                                        lastMsg = ServiceLocator.getListUtil()
                                                                .getLastItem(messages);
                                                    }
                                                    if (lastMsg == null) {
                                                        ChatMsgText msgText = new ChatMsgText(null);
                                                        msgText.setTargetUid(peerUser.getUserId());
                                                        msgText.setReceived(false);
                                                        msgText.setTime(System.currentTimeMillis());
                                                        lastMsg = msgText;
                                                    }
                                                    // The names are left blank; the guide url and the
                                                    // two tip texts come from the response.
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

                                // A value is set: confirming with code 1002 sends it as a contact
                                // card with message id 0, so no earlier message is replaced.
                                final String finalContactType = contactType;
                                final String finalContactValue = contactValue;
                                view.showContactCardConfirmDialog(
                                        "",
                                        ServiceLocator.getResources().getString(
                                                R.string.chat_contact_card_share_send_confirm,
                                                ChatWxcardUtils.getContactTypeLabel(contactType),
                                                contactValue),
                                        new String[]{"取消", "确认"},
                                        new DialogCallbacks() {
                                            @Override
                                            public void onEvent(DialogEvent event) {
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
                                                    sendContactCardMsg(0L,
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
                        if (isDetachedFlag()) {
                            return;
                        }
                        view.showLoading(false);

                        // The server error text is shown in an alert toast.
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
                        if (isDetachedFlag()) {
                            return;
                        }
                        // A request error hides loading and shows a fixed server error text.
                        view.showLoading(false);
                        String title = "服务端错误";
                        ToastBuilder.make(title, CroutonStyle.ALERT).show();
                    }
                });
    }

    /**
     * Tears the presenter down. Helpers are detached and their list cleared first. chatDataStore
     * is nulled before the SDK listeners are removed, so a callback that still arrives meets
     * isIgnoringCallbacks and returns. The scheduled card refresh, the ApiRouter registration and
     * the ListenerRegistry entry keyed by the peer id are removed last. messages itself is not
     * cleared.
     */
    @Override
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22284,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (com.ralsavex.module.im.business.chat.autoreply.BasePresenter presenter : chatFaceGroups) {
            presenter.detach();
        }
        chatFaceGroups.clear();
        isDestroyed = true;
        chatDataStore = null;
        backwardHelper = null;
        chatListener = null;
        businessHelper = null;
        chatDataManager = null;
        chatPresenterD = null;
        chatNotifier = null;
        chatDataSource = null;
        chatPresenterG = null;
        ChatApi.removeStatusListener(dataSource);
        ChatApi.removeConnectListener(dataSource2);
        dataSource = null;
        dataSource2 = null;
        TaskScheduler.getInstance().unregisterById("ChatPresenter");
        ApiRouter.getInstance().unregister(this);
        ListenerRegistry.getInstance().unregister(String.valueOf(peerUser.getUserId()), this);
    }

    @Override
    @NonNull
    public ChatHunterContext getHunterContext() {
        // Reuses the one context made in initChatComponents and overwrites its fields on every
        // call, so each holder sees the latest users, hunter info and source key.
        ChatHunterContext ChatPresenterContext = chatHunter;
        ChatPresenterContext.fromUser = selfUser;
        ChatPresenterContext.toUser = peerUser;
        ChatPresenterContext.hunterVo = hunterInfo;
        ChatPresenterContext.sourceKey = infoPageType;
        return ChatPresenterContext;
    }

    /**
     * Sends a goods share message. The model, detach and params checks return early.
     * sendGoodsShareMsg then runs on an io thread and its result is added on the main thread, with
     * type 6 logged when the insert returned null.
     */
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

        // The emitted empty string only starts the chain; params come from the capture.
        Observable.just("").map(new Func1<String, ChatMsgBase>() {
            @Override
            public ChatMsgBase call(String s) {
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
                    @Override
                    public void call(Throwable e) {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                });
    }

    @Override
    public void onCaptchaResult(int resultCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(resultCode)}, this, changeQuickRedirect, false,
                22366, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only result code 1 resends the message whose client id captchaClientId holds. The id is
        // reset to 0 for every result, so a stored value is used at most once.
        if (!isChatModelNull() && 1 == resultCode) {
            resendMessageByClientId(captchaClientId);
        }
        captchaClientId = 0;
    }

    @Override
    public void saveDraft(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 22309,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isChatModelNull()) {
            return;
        }

        // A blank text is saved as an empty string. The info id is saved as a string, so a null id
        // is saved as "null".
        String textSafe = StringPatterns.isBlank(text) ? "" : text;
        ChatApi.getCoreProxy().saveDraft(this.peerUser.getUserId(), textSafe,
                String.valueOf(hunterInfo.getInfoId()), "");
    }

    /**
     * Decides whether leaving the page must wait. True, and so a held exit, comes back only when
     * cheat warnings are off, chatDataManager has pending messages and no risk popup was shown.
     * The follow check then either shows the account popup followed by showNoFollowWechatPopup, or
     * finishes the page. All other cases return false.
     */
    @Override
    public boolean interceptExitForFollowCheck() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this,
                changeQuickRedirect, false, 22362,
                new Class[]{}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) (proxy.result)).booleanValue();
        }
        if (isChatModelNull()) {
            return false;
        }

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
                        handleCheatWarn((CheatWarnVo) e);
                    }
                }, 0);
                return true;
            }
        }

        return false;
    }

    /**
     * Null when the host is not a BaseActivity; requests then get no cancellable.
     */
    @Override
    public ICancellable getCancellable() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this,
                changeQuickRedirect, false, 22364,
                new Class[]{}, ICancellable.class);
        if (proxy.isSupported) {
            return ((ICancellable) (proxy.result));
        }
        return getActivity() instanceof BaseActivity ?
                ((BaseActivity) getActivity()).getCancellable() : null;
    }

    private boolean keyboardShown;

    private TitleContentLeftRightTwoBtnDialog contactDialog;

    private ChatHunterContext hunterContext;

    private int unreadCount;

    private ChatHunterPresenter hunterPresenter;

    private ChatSendPresenter sendPresenter;

    private boolean loadingHistory;

    private boolean hasMoreHistory;

    private boolean firstPageLoaded;

    private final String tagName = "ChatPresenter";

    private int scrollOffset;

    private boolean paused;

    private long enterTime;

    /**
     * Handles taps on list items. The first switch serves actions whose payload carries what they
     * need and returns for most of them; actions 35 to 40 break out instead. The item at position
     * is then looked up, and a missing item ends the call before the second switch.
     */
    @Override
    public void onItemEvent(int action, int position, final Object payload) {
        if (isChatModelNull()) {
            return;
        }
        switch (action) {
            case 7: {
                // Risk tip tap. A tip whose keyword contains the fixed report phrase and whose url
                // is blank reports the previous visible message; a tip with a url opens it with
                // the info id appended. Either way the click is logged with content and tip.
                if (payload instanceof ChatInfoRiskTipVo) {
                    ChatInfoRiskTipVo tipVo = (ChatInfoRiskTipVo) payload;
                    String content = tipVo.getUrl();
                    if (tipVo.getKeyword() != null && tipVo.getKeyword().contains("立即举报")
                            && ServiceLocator.strings().isBlank(tipVo.getUrl(), false)) {
                        ChatMsgBase chatMsgBase = findPreviousVisibleMsg(position);
                        FormRequestEntity.get().addReqParamInfo(ReportRequest.class)
                                .setBeReportUid(String.valueOf(peerUser.getUserId()))
                                .setReasonId(tipVo.getCauseId())
                                .setReason("")
                                .setReportContent(chatMsgBase != null && chatMsgBase.getTextContent() != null ?
                                        chatMsgBase.getTextContent() : "")
                                .setPics("")
                                .setReportSource("1")
                                .submit(getCancellable());
                        // content takes the fixed phrase so the log shows the report instead of
                        // the blank url.
                        content = "立即举报";
                    } else if (!ServiceLocator.strings().isBlank(tipVo.getUrl(), false) && view != null) {
                        //需要把信息id拼上
                        String url = ServiceLocator.urls().appendParams(tipVo.getUrl(), "infoid",
                                "" + hunterInfo.getInfoId());
                        RouteHelper.fromUrl(url)
                                .addInterceptor(new SubWechatMsgRoute())
                                .jumpWithContext(view.getHostActivity());
                    }
                    ClientLogUtil.logEvent("PAGECHAT", "chatRiskTipClick",
                            "v0", content, "v1", tipVo.getTip());
                }
                return;
            }
            case 14: {
                if (payload instanceof ChatMsgVideo) {
                    ChatMsgBase videoMsg = (ChatMsgVideo) payload;
                    // The explorer opens on the whole list at this video's client id, with the
                    // last flag true here and false in case 13.
                    view.showBigImageExplorer(messages, videoMsg.getClientId(), null, false, false, true);
                }
                return;
            }
            case 11: {
                ChatMsgVideo chatMsgVideo = (ChatMsgVideo) payload;
                // Only a valid video is reported, with report source "5" and its picture and video
                // fields.
                if (chatMsgVideo != null && chatMsgVideo.isValid()) {
                    ClientLogUtil.logEvent("PAGECHAT", "chatMessageReport", "type", "2");
                    FormRequestEntity.get().addReqParamInfo(ReportRequest.class)
                            .setBeReportUid(String.valueOf(peerUser.getUserId()))
                            .setReasonId("0")
                            .setReason("")
                            .setReportContent(chatMsgVideo.getVideoUrl())
                            .setPics("")
                            .setReportSource("5")
                            .setPicMd5(chatMsgVideo.getVideoPicMd5())
                            .setPicUrl(chatMsgVideo.getVideoPicUrl())
                            .setVideoMd5(chatMsgVideo.getVideoMd5())
                            .setVideoUrl(chatMsgVideo.getVideoUrl())
                            .submit(getCancellable());
                }
                return;
            }
            case 12: {
                // Images are reported with source "4"; a payload that is not an image is skipped.
                ChatMsgImage chatMsgImage = ChatMsgImage.check((ChatMsgBase) payload);
                if (chatMsgImage != null) {
                    ClientLogUtil.logEvent("PAGECHAT", "chatMessageReport", "type", "1");
                    FormRequestEntity.get().addReqParamInfo(ReportRequest.class)
                            .setBeReportUid(String.valueOf(peerUser.getUserId()))
                            .setReasonId("0")
                            .setReason("")
                            .setReportContent(chatMsgImage.getImgUrl())
                            .setPics("")
                            .setReportSource("4")
                            .setPicMd5(chatMsgImage.getImgMd5())
                            .setPicUrl(chatMsgImage.getImgUrl())
                            .submit(getCancellable());
                }
                return;
            }
            case 31: {
                if (payload instanceof ChatMsgQuickHint) {
                    ChatMsgQuickHint cardPrompt = (ChatMsgQuickHint) payload;
                    // A null or blank title fails: isPass 0 is logged and a toast names the
                    // missing contact type. Otherwise isPass 1 is logged and the confirm dialog
                    // opens.
                    if (cardPrompt.getQuickHintTitle() == null || ServiceLocator.strings().isEmpty(cardPrompt.getQuickHintTitle().trim(), false)) {
                        ClientLogUtil.logEvent("PAGECHAT", "contactCardWriteDoneEditClick", "isPass", "0",
                                "type", ChatWxcardUtils.normalizeContactType(cardPrompt.getPokeSceneType()), "isActive", cardPrompt.getQuickHintSelectAnswerReply(),
                                "name", cardPrompt.getQuickHintTitle());
                        ToastBuilder.make(ServiceLocator.resources().getFormattedString(R.string.chat_contact_card_edit_action_submit_empty,
                                ChatWxcardUtils.getContactTypeLabel(cardPrompt.getPokeSceneType())), CroutonStyle.ALERT).show();
                        return;
                    }
                    ClientLogUtil.logEvent("PAGECHAT", "contactCardWriteDoneEditClick", "isPass", "1",
                            "type", ChatWxcardUtils.normalizeContactType(cardPrompt.getPokeSceneType()), "isActive", cardPrompt.getQuickHintSelectAnswerReply(),
                            "name", cardPrompt.getQuickHintTitle());
                    showContactCardConfirm(cardPrompt, cardPrompt.getPokeSceneType(), cardPrompt.getQuickHintTitle(), cardPrompt.getQuickHintNeedGuide());
                }
                return;
            }
            case 32: { // card prompt
                if (payload instanceof ChatMsgQuickHint) {
                    ChatMsgQuickHint cardPrompt = (ChatMsgQuickHint) payload;
                    ClientLogUtil.logEvent("PAGECHAT", "contactCardPromptSend",
                            "name", cardPrompt.getQuickHintAnswerReplys(), "type", ChatWxcardUtils.normalizeContactType(cardPrompt.getPokeSceneType()),
                            "isActive", cardPrompt.getQuickHintSelectAnswerReply());
                    // The prompt's own client id is passed, so sendContactCardMsg drops the prompt
                    // from the list and the store once the card is added.
                    sendContactCardMsg(cardPrompt.getClientId(), cardPrompt.getPokeSceneType(), cardPrompt.getQuickHintAnswerReplys(),
                            cardPrompt.getQuickHintNeedGuide());
                }
                return;
            }
            // 输入框
            case 27: {
                if (payload instanceof String) {
                    view.appendInputEditText((String) payload);
                }
                return;
            }
            // 撤回
            case 28: {
                if (payload instanceof ChatMsgBase) {
                    final ChatMsgBase msgBase = (ChatMsgBase) payload;
                    // The tapped message is found by equals. When it can still be recalled, the
                    // status request runs with loading shown; otherwise the overtime toast
                    // appears. The loop returns at the first match.
                    for (ChatMsgBase msg : messages) {
                        if (msgBase.equals(msg)) {
                            if (msg.canBackward()) {
                                view.showLoading(true);

                                backwardHelper.fetchMessageStatus(msg, new ResultCallback<MsgBackwardResponse>() {
                                    @Override
                                    public void onSuccess(MsgBackwardResponse result) {
                                        if (ChatPresenter.this.isChatModelNull()) {
                                            return;
                                        }
                                        view.showLoading(false);
                                        // A non-zero result shows the server's message; success is
                                        // logged in both cases.
                                        if (result.getResult() != 0) {
                                            CustomToast.makeTypedToast(getActivity(),
                                                    result.getRespMsg(),
                                                    3)
                                                    .show();
                                        }
                                        ClientLogUtil.logEvent("PAGECHAT", "backwardMsgSuccess",
                                                "clientMsgId", String.valueOf(msgBase.getClientId()),
                                                "msgType", String.valueOf(msgBase.getType()));
                                    }

                                    @Override
                                    public void onFailure(IException exception) {
                                        if (ChatPresenter.this.isChatModelNull()) {
                                            return;
                                        }
                                        view.showLoading(false);
                                        CustomToast.makeTypedToast(getActivity(),
                                                ServiceLocator.resources().getString(R.string.chat_backward_error),
                                                3)
                                                .show();
                                    }
                                });
                                return;
                            }
                            CustomToast.makeTypedToast(getActivity(),
                                    ServiceLocator.resources().getString(R.string.chat_backward_overtime),
                                    3
                            ).show();
                            return;
                        }
                    }
                }
                return;
            }
            // risk dialog
            case 29: {
                // The tapped view carries the risk dialog message in its tag, and its view id is
                // the index of the chosen button. A missing trigger message, dialog data or button
                // returns before any request.
                if (payload instanceof View && ((View) payload).getTag() instanceof ChatMsgRiskDialog) {
                    ChatMsgRiskDialog riskDialogMsg = (ChatMsgRiskDialog) ((View) payload).getTag();
                    final ChatMsgBase triggerMsg = findMsgByServerId(riskDialogMsg.getTriggerMsgServerId());
                    if (triggerMsg == null || riskDialogMsg.getSpamDialogVo() == null) {
                        return;
                    }
                    final View view = (View) payload;
                    final ChatSpamDialogVo.Button button = ServiceLocator.lists()
                            .getOrNull(riskDialogMsg.getSpamDialogVo().getButtons(), view.getId());
                    if (button == null) {
                        return;
                    }
                    this.view.showLoading(true);
                    FormRequestEntity.get().addReqParamInfo(CommitUserTagRequest.class)
                            .setToUid(String.valueOf(triggerMsg.getTargetUid()))
                            .setClickId(button.getClickId())
                            .setInfoId(triggerMsg.getInfoId())
                            .send(getCancellable(), new IReqWithEntityCaller<Object>() {
                                @Override
                                public void onSuccess(Object o, IRequestEntity iRequestEntity) {
                                    if (ChatPresenter.this.isChatModelNull()) {
                                        return;
                                    }
                                    ChatPresenter.this.view.showLoading(false);
                                    // On success the button is marked selected in memory, the list
                                    // redrawn, and the trigger message written back to the store
                                    // on an io thread.
                                    button.setSelected(true);
                                    ChatPresenter.this.refreshMessages();
                                    // 更新数据库
                                    rx.Observable.just(triggerMsg)
                                            .observeOn(rx.schedulers.Schedulers.io())
                                            .subscribe(new Action1<ChatMsgBase>() {
                                                @Override
                                                public void call(ChatMsgBase msg) {
                                                    msg.setSpamBellVo(msg.getSpamBellVo());
                                                    ChatApi.getSessionProxy().updateMessage(msg.generate(), false, false);
                                                }
                                            });
                                }

                                @Override
                                public void onError(ReqError error, IRequestEntity iRequestEntity) {
                                    if (ChatPresenter.this.isChatModelNull()) {
                                        return;
                                    }
                                    ChatPresenter.this.view.showLoading(false);
                                    ToastBuilder.make("服务端错误", CroutonStyle.ALERT).show();
                                }

                                @Override
                                public void onFail(ResponseErrorEntity responseErrorEntity, IRequestEntity iRequestEntity) {
                                    if (ChatPresenter.this.isChatModelNull()) {
                                        return;
                                    }
                                    ChatPresenter.this.view.showLoading(false);
                                    String errorMessage = "服务端错误";
                                    if (responseErrorEntity != null && !ServiceLocator.strings().isEmpty(responseErrorEntity.getRespErrorMsg(), false)) {
                                        errorMessage = responseErrorEntity.getRespErrorMsg();
                                    }
                                    ToastBuilder.make(errorMessage, CroutonStyle.ALERT).show();
                                }
                            });
                }
                return;
            }
            case 35: {
                if (payload instanceof RespGetBusinessContactInfoVo.Descript) {
                    RespGetBusinessContactInfoVo.Descript descript = (RespGetBusinessContactInfoVo.Descript) payload;
                    // Shows the description in a dialog with one button that back and outside taps
                    // cannot dismiss; the callback does nothing.
                    DialogBuilder.create()
                            .setTag("titleContentLeftGravityLeft_AndRightTwoBtnType")
                            .setConfig(new DialogParams<>()
                                    .setTitle(descript.descriptTitle)
                                    .setContent(descript.descriptDetail)
                                    .setItems(new String[]{"知道了"})
                            )
                            .setSettings(new DialogLayoutConfig().setCancelable(false).setCloseOnBack(false).setGravity(0))
                            .setCallbacks(new DialogCallbacks() {
                                @Override
                                public void onEvent(DialogEvent event) {
                                }
                            })
                            .show(view.getFragmentManager());
                }
                break;
            }
            case 36: {
                // Like case 32, but logged with isActive "2".
                if (payload instanceof ChatMsgSpamWxcard) {
                    ChatMsgSpamWxcard cardPromptSpam = (ChatMsgSpamWxcard) payload;
                    ClientLogUtil.logEvent("PAGECHAT", "contactCardPromptSend",
                            "name", cardPromptSpam.getQuickHintAnswerReplys(), "type", ChatWxcardUtils.normalizeContactType(cardPromptSpam.getPokeSceneType()),
                            "isActive", "2");
                    sendContactCardMsg(cardPromptSpam.getClientId(), cardPromptSpam.getPokeSceneType(), cardPromptSpam.getQuickHintAnswerReplys(),
                            cardPromptSpam.getQuickHintNeedGuide());
                }
                break;
            }
            case 37: {
                if (view != null) {
                    view.showSelectContactCardDialog("2");
                }
                break;
            }
            case 38: {
                if (payload instanceof RespGetBusinessContactInfoVo.CallButton) {
                    // Cases 38 and 39 both open a phone link; the action number is passed on as
                    // the source.
                    openPhoneLink(((RespGetBusinessContactInfoVo.CallButton) payload).jumpUrl, 38);
                }
                break;
            }
            case 39: {
                if (payload instanceof String) {
                    openPhoneLink((String) payload, 39);
                }
                break;
            }
            case 40: {
                if (payload instanceof MsgInChat.ContentClickItem) {
                    // When the jump url leads to the chat/showSelectContactCardDialog route, this
                    // interceptor turns it into the contact card selection dialog.
                    RouteHelper.fromUrl(((MsgInChat.ContentClickItem) payload).jumpUrl)
                            .addInterceptor(new InvokeLine("chat", "showSelectContactCardDialog") {
                                @Override
                                public void jump(@NonNull Context context, @NonNull RouteBus bus) {
                                    if (ChatPresenter.this.view != null) {
                                        ChatPresenter.this.view.showSelectContactCardDialog("2");
                                    }
                                }
                            })
                            .jumpWithContext(getActivity());
                }
                break;
            }
            default:
                break;
        }
        // The actions below need the item at position; a position outside the list returns here.
        ChatMsgBase chatMsgBase = ServiceLocator.lists().getItem(messages, position);
        if (chatMsgBase == null) {
            return;
        }
        switch (action) {
            case 1: {
                resendFailedMessage(chatMsgBase);
                return;
            }
            case 2: {
                if (getActivity() != null) {
                    // The preference value is a format string that receives the sender user id.
                    // Example: "page?uid=%s" with user 42 opens "page?uid=42". An empty preference
                    // does nothing, and a failing jump only logs a warning.
                    String backgroundUrl = ServiceLocator.prefs().getString("im_hunter_user_home_page_url", "");
                    if (!ServiceLocator.strings().isNullOrEmpty(backgroundUrl)) {
                        try {
                            RouteHelper.fromUrl(String.format(backgroundUrl, "" + chatMsgBase.getUserId()))
                                    .jumpWithContext(getActivity());
                        } catch (Exception e) {
                            Logger.w("chat jump user home page error", e);
                        }
                    }
                }
                return;
            }
            case 3: {
                // Sends the message's spam bell json and text content for the peer.
                ChatRequestSender.sendChatRequest(getCancellable(), peerUser.getUserId(), chatMsgBase.getSpamBellJson(),
                        chatMsgBase.getTextContent());
                return;
            }
            case 5: {
                ChatMsgImage image = ChatMsgImage.check(chatMsgBase);
                if (image != null) {
                    // Received images open with the flag true, own images with false; an image
                    // that is not yet downloaded also triggers a redraw.
                    if (!image.isReceived()) {
                        view.showBigImageExplorer(messages, image.getClientId(), image.getImgCompressPath(),
                                false, false, false);
                    } else {
                        view.showBigImageExplorer(messages, image.getClientId(), image.getImgCompressPath(),
                                true, false, false);
                    }
                    if (!image.hasDownloaded()) {
                        showMessages(messages);
                    }
                }
                return;
            }
            case 6: {
                if (chatMsgBase instanceof ChatMsgDial) {
                    ChatMsgDial msg = (ChatMsgDial) chatMsgBase;
                    // A default dial message shows loading and asks for the private phone number
                    // again.
                    if (msg.isDefault()) {
                        showLoading(true);
                        refreshContactInfo();
                    } else if (chatDataStore == null) {
                        chatDataStore = new DefaultChatPresenter(this);
                    }
                    ClientLogUtil.logEvent("PAGECHAT", "chatPhoneTipClick",
                            "type", String.valueOf(msg.getType()));
                }
                return;
            }
            case 13: {
                ChatMsgVideo video = ChatMsgVideo.check(chatMsgBase);
                if (video != null && video.isValid()) {
                    view.showBigImageExplorer(messages, chatMsgBase.getClientId(), null, false, false, false);
                }
                return;
            }
            case 15: {
                ChatMsgLocation location = ChatMsgLocation.check(chatMsgBase);
                if (location != null) {
                    RouteBus bus = RouteHelper.newJumpBus().setModule("core").setPage("routePlan").setAction("jump")
                            .putString("fromSource", "chat")
                            .putString("goodLatitude", location.getLat())
                            .putString("goodLongitude", location.getLon())
                            .putString("goodVillage", location.getLocationName())
                            .putString("goodAddress", location.getLocationInfo());
                    bus.putString("infoId", String.valueOf(hunterInfo == null ? "" : hunterInfo.getInfoId()))
                            .jumpWithContext(getActivity());
                    ClientLogUtil.logEvent("PAGECHAT", "chatLocationMessageClick",
                            "isReceived", String.valueOf(location.isReceived()));
                }
                return;
            }
            case 16: {
                ChatMsgServicePrompt msg = ChatMsgServicePrompt.check(chatMsgBase);
                if (msg == null) {
                    return;
                }
                // Service id "3" is only logged, with the hunter info id. Any other id is logged
                // with the message's own info id and its route url is opened.
                if (ServiceLocator.strings().isEqual(msg.getServiceId(), "3")) {
                    ClientLogUtil.logEvent("PAGECHAT", "serviceMsgClick",
                            "oppositeUid", String.valueOf(msg.getTargetUid()),
                            "infoId", String.valueOf(hunterInfo.getInfoId()),
                            "serviceId", msg.getServiceId());
                } else {
                    ClientLogUtil.logEvent("PAGECHAT", "serviceMsgClick",
                            "oppositeUid", String.valueOf(msg.getTargetUid()),
                            "infoId", msg.getInfoId(),
                            "serviceId", msg.getServiceId());
                    RouteHelper.fromUrl(msg.getRouteUrl()).jumpWithContext(getActivity());
                }
                return;
            }
            case 17: {
                ClientLogUtil.logEvent("PAGECHAT", "goodsShareMsgClick");
                ChatMsgGoodsInfo info = ChatMsgGoodsInfo.check(chatMsgBase);
                if (info != null) {
                    // A hunter jump url takes priority; otherwise the goods detail page opens with
                    // the goods id, the metric and FROM "48".
                    if (info.getHunter() != null && !ServiceLocator.strings().isNullOrEmpty(info.getHunter().jumpUrl)) {
                        RouteHelper.fromUrl(info.getHunter().jumpUrl).jumpWithContext(getActivity());
                        return;
                    }
                    RouteHelper.newJumpBus().setModule("core").setPage("infoDetail").setAction("jump")
                            .putString("infoId", info.getGoodsId())
                            .putString("metric", info.getMetric())
                            .putString("FROM", "48")
                            .jumpWithContext(getActivity());
                }
                return;
            }
            case 18: {
                // Logged with scene type 0; openPokeSetting then picks the scene type from the
                // message itself.
                ChatMsgPokeTrigger msg = ChatMsgPokeTrigger.check(chatMsgBase);
                ClientLogUtil.logEvent("PAGECHAT", "pokePromptSettingMsgClick",
                        "sceneType", "0");
                openPokeSetting(msg);
                return;
            }
            case 19: {
                ChatMsgPoke msg = ChatMsgPoke.check(chatMsgBase);
                ClientLogUtil.logEvent("PAGECHAT", "pokePromptSettingMsgClick",
                        "sceneType", msg == null ? "" : msg.getPokeSceneType(),
                        "sourceType", "1");
                openPokeSetting(msg);
                return;
            }
            case 20: {
                if (chatMsgBase.getSpamBellVo() == null) return;
                int stringId = 0;
                // The url type is parsed as an int, 0 when unparsable. Only values 1 to 4 pick a
                // string; any other value shows nothing.
                switch (ServiceLocator.parsers().parseInt(chatMsgBase.getSpamBellVo().getUrlType(), 0)) {
                    case 1:
                        stringId = R.string.chat_url_official;
                        break;
                    case 2:
                        stringId = R.string.chat_url_safe;
                        break;
                    case 3:
                        stringId = R.string.chat_url_unknown;
                        break;
                    case 4:
                        stringId = R.string.chat_url_unsafe;
                        break;
                }
                if (stringId > 0) {
                    CustomToast.makeTypedToast(getActivity(), ServiceLocator.resources().getString(stringId), 3).show();
                }
                return;
            }
            case 21: {
                if (chatMsgBase instanceof ChatMsgCommon) {
                    RouteHelper.fromUrl(((ChatMsgCommon) chatMsgBase).getGoUrl()).jumpWithContext(getActivity());
                }
                return;
            }
            case 22: {
                if (chatMsgBase instanceof QuickHintChatMsg && payload instanceof Integer) {
                    QuickHintChatMsg quickHintMsg = (QuickHintChatMsg) chatMsgBase;
                    // payload is the index of the tapped answer in two parallel lists. Example:
                    // answers [a, b], replies [x, y] and index 1 set the title to b and send y. An
                    // index out of range or an empty entry returns.
                    String question = ServiceLocator.lists().getItem(quickHintMsg.getQuickHintAnswers(), (int) payload);
                    String answerReply = ServiceLocator.lists().getItem(quickHintMsg.getQuickHintAnswerReplys(), (int) payload);
                    if (ServiceLocator.strings().isEmpty(question, false)
                            || ServiceLocator.strings().isEmpty(answerReply, false)) {
                        return;
                    }

                    quickHintMsg.setPokeTitle(question);
                    showMessages(messages);
                    rx.Observable.just(quickHintMsg).observeOn(rx.schedulers.Schedulers.io()).subscribe(new Action1<QuickHintChatMsg>() {
                        @Override
                        public void call(QuickHintChatMsg quickHintChatMsg) {
                            ChatApi.getSessionProxy().updateMessage(quickHintChatMsg.generate(), false, false);
                        }
                    });
                    // The reply is sent before the server is told. The question is reported only
                    // when the hint is set to poke, otherwise an empty string.
                    sendQuickHintReply(answerReply, quickHintMsg.isCanPoke());
                    FormRequestEntity.get().addReqParamInfo(QuickHintReplyRequest.class)
                            .setInfoId(quickHintMsg.getInfoId())
                            .setQuickHintSet(Arrays.asList(quickHintMsg.getQuickHintQuestion2()),
                                    Arrays.asList(quickHintMsg.isCanPoke() ? question : ""), null)
                            .send(getCancellable(), null);

                    ClientLogUtil.logEvent("quickMessagePageType", "quickMessageSellerSelectedAnswer",
                            "question", quickHintMsg.getQuickHintQuestion2(),
                            "answer", question,
                            "isAutoReply", quickHintMsg.isCanPoke() ? "1" : "0");
                }
                return;
            }
            case 23: {
                if (chatMsgBase instanceof QuickHintChatMsg) {
                    QuickHintChatMsg quickHintMsg = (QuickHintChatMsg) chatMsgBase;
                    // Toggles isCanPoke, redraws, and writes the message back on an io thread.
                    quickHintMsg.setCanPoke(!quickHintMsg.isCanPoke());
                    showMessages(messages);
                    rx.Observable.just(quickHintMsg).observeOn(rx.schedulers.Schedulers.io()).subscribe(new Action1<QuickHintChatMsg>() {
                        @Override
                        public void call(QuickHintChatMsg quickHintMsg) {
                            ChatApi.getSessionProxy().updateMessage(quickHintMsg.generate(), false, false);
                        }
                    });
                }
                return;
            }
            case 24: {
                if (ChatMsgVoice.check(chatMsgBase) != null) {
                    AbTestApi abTestApi = ApiRegistry.getInstance().getService(AbTestApi.class);
                    // Without the ab test service the value is logged as empty.
                    String abValue = abTestApi != null ? abTestApi.getTestValue("chatNavCall") : "";
                    ClientLogUtil.logEvent("PAGECHAT", "voiceMsgClick",
                            "infoId", String.valueOf(hunterInfo.getInfoId()), "abv", abValue);
                    view.showSendVoiceDialog("voiceMsgClick");
                }
                return;
            }
            case 25: {
                ClientLogUtil.logEvent("PAGECHAT", "voicePromptMsgClick", "infoId", String.valueOf(hunterInfo.getInfoId()));
                RouteHelper.newJumpBus().setModule("core").setPage("privacySetting").setAction("jump").jumpWithContext(getActivity());
                return;
            }
            case 26: {
                ChatMsgRiskTipMultiClick msg = ChatMsgRiskTipMultiClick.check(chatMsgBase);
                if (msg != null && msg.getMultiClickVo() != null && payload instanceof Integer) {
                    // payload is the index of the clicked item. The risk message is the visible
                    // message before this one, and nothing happens unless both the item and that
                    // message exist.
                    int actionPosition = (int) payload;
                    ChatSpamMsgMultiClickVo.ClickItem clickItem = ServiceLocator.lists().getOrNull(msg.getMultiClickVo().getClick(), actionPosition);
                    ChatMsgBase riskTipMsg = findPreviousVisibleMsg(position);
                    if (clickItem != null && riskTipMsg != null) {
                        ClientLogUtil.logEvent("PAGECHAT", "chatMultiClickRiskMsgClick",
                                "clickId", clickItem.getClickId());
                        boolean needUpdate = false;
                        if ("jump".equals(clickItem.getType())) {
                            RouteHelper.fromUrl(clickItem.getUrl())
                                    .addInterceptor(new SubWechatMsgRoute())
                                    .jumpWithContext(getActivity());
                        } else if ("report".equals(clickItem.getType())) {
                            ChatMsgText textMsg = ChatMsgText.check(riskTipMsg);
                            String content = textMsg != null ? textMsg.getOriginalText() : (riskTipMsg.getTextContent() == null ? "" : riskTipMsg.getTextContent());
                            FormRequestEntity.get().addReqParamInfo(ReportRequest.class)
                                    .setBeReportUid(String.valueOf(peerUser.getUserId()))
                                    .setReasonId(clickItem.getCauseId())
                                    .setReason("")
                                    .setReportContent(content)
                                    .setPics("")
                                    .setReportSource("1")
                                    .submit(getCancellable());
                        } else if ("showHidden".equals(clickItem.getType())) {
                            ChatMsgText textMsg = ChatMsgText.check(riskTipMsg);
                            if (textMsg != null) {
                                textMsg.showOriginalText(true);
                                needUpdate = true;
                            }
                        }
                        // The item is marked clicked whatever its type.
                        clickItem.setClicked(true);
                        // 更新一下风险消息vo
                        if (riskTipMsg.getSpamBellVo() != null && riskTipMsg.getSpamBellVo().getSpamMsgMultiClick() != null) {
                            ChatSpamMsgMultiClickVo.ClickItem spamClickItem = ServiceLocator.lists()
                                    .getOrNull(riskTipMsg.getSpamBellVo().getSpamMsgMultiClick().getClick(), actionPosition);
                            if (spamClickItem != null) {
                                spamClickItem.setClicked(true);
                                rx.Observable.just(riskTipMsg).observeOn(rx.schedulers.Schedulers.io()).subscribe(new Action1<ChatMsgBase>() {
                                    @Override
                                    public void call(ChatMsgBase riskMsg) {
                                        riskMsg.setSpamBellVo(riskMsg.getSpamBellVo());
                                        ChatApi.getSessionProxy().updateMessage(riskMsg.generate(), false, true);
                                    }
                                });
                                msg.setSpanCache(null);
                                msg.setSpanCacheKey(-1);
                                refreshMessages();
                                needUpdate = false;
                            }
                        }
                        // 更新数据库
                        if (needUpdate) {
                            rx.Observable.just(riskTipMsg.generate()).observeOn(rx.schedulers.Schedulers.io())
                                    .subscribe(new Action1<MessageVo>() {
                                        @Override
                                        public void call(MessageVo msgVo) {
                                            ChatApi.getSessionProxy().updateMessage(msgVo, false, true);
                                        }
                                    });
                        }
                    }
                }
                return;
            }
            case 33: {
                if (view != null) {
                    view.showSelectContactCardDialog("0");
                }
                return;
            }
            case 34: {
                ChatMsgBase cardMsg = ChatMsgBusinessCard.check(chatMsgBase);
                if (cardMsg == null || isChatModelNull()) {
                    return;
                }
                // Opens the person home of the card's user with jumpFrom "9"; the log marks
                // received cards 1 and own cards 2.
                ClientLogUtil.logEvent("PAGECHAT", "businessCardMsgClick",
                        "isReceived", cardMsg.isReceived() ? "1" : "2");
                RouteHelper.newJumpBus().setModule("core").setPage("personHome").setAction("jump")
                        .putLong("uid", cardMsg.getUserId())
                        .putString("jumpFrom", "9")
                        .jumpWithContext(view.getHostActivity());
                return;
            }
            case 41: {
                // Opens the quick reply page with the info id, or "" when there is no hunter info.
                RouteBus bus = RouteHelper.newJumpBus().setModule("core").setPage("quickReply").setAction("jump");
                bus.putString("infoId", hunterInfo == null ? "" : hunterInfo.getInfoId())
                        .jumpWithContext(view.getHostActivity());
                return;
            }
            default:
                return;
        }
    }

    public void sendQuickHint(String msg, final String needGuide, final String question, final String selectAnswerReply, final List<String> answers, final List<String> answerReplys) {
        if (PatchProxy.proxy(new Object[]{msg, needGuide, question, selectAnswerReply, answers, answerReplys}, this, changeQuickRedirect, false, 22337, new Class[]{String.class, String.class, String.class, String.class, List.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isChatModelNull())
            return;
        // The emitted value only starts the chain. The mapping function sends the quick hint from
        // the captured arguments, and its result goes to the subscriber below.
        rx.Observable.just(question).map(new Func1<String, ChatMsgBase>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public ChatMsgBase call(String msg) {
                NBSRunnableInstrumentation.preRunMethod(this);
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 22473, new Class[]{String.class}, ChatMsgBase.class);
                if (proxy.isSupported) {
                    ChatMsgBase proxyMsg = (ChatMsgBase) proxy.result;
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return proxyMsg;
                }
                ChatMsgBase cardMsg = chatDataManager.sendQuickHintMsg(needGuide, question, selectAnswerReply, answers, answerReplys);
                NBSRunnableInstrumentation.sufRunMethod(this);
                return cardMsg;
            }

        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Action1<ChatMsgBase>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(ChatMsgBase chatMsgBase) {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (PatchProxy.proxy(new Object[]{chatMsgBase}, this, changeQuickRedirect, false, 22470, new Class[]{ChatMsgBase.class}, Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                addMessage2(chatMsgBase);
                // Type 7 is logged when the insert returned null.
                if (chatMsgBase != null)
                    ClientLogUtil.logEvent("pageChat", "sendMsg", "msgId", String.valueOf(chatMsgBase.getClientId()), "msgType", String.valueOf(chatMsgBase.getType()), "isResend", "false");
                else
                    ClientLogUtil.logEvent("pageChat", "sendMsg", "msgType", String.valueOf(7), "isResend", "false", "dbException", "insertFail");
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }, new Action1<Throwable>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(Throwable throwable) {    //插入失败
                NBSRunnableInstrumentation.preRunMethod(this);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * True when this chat cannot send to the peer. Otherwise the three checks decide; as written
     * here each of them returns false, so the result matches !canSendToPeer().
     */
    @Override
    public boolean isBlockingSendMsg() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22350, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        if (!canSendToPeer()) {
            return true;
        }
        return canSendMessage(true) || canRecall(true) || canShowPrompt(true);
    }

    /**
     * Adds one message to the visible list. Null messages and calls after destroy are ignored, and
     * a message already present by equals is not added twice. The user info is set from the
     * message direction first.
     */
    public void addMessage2(ChatMsgBase msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 22324, new Class[]{ChatMsgBase.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isChatModelNull() || null == msg)
            return;
        if (msg.isReceived())
            msg.setUserInfo(peerUser);
        else
            msg.setUserInfo(selfUser);

        if (!messages.contains(msg)) {
            // Types that fail LimitCheck.isValidLimit are placed by time: the scan from the end
            // stops at the last message whose time is not later, and the new one goes right after
            // it. Example: times 10, 20, 30 and a new 25 insert at index 2; a new 5 ends at -1 and
            // Math.max puts it at 0. Other types are simply appended.
            if (!LimitCheck.isValidLimit(msg.getType())) {
                int index = messages.size() - 1;
                while (index >= 0) {
                    final ChatMsgBase tempMessage = messages.get(index);
                    if (tempMessage != null
                            && tempMessage.getTime() <= msg.getTime()) {
                        index++;    //插在该消息之后
                        break;
                    }
                    index--;
                }
                messages.add(Math.max(0, index), msg);
            } else
                messages.add(msg);

            // Only a real insertion redraws.
            showMessages(messages);
        }
    }

    /**
     * 点击发送表情
     *
     * @param face 将要发送的表情数据
     */
    @Override
    public void sendFace(final ChatFaceGroupVo group, final ChatFaceVo face) {
        if (PatchProxy.proxy(new Object[]{group, face}, this, changeQuickRedirect, false, 22348, new Class[]{ChatFaceGroupVo.class, ChatFaceVo.class}, Void.TYPE).isSupported) {
            return;
        }

        if (isChatModelNull())
            return;

        if (isBlockingSendMsg())
            return;

        // Fast repeated faces are refused: the event logs the group and face ids, or the literal
        // words gid and sid when they are null, and a toast appears.
        if (msgCache.isRateLimited()) {
            ClientLogUtil.logEvent("PAGECHAT", "sendMsgTooFast",
                    "gid", group != null ? String.valueOf(group.getGid()) : "gid",
                    "sid", face != null ? String.valueOf(face.getSid()) : "sid",
                    "msgType", String.valueOf(3));

            ToastBuilder.makeTypedToast(ServiceLocator.app().getContext(), ServiceLocator.app().getString(R.string.quick_hint_click_too_fast), 3).show();

            return;
        }

        // The emitted 1 only starts the chain; sendFaceMsg runs on an io thread with the captured
        // group and face, and type 3 is logged when it returns null.
        rx.Observable.just(1).map(new Func1<Integer, ChatMsgBase>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public ChatMsgBase call(Integer integer) {
                NBSRunnableInstrumentation.preRunMethod(this);
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{integer}, this, changeQuickRedirect, false, 22529, new Class[]{Integer.class}, ChatMsgBase.class);
                if (proxy.isSupported) {
                    ChatMsgBase proxyMsg = (ChatMsgBase) proxy.result;
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return proxyMsg;
                }
                ChatMsgBase faceMsg = chatDataManager.sendFaceMsg(group, face);
                NBSRunnableInstrumentation.sufRunMethod(this);
                return faceMsg;

            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Action1<ChatMsgBase>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(ChatMsgBase chatMsgBase) {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (PatchProxy.proxy(new Object[]{chatMsgBase}, this, changeQuickRedirect, false, 22526, new Class[]{ChatMsgBase.class}, Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                addMessage2(chatMsgBase);
                if (chatMsgBase != null)
                    ClientLogUtil.logEvent("pageChat", "sendMsg", "msgId", String.valueOf(chatMsgBase.getClientId()), "msgType", String.valueOf(chatMsgBase.getType()), "isResend", "false");
                else
                    ClientLogUtil.logEvent("pageChat", "sendMsg", "msgType", String.valueOf(3), "isResend", "false", "dbException", "insertFail");
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }, new Action1<Throwable>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(Throwable throwable) {    //插入失败
                NBSRunnableInstrumentation.preRunMethod(this);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    @Override
    public void sendVideo(VideoVo video) {
        if (PatchProxy.proxy(new Object[]{video}, this, changeQuickRedirect, false, 22345, new Class[]{VideoVo.class}, Void.TYPE).isSupported) {
            return;
        }

        if (isChatModelNull())
            return;

        if (isBlockingSendMsg())
            return;

        // The video prompt is turned off before the message is built; sendVideoMsg runs on an io
        // thread and type 4 is logged when it returns null.
        VideoPromptHelper.disableVideoPrompt();

        rx.Observable.just(video).map(new Func1<VideoVo, ChatMsgBase>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public ChatMsgBase call(VideoVo video) {
                NBSRunnableInstrumentation.preRunMethod(this);
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{video}, this, changeQuickRedirect, false, 22518, new Class[]{VideoVo.class}, ChatMsgBase.class);
                if (proxy.isSupported) {
                    ChatMsgBase proxyMsg = (ChatMsgBase) proxy.result;
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return proxyMsg;
                }
                ChatMsgBase videoMsg = chatDataManager.sendVideoMsg(video);
                NBSRunnableInstrumentation.sufRunMethod(this);
                return videoMsg;
            }

        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Action1<ChatMsgBase>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(ChatMsgBase chatMsgBase) {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (PatchProxy.proxy(new Object[]{chatMsgBase}, this, changeQuickRedirect, false, 22515, new Class[]{ChatMsgBase.class}, Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                addMessage2(chatMsgBase);
                if (chatMsgBase != null)
                    ClientLogUtil.logEvent("pageChat", "sendMsg", "msgId", String.valueOf(chatMsgBase.getClientId()), "msgType", String.valueOf(chatMsgBase.getType()), "isResend", "false");
                else
                    ClientLogUtil.logEvent("pageChat", "sendMsg", "msgType", String.valueOf(4), "isResend", "false", "dbException", "insertFail");
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }, new Action1<Throwable>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(Throwable throwable) {    //插入失败
                NBSRunnableInstrumentation.preRunMethod(this);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * Shows a crouton with the text of toastContentId in the host activity; nothing after destroy.
     */
    public void showToastById(int toastContentId, CroutonStyle display) {
        if (PatchProxy.proxy(new Object[]{new Integer(toastContentId), display}, this, changeQuickRedirect, false, 22361, new Class[]{Integer.TYPE, CroutonStyle.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isChatModelNull()) {
            String text = ServiceLocator.app().getString(toastContentId);
            CroutonBuilder.make(getActivity(), text, display).show();
        }
    }

    /**
     * Applies a poke result passed back in a bundle, in the same way as handlePokeResponse.
     * unspecifiedId is parsed as a long client id, 0 when missing or not a number.
     */
    @Override
    public void handlePokeResult(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 22331, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isChatModelNull() || null == bundle)
            return;

        final String sceneType = bundle.getString("sceneType");
        final String clientIdStr = bundle.getString("unspecifiedId");

        long clientId = ServiceLocator.parse().parseLong(clientIdStr, 0L);

        // A scene type other than "0" adds the poke built from the bundle, then disables the
        // matching poke, found newest first by client id, and saves it through bundleParser.
        if (null != sceneType && !sceneType.equals("0")) {
            addMessage2(PokeMessageSender.buildPokeFromBundle(bundle, String.valueOf(peerUser.getUserId()), false));

            ChatMsgPoke msg = null;
            for (int i = ServiceLocator.list().getSize(messages) - 1; i >= 0; i--) {
                msg = ChatMsgPoke.check(messages.get(i));
                if (null != msg && msg.getClientId() == clientId)
                    break;
            }

            if (null != msg && msg.getClientId() == clientId) {
                msg.setCanPoke(false);
                bundleParser.insertMessage(msg);
            }
        } else {
            // A "0" or null scene type reads the poke data, notify time and notify type (each 0
            // when unparsable) and sends a poke through the trigger whose trigger server id equals
            // the parsed id.
            CreatePokeMessageVo pokeInfo = bundle.getParcelable("createPokeMessageVo");
            final String timestampStr = bundle.getString("notifyTime");
            final String counterNoticeType = bundle.getString("notifyType");

            final long timestamp = ServiceLocator.parse().parseLong(timestampStr, 0L);
            final int counterType = ServiceLocator.parse().parseInt(counterNoticeType, 0);

            ChatMsgPokeTrigger trigger = null;
            for (int i = ServiceLocator.list().getSize(messages) - 1; i >= 0; i--) {
                trigger = ChatMsgPokeTrigger.check(messages.get(i));
                if (null != trigger && trigger.getTriggerMsgServerId() == clientId)
                    break;
            }

            if (null != trigger && trigger.getTriggerMsgServerId() == clientId) {
                bundleParser.sendPoke(trigger, pokeInfo, counterType, timestamp);
            }
        }
    }

    /**
     * Shows a crouton with the given text; nothing after destroy.
     */
    public void showToastText(String text, CroutonStyle display) {
        if (PatchProxy.proxy(new Object[]{text, display}, this, changeQuickRedirect, false, 22360, new Class[]{String.class, CroutonStyle.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isChatModelNull())
            CroutonBuilder.make(getActivity(), text, display).show();
    }

	/**
	 * Sets the presenter up. The route params are injected first, because initChatComponents and
	 * the listener key read them. The list exists before the helpers, which receive this in their
	 * constructors and get onInit in the order they were added.
	 */
	@Override
	public void init(Bundle args) {
		if (PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 22283, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
		RouteHelper.injectParams(this, args);
		RouteBus task = RouteHelper.restoreRouteBus(args);
		if (task != null) {
			// The jump source of the restored route becomes chatType; without a route it stays 0.
			chatType = task.getJumpSource();
		}
		initChatComponents();

		messages = new ArrayList<>();
		chatFaceGroups = new ArrayList<>();
		chatDataStore = new DefaultChatPresenter(this);
		backwardHelper = new MessagePresenter(this);
		chatListener = new ChatHunterPresenter(this);
		businessHelper = new ChatUserInfoLoader(this);
		chatDataManager = new ChatSendPresenter(this);
		chatPresenterD = new PhoneDialPresenter(this);
		chatNotifier = new VoiceGuideHelper(this);
		chatDataSource = new ServicePromptHandler(this);
		chatPresenterG = new ChatMetricModel(this);
		bundleParser = new PokeMessageSender(this);
		chatRecorder = new AutoReplyManager(this);

		// This add order is the order in which onInit, onResume, onPause2 and detach reach the
		// helpers.
		chatFaceGroups.add(chatDataStore);
		chatFaceGroups.add(backwardHelper);
		chatFaceGroups.add(chatListener);
		chatFaceGroups.add(businessHelper);
		chatFaceGroups.add(chatDataManager);
		chatFaceGroups.add(chatPresenterD);
		chatFaceGroups.add(chatNotifier);
		chatFaceGroups.add(chatDataSource);
		chatFaceGroups.add(chatPresenterG);
		chatFaceGroups.add(bundleParser);
		chatFaceGroups.add(chatRecorder);

		for (BasePresenter basePresenter : chatFaceGroups) {
			basePresenter.onInit();
		}

		isForeground = false;
		// The VALIDDIALOGPV event fires at most once per saveState run, on the first peer message
		// being sent.
		validDialogPvPending = true;
		infoLoaded = false;

		// 消息收发状态回调
		dataSource = new SimpleMessageListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			// True when userId is the peer's id.
			private boolean isPeerUser(long userId) {
				PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(userId)}, this, changeQuickRedirect, false, 22399, new Class[]{Long.TYPE}, Boolean.TYPE);
				if (result.isSupported) {
					return (Boolean) result.result;
				}
				return userId == peerUser.getUserId();
			}

			// A message belongs to this chat when its non-null target uid equals the peer's id.
			private boolean isPeerMessage(MessageVo msg) {
				PatchProxyResult result = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 22398, new Class[]{MessageVo.class}, Boolean.TYPE);
				if (result.isSupported) {
					return (Boolean) result.result;
				}
				return null != msg && null != msg.getTargetUid()
						&& msg.getTargetUid() == peerUser.getUserId();
			}

			/**
			 * 根据clientId更新发送状态，用于新消息的失败
			 */
			private void updateSendStatus(long clientId, int status) {
				if (PatchProxy.proxy(new Object[]{new Long(clientId), new Integer(status)}, this, changeQuickRedirect, false, 22400, new Class[]{Long.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
					return;
				}
				// Ids of 0 or less are ignored. The search runs newest first and changes only the
				// first entry with the client id, redrawing once.
				if (clientId <= 0) {
					return;
				}
				for (int i = messages.size() - 1; i >= 0; i--) {
					ChatMsgBase chatMsg = messages.get(i);
					if (chatMsg.getClientId() == clientId) {
						chatMsg.setSendStatus(status);
						showMessages(messages);
						break;
					}
				}
			}

			/**
			 * 看过有效对话
			 */
			private void markValidDialogPv() {
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22401, new Class[0], Void.TYPE).isSupported) {
					return;
				}
				if (validDialogPvPending) {
					validDialogPvPending = false;
					ClientLogUtil.logEvent("PAGECHAT", "VALIDDIALOGPV", "TOUID",
							String.valueOf(peerUser.getUserId()), "source", source);
				}
			}

			@Override
			public void onMessageSending(MessageVo msg) {
				if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 22392, new Class[]{MessageVo.class}, Void.TYPE).isSupported) {
					return;
				}

				if (isIgnoringCallbacks()) return;
				// Only messages to this peer count. The valid dialog event is logged before the
				// pending check, so a pending message also triggers it once.
				if (isPeerMessage(msg)) {
					// 标记看过有效对话
					markValidDialogPv();
					// A message that chatDataManager still reports as pending is not added here.
					if (chatDataManager.isPendingMsg(msg.getClientId())) {
						return;
					}
					addMessage2(ChatMsgBase.convert(msg));
				}
			}

			@Override
			public void onReadStateChanged(long targetUid, long clientId) {
				if (PatchProxy.proxy(new Object[]{new Long(targetUid), new Long(clientId)}, this, changeQuickRedirect, false, 22396, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
					return;
				}
				// 处理已被'已读'状态的消息
				if (isPeerUser(targetUid)) {
					ChatPresenter.this.onMessageRead(clientId);
				}
			}

			@Override
			public void onMessageReceived(MessageVo msg) {
				if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 22395, new Class[]{MessageVo.class}, Void.TYPE).isSupported) {
					return;
				}

				if (isIgnoringCallbacks()) return;
				if (isPeerMessage(msg)) {
					// A message that fails to convert is dropped; the new-receive flag is set
					// before it is added.
					ChatMsgBase chatMsg = ChatMsgBase.convert(msg); // 接收到聊天消息
					if (chatMsg == null) {
						return;
					}
					chatMsg.setNewReceive(true);
					addMessage2(chatMsg);

					// 根据消息内容，自动给出支持的提示信息
					List<ChatMsgBase> legs = ChatRiskTipHelper.buildRiskTips(chatMsg);
					if (!ServiceLocator.lists().isEmpty(legs)) {
						for (ChatMsgBase leg : legs) {
							addMessage2(leg);
						}
					}
					// The new-message prompt shows only when the user has scrolled away from the
					// bottom.
					if (!view.isAtListBottom()) {
						view.showNewMessagePrompt(true);
					}

					chatListener.requestCardForMessage(peerUser, chatMsg);
					onNewMessageReceived(chatMsg);
					// A spam bell on the received message opens the punish dialog with its alert
					// info.
					if (chatMsg.getSpamBellVo() != null) {
						ChatRiskTipHelper.showPunishDialog(getActivity(), chatMsg.getSpamBellVo().getAlertWinInfo());
					}
					// backwardHelper.deleteMessageByClientId for the peer runs only while the view is shown.
					if (view.isShown()) {
						backwardHelper.deleteMessageByClientId(peerUser.getUserId());
					}
					canShowGuide = true;
				}
			}

			@Override
			public void onMessageRecalled(long targetUser, long clientId, @NonNull MessageVo newMsg1) {
				if (PatchProxy.proxy(new Object[]{new Long(targetUser), new Long(clientId), newMsg1}, this, changeQuickRedirect, false, 22397, new Class[]{Long.TYPE, Long.TYPE, MessageVo.class}, Void.TYPE).isSupported) {
					return;
				}
				if (isIgnoringCallbacks()) return;
				if (isPeerUser(targetUser)) {
					// 修改消息的状态，同时找到和撤回消息为同一个插件ID的消息，隐藏并移除之
					long blockRainMsgId = 0;
					for (ChatMsgBase chatMsgBase : messages) {
						if (chatMsgBase.getClientId() == clientId) {
							chatMsgBase.setBackward(true);
							if (chatMsgBase.getServerId() > 0) {
								blockRainMsgId = chatMsgBase.getServerId();
							}
						}
					}

					if (blockRainMsgId > 0) {
						for (Iterator<ChatMsgBase> it = messages.iterator(); it.hasNext(); ) {
							ChatMsgBase chatMsgBase = it.next();
							if (chatMsgBase.getTriggerMsgServerId() == blockRainMsgId
									&& !LimitCheck.isValidLimit(chatMsgBase.getType())) {
								it.remove();
							}
						}
					}

					refreshMessages();
				}
			}

			@Override
			public void onMessageSendFailed(MessageVo newMsg, IException e) {
				if (PatchProxy.proxy(new Object[]{newMsg, e}, this, changeQuickRedirect, false, 22394, new Class[]{MessageVo.class, IException.class}, Void.TYPE).isSupported) {
					return;
				}
				if (isIgnoringCallbacks()) return;

				// A failed message without a target uid is logged under a separate event, inside a
				// try so the logging cannot break the callback; isPeerMessage then rejects it.
				if (newMsg != null && newMsg.getTargetUid() == null) {
					try {
						ClientLogUtil.logEvent("bugly", "4939442",
								"toUid", String.valueOf(peerUser.getUserId()),
								"time", String.valueOf(newMsg.getTime()),
								"infoId", String.valueOf(newMsg.getInfoId()),
								"msgClientId", String.valueOf(newMsg.getClientId()),
								"msgType", String.valueOf(newMsg.getType())
						);
					} catch (Exception ex) {
						Logger.w("exception", ex);
					}
				}

				if (isPeerMessage(newMsg)) {
					// A null client id counts as 0 and ends the method.
					long msgClientId = newMsg.getClientId() == null ? 0L : newMsg.getClientId();
					if (msgClientId <= 0) {
						return;
					}
					// 发送失败
					updateSendStatus(msgClientId, 2);
					if (e != null) {
						// Code 400010 opens the captcha screen and code 400011 the real person
						// check; other codes only leave the message in the failed status.
						switch (e.getCode()) {
							case 400010:
								// The captcha screen opens only while captchaClientId is still
								// non-positive. It is then set to the failing client id, so later
								// failures with this code do not open it again.
								if (captchaClientId <= 0) {
									captchaClientId = newMsg.getClientId();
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
			public void onMessageSendSuccess(MessageVo newMsg) {
				if (PatchProxy.proxy(new Object[]{newMsg}, this, changeQuickRedirect, false, 22393, new Class[]{MessageVo.class}, Void.TYPE).isSupported) {
					return;
				}
				if (isIgnoringCallbacks()) return;
				if (isPeerMessage(newMsg)) {
					Observable.just(newMsg).observeOn(Schedulers.io())
							.map(new Func1<MessageVo, ChatMsgBase>() {
								public static ChangeQuickRedirect changeQuickRedirect;

								@Override
								public ChatMsgBase call(MessageVo msg) {
									NBSRunnableInstrumentation.preRunMethod(this);
									PatchProxyResult result = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 22408, new Class[]{MessageVo.class}, ChatMsgBase.class);
									if (result.isSupported) {
										ChatMsgBase dispatched = (ChatMsgBase) result.result;
										NBSRunnableInstrumentation.sufRunMethod(this);
										return dispatched;
									}
									ChatMsgBase chatMsg = ChatMsgBase.convert(msg); // 接收发送成功的聊天消息
									NBSRunnableInstrumentation.sufRunMethod(this);
									return chatMsg;
								}
							})
							.filter(new Func1<ChatMsgBase, Boolean>() {
								public static ChangeQuickRedirect changeQuickRedirect;

								@Override
								public Boolean call(ChatMsgBase chatMsg) {
									NBSRunnableInstrumentation.preRunMethod(this);
									PatchProxyResult result = PatchProxy.proxy(new Object[]{chatMsg}, this, changeQuickRedirect, false, 22406, new Class[]{ChatMsgBase.class}, Boolean.class);
									if (result.isSupported) {
										Boolean dispatched = (Boolean) result.result;
										NBSRunnableInstrumentation.sufRunMethod(this);
										return dispatched;
									}
									Boolean notNull = null != chatMsg;
									NBSRunnableInstrumentation.sufRunMethod(this);
									return notNull;
								}
							})
							.observeOn(AndroidSchedulers.mainThread())
							.filter(new Func1<ChatMsgBase, Boolean>() {
								public static ChangeQuickRedirect changeQuickRedirect;

								@Override
								public Boolean call(ChatMsgBase chatMsg) {
									NBSRunnableInstrumentation.preRunMethod(this);
									PatchProxyResult result = PatchProxy.proxy(new Object[]{chatMsg}, this, changeQuickRedirect, false, 22404, new Class[]{ChatMsgBase.class}, Boolean.class);
									if (result.isSupported) {
										Boolean dispatched = (Boolean) result.result;
										NBSRunnableInstrumentation.sufRunMethod(this);
										return dispatched;
									}
									// 回调前再检查一次是否需要忽略
									Boolean accepted = !isIgnoringCallbacks();
									NBSRunnableInstrumentation.sufRunMethod(this);
									return accepted;
								}
							})
							.subscribe(new Action1<ChatMsgBase>() {
								public static ChangeQuickRedirect changeQuickRedirect;

								@Override
								public void call(ChatMsgBase chatMsg) {
									NBSRunnableInstrumentation.preRunMethod(this);
									if (PatchProxy.proxy(new Object[]{chatMsg}, this, changeQuickRedirect, false, 22402, new Class[]{ChatMsgBase.class}, Void.TYPE).isSupported) {
										NBSRunnableInstrumentation.sufRunMethod(this);
										return;
									}

									// Newest first; only the first entry with the client id is
									// updated, and the loop ends there.
									for (int i = messages.size() - 1; i >= 0; i--) {
										ChatMsgBase fromList = messages.get(i);
										if (fromList.getClientId() != chatMsg.getClientId()) {
											continue;
										}

										// 处理风险提示
										if (chatMsg.getSpamBellVo() != null) {
											fromList.setSpamBell(chatMsg.getSpamBellVo(), chatMsg.getSpamBellJson());
											if (fromList.getSpamBellVo().getWxcard() != null) {
												fromList.setSendStatus(2);
											} else if (fromList.getSpamBellVo().getAlertWinInfo() != null) {
												fromList.setSendStatus(2);
												ChatRiskTipHelper.showPunishDialogWithAction(getActivity(), ChatPresenter.this, fromList.getSpamBellVo().getAlertWinInfo(), fromList.getClientId());
											} else {
												List<ChatMsgBase> legs = ChatRiskTipHelper.buildRiskTips(fromList);
												if (!ServiceLocator.lists().isEmpty(legs)) {
													for (ChatMsgBase leg : legs) {
														addMessage2(leg);
													}
												}
												fromList.setSendStatus(4);
											}
										} else {
											fromList.setSendStatus(4);
										}

										// Upload progress is reset to 0 for videos and images.
										ChatMsgVideo video = ChatMsgVideo.check(fromList);
										if (video != null) {
											video.setProgress(0);
										} else {
											ChatMsgImage image = ChatMsgImage.check(fromList);
											if (image != null) {
												image.setProgress(0);
											}
										}

										// 同步服务端的消息id和时间
										fromList.setServerId(chatMsg.getServerId());
										fromList.setTime(chatMsg.getTime());
										showMessages(messages);
										break;
									}
									NBSRunnableInstrumentation.sufRunMethod(this);
								}
							});
				}
			}
		};

		// 与服务器连接情况
		dataSource2 = new SimpleConnectListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			// A failed login, and through onReloginFailed a failed relogin, shows the offline
			// prompt and hides loading.
			@Override
			public void onLoginFailed(LoginProxy.LoginException e) {
				if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 22434, new Class[]{LoginProxy.LoginException.class}, Void.TYPE).isSupported) {
					return;
				}
				// 显示无网提示
				view.showNetworkFailedPrompt(true);
				showLoading(false);
			}

			@Override
			public void onStateChanged(int state, int extra_state, String tip) {
				if (PatchProxy.proxy(new Object[]{new Integer(state), new Integer(extra_state), tip}, this, changeQuickRedirect, false, 22436, new Class[]{Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
					return;
				}
				// Only hands the state change to the base listener.
				super.onStateChanged(state, extra_state, tip);
			}

			@Override
			public void onLoginSuccess() {
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22433, new Class[0], Void.TYPE).isSupported) {
					return;
				}
				// A successful login takes the same path as a fresh connection.
				onConnected();
			}

			@Override
			public void onReloginFailed(LoginProxy.LoginException e) {
				if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 22438, new Class[]{LoginProxy.LoginException.class}, Void.TYPE).isSupported) {
					return;
				}
				onLoginFailed(e);
			}

			// Hides the offline prompt and loading, then resyncs: an empty list triggers a full
			// reload, otherwise the latest messages are fetched and merged.
			@Override
			public void onConnected() {
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22437, new Class[0], Void.TYPE).isSupported) {
					return;
				}
				if (isIgnoringCallbacks()) return;

				view.showNetworkFailedPrompt(false);
				showLoading(false);
				// 没有消息时重新加载
				if (messages.isEmpty()) {
					// An empty list goes through reloadChat instead of the merge path.
					reloadChat();
				} else {
					// 拉取最新消息并与当前列表合并
					showLoading(true);
					backwardHelper.loadLatestMessages(new ResultCallback<List<ChatMsgBase>>() {
						public static ChangeQuickRedirect changeQuickRedirect;

						@Override
						public void onSuccess(List<ChatMsgBase> data) {
							if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 22441, new Class[]{Object.class}, Void.TYPE).isSupported) {
								return;
							}
							onMessagesLoaded(data);
						}

						@Override
						public void onFailure(IException e1) {
							if (PatchProxy.proxy(new Object[]{e1}, this, changeQuickRedirect, false, 22440, new Class[]{IException.class}, Void.TYPE).isSupported) {
								return;
							}
							// On failure only loading is hidden, and the card is requested again
							// when it had failed before.
							if (isIgnoringCallbacks()) return;
							showLoading(false);
							if (chatListener.isLoadFailed()) {
								chatListener.refreshCard(peerUser, hunterInfo);
							}
						}

						public void onMessagesLoaded(List<ChatMsgBase> list) {
							if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 22439, new Class[]{List.class}, Void.TYPE).isSupported) {
								return;
							}
							if (isIgnoringCallbacks()) return;
							showLoading(false);

							// The size of the fetched batch picks the path. Example: 0 only
							// reloads the list parameters; exactly 20 clears the list and loads
							// the batch as a first page; 5 merges into the current list, attaches
							// hunter info to the new messages, redraws and checks the phone tip.
							int mergeType = ServiceLocator.lists().getSize(list);
							if (mergeType == 0) {
								// 没有新消息
								chatListener.loadParamsAsync(messages);
							} else if (20 == mergeType) {
								// 新消息与当前列表不连续，重置列表
								messages.clear();
								mergeMessages(list, true);
							} else {
								// 合并新消息
								checkSpamPopup(list);
								messages = ListMerger.mergeExcludingKeys(messages, list);
								chatPresenterD.attachHunterInfo(list, hunterInfo);
								showMessages(messages);
								chatPresenterD.showPhoneTipIfNeeded(messages);
								chatListener.loadParamsAsync(messages);
							}

							// Runs on every successful load, whichever branch was taken: the list
							// is told how many items arrived.
							view.updateDataFinish(mergeType);
						}
					});
				}
			}

			@Override
			public void onConnectionLost(LoginProxy.LoginException e) {
				if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 22435, new Class[]{LoginProxy.LoginException.class}, Void.TYPE).isSupported) {
					return;
				}
				// 显示无网提示
				view.showNetworkFailedPrompt(true);
			}

			@Override
			public void onConnecting() {}

			@Override
			public void onDisconnecting() {}
		};
		// Both listeners are added only after both are built.
		ChatApi.addStatusListener(dataSource);
		ChatApi.addConnectListener(dataSource2);

		// Unread logging runs after the users are set up, since it reads the peer id.
		reportUnreadPv();
		ApiRouter.getInstance().register(this);

		// The key is the peer id, the same key destroy unregisters with.
		ListenerRegistry.getInstance().register(String.valueOf(peerUser.getUserId()), this);
	}

    private MessageListener controlBottom;

    /**
     * Passes the dial dialog data to the view unless the presenter is destroyed.
     */
    public void showDialSellerDialog(PrivatePhoneDialogVo vo) {
        if (PatchProxy.proxy(new Object[]{vo}, this, changeQuickRedirect, false, 22356,
                new Class[]{PrivatePhoneDialogVo.class}, void.class).isSupported) {
            return;
        }
        if (!isChatModelNull()) {
            view.showDialSellerDialog(vo);
        }
    }

    /**
     * Called through ApiRouter for changePhoneSuccess on the main thread, since workThread is
     * false. After destroy it does nothing; otherwise the phone dial helper handles the rebind.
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

    /**
     * Marks the peer conversation read each time the page pauses.
     */
    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22286, new Class[0], void.class).isSupported) {
            return;
        }
        backwardHelper.markAsRead(peerUser.getUserId());
    }

    /**
     * A pending phone dial prompt is shown once, and each helper gets onResume.
     */
    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22285, new Class[0], void.class).isSupported) {
            return;
        }
        if (isForeground) {
            chatPresenterD.showPhoneDial();
            isForeground = false;
        }
        for (BasePresenter presenter : chatFaceGroups) {
            presenter.onResume();
        }
        // deleteMessageByClientId is only called once at least one message is loaded.
        if (!messages.isEmpty())
            backwardHelper.deleteMessageByClientId(peerUser.getUserId());
    }

    /**
     * Each helper gets onPause2, and the current metric is logged when hunter info exists.
     */
    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22287, new Class[0], void.class).isSupported) {
            return;
        }
        for (BasePresenter presenter : chatFaceGroups) {
            presenter.onPause2();
        }
        if (hunterInfo != null) {
            ClientLogUtil.logEvent("METRIC", "pageChat", "metric", hunterInfo.getMetric());
        }
    }

    /**
     * Loads a page of history. The time of the first, oldest entry is the anchor, or 0 for an
     * empty list. refreshing marks a first-page load, which is timed in perf events and merged as
     * a first load.
     */
    @Override
    public void setRefreshing(final boolean refreshing) {
        if (PatchProxy.proxy(new Object[]{new Byte(refreshing ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22292,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        final long startLoadTime = System.currentTimeMillis();
        if (refreshing) {
            ClientLogUtil.logEvent("PAGECHAT", "msgPerfPullFirstPageStart");
        }
        long prevTime = messages.isEmpty() ? 0 : messages.get(0).getTime();
        backwardHelper.loadHistory(peerUser.getUserId(), prevTime, new ResultCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(Object result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 22487,
                        new Class[]{Object.class}, void.class).isSupported) {
                    return;
                }
                handleSuccess((List<ChatMsgBase>) result);
            }

            @Override
            public void onFailure(IException e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 22486,
                        new Class[]{IException.class}, void.class).isSupported) {
                    return;
                }
                if (refreshing) {
                    ClientLogUtil.logEvent("PAGECHAT", "msgPerfPullFirstPageEndFail", "timeCost",
                            String.valueOf(System.currentTimeMillis() - startLoadTime),
                            "isDestroyed", String.valueOf(isDestroyed));
                }
                // After destroy nothing touches the view. Otherwise the list is told no items
                // arrived, and a first-page load redraws.
                if (isDestroyed) {
                    return;
                }
                view.updateDataFinish(0);
                if (refreshing) {
                    showMessages(messages);
                }
            }

            public void handleSuccess(List<ChatMsgBase> items) {
                if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 22485,
                        new Class[]{List.class}, void.class).isSupported) {
                    return;
                }
                if (refreshing) {
                    ClientLogUtil.logEvent("PAGECHAT", "msgPerfPullFirstPageEnd", "timeCost",
                            String.valueOf(System.currentTimeMillis() - startLoadTime),
                            "isDestroyed", String.valueOf(isDestroyed));
                }
                if (isDestroyed) {
                    return;
                }
                // The phone tip check sees the new items before mergeMessages merges them.
                chatPresenterD.showPhoneTipIfNeeded(items);
                mergeMessages(items, refreshing);
            }
        });
    }

    /**
     * The host activity of the view; isDetachedFlag treats a null one as a page that is gone.
     */
    public Activity getActivity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22352, new Class[0],
                Activity.class);
        if (result.isSupported) {
            return (Activity) result.result;
        }
        return view.getHostActivity();
    }

    /**
     * Asks for confirmation and then sends the own business card. After code 1002 the contact info
     * is requested; on success the card is built on an io thread by sendBusinessCardMsg, or null
     * once chatDataManager is gone, and added on the main thread.
     */
    @Override
    public void sendBusinessCard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22368, new Class[0], void.class).isSupported) {
            return;
        }
        if (isChatModelNull()) {
            return;
        }
        // No card is offered while isBlockingSendMsg() is true.
        if (isBlockingSendMsg()) {
            return;
        }
        view.showContactCardConfirmDialog("",
                ServiceLocator.resources().getString(R.string.chat_business_card_share_send_confirm),
                new String[]{"取消", "确认"}, new DialogCallbacks() {
                    @Override
                    public void onEvent(DialogEvent event) {
                        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 22544,
                                new Class[]{DialogEvent.class}, void.class).isSupported) {
                            return;
                        }
                        if (event != null && event.getCode() == 1002) {
                            if (isDestroyed) {
                                return;
                            }
                            ClientLogUtil.logEvent("PAGECHAT", "businessCardConfirmDialogSendClick");
                            view.showLoading(true);
                            FormRequestEntity.get().addReqParamInfo(GetBusinessContactInfoRequest.class).send(getCancellable(), new IReqWithEntityCaller() {
                                public void handleResponse(RespGetBusinessContactInfoVo responseVo, IRequestEntity entity) {
                                    if (PatchProxy.proxy(new Object[]{responseVo, entity}, this, changeQuickRedirect, false, 22545,
                                            new Class[]{RespGetBusinessContactInfoVo.class, IRequestEntity.class}, void.class).isSupported) {
                                        return;
                                    }
                                    // A null response or a destroyed page stops here.
                                    if (!isDestroyed && responseVo != null) {
                                        view.showLoading(false);
                                        Observable.just(responseVo)
                                                .observeOn(Schedulers.io())
                                                .map(new Func1() {
                                                    public ChatMsgBusinessCard createCardMsg(RespGetBusinessContactInfoVo vo) {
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
                                                        addMessage2(chatMsgBusinessCard);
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
                                    // The server message is shown when present, otherwise a fixed
                                    // text.
                                    ToastBuilder.makeText(null != errorEntity && !ServiceLocator.strings().isEmpty(errorEntity.getRespErrorMsg(), false) ? errorEntity.getRespErrorMsg() : "服务器异常，请稍后再试", CroutonStyle.ALERT).show();
                                }

                                @Override
                                public void onSuccess(Object response, IRequestEntity entity) {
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

    /**
     * Asks chatPresenterD for the private phone number unless destroyed.
     */
    public void refreshContactInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22312, new Class[0], void.class).isSupported) {
            return;
        }
        if (isChatModelNull()) {
            return;
        }
        chatPresenterD.requestPrivatePhone();
    }

    /**
     * Sends a location message. Latitude and longitude must both be non-empty, or nothing happens.
     * The message is built on an io thread; once built it is logged and its coordinates reported
     * to PrivacyManager, while type 5 is logged when the insert failed.
     */
    @Override
    public void sendVillageLocation(final VillageVo villageVo, final int mapType, final String baiduAddress) {
        if (PatchProxy.proxy(new Object[]{villageVo, new Integer(mapType), baiduAddress}, this, changeQuickRedirect, false, 22329,
                new Class[]{VillageVo.class, int.class, String.class}, void.class).isSupported) {
            return;
        }
        if (isChatModelNull()) {
            return;
        }
        // Nothing is sent while isBlockingSendMsg() is true.
        if (isBlockingSendMsg()) {
            return;
        }
        if (villageVo != null && !ServiceLocator.strings().isEmptyValue(villageVo.getLat(), false) && !ServiceLocator.strings().isEmptyValue(villageVo.getLng(), false)) {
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
                            // addMessage2 is called even when the message is null. The branch below
                            // then logs the failed insert instead of the send.
                            addMessage2(chatMsgBase);
                            if (chatMsgBase != null) {
                                ClientLogUtil.logEvent("pageChat", "sendMsg",
                                        "msgId", String.valueOf(chatMsgBase.getClientId()),
                                        "msgType", String.valueOf(chatMsgBase.getType()),
                                        "isResend", "false");
                                if (chatMsgBase instanceof ChatMsgLocation) {
                                    // Example: lon 116.3 and lat 39.9 are reported as
                                    // "116.3,39.9".
                                    PrivacyManager.getInformation().reportValue("D14_00", ((ChatMsgLocation) chatMsgBase).getLon() + "," + ((ChatMsgLocation) chatMsgBase).getLat());
                                }
                            } else {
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
                            handleSent((ChatMsgBase) o);
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    }, new Action1() {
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
                            handleError((Throwable) o);
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    });
        }
    }

    /**
     * Forwards to the view without a destroy check.
     */
    public void showLoading(boolean show) {
        if (PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22316,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        view.showLoading(show);
    }

    /**
     * Sends a batch of images. sendImageMsgs builds the messages on an io thread; each one is
     * added on the main thread and logged with whether the originals were chosen.
     */
    @Override
    public void sendImages(List<ImageViewVo> images, final boolean original) {
        if(PatchProxy.proxy(new Object[]{images,new Byte(original?(byte)1:(byte)0)},this,changeQuickRedirect,false,22344,new Class[]{List.class,Boolean.TYPE},Void.TYPE).isSupported){
            return;
        }
        if(isChatModelNull()){
            return;
        }
        if(isBlockingSendMsg()){
            return;
        }
        Observable
                .just(images)
                .map(new Func1<List<ImageViewVo>, List<ChatMsgBase>>() {
                    @Override
                    public List<ChatMsgBase> call(List<ImageViewVo> imageViewVos) {
                        return chatDataManager.sendImageMsgs(imageViewVos, original);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ChatMsgBase>>() {
                    @Override
                    public void call(List<ChatMsgBase> chatMsgBases) {
                        for(ChatMsgBase msgBase:chatMsgBases){
                            addMessage2(msgBase);
                            if (msgBase != null) {
                                ClientLogUtil.logEvent("pageChat", "sendMsg",
                                        "msgId", String.valueOf(msgBase.getClientId()),
                                        "msgType", String.valueOf(msgBase.getType()),
                                        "isResend", "false",
                                        "isOriginal", String.valueOf(original));
                            } else {
                                ClientLogUtil.logEvent("pageChat", "sendMsg",
                                        "msgType", String.valueOf(2),
                                        "isResend", "false",
                                        "dbException", "insertFail",
                                        "isOriginal", String.valueOf(original));
                            }
                        }
                    }
                },new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * Requests the quick reply list. Example: an info id that is "0", empty or missing sends
     * infoFlag "0" with an empty id; any other id sends infoFlag "" with that id.
     */
    public void requestHunterQuickReply() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,22374,new Class[0],Void.TYPE).isSupported){
            return;
        }
        boolean noInfo = false;
        // "0" when the chat has no goods info attached
        String infoFlag = "0";
        if(hunterInfo != null && !ServiceLocator.string().isEmpty(hunterInfo.getInfoId(), true) && !"0".equals(hunterInfo.getInfoId())){
            infoFlag = "";
        }else{
            noInfo = true;
        }
        FormRequestEntity.get().addReqParamInfo(QuickReplyListRequest.class)
                .setFromUid(String.valueOf(selfUser.getUserId()))
                .setToUid(String.valueOf(peerUser.getUserId()))
                .setInfoFlag(infoFlag)
                .setInfoId(noInfo ? "" : hunterInfo.getInfoId())
                .send(getCancellable(), new IReqWithEntityCaller<HunterQuickReplyVo>() {
                    @Override
                    public void onSuccess(@Nullable HunterQuickReplyVo vo, IRequestEntity iRequestEntity) {
                        if(view != null && vo != null){
                            view.showHunterQuickReply(vo);
                        }
                    }

                    @Override
                    public void onError(ReqError reqError, IRequestEntity iRequestEntity) {
                    }

                    @Override
                    public void onFail(ResponseErrorEntity responseErrorEntity, IRequestEntity iRequestEntity) {
                    }
                });
    }

    public void reloadChat() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,22291,new Class[0],Void.TYPE).isSupported){
            return;
        }
        // The list is cleared in place and the same instance is handed to refreshMessageList, so
        // the view is refreshed with an empty list before the first page is requested.
        messages.clear();
        refreshMessageList(messages,true);
        setRefreshing(true);
        // The task under the id ChatPresenter is removed first, so repeated reloads keep at most
        // one.
        TaskScheduler.getInstance().unregisterById("ChatPresenter");
        // Registered only with a network, no login and a known peer; each tick refreshes the card
        // unless destroyed.
        if(ServiceLocator.network().isAvailable() && !UserInfo2.getInstance().isLoggedIn() && peerUser.getUserId() > 0L){
            Logger.log("registerSchedulerTask");
            TaskScheduler.getInstance().register(new ScheduledTask("ChatPresenter", 3000L, 1, new TaskListener() {
                @Override
                public void onFinish(ScheduledTask task) {
                    Logger.log("onTimeUp onFinish");
                }

                @Override
                public void onTick(ScheduledTask task) {
                    if(!isDestroyed){
                        chatListener.refreshCard(peerUser, hunterInfo);
                    }
                    Logger.log("onTimeUp PullInfoForced");
                }

                @Override
                public void onCancel(ScheduledTask task) {
                    Logger.log("onTimeUp onCancel");
                }
            }));
        }
    }

    /**
     * Same flags as the quick reply request, except that an id of "0" counts as present here.
     */
    public void requestHunterShopRemind() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,22376,new Class[0],Void.TYPE).isSupported){
            return;
        }
        String infoFlag = hunterInfo != null && !ServiceLocator.string().isEmpty(hunterInfo.getInfoId(), true) ? "" : "0";
        ShopRemindRequest request = FormRequestEntity.get().addReqParamInfo(ShopRemindRequest.class)
                .setFromUid(String.valueOf(selfUser.getUserId()))
                .setToUid(String.valueOf(peerUser.getUserId()))
                .setInfoFlag(infoFlag);
        request.setInfoId(hunterInfo != null ? hunterInfo.getInfoId() : "")
                .send(getCancellable(), new IReqWithEntityCaller<HunterShopRemindVo>() {
                    @Override
                    public void onSuccess(@Nullable HunterShopRemindVo vo, IRequestEntity iRequestEntity) {
                        if(view != null && vo != null){
                            view.showHunterShopReminder(vo);
                        }
                    }

                    @Override
                    public void onError(ReqError reqError, IRequestEntity iRequestEntity) {
                    }

                    @Override
                    public void onFail(ResponseErrorEntity responseErrorEntity, IRequestEntity iRequestEntity) {
                    }
                });
    }

    /**
     * Like sendImages, but built from file paths and logged without the original flag.
     */
    @Override
    public void onImagesSelected(List<String> imagePaths) {
        if(PatchProxy.proxy(new Object[]{imagePaths},this,changeQuickRedirect,false,22343,new Class[]{List.class},Void.TYPE).isSupported){
            return;
        }
        if(isChatModelNull()){
            return;
        }
        if(isBlockingSendMsg()){
            return;
        }
        Observable
                .just(imagePaths)
                .map(new Func1<List<String>, List<ChatMsgBase>>() {
                    @Override
                    public List<ChatMsgBase> call(List<String> imagePaths) {
                        return chatDataManager.sendImagePathMsgs(imagePaths);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ChatMsgBase>>() {
                    @Override
                    public void call(List<ChatMsgBase> chatMsgBases) {
                        for(ChatMsgBase msgBase:chatMsgBases){
                            addMessage2(msgBase);
                            if (msgBase != null) {
                                ClientLogUtil.logEvent("pageChat", "sendMsg",
                                        "msgId", String.valueOf(msgBase.getClientId()),
                                        "msgType", String.valueOf(msgBase.getType()),
                                        "isResend", "false");
                            } else {
                                ClientLogUtil.logEvent("pageChat", "sendMsg",
                                        "msgType", String.valueOf(2),
                                        "isResend", "false",
                                        "dbException", "insertFail");
                            }
                        }
                    }
                },new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * Asks the server to create a poke for message. On success handlePokeResponse updates the list
     * and then the response toast is shown; errors and failures show a toast unless destroyed.
     */
    @Override
    public void requestCreatePoke(ChatMsgBase message) {
        if(PatchProxy.proxy(new Object[]{message},this,changeQuickRedirect,false,22330,new Class[]{ChatMsgBase.class},Void.TYPE).isSupported){
            return;
        }
        if(isChatModelNull()){
            return;
        }
        if(message==null){
            return;
        }
        FormRequestEntity.get().addReqParamInfo(ClickCreatePokeRequest.class)
                .setInfoId(String.valueOf(hunterInfo.getInfoId()))
                .setSceneType(PokeMessageSender.getPokeTriggerId(message))
                .setToUid(String.valueOf(peerUser.getUserId()))
                .send(getCancellable(), new IReqWithEntityCaller<CreatePokeMessageVo>() {
                    @Override
                    public void onSuccess(CreatePokeMessageVo clickCreatePokeMessageResp, IRequestEntity iRequestEntity) {
                        if(isDestroyed){
                            return;
                        }
                        handlePokeResponse(message,clickCreatePokeMessageResp);
                        if (clickCreatePokeMessageResp != null) {
                            ToastBuilder.makeText(clickCreatePokeMessageResp.getToast(),CroutonStyle.SUCCESS).show();
                        }
                    }

                    @Override
                    public void onError(ReqError reqError, IRequestEntity iRequestEntity) {
                        if(isDestroyed){
                            return;
                        }
                        ToastBuilder.makeText("请求失败",CroutonStyle.ALERT).show();
                    }

                    @Override
                    public void onFail(ResponseErrorEntity responseErrorEntity, IRequestEntity iRequestEntity) {
                        if(isDestroyed){
                            return;
                        }
                        String errorMessage = responseErrorEntity.getRespErrorMsg();
                        // An empty server message falls back to a fixed text.
                        if (ServiceLocator.string().isEmpty(errorMessage, false)){
                            errorMessage = "服务端错误";
                        }
                        ToastBuilder.makeText(errorMessage,CroutonStyle.ALERT).show();
                    }
                });
    }

    /**
     * Finds the newest message with the client id and passes it to resendFailedMessage, which
     * applies its type and status rules; no match does nothing.
     */
    @Override
    public void resendMessageByClientId(long clientId) {
        if(PatchProxy.proxy(new Object[]{new Long(clientId)},this,changeQuickRedirect,false,22303,new Class[]{Long.TYPE},Void.TYPE).isSupported){
            return;
        }
        ChatMsgBase msgBase = null;
        for(int i=messages.size()-1;i>=0;i--){
            ChatMsgBase item = ServiceLocator.list().getItem(messages,i);
            if(item!=null&&item.getClientId()==clientId){
                msgBase = item;
                break;
            }
        }
        if(msgBase!=null){
            resendFailedMessage(msgBase);
        }
    }

    /**
     * Asks chatPresenterD for the private phone number unless destroyed.
     */
    @Override
    public void requestPrivatePhone() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,22311,new Class[0],Void.TYPE).isSupported){
            return;
        }
        if(isChatModelNull()){
            return;
        }
        chatPresenterD.requestPrivatePhone();
    }

    @Override
    public void sendQuestionAndAnswer(String question, String answer) {
        if(PatchProxy.proxy(new Object[]{question,answer},this,changeQuickRedirect,false,22375,new Class[]{String.class,String.class},Void.TYPE).isSupported){
            return;
        }
        // The list stays null when the answer is empty. The same list object is passed as
        // both of the last two arguments.
        List<String> list = null;
        if(!ServiceLocator.string().isEmpty(answer,true)){
            list = new ArrayList<>();
            list.add(answer);
        }
        List<String> answerList = list;
        // Both msg and needGuide are "1" here.
        sendQuickHint("1","1",question,answer,answerList,answerList);
    }

    /**
     * Hides the dial dialog unless destroyed.
     */
    public void hideDialSellerDialog() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,22357,new Class[0],Void.TYPE).isSupported){
            return;
        }
        if(isChatModelNull()){
            return;
        }
        view.hideDialSellerDialog();
    }

    /**
     * A punish dialog button of type 4 hands the held message back: the message with clientId is
     * sent on.
     */
    public void onPunishAction(long clientId) {
        resendMessageByClientId(clientId);
    }

    private void onMessageChanged(ChatMsgBase message) {
    }

    private void updateState() {
    }

    public boolean canSendMessage(boolean ignoreServerStatus) {
        return false;
    }

    public boolean canShowPrompt(boolean showPrompt) {
        return false;
    }

    public boolean canRecall(boolean ignoreServerStatus) {
        return false;
    }

    @Override
    public void setInputEnabled(boolean enabled) {

    }

    @ApiMethod(action = "publishSuccess", workThread = false)
    public void onGoodsPublishSuccess(ApiRequest request) {
    }

    @ApiMethod(action = "chatOrderNeedRefresh", workThread = false)
    public void onOrderNeedRefresh(ApiRequest request) {
    }

    /**
     * Shows the follow-WeChat guide dialog for subscribing to one-time WeChat messages.
     */
    public class SubWechatMsgRoute extends InvokeLine {
        /**
         * Static hook of this nested class, separate from the outer one.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * The route names core and subWechatMsg are what this interceptor answers to.
         */
        private SubWechatMsgRoute() {
            super("core", "subWechatMsg");
        }

        @Override
        public void jump(@NonNull Context context, @NonNull RouteBus bus) {
            if (PatchProxy.proxy(new Object[]{context, bus}, this, changeQuickRedirect, false, 22572, new Class[]{Context.class, RouteBus.class}, Void.TYPE).isSupported) {
                return;
            }

            // Reads the guide json from the spamMsgSubWechat preference; an empty value stops the
            // chain. The json is parsed on an io thread, and only a guide with items opens the
            // dialog on the main thread.
            Observable.just(ServiceLocator.getTrueInstance().getString("spamMsgSubWechat", ""))
                    .filter(new Func1() {

                        public static ChangeQuickRedirect changeQuickRedirect;

                        public Boolean hasContent(String s) {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 22582, new Class[]{String.class}, Boolean.class);
                            if (result.isSupported) {
                                Boolean patched = (Boolean) result.result;
                                NBSRunnableInstrumentation.sufRunMethod(this);
                                return patched;
                            }
                            Boolean hasContent = !TextUtils.isEmpty(s);
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return hasContent;
                        }

                        @Override
                        public Object call(Object o) {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 22583, new Class[]{Object.class}, Object.class);
                            if (result.isSupported) {
                                Object patched = result.result;
                                NBSRunnableInstrumentation.sufRunMethod(this);
                                return patched;
                            }
                            Boolean hasContent = hasContent((String) o);
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return hasContent;
                        }
                    })
                    .observeOn(rx.schedulers.Schedulers.io())
                    .map(new Func1() {

                        public static ChangeQuickRedirect changeQuickRedirect;

                        public CheatWarnVo.Guide parseGuide(String s) {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 22580, new Class[]{String.class}, CheatWarnVo.Guide.class);
                            if (result.isSupported) {
                                CheatWarnVo.Guide patched = (CheatWarnVo.Guide) result.result;
                                NBSRunnableInstrumentation.sufRunMethod(this);
                                return patched;
                            }
                            CheatWarnVo.Guide guide = ServiceLocator.getJsonUtil().fromJson3(s, CheatWarnVo.Guide.class);
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return guide;
                        }
                        
                        @Override
                        public Object call(Object o) {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 22581, new Class[]{Object.class}, Object.class);
                            if (result.isSupported) {
                                Object patched = result.result;
                                NBSRunnableInstrumentation.sufRunMethod(this);
                                return patched;
                            }
                            CheatWarnVo.Guide guide = parseGuide((String) o);
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return guide;
                        }
                    })
                    .filter(new Func1() {

                        public static ChangeQuickRedirect changeQuickRedirect;

                        public Boolean isGuideValid(CheatWarnVo.Guide guide) {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{guide}, this, changeQuickRedirect, false, 22578, new Class[]{CheatWarnVo.Guide.class}, Boolean.class);
                            if (result.isSupported) {
                                Boolean patched = (Boolean) result.result;
                                NBSRunnableInstrumentation.sufRunMethod(this);
                                return patched;
                            }
                            Boolean valid = guide != null && !ServiceLocator.getListUtil().isEmpty(guide.items);
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return valid;
                        }

                        @Override
                        public Object call(Object o) {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 22579, new Class[]{Object.class}, Object.class);
                            if (result.isSupported) {
                                Object patched = result.result;
                                NBSRunnableInstrumentation.sufRunMethod(this);
                                return patched;
                            }
                            Boolean valid = isGuideValid((CheatWarnVo.Guide) o);
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return valid;
                        }
                    })
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Action1() {

                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void showDialog(CheatWarnVo.Guide guide) {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            if (PatchProxy.proxy(new Object[]{guide}, this, changeQuickRedirect, false, 22573, new Class[]{CheatWarnVo.Guide.class}, Void.TYPE).isSupported) {
                                NBSRunnableInstrumentation.sufRunMethod(this);
                                return;
                            }

                            // The dialog needs the view's fragment manager, so a null view ends
                            // here.
                            if (view == null) {
                                NBSRunnableInstrumentation.sufRunMethod(this);
                                return;
                            }

                            DialogBuilder.create()
                                    .setTag("followWechatGuide")
                                    .setConfig(new DialogParams<CheatWarnVo.Guide>()
                                                       .setData(guide))
                                    .setSettings(new DialogLayoutConfig()
                                                         .setCancelable(true)
                                                         .setGravity(0))
                                    .setCallbacks(new DialogCallbacks() {

                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        @Override
                                        public void onEvent(DialogEvent event) {

                                            if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 22575, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                                                return;
                                            }

                                            // Only event code 0 requests the subscription, passing
                                            // the guide's title, content and button text as scene,
                                            // template id and reserved values; the result is
                                            // written to the verbose log.
                                            if (event == null || event.code != 0) {
                                                return;
                                            }

                                            ApiRouter.getInstance().newRequestBuilder()
                                                    .setModule("main")
                                                    .setController("ApiBradge")
                                                    .setAction("subWechatOnceMessage")
                                                    .putParam("wxScene", guide.title)
                                                    .putParam("wxTemplatedId", guide.content)
                                                    .putParam("wxReserved", guide.buttonText)
                                                    .build()
                                                    .send(new ApiCallback(String.class) {

                                                        public static ChangeQuickRedirect changeQuickRedirect;

                                                        @Override
                                                        public void onResult(int state, Object o) {
                                                            if (PatchProxy.proxy(new Object[]{state, o}, this, changeQuickRedirect, false, 22577, new Class[]{int.class, Object.class}, Void.TYPE).isSupported) {
                                                                return;
                                                            }

                                                            handleResult(state, (String) o);
                                                        }

                                                        public void handleResult(int state, String errMsg) {

                                                            if (PatchProxy.proxy(new Object[]{state, errMsg}, this, changeQuickRedirect, false, 22576, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
                                                                return;
                                                            }

                                                            Logger.v(errMsg);
                                                        }
                                                    });

                                            ClientLogUtil.logEvent("PAGECHAT", "subWechatMsgDialogClick");
                                        }
                                    })
                                    .show(view.getFragmentManager());

                            // The show event is logged once the dialog has been created.
                            ClientLogUtil.logEvent("PAGECHAT", "subWechatMsgDialogShow");
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }

                        @Override
                        public void call(Object o) {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 22574, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                NBSRunnableInstrumentation.sufRunMethod(this);
                                return;
                            }

                            showDialog((CheatWarnVo.Guide) o);
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    });
        }
    }
}
