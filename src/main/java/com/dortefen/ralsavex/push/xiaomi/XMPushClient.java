/*
 * Adapts the Xiaomi push SDK to the module's PushRegistrar contract. register starts SDK
 * registration and returns one shared PushInterface whose methods pass each call to MiPushClient
 * with the same arguments and then write a debug line. Two static helpers turn SDK objects into
 * the module's own types: buildPushMessage copies notify id, content, alias and topic into a
 * ZZPushMessage, and buildCommandEvent maps a command result onto a ZZPushEvent. XMPushReceiver in
 * this package calls these helpers from its SDK callbacks, so conversion lives here while delivery
 * happens there.
 */
package com.dortefen.ralsavex.push.xiaomi;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortefen.log.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.ralsavex.module.push.core.PushInterface;
import com.ralsavex.module.push.core.PushDebugLog;
import com.ralsavex.module.push.core.PushLogger;
import com.ralsavex.module.push.core.PushRegistrar;
import com.ralsavex.module.push.core.ZZPushEvent;
import com.ralsavex.module.push.core.ZZPushMessage;

import java.util.List;

public class XMPushClient implements PushRegistrar {
    /**
     * Created once with the client, and register hands back this same instance on every call. Each
     * method calls the SDK before logging, so if the SDK call throws, no debug line is written.
     */
    private final PushInterface pushInterface = new PushInterface() {
        @Override
        public void pausePush(Context context, String topic) {
            MiPushClient.pausePush(context, topic);
            PushDebugLog.logDebug("XMPushClient$clientInterface，xm pause push , category = " + topic);
        }

        @Override
        public void resumePush(Context context, String topic) {
            MiPushClient.resumePush(context, topic);
            PushDebugLog.logDebug("XMPushClient$clientInterface，xm resume push , category = " + topic);
        }

        @Override
        public void setAcceptTime(Context context, int startHour, int startMin, int endHour, int endMin, String category) {
            MiPushClient.setAcceptTime(context, startHour, startMin, endHour, endMin, category);
            // Hours and minutes go to the SDK unchecked; any range rules are the SDK's.
            PushDebugLog.logDebug("XMPushClient$clientInterface，xm set accept time , startHour = " + startHour + " , startMin = " + startMin + " , endHour = " + endHour + " , endMin = " + endMin + " , category = " + category);
        }

        @Override
        public void setAlias(Context context, String alias, String category) {
            MiPushClient.setAlias(context, alias, category);
            PushDebugLog.logDebug("XMPushClient$clientInterface，xm set alias , alias = " + alias + " , category = " + category);
        }

        @Override
        public void setUserAccount(Context context, String account, String category) {
            MiPushClient.setUserAccount(context, account, category);
            // The account is written to the debug log in full, unlike the key in register.
            PushDebugLog.logDebug("XMPushClient$clientInterface，xm set user account , userAccount = " + account + " , category = " + category);
        }

        @Override
        public void subscribe(Context context, String topic, String category) {
            MiPushClient.subscribe(context, topic, category);
            PushDebugLog.logDebug("XMPushClient$clientInterface，xm subscribe , topic = " + topic + " , category = " + category);
        }

        @Override
        public void unSubscribe(Context context, String topic, String category) {
            MiPushClient.unsubscribe(context, topic, category);
            PushDebugLog.logDebug("XMPushClient$clientInterface，xm unSubscribe , topic = " + topic + " , category = " + category);
        }

        @Override
        public void unsetAlias(Context context, String alias, String category) {
            MiPushClient.unsetAlias(context, alias, category);
            PushDebugLog.logDebug("XMPushClient$clientInterface，xm unset alias , alias = " + alias + " , category = " + category);
        }

        @Override
        public void unsetUserAccount(Context context, String account, String category) {
            MiPushClient.unsetUserAccount(context, account, category);
            PushDebugLog.logDebug("XMPushClient$clientInterface，xm unset user account , userAccount = " + account + " , category = " + category);
        }
    };

    /**
     * 将小米的PushMessage解析成ZZPushMessage
     *
     * @param miPushMessage 小米PushMessage
     * @return 格式化PushMessage
     */
    protected static ZZPushMessage buildPushMessage(@NonNull MiPushMessage miPushMessage) {
        // Content is logged through Logger before conversion, so it shows up even if a later step
        // throws.
        Logger.log(PushDebugLog.tag + "content = " + miPushMessage.getContent());
        // The constructor argument is fixed at 1 for every message built here.
        ZZPushMessage pushMessage = new ZZPushMessage(1);

        pushMessage.setNotifyId(miPushMessage.getNotifyId());
        pushMessage.setContent(miPushMessage.getContent());
        pushMessage.setAlias(miPushMessage.getAlias());
        pushMessage.setTopic(miPushMessage.getTopic());
        return pushMessage;
    }

