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
import app.im.input.ChatInputPanel;
import app.chat.api.ChatApi;
import sdk.message.check.LimitCheck;
import app.imsdk.listener.DaoSession2;
import app.imsdk.listener.DrawableRes2;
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

@ApiController(controller = "notification", module = "main")
@RouteParam
public class ChatPresenter implements IChatPresenter, ChatInputPanel.Callback {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final String tag = "ChatPresenter";

    @RouteParam(name = "orderId")
    private String mInputOrderId;

    @RouteParam(name = "uid")
    private long mInputUserId;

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

    @RouteParam(name = "infoId")
    private String mInfoId;

    @RouteParam(name = "info_page_type")
    private String infoPageType;

    @RouteParam(name = "metric")
    private String metric;

    @RouteParam(name = "CHAT_SAY_HELLO")
    private String mHelloMsgText;

    @RouteParam(name = "CHAT_COTERIE_ID")
    private String mCoterieId;

    @RouteParam(name = "chat_coterie_manager_prompt")
    private String mManagerMsgText;

    @RouteParam(name = "modifyEvaluation")
    private String mInputModifyEvaluationJson;

    @RouteParam(name = "key_source")
    private String source;
    @RouteParam(name = "extend")
    private String extend;

    private AutoReplyManager chatRecorder;

    /**
     * This is true until chatDataStore is assigned. Methods that need the chat model check it and
     * return early.
     */
    final boolean isChatModelNull() {
        return chatDataStore == null;
    }

    private boolean isForeground;
    private boolean isDestroyed;

    /**
     * 发送消息类
     */
    private ChatSendPresenter chatDataManager;
    private com.ralsavex.module.im.business.chat.autoreply.PhoneDialPresenter phoneDialPresenter;

    private com.ralsavex.module.im.business.chat.autoreply.MostPresenter mostPresenter;

    private List<ChatMsgBase> messages;
    private com.ralsavex.module.im.hunter.chat.ChatHunterPresenter chatListener;
    private ChatUserInfoLoader userInfoLoader;
    private ChatMetricModel metricModel;
    com.ralsavex.module.im.business.chat.ChatView view;
    private int chatType;
    private com.ralsavex.module.im.business.chat.autoreply.DefaultChatPresenter chatDataStore;
    private com.ralsavex.module.im.business.chat.autoreply.PokeMessageSender pokeMessageSender;
    private com.ralsavex.module.im.business.chat.autoreply.MessagePresenter messagePresenter;
    private ServicePromptHandler servicePromptHandler;

    /**
     * 当前用户数据 - 自己
     */
    private UserBaseVo selfUser = new UserBaseVo();
    private boolean cheatWarnEnabled;
    /**
     * 当前用户数据 - 对方
     */
    private UserBaseVo peerUser = new UserBaseVo();

    /**
     * 猎人信息
     */
    private ChatHunterVo hunterInfo = new ChatHunterVo();

    private DrawableRes2 dataSource;
    private DaoSession2 dataSource2;
    private int pageState = 0;

    private boolean isPaused = false;

    private SendRateLimiter msgCache = new SendRateLimiter(20);

    private long lastActionTime = 0;

