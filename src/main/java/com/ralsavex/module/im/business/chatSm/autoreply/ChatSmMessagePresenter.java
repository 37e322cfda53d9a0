/*
 * Loads and converts message pages for one conversation and relays read state. loadInitialMsgs and
 * loadHistoryMsgs query ChatApi's data proxy and turn each SmMessageVo into a ChatMsgBase through
 * convertToMsgList, which attaches buyer or seller info, expands risk tips and may add a voice
 * prompt. Both then hand the list to a ResultCallback. syncPeerReadTime pushes the peer's read
 * time into the session, reportMsgsRead and markSessionRead mark messages read through the data
 * proxy and PushMessageUtils, and fetchMsgDetail asks the group proxy for backward messages
 * relative to one message.
 */
package com.ralsavex.module.im.business.chatSm.autoreply;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.dortefen.log.Logger;
import com.ralsavex.im.module.interf.IException;
import com.ralsavex.im.module.message.sync.BackwardMsgResponse;
import com.ralsavex.im.sdk.core.proxy.callback.ResultCallback;
import com.ralsavex.im.sdk.db.bean.SmMessageVo;
import com.ralsavex.module.im.business.chat.autoreply.VoiceGuideHelper;
import com.ralsavex.module.im.business.chatSm.presenter.ChatPresenter;
import com.ralsavex.module.im.common.utils.PushMessageUtils;
import com.ralsavex.module.im.common.utils.chat.ChatRiskTipHelper;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBase;

import app.chat.api.ChatApi;
import app.common.util.ServiceLocator;
import rx.functions.Action1;
import rx.functions.Func1;

import java.util.ArrayList;
import java.util.List;

/**
 * loadInitialMsgs, syncPeerReadTime and convertToMsgList call getSessionInfo() without checking it,
 * so the presenter must be built with a non-null session.
 */
