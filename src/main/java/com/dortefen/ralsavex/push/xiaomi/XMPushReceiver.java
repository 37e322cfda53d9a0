/*
 * Receives Xiaomi SDK callbacks and republishes them inside the app as broadcasts on one action.
 * Each broadcast is limited to the app's own package and to receivers holding a package-scoped
 * permission, with push_type, push_action, push_value and push_ext_channel extras. Messages pass
 * through XMPushClient.buildPushMessage and command results through buildCommandEvent before going
 * into push_value. A register result that yields a token stores it, sets the saved alias, counts
 * down the shared PushUtils.readyLatch behind the static REG flag, and broadcasts the token.
 * Notification clicks open ZZPushActivity directly and fall back to a broadcast if starting it
 * throws.
 */
package com.dortefen.ralsavex.push.xiaomi;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dortefen.log.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.ralsavex.module.push.core.PushConstants;
import com.ralsavex.module.push.core.PushDebugLog;
import com.ralsavex.module.push.core.PushLogger;
import com.ralsavex.module.push.core.PushUtils;
import com.ralsavex.module.push.core.ZZPushActivity;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * 小米 Receiver
 */
public class XMPushReceiver extends PushMessageReceiver {
    /**
     * 是否已执行过注册回调的 countDown
     */
    private static transient volatile boolean REG = false;

    /**
     * 接收注册结果
     *
     * @param r         上下文
     * @param miMessage 回调
     */
    @Override
    public void onReceiveRegisterResult(final Context r, final MiPushCommandMessage miMessage) {
        // The SDK's own handling runs first. The message is logged even when it is null, and a
        // null context or message then ends the call with nothing broadcast.
        super.onReceiveRegisterResult(r, miMessage);
        Logger.logf(PushDebugLog.tag + "小米，onReceiveRegisterResult, miPushCommandMessage = %s", miMessage == null ? null : miMessage.toString());
        if (r != null && miMessage != null) {
            String command = miMessage.getCommand();
            if ("register".equals(command)) {
                final Intent intent = new Intent();
                intent.setAction("com.dortefen.ralsavex.push.common");
                intent.setPackage(r.getPackageName());
                intent.putExtra("push_type", 1);
                intent.putExtra("push_action", 6);
                // buildCommandEvent has no branch for "register", so this event gets command -1
                // and carries the SDK reason.
                intent.putExtra("push_value", XMPushClient.buildCommandEvent(miMessage, command));
                intent.putExtra("push_ext_channel", 1);
                // setPackage keeps the broadcast inside this app, and the permission argument
                // limits delivery to receivers holding "<package>.permission.ZZPUSH_RECEIVE".
                r.sendBroadcast(intent, r.getPackageName() + ".permission.ZZPUSH_RECEIVE");
            } else {
                // Other commands are only logged here; their results are handled in
                // onCommandResult.
                Logger.warnf(PushDebugLog.tag + "miPushCommandMessage = %s", miMessage.getReason());
            }
        }
    }

    /**
     * 申请权限回调
     *
     * @param r     上下文
     * @param perms 需要的权限
     */
    @Override
    public void onRequirePermissions(Context r, String[] perms) {
        // Only logs the requested permissions; nothing here asks the user for them.
        super.onRequirePermissions(r, perms);
        Logger.logf(PushDebugLog.tag + "xiaomi onRequirePermissions = %s", Arrays.toString(perms));
    }

    @Override
    public void onReceivePassThroughMessage(final Context r, final MiPushMessage miMessage) {
        super.onReceivePassThroughMessage(r, miMessage);
        if (r != null && miMessage != null) {
            // Pass-through, arrived and clicked messages share the same extras and differ only in
            // their push_action value.
            Logger.logf(PushDebugLog.tag + "miPushMessage = %s", miMessage.toString());
            final Intent intent = new Intent();
            intent.setAction("com.dortefen.ralsavex.push.common");
            intent.setPackage(r.getPackageName());
            intent.putExtra("push_type", 0);
            intent.putExtra("push_action", 3);
            intent.putExtra("push_value", XMPushClient.buildPushMessage(miMessage));
            intent.putExtra("push_ext_channel", 1);
            r.sendBroadcast(intent, r.getPackageName() + ".permission.ZZPUSH_RECEIVE");
        }
    }

