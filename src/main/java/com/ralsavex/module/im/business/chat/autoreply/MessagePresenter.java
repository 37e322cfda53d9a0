/*
 * Message operations for one chat screen, each handed straight to ChatApi or a helper: read-status
 * queries, unread clearing, deletion, and two paged loads of stored messages. loadHistory and
 * loadLatestMessages both ask the session proxy for 20 messages and turn the raw MessageVo list
 * into ChatMsgBase items through convertMessages, which attaches user info from the view's hunter
 * context and passes the list through ChatRiskTipHelper. loadHistory moves the query and the
 * conversion to an io thread and delivers success on the main thread; loadLatestMessages converts
 * and delivers on whatever thread the query callback uses. Results and failures reach the caller
 * only through its ResultCallback, which may be null.
 */
package com.ralsavex.module.im.business.chat.autoreply;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.dortefen.log.Logger;
import com.ralsavex.im.module.packet.MsgBackwardResponse;
import com.ralsavex.im.module.interf.IException;
import com.ralsavex.im.sdk.core.proxy.callback.IMCallback;
import com.ralsavex.im.sdk.core.proxy.callback.ResultCallback;
import com.ralsavex.im.sdk.db.bean.MessageVo;
import com.ralsavex.module.im.business.chat.presenter.ChatPresenter;
import com.ralsavex.module.im.common.utils.PushMessageUtils;
import com.ralsavex.module.im.common.utils.chat.ChatRiskTipHelper;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBase;

import app.chat.api.ChatApi;
import app.common.util.ServiceLocator;

import rx.functions.Action1;
import rx.functions.Func1;

import java.util.ArrayList;
import java.util.List;