public class ChatSmMessagePresenter extends ChatSmBasePresenter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ChatSmMessagePresenter(ChatPresenter sessionInfo) {
        super(sessionInfo);
    }

    /**
     * 拉取初始消息列表
     */
    public void loadInitialMsgs(ResultCallback<List<ChatMsgBase>> callback) {
        // Fetches the first page for the session's targetUid and smSonUid. Unlike loadHistoryMsgs
        // there is no scheduler hop: conversion and the callback run on whatever thread
        // queryMessages reports on.
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 23148, new Class[]{ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Long.MAX_VALUE takes the place of the time argument that loadHistoryMsgs passes, so the
        // time bound excludes nothing. 20 is the same count that loadHistoryMsgs requests.
        ChatApi.getDataProxy().queryMessages(getSessionInfo().getConversationInfo().targetUid, getSessionInfo().getConversationInfo().smSonUid, Long.MAX_VALUE, 20, new ResultCallback<List<SmMessageVo>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(IException exception) {
                if (PatchProxy.proxy(new Object[]{exception}, this, changeQuickRedirect, false, 23167, new Class[]{IException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null callback is allowed; the result is then dropped.
                if (callback != null) {
                    callback.onFailure(exception);
                }
            }

            @Override
            public void onSuccess(List<SmMessageVo> msgs) {
                if (PatchProxy.proxy(new Object[]{msgs}, this, changeQuickRedirect, false, 23168, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleMsgs(msgs);
            }

            public void handleMsgs(List<SmMessageVo> msgs) {
                if (PatchProxy.proxy(new Object[]{msgs}, this, changeQuickRedirect, false, 23166, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The whole page is serialised to JSON for this log line on every load, so its
                // cost grows with the page.
                Logger.log("onQueryMsgSucceed " + ServiceLocator.json().toJson(msgs));
                List<ChatMsgBase> msgList = convertToMsgList(msgs);
                if (callback != null) {
                    callback.onSuccess(msgList);
                }
            }
        });
    }

    /**
     * 加载聊天记录
     *
     * @param time      加载的时间
     */
    public void loadHistoryMsgs(final long buyerUid, final long sellerUid, long time, ResultCallback<List<ChatMsgBase>> callback) {
        // Loads the buyerUid/sellerUid page at the given time. The query starts on the io
        // scheduler, conversion also runs on io, and success is delivered on the Android main
        // thread. The IException path is forwarded straight from the query callback without that
        // hop.
        if (PatchProxy.proxy(new Object[]{buyerUid, sellerUid, time, callback}, this, changeQuickRedirect, false, 23147, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // just(1) only moves the work onto Schedulers.io(); the emitted 1 reaches loadPage, which
        // does not use it.
        rx.Observable
                .just(1)
                .observeOn(rx.schedulers.Schedulers.io())
                .subscribe(new Action1() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void call(Object obj) {
                        // Each exit pairs preRunMethod with sufRunMethod, as both branches here
                        // do; any new return must also call sufRunMethod.
                        NBSRunnableInstrumentation.preRunMethod(this);
                        if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 23156, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            loadPage((Integer) obj);
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return;
                        }
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }

                    public void loadPage(Integer integer) {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        if (PatchProxy.proxy(new Object[]{integer}, this, changeQuickRedirect, false, 23155, new Class[]{Integer.class}, Void.TYPE).isSupported) {
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return;
                        }

                        // buyerUid and sellerUid are used as given, not the session's targetUid
                        // and smSonUid that loadInitialMsgs reads.
                        ChatApi.getDataProxy().queryMessages(buyerUid, sellerUid, time, 20, new ResultCallback<List<SmMessageVo>>() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onFailure(IException exception) {
                                if (PatchProxy.proxy(new Object[]{exception}, this, changeQuickRedirect, false, 23158, new Class[]{IException.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                if (callback != null) {
                                    callback.onFailure(exception);
                                }
                            }

                            @Override
                            public void onSuccess(List<SmMessageVo> msgList) {
                                if (PatchProxy.proxy(new Object[]{msgList}, this, changeQuickRedirect, false, 23159, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                handleMsgList(msgList);
                            }

                            public void handleMsgList(List<SmMessageVo> msgList) {
                                if (PatchProxy.proxy(new Object[]{msgList}, this, changeQuickRedirect, false, 23157, new Class[]{List.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                Logger.logFormat("onQueryMsgSucceed %s", ServiceLocator.json().toJson(msgList));
                                // The data proxy decides which thread this callback arrives on, so
                                // conversion is moved to io and observeOn(mainThread) then moves
                                // delivery to the UI thread.
                                rx.Observable.just(msgList)
                                        .observeOn(rx.schedulers.Schedulers.io())
                                        .map(new Func1() {
                                            public static ChangeQuickRedirect changeQuickRedirect;

                                            // Runs convertToMsgList off the main thread. Any
                                            // exception it throws becomes an onError that reaches
                                            // the second Action1 below.
                                            public List<ChatMsgBase> convert(List<SmMessageVo> msgList) {
                                                NBSRunnableInstrumentation.preRunMethod(this);
                                                PatchProxyResult result = PatchProxy.proxy(new Object[]{msgList}, this, changeQuickRedirect, false, 23164, new Class[]{List.class}, List.class);
                                                if (result.isSupported) {
                                                    List<ChatMsgBase> list = (List) result.result;
                                                    NBSRunnableInstrumentation.sufRunMethod(this);
                                                    return list;
                                                }
                                                List<ChatMsgBase> chatMsgBases = convertToMsgList(msgList);
                                                NBSRunnableInstrumentation.sufRunMethod(this);
                                                return chatMsgBases;
                                            }

                                            @Override
                                            public Object call(Object obj) {
                                                NBSRunnableInstrumentation.preRunMethod(this);
                                                PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 23165, new Class[]{Object.class}, Object.class);
                                                if (result.isSupported) {
                                                    Object dispatched = result.result;
                                                    NBSRunnableInstrumentation.sufRunMethod(this);
                                                    return dispatched;
                                                }
                                                List<ChatMsgBase> converted = convert((List) obj);
                                                NBSRunnableInstrumentation.sufRunMethod(this);
                                                return converted;
                                            }
                                        })
                                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                        .subscribe(
                                                new Action1() {
                                                    public static ChangeQuickRedirect changeQuickRedirect;

                                                    public void deliver(List<ChatMsgBase> msgList) {
                                                        NBSRunnableInstrumentation.preRunMethod(this);
                                                        if (PatchProxy.proxy(new Object[]{msgList}, this, changeQuickRedirect, false, 23160, new Class[]{List.class}, Void.TYPE).isSupported) {
                                                            NBSRunnableInstrumentation.sufRunMethod(this);
                                                            return;
                                                        }
                                                        // Runs on the main thread; a null callback silently
                                                        // drops the page.
                                                        if (callback != null) {
                                                            callback.onSuccess(msgList);
                                                        }
                                                        NBSRunnableInstrumentation.sufRunMethod(this);
                                                    }

                                                    @Override
                                                    public void call(Object obj) {
                                                        NBSRunnableInstrumentation.preRunMethod(this);
                                                        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 23161, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                                            NBSRunnableInstrumentation.sufRunMethod(this);
                                                            return;
                                                        }
                                                        deliver((List) obj);
                                                        NBSRunnableInstrumentation.sufRunMethod(this);
                                                    }
                                                },
                                                new Action1() {
                                                    public static ChangeQuickRedirect changeQuickRedirect;

                                                    public void onFailed(Throwable throwable) {
                                                        NBSRunnableInstrumentation.preRunMethod(this);
                                                        if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 23162, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                                                            NBSRunnableInstrumentation.sufRunMethod(this);
                                                            return;
                                                        }
                                                        if (callback != null) {
                                                            // Conversion errors reach the caller as
                                                            // onFailure(null), so callers must not assume a
                                                            // non-null IException.
                                                            callback.onFailure(null);
                                                        }
                                                        NBSRunnableInstrumentation.sufRunMethod(this);
                                                    }

                                                    @Override
                                                    public void call(Object obj) {
                                                        NBSRunnableInstrumentation.preRunMethod(this);
                                                        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 23163, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                                            NBSRunnableInstrumentation.sufRunMethod(this);
                                                            return;
                                                        }
                                                        onFailed((Throwable) obj);
                                                        NBSRunnableInstrumentation.sufRunMethod(this);
                                                    }
                                                });
                            }
                        });
                        // This runs as soon as queryMessages returns, before its callback fires.
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                });
    }

    /**
     * 同步对方的已读时间
     */
    public void syncPeerReadTime(long buyerUid, long sellerUid) {
        // Asks the data proxy for the time up to which the peer has read this buyer/seller
        // conversation, then passes that time to the session's markSentMessagesReadUpTo.
        if (PatchProxy.proxy(new Object[]{new Long(buyerUid), new Long(sellerUid)}, this, changeQuickRedirect, false, 23150, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Errors are ignored. Only a non-null Long result reaches markSentMessagesReadUpTo.
        ChatApi.getDataProxy().queryPeerReadTime(buyerUid, sellerUid, new ResultCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(IException e2) {
            }

            @Override
            public void onSuccess(Object s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 23170, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The result is cast to Long here, before markReadUpTo checks it for null.
                markReadUpTo((Long) s);
            }

            public void markReadUpTo(Long s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 23169, new Class[]{Long.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (s != null) {
                    getSessionInfo().markSentMessagesReadUpTo(s);
                }
            }
        });
    }

    /**
     * 向服务器标记对方的消息为已读
     */
    public void reportMsgsRead(long buyerUid, long sellerUid) {
        // No callback is passed, so the caller cannot learn whether the report succeeded.
        if (PatchProxy.proxy(new Object[]{new Long(buyerUid), new Long(sellerUid)}, this, changeQuickRedirect, false, 23152, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ChatApi.getDataProxy().reportMessagesRead(buyerUid, sellerUid);
    }

    /**
     * 标记会话已读（清零）
     */
    public void markSessionRead(long targetUid) {
        // Only clears the unread count for targetUid through PushMessageUtils; it makes no
        // data-proxy call.
        if (PatchProxy.proxy(new Object[]{new Long(targetUid)}, this, changeQuickRedirect, false, 23151, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        PushMessageUtils.clearContactMessageUnread(targetUid);
    }

    public void fetchMsgDetail(@NonNull ChatMsgBase client, ResultCallback<BackwardMsgResponse> callback) {
        // Passes the message's targetUid, smSonUid, client id, server id and time to
        // fetchBackwardMsgs. The callback is handed over unchanged, so the threading and null
        // handling of the result are left to the group proxy.
        if (PatchProxy.proxy(new Object[]{client, callback}, this, changeQuickRedirect, false, 23153, new Class[]{ChatMsgBase.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        ChatApi.getGroupProxy().fetchBackwardMsgs(client.getTargetUid(), client.getSmSonUid(), client.getClientId(), client.getServerId(), client.getTime(), callback);
    }

    @NonNull
    private List<ChatMsgBase> convertToMsgList(List<SmMessageVo> msgVoList) {
        // Builds the display list in input order, skipping a null input, null entries and entries
        // that ChatMsgBase.convert rejects. Example: [null, received A, sent B] gives [A with
        // buyerInfo, B with sellerInfo] before risk tips and the voice prompt are added.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msgVoList}, this, changeQuickRedirect, false, 23149, new Class[]{List.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        ArrayList<ChatMsgBase> msgList = new ArrayList<>();
        if (msgVoList != null) {
            for (SmMessageVo smMessageVo : msgVoList) {
                if (smMessageVo != null) {
                    ChatMsgBase chatMsgBase = ChatMsgBase.convert(smMessageVo);
                    if (chatMsgBase != null) {
                        // isReceived decides whose info is attached: received messages get
                        // buyerInfo, and all others get sellerInfo.
                        if (chatMsgBase.isReceived()) {
                            chatMsgBase.setUserInfo(this.getSessionInfo().getConversationInfo().buyerInfo);
                        } else {
                            chatMsgBase.setUserInfo(this.getSessionInfo().getConversationInfo().sellerInfo);
                        }

                        msgList.add(chatMsgBase);
                    }
                }
            }
        }
        // Everything after this works on the list returned by expandRiskTips, not on msgList.
        List<ChatMsgBase> resultList = ChatRiskTipHelper.expandRiskTips(msgList);
        // After close() the voice prompt is skipped but the list is still returned, so a load that
        // finishes after close yields messages without the prompt.
        if (!ChatSmMessagePresenter.this.isInvalid()) {
            VoiceGuideHelper.insertVoicePrompt(resultList, this.getSessionInfo().getConversationInfo().goodsInfo);
        }
        // Keeps the @NonNull promise when expandRiskTips has returned null.
        if (resultList == null) {
            resultList = new ArrayList<>();
        }
        return resultList;
    }
}
