package com.ralsavex.module.im.business.chatSm.presenter;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.dortefen.foundation.base.common.log.Logger;
import com.ralsavex.base.bean.UserBaseVo;
import com.ralsavex.im.module.interf.IException;
import com.ralsavex.im.sdk.core.model.UserInfo2;
import com.ralsavex.im.sdk.core.proxy.callback.ResultCallback;
import com.ralsavex.module.im.business.chat.presenter.ChatBaseView;
import com.ralsavex.module.im.business.chatSm.ChatSmConversationInfo;
import com.ralsavex.module.im.business.chatSm.ChatSmLogger;
import com.ralsavex.module.im.business.chatSm.ChatSmView;
import com.ralsavex.module.im.business.chatSm.autoreply.AutoReplyLibraryLoader;
import com.ralsavex.module.im.business.chatSm.autoreply.ChatSender;
import com.ralsavex.module.im.business.chatSm.autoreply.ContactsInfoPresenter;
import com.ralsavex.module.im.business.chatSm.autoreply.GoodsInfoPresenter;
import com.ralsavex.module.im.business.chatSm.autoreply.ServicePromptSaver;
import com.ralsavex.module.im.common.utils.chat.ChatRiskTipHelper;
import com.ralsavex.module.im.common.utils.url.UrlFormatter;
import com.ralsavex.module.im.vo.chat.ChatGoodsVo;
import com.ralsavex.module.im.vo.chat.ChatMsgServicePrompt;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBase;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgImage;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgRiskTip;
import com.ralsavex.router.api.anotation.ApiController;
import com.ralsavex.router.api.anotation.ApiMethod;
import com.ralsavex.uilib.vo.ImageViewVo;
import com.ralsavex.zzrouter.annotation.RouteParam;

import app.listener.ListenerRegistry;
import app.lib.im.core.chat.manager.impl.IMChatManager;
import app.api.router.model.ApiRequest;
import scheduler.ScheduledTask;
import scheduler.TaskListener;
import scheduler.TaskScheduler;
import app.common.util.ServiceLocator;
import java.util.List;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Presenter for the chat screen. It owns the message list shown by the view, and most entry points
 * do nothing once the view is detached.
 */