    /**
     * 通知到达
     *
     * @param r         上下文
     * @param miMessage 通知
     */
    @Override
    public void onNotificationMessageArrived(final Context r, final MiPushMessage miMessage) {
        super.onNotificationMessageArrived(r, miMessage);
        // Unlike the pass-through callback, this logs before the null check, so null arrivals are
        // logged too.
        Logger.logf(PushDebugLog.tag + "小米 onNotificationMessageArrived, miPushMessage = %s", miMessage == null ? null : miMessage.toString());
        if (r != null && miMessage != null) {
            final Intent intent = new Intent();
            intent.setAction("com.dortefen.ralsavex.push.common");
            intent.setPackage(r.getPackageName());
            intent.putExtra("push_type", 0);
            intent.putExtra("push_action", 5);
            intent.putExtra("push_value", XMPushClient.buildPushMessage(miMessage));
            intent.putExtra("push_ext_channel", 1);
            r.sendBroadcast(intent, r.getPackageName() + ".permission.ZZPUSH_RECEIVE");
        }
    }

    /**
     * 通知被点击
     *
     * @param r         上下文
     * @param miMessage 通知
     */
    @Override
    public void onNotificationMessageClicked(final Context r, final MiPushMessage miMessage) {
        super.onNotificationMessageClicked(r, miMessage);
        if (r != null && miMessage != null) {
            Logger.logf(PushDebugLog.tag + "miPushMessage = %s", miMessage);
            try {
                // An explicit intent to ZZPushActivity carries the same extras as the broadcast
                // below. FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an
                // Activity, and starting one without it throws.
                Intent clickIntent = new Intent(r, ZZPushActivity.class);
                clickIntent.setAction("com.dortefen.ralsavex.push.common");
                clickIntent.setPackage(r.getPackageName());
                clickIntent.putExtra("push_type", 0);
                clickIntent.putExtra("push_action", 4);
                clickIntent.putExtra("push_value", XMPushClient.buildPushMessage(miMessage));
                clickIntent.putExtra("push_ext_channel", 1);

                clickIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                r.startActivity(clickIntent);
            } catch (Exception e) {
                // If the activity cannot be started, the click is broadcast with identical extras
                // so listeners still see it.
                e.printStackTrace();
                PushLogger.logError(PushConstants.logTag, e);
                final Intent intent = new Intent();
                intent.setAction("com.dortefen.ralsavex.push.common");
                intent.setPackage(r.getPackageName());
                intent.putExtra("push_type", 0);
                intent.putExtra("push_action", 4);
                intent.putExtra("push_value", XMPushClient.buildPushMessage(miMessage));
                intent.putExtra("push_ext_channel", 1);
                r.sendBroadcast(intent, r.getPackageName() + ".permission.ZZPUSH_RECEIVE");
            }
        }
    }

