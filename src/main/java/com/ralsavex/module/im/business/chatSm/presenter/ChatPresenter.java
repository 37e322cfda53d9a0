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
import app.core.im.sdk.client.event.listener.TypeListener;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@ApiController(controller = "notification", module = "main")
@RouteParam
public class ChatPresenter implements ChatBaseView, ChatSmContract, ListenerRegistry.Listener {
    /**
     * Patch hook field read by every PatchProxy.proxy call in this class. When a patch is loaded
     * for a method's id, the proxy reports isSupported and that method returns at once, skipping
     * its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    ChatSmView view;

    /**
     * Filled by the router from the named route keys. A missing key leaves the Java default: 0 for
     * the numbers and null for the strings.
     */
    private @RouteParam(name = "mUid") long mInputMotherUid;
    private @RouteParam(name = "sUid") long mInputSonUid;
    private @RouteParam(name = "portrait") String mInputUserPortrait;
    private @RouteParam(name = "name") String mInputUserName;
    private @RouteParam(name = "lob") int mInputLob;
    private @RouteParam(name = "modifyEvaluation") String mInputModifyEvaluationJson;

    private ChatGoodsVo goodsInfo = new ChatGoodsVo();
    private ChatSender msgBuilder;
    private ContactsInfoPresenter chatDataSource;
    private ChatSmMessagePresenter chatHelper;
    private GoodsInfoPresenter goodsSender;
    private AutoReplyLibraryLoader autoReplyLoader;
    private ServicePromptSaver servicePromptSaver;
    private List<ChatSmBasePresenter> subPresenters;

    private ChatSmConversationInfo chatModel;
    private List<ChatMsgBase> messages;
    private TypeListener typeListener;
    private ConnectListener connectListener;

    private final String tag = "ChatPresenter";
    private UserBaseVo selfUserInfo = new UserBaseVo();
    private UserBaseVo otherUserInfo = new UserBaseVo();

    private int chatType;
    private boolean isLoading;
    private boolean hasMoreMessages;
    private int unreadCount = 0;
    private boolean isReleased = false;
    private long lastReadTime = 0L;

    public ChatPresenter(@NonNull ChatSmView view) {
        this.view = view;
    }

    /**
     * Zero and negative ids never overwrite the routed sUid value.
     */
    private void setSonUid(long uid) {
        if (uid > 0) {
            mInputSonUid = uid;
        }
    }

    /**
     * User and goods info are set up before the conversation model. Each call replaces chatModel
     * with a fresh, empty instance.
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
     * Passes whether the list is at its bottom so the view can keep the reader's scroll place.
     * Once the view is detached, nothing happens.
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
     * The messages field changes only while the view is attached, so the field and the view's list
     * never disagree.
     */
    private void setMessageList(List<ChatMsgBase> messages, boolean isAtBottom) {
        if (PatchProxy.proxy(new Object[]{messages, new Byte(isAtBottom ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23330, new Class[]{List.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isViewDetached()) {
            return;
        }
        // The field keeps the caller's list itself, so later removals in removeTriggeredMessages
        // edit this same list.
        this.messages = messages;
        view.refreshList(messages, isAtBottom);
    }
    // Removes the messages triggered by the given client id from the list and from storage.
    private void removeTriggeredMessages(long triggerClientId) {
        if (PatchProxy.proxy(new Object[]{new Long(triggerClientId)}, this, changeQuickRedirect, false, 23343, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Ids of zero or below do nothing: no list change, no refresh and no deletes.
        if (triggerClientId > 0) {
            // Removal goes through the iterator so the list can shrink during the walk without a
            // ConcurrentModificationException.
            Iterator<ChatMsgBase> iter = messages.iterator();
            List<Long> clientIds = new ArrayList<>();
            while (iter.hasNext()) {
                ChatMsgBase msg = iter.next();
                // A triggered message is kept if LimitCheck.isValidLimit accepts its type, even
                // when its trigger id matches.
                if (msg.getTriggerMsgClientId() == triggerClientId && !LimitCheck.isValidLimit(msg.getType())) {
                    clientIds.add(msg.getClientId());
                    iter.remove();
                }
            }
            // The visible list is refreshed first, on the caller's thread. Storage deletes follow
            // one id at a time on the io scheduler, so the screen does not wait for them.
            refreshMsgList();
            Observable.from(clientIds)
                    .observeOn(Schedulers.io())
                    .subscribe(new Action1() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        // Typed body for the raw call below. clientIds holds boxed Long values, so
                        // the cast in call always succeeds.
                        public void accept(Long aLong) {
                            // Every exit from these handlers calls sufRunMethod, so each
                            // preRunMethod stays paired, including the early patch return.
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
     * Resend is skipped when the view is detached or recording is under way, and a null message is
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
        if (isRecording()) {
            return;
        }
        if (msg != null) {
            ChatSmLogger.log("pageChat",
                    "sendMsg",
                    "msgId", String.valueOf(msg.getClientId()),
                    "msgType", String.valueOf(msg.getType()),
                    "isResend", "true");
            // The builder call runs on the io scheduler and moveMsgToEnd on the main thread,
            // because only the main thread may touch the list and view.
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
                            // Resend results go to moveMsgToEnd so a retried message shows after
                            // newer ones.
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

                        // Errors from the resend chain are taken here and dropped. An RxJava 1
                        // subscribe without an error action would throw
                        // OnErrorNotImplementedException instead. A failed resend therefore leaves
                        // the list as it was.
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
     * Only messages this side sent are retried; received ones are ignored. The type and
     * send-status codes are used as they stand. Type 2 must be a ChatMsgImage and type 4 a
     * ChatMsgVideo, or the casts below throw ClassCastException.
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
                        // This runs right after resendMessage returns, while the resend is still
                        // in flight on the io thread. So triggered replies are cleared before the
                        // resent message comes back.
                        removeTriggeredMessages(msg.getClientId());
                    }
                    break;
                case 2:
                    if (2 == msg.getSendStatus()) {
                        resendImage((ChatMsgImage) msg);
                    }
                    break;
                case 4:
                    // Video is the only type with two retry routes. Status 6 goes through the full
                    // send and status 2 through resendVideo; any other status does nothing.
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
     * Generic so the builder's result reaches moveMsgToEnd as the caller's own message type. The
     * guards match resendImage.
     */
    private <T extends ChatMsgBase> void resendMessage(T msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 23309, new Class[]{ChatMsgBase.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isViewDetached()) {
            return;
        }
        if (isRecording()) {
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
                            // Unchecked cast: the builder must return an instance of the same
                            // class it was given, or the cast in call fails on the main-thread
                            // side.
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
     * during recording, and a null message is ignored.
     */
    private void resendVideo(ChatMsgVideo msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 23317, new Class[]{ChatMsgVideo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isRecording()) {
            return;
        }
        if (msg != null) {
            ChatSmLogger.log("pageChat",
                    "sendMsg",
                    "msgId", String.valueOf(msg.getClientId()),
                    "msgType", String.valueOf(msg.getType()),
                    "isResend", "true");
            // The prompt is turned off on the calling thread before the send is scheduled, so it
            // stays off even if the send later fails.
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

}