@ApiController(controller = "notification", module = "main")
@RouteParam
public class ChatPresenter implements ChatBaseView, IChatSmPresenter, ListenerRegistry.Listener {
    /**
     * Every method first offers its call to PatchProxy with this redirect. When the proxy reports
     * the call as handled, the method returns its result and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    ChatSmView view;
    private ContactsInfoPresenter chatDataSource;
    private AutoReplyLibraryLoader dataCache;
    private ChatSender msgBuilder;

    private ServicePromptSaver faceSender;
    private GoodsInfoPresenter goodsSender;
    private ChatSmConversationInfo chatModel;
    private IMChatManager imHelper;
    private UserBaseVo selfUser, buyerUser;
    private ChatGoodsVo goodsInfo;
    private int chatType, pageIndex;
    private boolean isLoading, hasMore, hasPendingNotice;
    private List<ChatMsgBase> messages;
    private final String tag;

    @Override
    public void sendImages(List<ImageViewVo> uris, boolean isOriginal) {
        if (PatchProxy.proxy(new Object[]{uris, isOriginal ? (byte)1 : (byte)0}, this, changeQuickRedirect, false, 23315, new Class[]{List.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Sending is ignored once the view is detached or while recording is in progress.
        if (isViewDetached()) {
            return;
        }
        if (isRecording()) {
            return;
        }

        // Messages are built on the Schedulers.d() worker and handed back on the main thread, so
        // insertSentMsg and the message list are only touched on the main thread.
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
                .subscribeOn(Schedulers.d())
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
                                // is still passed to insertSentMsg and then logged with type 2 and
                                // an insertFail marker instead of a client id.
                                for (ChatMsgBase msg : storedMsgList) {
                                    insertSentMsg(msg);
                                    if (null != msg) {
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
                            // A failure while building messages ends the stream here without
                            // touching the list or the view.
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
        // Same guards as sendImages. Paths are turned into messages by sendImagesByPath and follow
        // the same thread hand-off.
        if (isViewDetached()) {
            return;
        }
        if (isRecording()) {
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
                .subscribeOn(Schedulers.d())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action1() {
                            public void onMessagesReady(List<ChatMsgBase> storedMsgList) {
                                NBSRunnableInstrumentation.preRunMethod(this);
                                if (PatchProxy.proxy(new Object[]{storedMsgList}, this, changeQuickRedirect, false, 23464, new Class[]{List.class}, Void.TYPE).isSupported) {
                                    NBSRunnableInstrumentation.sufRunMethod(this);
                                    return;
                                }
                                // Same per-message handling as for image objects, but the log
                                // lines carry no isOriginal flag.
                                for (ChatMsgBase msg : storedMsgList) {
                                    insertSentMsg(msg);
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

    public void updateUserInfo(long uid, String name, String headUrl) {
        if (PatchProxy.proxy(new Object[]{uid, name, headUrl}, this, changeQuickRedirect, false, 23271, new Class[]{Long.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isViewDetached()) {
            return;
        }
        UserBaseVo user = null;
        // The uid is matched against self first. Only a buyer change refreshes the header, but
        // every message is rebound to the updated user objects. An unknown uid returns without any
        // refresh.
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

        // Received messages take the buyer and all others take self, so both senders pick up the
        // new name and avatar.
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
     * The caller must pass non-null goods info. The view, the risk tip request and the service
     * prompt request all use the stored value.
     */
    public void setGoodsInfo(@NonNull ChatGoodsVo chatGoodsVo) {
        if (PatchProxy.proxy(new Object[]{chatGoodsVo}, this, changeQuickRedirect, false, 23269, new Class[]{ChatGoodsVo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isViewDetached()) {
            return;
        }
        // Keep the earlier metric when the new goods info brings none. For example, an old metric
        // "m1" and an empty new one leave "m1" on the new object; a non-empty new metric always
        // wins.
        if (goodsInfo != null
                && !ServiceLocator.getStringUtil().isEmpty(goodsInfo.getMetric(), false)
                && ServiceLocator.getStringUtil().isEmpty(chatGoodsVo.getMetric(), false)) {
            chatGoodsVo.setMetric(goodsInfo.getMetric());
        }

        goodsInfo = chatGoodsVo;
        ChatSmLogger.log("PAGECHAT", "chatInfo", "toUid", String.valueOf(buyerUser.getUserId()), "isSeller", goodsInfo.imSeller() ? "1" : "0", "infoId", String.valueOf(goodsInfo.getGoodsId()));

        // reportEffectiveReply runs only on the first goods info, because the flag set here is
        // never cleared in this class. Later calls skip it.
        if (!hasPendingNotice) {
            reportEffectiveReply();
            hasPendingNotice = true;
        }
        view.updateViewByInfoDetail(goodsInfo);

        // handleGoodsInfo runs before the asynchronous risk tip request starts.
        ChatRiskTipHelper.handleGoodsInfo(view.getHostActivity(), goodsInfo);
        ChatRiskTipHelper.requestRiskTip(buyerUser, goodsInfo, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 23468, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleRiskTip((ChatMsgRiskTip) result);
            }

            @Override
            public void onError(IException e) {

            }

            // This result can arrive after the screen has gone, so detachment is checked again
            // before the tip is appended to the end of the list.
            public void handleRiskTip(ChatMsgRiskTip chatMsgRiskTip) {
                if (PatchProxy.proxy(new Object[]{chatMsgRiskTip}, this, changeQuickRedirect, false, 23467, new Class[]{ChatMsgRiskTip.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (isViewDetached()) {
                    return;
                }
                messages.add(chatMsgRiskTip);
                refreshMessages(messages);
            }
        });

        // The service prompt is requested with the same buyer and goods as the risk tip, and it is
        // appended the same way once it arrives.
        faceSender.saveServicePrompt(buyerUser, goodsInfo, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 23487, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleServicePrompt((ChatMsgServicePrompt) result);
            }

            @Override
            public void onError(IException e) {

            }

            // Same rule as the risk tip: check detachment first, then append. The order of the tip
            // and the prompt in the list depends on which request answers first.
            public void handleServicePrompt(ChatMsgServicePrompt msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 23486, new Class[]{ChatMsgServicePrompt.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (isViewDetached()) {
                    return;
                }
                messages.add(msg);
                refreshMessages(messages);
            }
        });


        // Only goods that allow editing are logged as supporting the add publish info action.
        if (goodsInfo.canEditInfo()) {
            ChatSmLogger.log("PAGECHAT", "chatSupportAddPublishInfo");
        }
    }

    public void resetGoods(long infoId, String coterieId, String orderId) {
        if (PatchProxy.proxy(new Object[]{infoId, coterieId, orderId}, this, changeQuickRedirect, false, 23270, new Class[]{Long.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isViewDetached()) {
            return;
        }
        // Quick config is requested again only when the goods id actually changes. goodsInfo must
        // be non-null here.
        if (goodsInfo.getGoodsId() != infoId) {
            dataCache.requestQuickConfig();
        }

        // The goods info is replaced with a new object holding only id, coterie id and order id.
        // Every other field of the old one, metric included, is dropped.
        goodsInfo = new ChatGoodsVo();
        goodsInfo.setGoodsId(infoId);
        goodsInfo.setCoterieId(coterieId);
        goodsInfo.setOrderId(orderId);
    }

    public void markSendFailed(long endTime) {
        if (PatchProxy.proxy(new Object[]{endTime}, this, changeQuickRedirect, false, 23272, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isViewDetached()) {
            return;
        }
        boolean needRefresh = false;
        // Null entries are skipped. The list is refreshed only if at least one status changed.
        for (ChatMsgBase msg : messages) {
            if (msg == null) {
                continue;
            }

            // own messages still sending (4) up to endTime are marked as failed (5)
            if (!msg.isReceived() && 4 == msg.getSendStatus() && msg.getTime() <= endTime) {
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
            // check yields null for anything that is not an image message, so those entries are
            // skipped. Every image with the matching client id is updated, not just the first.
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
                // The uploaded url goes through ensureHttpScheme before it is stored on the
                // message.
                imgMsg.setImgUrl(UrlFormatter.ensureHttpScheme(url));
                needRefresh = true;
            }
        }

        // Refresh only when some image matched. An unknown client id leaves the view untouched.
        if (needRefresh) {
            refreshMessages(messages);
        }
    }

    @Override
    public void showImagePicker() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23264, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The list is emptied and shown as refreshing before any reload, so stale messages never
        // stay visible.
        messages.clear();
        setMessageList(messages, true);
        setRefreshing(true);

        // Drop any earlier task with this id before registering, so repeated calls keep at most
        // one pending task for this presenter.
        TaskScheduler.getInstance().unregisterById("ChatPresenter");
        // Register only for a logged-in user who is not verified and has a buyer with a positive
        // id. In every other case the unregister above simply leaves no task.
        if (ServiceLocator.getLoginUtil().isLogin() && !UserInfo2.getInstance().isVerified() && buyerUser.getUserId() > 0) {
            Logger.log("registerSchedulerTask");
            TaskScheduler.getInstance().register(new ScheduledTask("ChatPresenter", 3000L, 1, new TaskListener() {
                @Override
                public void onTick(ScheduledTask remainingTime) {
                    if (PatchProxy.proxy(new Object[]{remainingTime}, this, changeQuickRedirect, false, 23428, new Class[]{ScheduledTask.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The task can fire after the view is gone. The goods request is then skipped,
                    // but the log line still runs.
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
    public void setContactClientId(long clientId) {
        if (PatchProxy.proxy(new Object[]{clientId}, this, changeQuickRedirect, false, 23274, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ChatMsgBase val = null;
        // Search from the end so the newest message with this client id is the one resent. Nothing
        // happens when no message matches.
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
}
