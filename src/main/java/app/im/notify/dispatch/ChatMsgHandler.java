/*
 * Handles chat pushes registered under "msgInChat". Given the parsed MsgInChat, it builds a stored
 * message on an IO thread with ChatMsgCommon, sets the target uid from the sender id, and saves it
 * through the session proxy. It then switches to the main thread to announce the saved message and
 * request a refresh. Failures in the build or save step are logged and nothing is announced.
 */
package app.im.notify.dispatch;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralsavex.im.sdk.core.notify.dispater.MessageNotifier;
import com.ralsavex.im.sdk.core.notify.dispater.StatusDispatcher;
import com.ralsavex.im.sdk.db.bean.MessageVo;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgCommon;
import com.ralsavex.module.im.vo.notify.MsgInChat;

import app.chat.api.ChatApi;
import app.im.notify.NotifyHandler;
import app.common.util.ServiceLocator;

import rx.Subscriber;

/**
 * 聊天消息处理器
 */
public class ChatMsgHandler extends NotifyHandler<MsgInChat> {

    /**
     * Robust patch redirect for this class; while no patch is set, the methods run their normal
     * bodies.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void dispatch(String message, MsgInChat data) {
        if (PatchProxy.proxy(new Object[]{message, data}, this, changeQuickRedirect, false, 24438, new Class[]{String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // message is the raw push text from NotifyManager.
        saveChatMessage(message, data);
    }

    /**
     * 保存聊天消息
     *
     * @param data 推送数据
     */
    public void saveChatMessage(String message, MsgInChat data) {
        if (PatchProxy.proxy(new Object[]{message, data}, this, changeQuickRedirect, false, 24437, new Class[]{String.class, MsgInChat.class}, Void.TYPE).isSupported) {
            return;
        }
        // Covers the empty-push path, where NotifyManager passes null data, so nothing is built or
        // saved.
        if (data == null) {
            return;
        }
        // subscribeOn(io) moves the build and save in map onto an IO thread, away from the main
        // thread that calls dispatch.
        rx.Observable.just(data)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(new rx.functions.Func1() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    // Each exit path that follows preRunMethod also calls sufRunMethod, so the
                    // instrumentation's start and end calls stay paired.
                    public MessageVo generateAndSave(MsgInChat data) {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 24441, new Class[]{MsgInChat.class}, MessageVo.class);
                        if (result.isSupported) {
                            MessageVo patched = (MessageVo) result.result;
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return patched;
                        }
                        ChatMsgCommon chatMsgCommon = new ChatMsgCommon(data);
                        MessageVo messageVo = chatMsgCommon.generate();
                        // The sender id string becomes the target uid, with 0 passed as the
                        // fallback value for the parse.
                        messageVo.setTargetUid(ServiceLocator.numbers().parseLong(data.getFromId(), 0L));
                        ChatApi.getSessionProxy().saveMessage(messageVo, true, true);
                        NBSRunnableInstrumentation.sufRunMethod(this);
                        return messageVo;
                    }

                    @Override
                    public Object call(Object value) {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 24442, new Class[]{Object.class}, Object.class);
                        if (result.isSupported) {
                            Object patched = result.result;
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return patched;
                        }
                        MessageVo messageVo = generateAndSave((MsgInChat) value);
                        NBSRunnableInstrumentation.sufRunMethod(this);
                        return messageVo;
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void handleMessage(MessageVo messageVo) {
                        if (PatchProxy.proxy(new Object[]{messageVo}, this, changeQuickRedirect, false, 24439, new Class[]{MessageVo.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Listeners hear about the saved message before the status refresh is
                        // dispatched.
                        MessageNotifier.getInstance().notifyMessageSaved(messageVo);
                        StatusDispatcher.getInstance().dispatchRefresh();
                    }

                    @Override
                    public void onNext(Object value) {
                        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 24440, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        handleMessage((MessageVo) value);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Exceptions thrown while generating or saving reach here; they are
                        // logged, and neither notifyMessageSaved nor dispatchRefresh runs.
                        android.util.Log.e("ChatMsgHandler", "saveChatMessage failed", e);
                    }
                });
    }

    @Override
    public String getKey() {
        return "msgInChat";
    }
}
