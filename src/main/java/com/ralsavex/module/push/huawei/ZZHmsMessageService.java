/*
 * Receives HMS push callbacks and forwards two of them, a new token and a notification message, as
 * broadcasts on the action com.dortefen.ralsavex.push.common. These broadcasts are limited to this
 * package and require its ZZPUSH_RECEIVE permission. A new token goes through
 * refreshedTokenToServer, which falls back to the saved hw_token when the new one is empty, then
 * saves the token and may count down PushUtils.readyLatch the first time a latch is present. The
 * other callbacks call the superclass and log.
 */
package com.ralsavex.module.push.huawei;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dortefen.log.Logger;
import com.ralsavex.module.push.core.PushDebugLog;
import com.ralsavex.module.push.core.PushUtils;
import com.ralsavex.module.push.core.ZZPushMessage;

import java.util.concurrent.CountDownLatch;

/**
 * 华为推送服务
 */
@Keep
public class ZZHmsMessageService extends HmsMessageService {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static, so every instance of the service in the process shares it. It becomes true on the
     * first token that finds a latch, whether or not the channel bit is set. Nothing in this class
     * sets it back to false.
     */
    private static transient volatile boolean reg;

    /**
     * 保存token并广播给推送核心模块，token为空时采用上次保存的token
     */
    private void refreshedTokenToServer(String token) {
        if (PatchProxy.proxy(new Object[]{token}, this, changeQuickRedirect, false, 29509, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.debugFormat(PushDebugLog.tag + "ZZHmsMessageService refreshedTokenToServer sending token to server，token : %s", new Object[]{token});
        // If nothing was saved before, the fallback yields the default null.
        if (TextUtils.isEmpty(token)) {
            token = PushUtils.getConfigString(this, "hw_token", null);
            Logger.infoFormat(PushDebugLog.tag + "如果获取token为空，则采用上次token. token : %s", token);
        }
        // When the new token was empty, this writes the previous token back.
        PushUtils.putConfigString(this, "hw_token", token);
        CountDownLatch countDownLatch = PushUtils.readyLatch;
        // The latch is read once into a local, so the null check and countDown use the same
        // object. Because of reg, this block runs only for the first token seen while a latch
        // exists.
        if (countDownLatch != null && !reg) {
            reg = true;
            // 256 is the value this service sends as push_ext_channel. The latch is counted down
            // only when that bit is set in PushUtils.channelFlags.
            if ((PushUtils.channelFlags & 256) != 0) {
                countDownLatch.countDown();
                Logger.verbose(PushDebugLog.tag + "ZZHmsMessageService refreshedTokenToServer huawei 成功回调， countDown -1");
            }
        }

        // This broadcast carries push_type 2 and push_action 2, while onMessageReceived sends 0
        // and 3. Receivers can tell the two apart by these extras.
        Intent tokenSet = new Intent();
        tokenSet.setAction("com.dortefen.ralsavex.push.common");
        tokenSet.setPackage(getPackageName());
        tokenSet.putExtra("push_type", 2);
        tokenSet.putExtra("push_action", 2);
        tokenSet.putExtra("push_ext_channel", 256);
        tokenSet.putExtra("push_value", token);
        // setPackage keeps the intent inside this app, and the permission argument limits delivery
        // to receivers holding the ZZPUSH_RECEIVE permission.
        sendBroadcast(tokenSet, getPackageName() + ".permission.ZZPUSH_RECEIVE");
    }


    /**
     * 收到通知消息后广播给推送核心模块
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 29510, new Class[]{RemoteMessage.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onMessageReceived(message);
        // The values -1 and null are what gets logged when the message or its notification is
        // missing. In that case no broadcast is sent.
        int notifyId = -1;
        String content = null;
        if (message != null && message.getNotification() != null) {
            // Only the notification title is used as content.
            content = message.getNotification().getTitle();
            ZZPushMessage cpMessage = new ZZPushMessage(256);
            cpMessage.setContent(content);
            notifyId = message.getNotification().getNotifyId();
            cpMessage.setNotifyId(notifyId);

            Intent showNotification = new Intent();
            showNotification.setAction("com.dortefen.ralsavex.push.common");
            showNotification.setPackage(getPackageName());
            showNotification.putExtra("push_type", 0);
            showNotification.putExtra("push_action", 3);
            showNotification.putExtra("push_ext_channel", 256);
            // The extra is the HMS RemoteMessage itself, so the receiver gets the whole message,
            // not only the title and notify id.
            showNotification.putExtra("push_value", message);

            sendBroadcast(showNotification, getPackageName() + ".permission.ZZPUSH_RECEIVE");
        }

        Logger.infoFormat(PushDebugLog.tag + "ZZHmsMessageService onMessageReceived notifyId = %s, content = %s", notifyId, content);
    }

    /**
     * 消息发送成功回调
     */
    @Override
    public void onMessageSent(String msgId) {
        if (PatchProxy.proxy(new Object[]{msgId}, this, changeQuickRedirect, false, 29512, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onMessageSent(msgId);
        Logger.debugFormat(PushDebugLog.tag + "ZZHmsMessageService onMessageSent msgId = %s", msgId);

    }

    /**
     * 获取token失败回调
     */
    @Override
    public void onTokenError(Exception exception) {
        if (PatchProxy.proxy(new Object[]{exception}, this, changeQuickRedirect, false, 29511, new Class[]{Exception.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onTokenError(exception);
        // A token error is only logged. No broadcast is sent and the latch is not counted down, so
        // anything waiting on readyLatch gets no signal from this path.
        Logger.warn(PushDebugLog.tag + "ZZHmsMessageService onTokenError 华为通道初始化失败 onTokenError", exception);
    }

    @Override
    public void onNewToken(String token) {
        if (PatchProxy.proxy(new Object[]{token}, this, changeQuickRedirect, false, 29508, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The superclass call runs first; refreshedTokenToServer then does the fallback, saving
        // and broadcasting.
        super.onNewToken(token);
        Logger.debugFormat(PushDebugLog.tag + "ZZHmsMessageService onNewToken token = %s", token);
        refreshedTokenToServer(token);
    }

    /**
     * 消息发送失败回调
     */
    @Override
    public void onSendError(String msgId, Exception exception) {
        if (PatchProxy.proxy(new Object[]{msgId, exception}, this, changeQuickRedirect, false, 29513, new Class[]{String.class, Exception.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSendError(msgId, exception);
        // A send error is only logged, with the message id in the text and the exception attached.
        Logger.warn(PushDebugLog.tag + "ZZHmsMessageService onSendError msgId = " + msgId, exception);
    }

    /**
     * 消息是否发送到对端回调
     */
    @Override
    public void onMessageDelivered(String msgId, Exception exception) {
        if (PatchProxy.proxy(new Object[]{msgId, exception}, this, changeQuickRedirect, false, 29514, new Class[]{String.class, Exception.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onMessageDelivered(msgId, exception);
        // Each delivery callback is logged at warn level together with whatever exception argument
        // it brings. Nothing else is done.
        Logger.warn(PushDebugLog.tag + "ZZHmsMessageService onMessageDelivered msgId = " + msgId, exception);
    }
}