    private DialogPage dialogPage;
    private TitleContentLeftRightTwoBtnDialog dialog;
    private Timer countdownTimer;
    private TimerTask countdownTask;
    private int countdown;
    private String callTip = "";
    private Handler countdownHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // When the proxy reports it handled the call, its result is returned and the body
            // below is skipped. The same check opens every method here.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 22559, new Class[]{Message.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
            // Once the countdown is below zero the text stops updating, and the timer is cancelled
            // only when there is no dialogPage.
            if (countdown < 0) {
                if (dialogPage != null) {
                    dialogPage.onDialogShown();
                } else {
                    cancelTimer();
                }
                return true;
            }
            if (dialog != null) {
                // Each "#" in callTip becomes the remaining count, e.g. "Call in #s" with
                // countdown 3 shows "Call in 3s".
                dialog.setContentText(callTip.replace("#", countdown + ""));
            }
            return true;
        }
    });
    private boolean infoLoaded;
    private boolean canShowGuide;
    private com.ralsavex.module.im.hunter.chat.ChatHunterContext chatHunter;

    /**
     * The view must not be null: it is used without checks throughout.
     */
    public ChatPresenter(@NonNull com.ralsavex.module.im.business.chat.ChatView chatView) {
        view = chatView;
    }

    private List<com.ralsavex.module.im.business.chat.autoreply.BasePresenter> chatFaceGroups;

    private void loadAbTestConfig(final String msg, final String action) {
        if (PatchProxy.proxy(new Object[]{msg, action}, this, changeQuickRedirect, false, 22315, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ApiRouter.getInstance().newRequest().module("info")
                .controller("menu")
                .action("abtestconfig")
                .build().send(new ApiCallback(String.class) {
            @Override
            public void onResult(int apiCode, Object response) {
                if (PatchProxy.proxy(new Object[]{apiCode, response}, this, changeQuickRedirect, false, 22426, new Class[]{int.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The callback was built with String.class, so the response is cast to String.
                handleResult(apiCode, (String) response);
            }

            public void handleResult(int apiCode, String response) {
                if (PatchProxy.proxy(new Object[]{apiCode, response}, this, changeQuickRedirect, false, 22425, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null hunterInfo logs an empty metric and infoID. The raw response is logged as
                // infoBarType.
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
     * Removing and then adding moves the message to the end. If it was not in the list, it is
     * simply appended. The refresh always scrolls to the bottom.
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
        if (PatchProxy.proxy(new Object[]{messages, new Byte(firstLoad ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22293, new Class[]{List.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        messagePresenter.attachHunterInfo(
                messages,
                hunterInfo);

        checkSpamPopup(messages);
        // The merged list replaces the field before either branch runs, so prepareChatContent and
        // showMessages already see it.
        List<ChatMsgBase> newList = ServiceLocator.getInstance().merge(messages,
                this.messages);
        this.messages = newList;
        // The first load always scrolls to the bottom. Later loads stay at the bottom only if the
        // view was already there.
        if (firstLoad) {
            prepareChatContent(newList);
            refreshMessageList(this.messages, true);
        } else {
            showMessages(newList);
        }
        // This is the size of the incoming batch, not of the merged list, because the parameter
        // hides the field of the same name.
        view.updateDataFinish(ServiceLocator.getInstance().getSize(messages));
    }

    private void prepareChatContent(List<ChatMsgBase> messages) {
        if (PatchProxy.proxy(new Object[]{messages}, this, changeQuickRedirect, false, 22294, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Until chatDataStore is set, this method, showMessages and refreshMessageList do nothing.
        // In that case refreshMessageList leaves the field unchanged as well.
        if (isChatModelNull()) {
            return;
        }
        chatListener.requestCardForHunter(
                peerUser
                , hunterInfo
        );
        // Listeners registered under "ChatPresenter" are removed before the users are unbound.
        ListenerRegistry.getInstance().unregister(
                "ChatPresenter"
        );
        unbindUsers();

        // The hello text is added before the manager prompt, so the two appear in that order.
        ChatMsgBase sayhello = chatDataManager.sendTextMsg(mHelloMsgText);
        ChatMsgBase shopMessage = chatDataManager.sendTextMsgIfAllowed(mManagerMsgText);
        addMessage2(sayhello);
        addMessage2(shopMessage);
        // The warning flag comes from the list passed in, so messages sent just above do not count
        // toward it.
        cheatWarnEnabled = !ServiceLocator.getInstance().isEmpty(
                messages
        );
        view.updateViewByDraft(loadDraft());
        clearModifyEvaluation();
        requestHunterQuickReply();
        // The shop reminder is requested only when the passed list is empty.
        if (ServiceLocator.getInstance().isEmpty(
                messages)) {
            requestShopReminder();
        }
    }


    private void initChatComponents() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22288, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initUsers();

        initHunterVo();

        chatHunter = new com.ralsavex.module.im.hunter.chat.ChatHunterContext();
    }


    private void showMessages(List<ChatMsgBase> messages) {
        if (PatchProxy.proxy(new Object[]{messages}, this, changeQuickRedirect, false, 22354, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if(isChatModelNull()){
            return;
        }
        refreshMessageList(messages, view.isAtListBottom());
    }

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

    private void removeTriggeredMessages(final long triggerID) {
        if (PatchProxy.proxy(new Object[]{new Long(triggerID)}, this, changeQuickRedirect, false, 22369, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // A trigger id of zero or below does nothing at all: no removal, no refresh and no store
        // deletion.
        if (triggerID > 0) {
            Iterator<ChatMsgBase> it = this.messages.iterator();
            List<Long> removedClientIds = new ArrayList<Long>();
            while (it.hasNext()) {
                ChatMsgBase msg = it.next();

                // Only messages whose trigger id equals the resent message's client id are
                // dropped, and even those stay when LimitCheck.isValidLimit accepts their type.
                // Removal goes through the iterator so the list can shrink during the loop without
                // a ConcurrentModificationException.
                if (msg.getTriggerMsgClientId() == triggerID && !LimitCheck.isValidLimit(msg.getType())) {
                    long clientID = msg.getClientId();
                    removedClientIds.add(clientID);

                    it.remove();
                }
            }
            // The list on screen is refreshed first. The stored copies are deleted afterwards, one
            // call per removed client id on the io scheduler.
            this.refreshMessages();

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
        // A null image, a missing store or a forbidden send returns silently.
        if (image != null) {
            SimpleLog.trace("pageChat", "sendMsg"
                    , "msgId", String.valueOf(image.getClientId())
                    , "msgType", String.valueOf(image.getType())
                    , "isResend", "true");
            // The resend runs on the io scheduler and the result is handled on the main thread,
            // which is where the list may be touched. On error the message keeps its place.
            Observable.just(image).subscribeOn(Schedulers.io()).map(new Func1<ChatMsgImage, ChatMsgImage>() {
                @Override
                public ChatMsgImage call(ChatMsgImage imageMsg) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imageMsg}, this, changeQuickRedirect, false, 22501, new Class[]{ChatMsgImage.class}, ChatMsgImage.class);
                    if (proxyResult.isSupported) {
                        return (ChatMsgImage) proxyResult.result;
                    }
                    return chatDataManager.resendImage(imageMsg);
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

    private void resendFailedMessage(ChatMsgBase msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 22304, new Class[]{ChatMsgBase.class}, Void.TYPE).isSupported) {
            return;
        }
        // Received messages are never resent.
        if (msg.isReceived()) {
            return;
        }
        // Types 1, 3, 5-8, 10 and 12 share one path: resend, then drop the messages they
        // triggered. Type 2 must be a ChatMsgImage and type 4 a ChatMsgVideo, or the casts throw
        // ClassCastException. Every other type is ignored.
        switch (msg.getType()) {
            case 1:
            case 3:
            case 5:
            case 6:
            case 7:
            case 8:
            case 10:
            case 12:
                // Only send status 2 leads to a resend; any other status leaves the message as it
                // is.
                if (2 == msg.getSendStatus()) {
                    resendMsg(msg);
                    removeTriggeredMessages(msg.getClientId());
                }
                break;
            case 2:
                if (2 == msg.getSendStatus()) {
                    resendImageMessage((ChatMsgImage) msg);
                }
                break;
            case 4:
                // For video, status 2 resends the existing upload and status 6 sends the message
                // again through the normal path.
                switch (msg.getSendStatus()) {
                    case 2:
                        resendVideo((ChatMsgVideo) msg);
                        break;
                    case 6:
                        sendVideoMessage((ChatMsgVideo) msg);
                        break;
                }
                break;
            default:
                break;
        }
    }


}
