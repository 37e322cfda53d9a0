/*
 * Abstract base for push broadcast receivers. onReceive does no message work itself: it queues the
 * intent together with this receiver on MessageHandleService and then starts that service.
 * Subclasses must handle notification clicks. The other callbacks log by default, or do nothing in
 * the case of onCommandResult. onMediaMessage shows a notification and then reports the arrival to
 * a server on a new thread. Most methods first ask PatchProxy, through the shared
 * changeQuickRedirect, whether a patch takes over the call, and return at once if so.
 */
package com.ralsavex.module.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.dortefen.log.Logger;
import com.ralsavex.module.push.core.NotificationPayload;
import com.ralsavex.module.push.core.PushConstants;
import com.ralsavex.module.push.core.PushDebugLog;
import com.ralsavex.module.push.core.PushUtils;
import com.ralsavex.module.push.core.ZZPushEvent;
import com.ralsavex.module.push.core.ZZPushMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 说明：推送消息的广播接收器
 */
public abstract class ZZPushReceiver extends BroadcastReceiver {
    /**
     * One static value shared by all receiver instances. The anonymous Runnable in
     * messageArrivedCallback also reads it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 通知消息被点击之后的回掉，子类需要重写该方法处理业务逻辑
     *
     * @param context     上下文
     * @param pushMessage 被点击的推送消息
     */
    public abstract void onNotificationMessageClicked(Context context, ZZPushMessage pushMessage);

    /**
     * Empty by default, with no patch check. Subclasses override it to act on command results.
     */
    public void onCommandResult(Context context, ZZPushEvent arg) {
    }

    public void onNotificationMessageArrived(Context context, ZZPushMessage message) {
        if (PatchProxy.proxy(new Object[]{context, message}, this, changeQuickRedirect,
                false, 29422, new Class[]{Context.class, ZZPushMessage.class},
                Void.TYPE).isSupported) {
            return;
        }
        Logger.logFormat(PushDebugLog.tag + "pushMessage = %s", message);
    }

    /**
     * 收到透传消息之后的回掉
     *
     * @param context     上下文
     * @param pushMessage 接收到的推送消息
     */
    public void onReceivePassThroughMessage(Context context, ZZPushMessage pushMessage) {
        // This is the inverted form of the patch check: logging runs only when no patch claims the
        // call.
        if (!PatchProxy.proxy(new Object[]{context, pushMessage}, this,
                changeQuickRedirect, false, 29419,
                new Class[]{Context.class, ZZPushMessage.class}, Void.TYPE).isSupported) {
            Logger.logFormat(PushDebugLog.tag + "context = %s,pushMessage = %s",
                    (Object) context, (Object) pushMessage);
        }
    }

    /**
     * 收到媒体消息之后的回掉：展示通知并回调服务端
     *
     * @param context 上下文
     * @param payload 消息的载荷
     */
    public void onMediaMessage(Context context, NotificationPayload payload) {
        if (PatchProxy.proxy(new Object[]{context, payload}, this, changeQuickRedirect, false,
                29420, new Class[]{Context.class, NotificationPayload.class},
                Void.TYPE).isSupported) {
            return;
        }
        // A null payload shows nothing and sends no arrival report.
        if (payload != null) {
            Logger.logFormat(PushDebugLog.tag + "receive media message = %s", payload.toString());
            // The notification id is the hash of the payload's string form. Payloads with
            // identical toString() text therefore get the same id, and the hash may be negative.
            payload.setNotificationId(payload.toString().hashCode());
            NotificationHelper.showPushNotification(context, payload);
            // The report is sent only after the notification has been handed to
            // NotificationHelper.
            messageArrivedCallback(context, payload.getChannel(), payload.getBusinessCode(), payload.getToken());
        }
    }

    /**
     * Sends the arrival report on a new, unretained thread, so the caller is not blocked by
     * network work. Nothing is returned, and any failure is only logged.
     */
    private void messageArrivedCallback(final Context context, final int channel,
                                        final String bizCode, final String token) {
        if (PatchProxy.proxy(new Object[]{context, channel, bizCode, token}, this,
                changeQuickRedirect, false, 29421, new Class[]{Context.class,
                        Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        new Thread(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            public void run() {
                // preRunMethod and sufRunMethod bracket the body for NBS instrumentation.
                // sufRunMethod still runs when a patch claims the call, because it sits outside
                // the if.
                NBSRunnableInstrumentation.preRunMethod(this);
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                        29424, new Class[0], Void.TYPE).isSupported) {
                    Logger.log(PushDebugLog.tag + "arrived media message callback to server");
                    try {
                        Map<String, String> params = new HashMap<>();
                        // A configured push_id takes precedence. A null or empty value falls back
                        // to the package name.
                        String appid = PushUtils.getConfigString(context, "push_id", null);
                        if (TextUtils.isEmpty(appid)) {
                            // 未配置时按包名映射，未知包名直接上报包名
                            appid = context.getPackageName();
                            // For example, package "com.example.app.jobs" gives appid "5".
                            if ("com.example.app".equals(appid)) {
                                appid = "1";
                            } else if ("com.example.app.market".equals(appid)) {
                                appid = "7";
                            } else if ("com.example.app.jobs".equals(appid)) {
                                appid = "5";
                            }
                        }
                        String tokenStr;
                        // An empty or null token is replaced by the stored alias. Because the
                        // default is "", the token parameter is never null.
                        if (TextUtils.isEmpty(token)) {
                            tokenStr = PushUtils.getConfigString(context, "alias", "");
                        } else {
                            tokenStr = token;
                        }
                        params.put("appid", appid);
                        params.put("type", "1");
                        params.put("biz", TextUtils.isEmpty(bizCode) ? "" : bizCode);
                        params.put("channel", Integer.toString(channel));
                        params.put("token", tokenStr);
                        // The timestamp uses the device's local time zone with a 24-hour clock. A
                        // new formatter is built on each call, so none is shared across threads.
                        params.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                                Locale.CHINESE).format(new Date()));
                        PushNetHelper.postRequest(PushConstants.legacyCallbackUrl, params);
                    } catch (Exception e) {
                        Logger.w(PushDebugLog.tag, e);
                    }
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }).start();
    }


    /**
     * Logs the channel and token by default. Subclasses override it to store or forward the token.
     */
    public void onToken(int channelId, Context context, String token, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{channelId, context, token, bundle}, this,
                changeQuickRedirect, false, 29423,
                new Class[]{int.class, Context.class, String.class, Bundle.class},
                Void.TYPE).isSupported) {
            return;
        }
        Logger.logFormat(PushDebugLog.tag + "channel = %s, token = %s",
                channelId, token);
    }

    /**
     * 推送过来的消息入口。
     * 将intent入队后启动MessageHandleService处理
     *
     * @param context 上下文
     * @param intent  推送过来的intent
     */
    @Override
    final public void onReceive(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false,
                29418, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.logFormat(PushDebugLog.tag + "context = %s,intent = %s", context, intent.toString());
        // The event carries this receiver together with the intent. It is queued before the
        // service is started, so it already exists when the service runs.
        MessageHandleService.enqueue(new MessageHandleService.PendingPushEvent(this, intent));
        try {
            Intent serviceIntent = new Intent(context, MessageHandleService.class);
            // startService can throw, for example when the system refuses to start a service. The
            // failure is only logged, and the event has already been enqueued.
            context.startService(serviceIntent);
        } catch (Throwable throwable) {
            Logger.w(PushDebugLog.tag, throwable);
        }
    }
}