public class MessagePresenter extends BasePresenter {
    /**
     * PatchProxy checks this at the start of each method; when it reports the call as supported,
     * the method returns at once and skips its own body, and list-returning methods return the
     * proxy's result instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public MessagePresenter(ChatPresenter view) {
        super(view);
    }

    /**
     * Passes the message's target uid, client id, server id and time to the group proxy's
     * queryMsgBackward; the reply goes straight to callback, with no thread switch or view update
     * here.
     */
    public void fetchMessageStatus(@NonNull ChatMsgBase msg, ResultCallback<MsgBackwardResponse> callback) {
        if (PatchProxy.proxy(new Object[]{msg, callback}, this, changeQuickRedirect, false, 22082, new Class[]{ChatMsgBase.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        ChatApi.getGroupProxy().queryMsgBackward(msg.getTargetUid(), msg.getClientId(), msg.getServerId(), msg.getTime(), callback);
    }

    /**
     * Delegates entirely to PushMessageUtils to clear the private-message unread state for uid;
     * nothing goes through ChatApi here.
     */
    public void markAsRead(long uid) {
        if (PatchProxy.proxy(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, 22080, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        PushMessageUtils.clearPrivateMessageUnread(uid);
    }

    /**
     * Asks the server up to when the other side (uid) has read and, if a read time is found,
     * records it locally and updates the view.
     */
    public void syncPeerReadTime(final long uid) {
        if (PatchProxy.proxy(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, 22079, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ChatApi.getSessionProxy().queryPeerReadTime(uid, new IMCallback<Long>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Long readTime) {
                if (PatchProxy.proxy(new Object[]{readTime}, this, changeQuickRedirect, false, 22098, new Class[]{Long.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null result means nothing was found, so neither the stored messages nor the
                // view change. Errors are ignored in the same way.
                if (readTime != null) {
                    // The stored messages are marked read before the view is told, so the view
                    // works from the new value. Every sent message up to it is marked read by the
                    // other side.
                    ChatApi.getSessionProxy().markMessagesReadUpTo(uid, readTime);
                    getView().markSentMessagesReadUpTo(readTime);
                }
            }

            @Override
            public void onError(IException exception) {

            }
        });
    }

    /**
     * uid, beforeTime and callback are captured by the nested callbacks; when callback is null the
     * query still runs and the converted list is discarded.
     */
    public void loadHistory(long uid, final long beforeTime, final ResultCallback<List<ChatMsgBase>> callback) {
        if (PatchProxy.proxy(new Object[]{new Long(uid), new Long(beforeTime), callback}, this, changeQuickRedirect, false, 22076, new Class[]{Long.TYPE, Long.TYPE, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Query off the main thread, convert there, then deliver on the main thread.
        rx.Observable.just(1).observeOn(rx.schedulers.Schedulers.io()).subscribe(new Action1<Integer>() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void call(Integer integer) {
                // preRunMethod has to be matched by sufRunMethod on every exit from call, which is
                // why the early patched return below calls it too.
                NBSRunnableInstrumentation.preRunMethod(this);
                if (PatchProxy.proxy(new Object[]{integer}, this, changeQuickRedirect, false, 22084, new Class[]{Integer.class}, Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                // At most 20 messages of uid before beforeTime are requested per call.
                ChatApi.getSessionProxy().queryMessages(uid, beforeTime, 20, new IMCallback<List<MessageVo>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void onSuccess(List<MessageVo> messageVos) {
                        if (PatchProxy.proxy(new Object[]{messageVos}, this, changeQuickRedirect, false, 22088, new Class[]{List.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Success goes to onQueryMsgSucceed, which re-enters the io scheduler
                        // before converting, because the thread this callback runs on is not
                        // chosen here.
                        onQueryMsgSucceed(messageVos);
                    }

                    @Override
                    public void onError(IException exception) {
                        if (PatchProxy.proxy(new Object[]{exception}, this, changeQuickRedirect, false, 22087, new Class[]{IException.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Query errors reach callback directly on the thread the IM callback runs
                        // on; unlike success, they are not moved to the main thread.
                        if (callback != null) {
                            callback.onFailure(exception);
                        }
                    }

                    public void onQueryMsgSucceed(List<MessageVo> list) {
                        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 22086, new Class[]{List.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The whole raw list is serialized to JSON for the log on every page,
                        // before any conversion.
                        Logger.logFormat("onQueryMsgSucceed %s", ServiceLocator.json().toJson(list));
                        // just(list) wraps the query result so the map and the two observeOn hops
                        // form one chain: convert on io, then deliver on the main thread.
                        rx.Observable.just(list).observeOn(rx.schedulers.Schedulers.io()).map(new Func1<List<MessageVo>, List<ChatMsgBase>>() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public List<ChatMsgBase> call(List<MessageVo> messageVos) {
                                NBSRunnableInstrumentation.preRunMethod(this);
                                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{messageVos}, this, changeQuickRedirect, false, 22093, new Class[]{List.class}, List.class);
                                if (patchProxyResult.isSupported) {
                                    List<ChatMsgBase> result = (List<ChatMsgBase>) patchProxyResult.result;
                                    NBSRunnableInstrumentation.sufRunMethod(this);
                                    return result;
                                }
                                // Runs off the main thread, so getHunterContext is read there too.
                                List<ChatMsgBase> result = convertMessages(messageVos);
                                NBSRunnableInstrumentation.sufRunMethod(this);
                                return result;
                            }
                        }).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Action1<List<ChatMsgBase>>() {
                            public static ChangeQuickRedirect changeQuickRedirect;
                            @Override
                            public void call(List<ChatMsgBase> chatMsgBases) {
                                NBSRunnableInstrumentation.preRunMethod(this);
                                if (PatchProxy.proxy(new Object[]{chatMsgBases}, this, changeQuickRedirect, false, 22089, new Class[]{List.class}, Void.TYPE).isSupported) {
                                    NBSRunnableInstrumentation.sufRunMethod(this);
                                    return;
                                }
                                // Unless a patch replaces it, convertMessages returns a non-null
                                // list, so callback never receives null from this path.
                                if (callback != null) {
                                    callback.onSuccess(chatMsgBases);
                                }
                                NBSRunnableInstrumentation.sufRunMethod(this);
                            }
                        }, new Action1<Throwable>() {
                            public static ChangeQuickRedirect changeQuickRedirect;
                            @Override
                            public void call(Throwable throwable) {
                                NBSRunnableInstrumentation.preRunMethod(this);
                                if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 22091, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                                    NBSRunnableInstrumentation.sufRunMethod(this);
                                    return;
                                }
                                // Any throwable from the chain, such as one raised inside
                                // convertMessages, is reported as onFailure(null), so callers must
                                // accept a null exception and cannot tell it apart from a query
                                // error by its type.
                                if (callback != null) {
                                    callback.onFailure(null);
                                }
                                NBSRunnableInstrumentation.sufRunMethod(this);
                            }
                        });
                    }
                });
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * Loads the newest page for the view's current toUser instead of a uid argument. Unlike
     * loadHistory there is no scheduler switch: conversion and callback run on the thread that
     * delivers the IM result.
     */
    public void loadLatestMessages(ResultCallback<List<ChatMsgBase>> callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 22077, new Class[]{ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Long.MAX_VALUE fills the slot loadHistory uses for beforeTime, so no time bound cuts the
        // range short. The page size matches loadHistory's 20.
        ChatApi.getSessionProxy().queryMessages(getView().getHunterContext().toUser.getUserId(), Long.MAX_VALUE, 20, new IMCallback<List<MessageVo>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(List<MessageVo> messageVos) {
                if (PatchProxy.proxy(new Object[]{messageVos}, this, changeQuickRedirect, false, 22097, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                onQueryMsgSucceed(messageVos);
            }

            @Override
            public void onError(IException exception) {
                if (PatchProxy.proxy(new Object[]{exception}, this, changeQuickRedirect, false, 22096, new Class[]{IException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Errors go to callback unchanged; with a null callback they are dropped.
                if (callback != null) {
                    callback.onFailure(exception);
                }
            }

            public void onQueryMsgSucceed(List<MessageVo> list) {
                if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 22095, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                Logger.log("onQueryMsgSucceed " + ServiceLocator.json().toJson(list));
                // Converted synchronously inside the IM callback, so the user info is read from
                // getView() on that thread.
                List<ChatMsgBase> newData = convertMessages(list);
                if (callback != null) {
                    callback.onSuccess(newData);
                }
            }
        });
    }

    /**
     * Builds the display list. Null entries, and messages for which ChatMsgBase.convert returns
     * null, are dropped. Each remaining message gets toUser as its user info if isReceived is
     * true, otherwise fromUser. Example: [received A, null, sent B] becomes [A with toUser, B with
     * fromUser] before expandRiskTips. A null list gives an empty newData.
     */
    @NonNull
    private List<ChatMsgBase> convertMessages(List<MessageVo> list) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 22078, new Class[]{List.class}, List.class);
        if (patchProxyResult.isSupported) {
            return (List<ChatMsgBase>) patchProxyResult.result;
        }
        List<ChatMsgBase> newData = new ArrayList<>();
        if (list != null) {
            for (MessageVo msgVo : list) {
                if (msgVo != null) {
                    ChatMsgBase msg = ChatMsgBase.convert(msgVo);
                    if (msg != null) {
                        if (msg.isReceived()) {
                            msg.setUserInfo(getView().getHunterContext().toUser);
                        } else {
                            msg.setUserInfo(getView().getHunterContext().fromUser);
                        }
                        newData.add(msg);
                    }
                }
            }
        }
        // The caller gets the list expandRiskTips returns, not newData itself; a null from it
        // becomes a fresh empty list, so this method does not return null unless patched.
        List<ChatMsgBase> andInsert = ChatRiskTipHelper.expandRiskTips(newData);
        if (andInsert == null) {
            return new ArrayList<>();
        }
        return andInsert;
    }

    /**
     * Deletes by client id only, through the session proxy; the view's list is not changed here.
     */
    public void deleteMessageByClientId(long clientId) {
        if (PatchProxy.proxy(new Object[]{new Long(clientId)}, this, changeQuickRedirect, false, 22081, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ChatApi.getSessionProxy().deleteMessage(clientId);
    }
}