    /**
     * 格式化Command Message
     * 例如：设置别名，订阅Topic，设置账号等。
     *
     * @param miPushCommandMessage 小米CommandMessage
     * @param command              本次command操作，如 set-alias、unset-alias、set-account、unset-account、subscribe-topic、unsubscibe-topic
     * @return 标准commandMessage
     */
    static ZZPushEvent buildCommandEvent(@NonNull MiPushCommandMessage miPushCommandMessage, @Nullable String command) {
        // The first command argument is the target the command acted on. A null or empty list
        // gives size 0 and a null target, e.g. ["vip"] gives "vip", and null gives null.
        final List<String> miArgList = miPushCommandMessage.getCommandArguments();
        int miArgSize = miArgList == null ? 0 : miArgList.size();
        String target = miArgSize > 0 ? miArgList.get(0) : null;

        ZZPushEvent event = new ZZPushEvent(1);
        // Each known command string picks a fixed command number: set-alias 0, subscribe-topic 1,
        // set-account 2, unset-alias 3, unsubscibe-topic 4, unset-account 5. Anything else,
        // including a null command, falls to the last branch with -1.
        if ("set-alias".equals(command)) {
            event.setCommand(0);

            long miResultCode = miPushCommandMessage.getResultCode();
            // The SDK's result code is reduced to 0 or -1. For example, a nonzero SDK code gives
            // -1 here and the SDK reason is copied, so the raw code is not carried in the event.
            if (miResultCode == 0L) {
                // The target is stored only on success; on failure the alias field is left unset.
                event.setAlias(target);
                event.setResultCode(0L);
            } else {
                event.setResultCode(-1L);

                final String reason = miPushCommandMessage.getReason();
                event.setReason(reason);

                // Only set-alias failures are reported through PushLogger with the raw code; the
                // other commands carry just the reason in the event.
                PushLogger.logError("xiaomi_setAlias", new Exception("service resultCode = " + miResultCode + " , reason = " + reason));
            }
        } else if ("unset-alias".equals(command)) {
            event.setCommand(3);

            if (miPushCommandMessage.getResultCode() == 0L) {
                event.setAlias(target);
                event.setResultCode(0L);
            } else {
                event.setResultCode(-1L);
                event.setReason(miPushCommandMessage.getReason());
            }
        } else if ("set-account".equals(command)) {
            event.setCommand(2);

            if (miPushCommandMessage.getResultCode() == 0L) {
                event.setUserAccount(target);
                event.setResultCode(0L);
            } else {
                event.setResultCode(-1L);
                event.setReason(miPushCommandMessage.getReason());
            }
        } else if ("unset-account".equals(command)) {
            event.setCommand(5);

            if (miPushCommandMessage.getResultCode() == 0L) {
                event.setUserAccount(target);
                event.setResultCode(0L);
            } else {
                event.setResultCode(-1L);
                event.setReason(miPushCommandMessage.getReason());
            }
        } else if ("subscribe-topic".equals(command)) {
            event.setCommand(1);

            if (miPushCommandMessage.getResultCode() == 0L) {
                event.setTopic(target);
                event.setResultCode(0L);
            } else {
                event.setResultCode(-1L);
                event.setReason(miPushCommandMessage.getReason());
            }
        } else if ("unsubscibe-topic".equals(command)) {
            event.setCommand(4);

            if (miPushCommandMessage.getResultCode() == 0L) {
                event.setTopic(target);
                event.setResultCode(0L);
            } else {
                event.setResultCode(-1L);
                event.setReason(miPushCommandMessage.getReason());
            }
        } else {
            // The receiver passes the "register" command here, so registration results leave with
            // command -1.
            event.setCommand(-1);

            if (miPushCommandMessage.getResultCode() == 0L) {
                event.setResultCode(0L);
            } else {
                event.setResultCode(-1L);
            }
            // Unlike the named commands, the reason is copied whether or not the command
            // succeeded.
            event.setReason(miPushCommandMessage.getReason());
        }

        return event;
    }

    /**
     * 反射Push注册接口
     *
     * @param context 上下文
     * @param appId   appId
     * @param appKey  appKey
     * @return PushInterface
     */
    @Override
    public PushInterface register(Context context, String appId, String appKey, Bundle bundle) {
        // Registration is only started here. Its result arrives later through XMPushReceiver's
        // callbacks, and the bundle is not used.
        MiPushClient.registerPush(context, appId, appKey);
        // The key is masked in the log while the app id is written as-is.
        PushDebugLog.logDebug("XMPushClient#register，reflect register xm , id =" + appId + " , key = ***");
        return pushInterface;
    }
}