    /**
     * 结果回调，包括设置tag，alias，account等
     *
     * @param r         context
     * @param miMessage result
     */
    @Override
    public void onCommandResult(final Context r, final MiPushCommandMessage miMessage) {
        super.onCommandResult(r, miMessage);
        Logger.logf(PushDebugLog.tag + "onCommandResult, miPushCommandMessage = %s", miMessage == null ? null : miMessage.toString());
        if (r != null && miMessage != null) {
            final String command = miMessage.getCommand();
            final List<String> miArgList = miMessage.getCommandArguments();
            if ("register".equals(command)) {
                // The registration id is the first command argument, or null when there are none.
                String rid = miArgList != null && miArgList.size() > 0 ? miArgList.get(0) : null;
                long code = miMessage.getResultCode();
                // With code 0, registerAlias runs even if rid is null, and that null is stored and
                // broadcast as the token.
                if (code == 0) {
                    registerAlias(r, rid);
                } else {
                    // On failure, a registration id the SDK already holds is treated as a success.
                    // The error below is still logged in both sub-cases.
                    String regId = MiPushClient.getRegId(r);
                    if (!TextUtils.isEmpty(regId)) {
                        registerAlias(r, regId);
                    } else {
                        // With no token at all, this channel's share of readyLatch is still
                        // released, so code waiting on the latch is not held up by Xiaomi failing.
                        final CountDownLatch alias = PushUtils.readyLatch;
                        // REG makes this countdown, and the one in registerAlias, happen at most
                        // once per process. REG is set even when bit 0 of channelFlags is clear,
                        // and in that case no later callback counts down.
                        if (alias != null && !REG) {
                            REG = true;
                            if ((PushUtils.channelFlags & 1) != 0) {
                                alias.countDown();
                                Logger.verbose(PushDebugLog.tag + "xiaomi 成功回调， countDown -1");
                            }
                        }
                    }
                    PushLogger.logError("xiaomi_register", new Exception("resultCode = " + code + " , reason = " + miMessage.getReason()));
                }
            } else {
                // Every non-register command result is turned into a command event and broadcast
                // with the same extras as in onReceiveRegisterResult.
                final Intent intent = new Intent();
                intent.setAction("com.dortefen.ralsavex.push.common");
                intent.setPackage(r.getPackageName());
                intent.putExtra("push_type", 1);
                intent.putExtra("push_action", 6);
                intent.putExtra("push_value", XMPushClient.buildCommandEvent(miMessage, command));
                intent.putExtra("push_ext_channel", 1);
                r.sendBroadcast(intent, r.getPackageName() + ".permission.ZZPUSH_RECEIVE");
            }
        }
    }

    /**
     * 注册
     *
     * @param r     上下文
     * @param token 注册ID
     */
    private void registerAlias(Context r, String token) {
        Logger.logf(PushDebugLog.tag + "xiaomi onToken = %s", token);
        // Both callers have already checked the context, so this branch only guards direct calls.
        if (r == null) {
            PushLogger.logError("XMPushReceiver", new Exception("xiaomi register alias is null"));
        } else {
            //存储小米 token
            PushUtils.putConfigString(r, "xm_token", token);

            //设置别名
            setAlias(r, PushUtils.getAlias(r));

            // Same countdown as the failure path in onCommandResult; whichever path runs first
            // sets REG, and the other then skips it.
            final CountDownLatch alias = PushUtils.readyLatch;
            if (alias != null && !REG) {
                REG = true;
                if ((PushUtils.channelFlags & 1) != 0) {
                    alias.countDown();
                    Logger.verbose(PushDebugLog.tag + "xiaomi Alias成功回调， countDown -1");
                }
            }

            //回调
            Intent intent = new Intent();
            intent.setAction("com.dortefen.ralsavex.push.common");
            intent.setPackage(r.getPackageName());
            intent.putExtra("push_type", 2);
            intent.putExtra("push_action", 2);
            intent.putExtra("push_ext_channel", 1);
            // Here push_value is the raw token string, not a converted SDK object as in the other
            // broadcasts.
            intent.putExtra("push_value", token);
            r.sendBroadcast(intent, r.getPackageName() + ".permission.ZZPUSH_RECEIVE");
        }
    }

    private void setAlias(Context r, String alias) {
        // An empty or null saved alias means no SDK call at all; only an error is logged.
        if (!TextUtils.isEmpty(alias)) {
            // 设置小米别名，出错时最多尝试 3 次
            for (int i = 0; i < 3; i++) {
                // The loop stops at the first call that returns normally. Whether the server
                // accepted the alias is reported later through onCommandResult as a set-alias
                // result.
                try {
                    MiPushClient.setAlias(r, alias, null);
                    break;
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    PushLogger.logError("xiaomi_setAlias", throwable);
                }
            }
        } else {
            PushLogger.logError("xiaomi_setAlias", new Exception("alias is empty or null"));
        }
    }
}
