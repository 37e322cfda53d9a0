/*
 * Handles order pushes registered under "orderMsgInChat". From the parsed ChatMsgOrder it builds a
 * received, typed MessageVo on the calling thread and keeps the raw push text as the message's
 * extend field. It saves the message on an IO thread through the session proxy. It then switches
 * to the main thread to announce the saved message and request a refresh. Failures are logged and
 * nothing is announced.
 */
package app.im.notify.dispatch;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralsavex.im.sdk.core.notify.dispater.MessageNotifier;
import com.ralsavex.im.sdk.core.notify.dispater.StatusDispatcher;
import com.ralsavex.im.sdk.db.bean.MessageVo;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgOrder;

import app.chat.api.ChatApi;
import sdk.message.xml.MessageIdGenerator;
import app.im.notify.NotifyHandler;
import app.common.util.ServiceLocator;

import android.util.Log;

import rx.Subscriber;

/**
 * 订单消息处理器
 */
public class OrderMsgHandler extends NotifyHandler<ChatMsgOrder> {

    /**
     * Robust patch redirect for this class; while no patch is set, the methods run their normal
     * bodies.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void dispatch(String message, ChatMsgOrder data) {
        if (PatchProxy.proxy(new Object[]{message, data}, this, changeQuickRedirect, false, 24418, new Class[]{String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // message is the raw push text from NotifyManager. It is stored as the message's extend
        // field.
        saveOrderMessage(message, data);
    }

    /**
     * 保存订单消息
     *
     * @param data 推送数据
     */
    public void saveOrderMessage(final String message, final ChatMsgOrder data) {
        if (PatchProxy.proxy(new Object[]{message, data}, this, changeQuickRedirect, false, 24417, new Class[]{String.class, ChatMsgOrder.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null data comes from NotifyManager's empty-push path; no message is built or saved for
        // it.
        if (data == null) {
            return;
        }
        // The message is assembled before the stream starts. When called through NotifyManager,
        // that assembly runs on the main thread and only the save runs on IO.
        MessageVo messageVo = new MessageVo();
        // The order's sender id becomes the target uid, with 0 passed as the fallback value for
        // the parse.
        messageVo.setTargetUid(ServiceLocator.numbers().parseLong(data.getFromId(), 0L));
        // A positive latest-operation time is used as is. A value of 0 or below, e.g. 0, falls
        // back to the current clock time.
        messageVo.setTime(data.getLatestOpTime() > 0 ? data.getLatestOpTime() : System.currentTimeMillis());
        // Each push gets a freshly generated client id, so two pushes with identical content are
        // saved as separate messages.
        messageVo.setClientId(MessageIdGenerator.newMessageId());
        messageVo.setType(101);
        // Storing the unparsed push text keeps every field of the order, including ones
        // ChatMsgOrder may not map, with the message.
        messageVo.setExtend(message);
        messageVo.setIsReceived(Boolean.TRUE);
        // The order's status text becomes the visible text of the message.
        messageVo.setTextContent(data.getStatusText());
        messageVo.setInfoId(data.getInfoId());
        messageVo.setReadStatus(1);
        // subscribeOn(io) moves the save in map onto an IO thread.
        rx.Observable.just(messageVo)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(new rx.functions.Func1() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    // Each exit path that follows preRunMethod also calls sufRunMethod, so the
                    // instrumentation's start and end calls stay paired.
                    public MessageVo save(MessageVo messageVo) {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{messageVo}, this, changeQuickRedirect, false, 24421, new Class[]{MessageVo.class}, MessageVo.class);
                        if (result.isSupported) {
                            MessageVo patched = (MessageVo) result.result;
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return patched;
                        }
                        ChatApi.getSessionProxy().saveMessage(messageVo, true, true);
                        NBSRunnableInstrumentation.sufRunMethod(this);
                        return messageVo;
                    }

                    @Override
                    public Object call(Object value) {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 24422, new Class[]{Object.class}, Object.class);
                        if (result.isSupported) {
                            Object patched = result.result;
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return patched;
                        }
                        MessageVo messageVo = save((MessageVo) value);
                        NBSRunnableInstrumentation.sufRunMethod(this);
                        return messageVo;
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void handleMessage(MessageVo messageVo) {
                        if (PatchProxy.proxy(new Object[]{messageVo}, this, changeQuickRedirect, false, 24419, new Class[]{MessageVo.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The saved message is announced first, then the status refresh is
                        // dispatched.
                        MessageNotifier.getInstance().notifyMessageSaved(messageVo);
                        StatusDispatcher.getInstance().dispatchRefresh();
                    }

                    @Override
                    public void onNext(Object value) {
                        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 24420, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        handleMessage((MessageVo) value);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Exceptions from the save reach here; they are logged, and no saved
                        // notification or refresh follows.
                        Log.e("OrderMsgHandler", "saveOrderMessage failed", e);
                    }
                });
    }

    @Override
    public String getKey() {
        return "orderMsgInChat";
    }
}
