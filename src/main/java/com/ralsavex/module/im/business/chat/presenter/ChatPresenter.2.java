package com.ralsavex.module.im.business.chat.presenter;

import android.widget.Toast;

import com.ralsavex.base.bean.UserBaseVo;
import com.ralsavex.module.im.business.chat.ChatView;
import com.ralsavex.module.im.business.chat.autoreply.ChatSendPresenter;
import com.ralsavex.module.im.business.chat.autoreply.ChatUserInfoLoader;
import com.ralsavex.module.im.business.chat.autoreply.ServicePromptHandler;
import com.ralsavex.module.im.business.chat.autoreply.VoiceGuideHelper;
import com.ralsavex.module.im.common.utils.StringPatterns;
import com.ralsavex.module.im.common.utils.chat.ChatWxcardUtils;
import com.ralsavex.module.im.common.utils.chat.VideoPromptHelper;
import com.ralsavex.module.im.hunter.chat.ChatHunterContext;
import com.ralsavex.module.im.hunter.chat.ChatHunterPresenter;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBase;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgVideo;
import com.ralsavex.router.api.anotation.ApiController;
import com.ralsavex.zzrouter.annotation.RouteParam;
import app.core.chat.im.sdk.ImClient;
import app.core.chat.im.sdk.data.listener.ImListener;
import app.common.util.ServiceLocator;
import app.res.color.ClientLogUtil;
import app.res.color.StringIds;
import app.core.module.im.message.api.MessageHandler;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

@ApiController(controller = "notification", module = "main")
@RouteParam
public class ChatPresenter implements IChatPresenter, MessageHandler.Callback {
    private ImListener dataSource;
    private ChatHunterContext chatHunter;
    private int chatType;
    private List<ChatMsgBase> messages;
    private ChatHunterPresenter chatListener;
    private ServicePromptHandler chatDataSource;
    private ChatSendPresenter chatDataManager;
    private VoiceGuideHelper chatNotifier;
    private ChatUserInfoLoader businessHelper;
    private final String tag;
    private UserBaseVo selfUser;
    private UserBaseVo targetUser;
    private int pageType;
    private boolean loaded;
    private long lastTime;
    ChatView view;

    /**
     * Resends an existing message. The store call runs on an io thread and the updated message is
     * handed back on the main thread.
     */
    private <T extends ChatMsgBase> void resendMsg(final T msg) {
        if (isChatModelNull()) return;
        if (hasMoreMessages()) return;

        if (msg != null) {
            ClientLogUtil.logEvent("pageChat", "sendMsg", "msgId", String.valueOf(msg.getClientId()), "msgType", String.valueOf(msg.getType()), "isResend", "true");
            // The resend event is logged before the work starts, so it is recorded even if the
            // resend later fails.
            Observable.just(msg).subscribeOn(Schedulers.io())
                    .map(new Func1<T, T>() {
                        @Override
                        public T call(T msg) {
                            return (T) chatDataManager.resendMsg2(msg);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())

                    .subscribe(new Action1<T>() {
                        @Override
                        public void call(T chatMsgBase) {
                            ChatPresenter.access$8800(ChatPresenter.this, chatMsgBase);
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
     * Uploads the video again on an io thread. Unlike resendMsg, this checks only for pending
     * messages.
     */
    private void resendVideo(final ChatMsgVideo msg) {
        if (hasMoreMessages()) return;

        if (msg != null) {
            ClientLogUtil.logEvent("pageChat", "sendMsg", "msgId", String.valueOf(msg.getClientId()), "msgType", String.valueOf(msg.getType()), "isResend", "true");

            // The video prompt is turned off before the upload starts.
            VideoPromptHelper.disableVideoPrompt();
            Observable.just(msg).subscribeOn(Schedulers.io()).map(new Func1<ChatMsgVideo, ChatMsgVideo>() {
                @Override
                public ChatMsgVideo call(ChatMsgVideo chatMsgVideo) {
                    return chatDataManager.uploadVideoMsg(chatMsgVideo);
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ChatMsgVideo>() {
                @Override
                public void call(ChatMsgVideo chatMsgVideo) {
                    ChatPresenter.access$8800(ChatPresenter.this, chatMsgVideo);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {

                }
            });
        }
    }

    /**
     * Returns false only when the chat model is null or more messages are pending. A blank text
     * still returns true after the toast, because the input counts as handled.
     */
    final boolean sendTextMsg(final long messageId, final String contactCardType, final String msg, final String text) {
        if (isChatModelNull()) return false;
        if (hasMoreMessages()) return false;

        if (StringPatterns.isBlank(msg)) {
            Toast.makeText(view.getActivity(), StringIds.can_not_send_empty_message, Toast.LENGTH_SHORT).show();
            return true;
        }
        // subscribeOn applies to the whole chain, so the map, which builds and stores the message,
        // runs on an io thread while the callback runs on the main thread.
        Observable.just(msg)
                .map(new Func1<String, ChatMsgBase>() {
                    @Override
                    public ChatMsgBase call(String s) {
                        // The card prompt flag is cleared before every send, so the prompt can
                        // show again afterwards.
                        ChatWxcardUtils.wxcardPromptShown = false;
                        ChatMsgBase msg = chatDataManager.sendContactCardMsg(contactCardType, s, text);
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
                            ClientLogUtil.logEvent("pageChat", "sendMsg", "msgType", String.valueOf(10), "isResend", "false",
                                    "dbException", "insertFail");
                        }
                        addMessage2(message);
                        // the message this one replaces is removed from the list and from the store
                        if (messageId > 0) {
                            removeMessage(messageId);
                            Observable.just(messageId)
                                    .observeOn(Schedulers.io())
                                    .subscribe(new Action1<Long>() {
                                        @Override
                                        public void call(Long messageIndex) {
                                            ImClient.getSessionProxy().deleteMessage(messageId);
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

    private boolean resendMsgById(String clientId) {
        if (isChatModelNull()) return false;
        if (hasMoreMessages()) return false;

        if (ServiceLocator.instance().isEmpty(clientId, false)) {
            return false;
        }

        // observeOn before map still moves the resend lookup onto an io thread, because map is
        // downstream of it; the result comes back on the main thread for the list.
        Observable.just(clientId).observeOn(Schedulers.io())
                .map(new Func1<String, ChatMsgBase>() {
                    @Override
                    public ChatMsgBase call(String s) {
                        return chatDataManager.resendMsg(s);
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
        // True means the resend was started, not that it succeeded.
        return true;
    }
}
