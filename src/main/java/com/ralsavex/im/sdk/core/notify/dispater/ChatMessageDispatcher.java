/*
 * Fans chat-message events out to every ChatMessageListener in the inherited registry, with one
 * method per event kind. A single lazily created instance owns the listener registry that all
 * callers share. Each dispatch method wraps its arguments in a Runnable and hands it to
 * ThreadUtils.postToMain. The Runnable loops over getListeners() and calls the matching callback,
 * so listeners are invoked through the main-thread path and not directly from the caller.
 */
package com.ralsavex.im.sdk.core.notify.dispater;

import androidx.annotation.NonNull;

import com.ralsavex.im.module.interf.IException;
import com.ralsavex.im.sdk.db.bean.SmMessageVo;
import com.ralsavex.im.sdk.utils.ThreadUtils;
import app.im.client.core.api.notify.listener.ChatMessageListener;

public class ChatMessageDispatcher extends ListenerRegistry<ChatMessageListener> {

    /**
     * Volatile so that a thread reading a non-null instance outside the lock also sees a fully
     * constructed object, which the double-checked locking in getInstance relies on.
     */
    private volatile static ChatMessageDispatcher instance;

    /**
     * Private so that getInstance is the only way to obtain the dispatcher, which keeps a single
     * shared listener registry.
     */
    private ChatMessageDispatcher() {
    }

    public static ChatMessageDispatcher getInstance() {
        // The first check skips the lock once the instance exists. The second check inside the
        // lock stops two threads that both saw null from each creating a dispatcher.
        if (instance == null) {
            synchronized (ChatMessageDispatcher.class) {
                if (instance == null) {
                    instance = new ChatMessageDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * 消息状态回调
     */
    public void dispatchMessageStatus(@NonNull final SmMessageVo messageVo) {
        // Parameters are final because the anonymous Runnable captures them. getListeners() is
        // read inside run, so a listener added or removed between this call and the posted run is
        // judged by the registry at run time.
        ThreadUtils.getInstance().postToMain(new Runnable() {
            @Override
            public void run() {
                for (ChatMessageListener messageListener : getListeners()) {
                    messageListener.onMessageStatus(messageVo);
                }
            }
        });
    }

    /**
     * 消息状态更新回调
     */
    public void dispatchMessageUpdate(@NonNull final SmMessageVo messageVo) {
        ThreadUtils.getInstance().postToMain(new Runnable() {
            @Override
            public void run() {
                for (ChatMessageListener messageListener : getListeners()) {
                    messageListener.onMessageUpdate(messageVo);
                }
            }
        });
    }

    /**
     * 消息错误回调
     */
    public void dispatchMessageError(@NonNull final SmMessageVo messageVo, final IException e) {
        // e carries no @NonNull and is passed through as given, so listeners may receive a null
        // exception alongside the message.
        ThreadUtils.getInstance().postToMain(new Runnable() {
            @Override
            public void run() {
                for (ChatMessageListener messageListener : getListeners()) {
                    messageListener.onMessageError(messageVo, e);
                }
            }
        });
    }

    /**
     * 消息发送回调
     */
    public void dispatchMessageSent(final long motherUid, final long sonUid, final long clientMsgId, @NonNull final SmMessageVo messageVo) {
        // The three ids are forwarded unchanged with the message, in the same order, to each
        // listener's onMessageSent.
        ThreadUtils.getInstance().postToMain(new Runnable() {
            @Override
            public void run() {
                for (ChatMessageListener messageListener : getListeners()) {
                    messageListener.onMessageSent(motherUid, sonUid, clientMsgId, messageVo);
                }
            }
        });
    }
}
