/*
 * Receives callbacks from the Meizu push SDK and re-broadcasts the useful ones as intents with
 * action com.dortefen.ralsavex.push.common, limited to this app's package and its ZZPUSH_RECEIVE
 * permission, each tagged with push_ext_channel 65536. A successful registration subscribes the
 * locally stored alias and broadcasts the new push id. Tag and alias results are wrapped in a
 * ZZPushEvent, and arrived notifications in a ZZPushMessage. The first successful alias callback
 * that finds PushUtils.readyLatch set saves the token and counts that latch down, at most once per
 * process, guarded by the REG flag. Unregister, switch and click callbacks are only logged.
 */
package com.ralsavex.module.push.flyme;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.PushManager;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;
import com.dortefen.log.Logger;
import com.ralsavex.module.push.core.ZZPushEvent;
import com.ralsavex.module.push.core.ZZPushMessage;
import com.ralsavex.module.push.core.PushLogger;
import com.ralsavex.module.push.core.PushDebugLog;
import com.ralsavex.module.push.core.PushUtils;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

@Keep
public class FlymePushReceiver extends MzPushMessageReceiver {

    /**
     * Same redirect rule as in FlymePushClient: a supported patch result makes the method return
     * before its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 用来接收平台推送，返回的注册id
     *
     * @param context Context
     * @param s       平台推送的注册id
     * @Deprecated 使用{@link #onRegisterStatus}代替，此方法不再推荐使用。平台会返回注册结果
     */
    @Deprecated
    @Override
    public void onRegister(Context context, String s) {
        // Only logs; registration handling is done in onRegisterStatus.
        Logger.traceMessage(PushDebugLog.tag + "Flyme pushId = " + s);
    }

    /**
     * Set once and never reset, so this class counts the ready latch down at most once per
     * process.
     */
    private static transient volatile boolean REG = false;

    /**
     * synchronized makes the check and the set one step, so two alias callbacks on different
     * threads cannot both get true; volatile alone would not prevent that.
     */
    private static synchronized boolean claimReadyLatch() {
        if (REG) {
            return false;
        }
        REG = true;
        return true;
    }

    /**
     * 平台回调push注册信息。
     *
     * @param context
     * @param registerStatus push注册结果
     */
    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
        if (PatchProxy.proxy(new Object[]{context, registerStatus}, this, changeQuickRedirect, false, 29488, new Class[]{Context.class, RegisterStatus.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.logFormat(PushDebugLog.tag + "Flyme [onRegisterStatus] registerStatus = %s", registerStatus);
        // A null status or an empty push id ends the callback with no alias subscription and no
        // broadcast.
        if (registerStatus != null && !TextUtils.isEmpty(registerStatus.getPushId())) {
            String alias = PushUtils.getAlias(context);
            // Credentials come from the client's static cache if register already ran in this
            // process, otherwise from the manifest.
            String[] metaData = FlymePushClient.getMetaData(context);
            Logger.logFormat(PushDebugLog.tag + "Flyme metaData = %s，alias = %s", Arrays.toString(metaData), alias);
            // The push id passed here is read from PushManager again rather than taken from
            // registerStatus.
            PushManager.subScribeAlias(context, metaData[0], metaData[1], PushManager.getPushId(context), alias);
            Intent intent = new Intent();
            intent.setAction("com.dortefen.ralsavex.push.common");
            intent.setPackage(context.getPackageName());// 发送给自己
            // Type 2 with action 2 marks this as the registration broadcast; tag and alias results
            // use 1 and 6, and arrived messages use 0 and 5.
            intent.putExtra("push_type", 2);
            intent.putExtra("push_action", 2);
            intent.putExtra("push_ext_channel", 65536);// 魅族推送通道标志
            // Here push_value is the raw push id string, while the other broadcasts carry a
            // ZZPushEvent or ZZPushMessage.
            intent.putExtra("push_value", registerStatus.getPushId());
            context.sendBroadcast(intent, context.getPackageName() + ".permission.ZZPUSH_RECEIVE");
        }
    }

    /**
     * 反注册回调，此方法已经过期，建议使用onUnRegisterStatus
     *
     * @param context Context
     * @param b       是否反注册成功
     * @Deprecated 使用{@link #onUnRegisterStatus}代替，此方法不再推荐使用。平台会返回反注册结果
     */
    @Deprecated
    @Override
    public void onUnRegister(Context context, boolean b) {
        Logger.traceMessage(PushDebugLog.tag + "Flyme success = " + b);
    }

    /**
     * 反注册回调
     *
     * @param context
     * @param unRegisterStatus 反注册的返回，请通过getCode()==200来判断是否反注册成功
     */
    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {
        if (PatchProxy.proxy(new Object[]{context, unRegisterStatus}, this, changeQuickRedirect, false, 29489, new Class[]{Context.class, UnRegisterStatus.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only logged; no broadcast is sent for unregister results.
        Logger.traceMessage(PushDebugLog.tag + "[onUnRegisterStatus] unRegisterStatus = " + unRegisterStatus.toString());
    }

    /**
     * 开关通知回调
     *
     * @param context
     * @param pushSwitchStatus 开关通知的返回，请通过getCode()==200来判断是否开关打开或成功
     */
    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {
        if (PatchProxy.proxy(new Object[]{context, pushSwitchStatus}, this, changeQuickRedirect, false, 29490, new Class[]{Context.class, PushSwitchStatus.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only logged; switch results are not broadcast.
        Logger.logFormat(PushDebugLog.tag + "[onPushStatus] pushSwitchStatus = %s", pushSwitchStatus);
    }

    /**
     * 标签回调
     *
     * @param context
     * @param subTagsStatus 订阅Tag的返回，请通过getCode()==200来判断是否成功
     */
    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {
        if (PatchProxy.proxy(new Object[]{context, subTagsStatus}, this, changeQuickRedirect, false, 29491, new Class[]{Context.class, SubTagsStatus.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.traceMessage(PushDebugLog.tag + "[onSubTagsStatus] onSubTagsStatus:" + subTagsStatus.toString());
        List<SubTagsStatus.Tag> tagList = subTagsStatus.getTagList();
        // A null tag list counts as zero tags.
        int sum = tagList != null ? tagList.size() : 0;

        ZZPushEvent zzPushEvent = new ZZPushEvent(65536);
        // Command 1 is used when tags came back and 4 when none did, independent of the result
        // code.
        if (sum > 0) {
            zzPushEvent.setCommand(1);
        } else {
            zzPushEvent.setCommand(4);
        }
        // The code is compared as the string "200"; any other value, including null, gives result
        // -1 and no topic.
        if ("200".equals(subTagsStatus.getCode())) {
            zzPushEvent.setResultCode(0L);
            if (sum > 0) {
                // join uses each Tag's toString, so the topic is built from that text. For
                // example, two tags with code "200" give command 1, result 0 and their two strings
                // separated by a comma.
                zzPushEvent.setTopic(TextUtils.join(",", tagList));
            }
        } else {
            zzPushEvent.setResultCode(-1L);
        }

        Intent intent = new Intent();
        intent.setAction("com.dortefen.ralsavex.push.common");
        intent.setPackage(context.getPackageName());// 发送给自己
        intent.putExtra("push_type", 1);
        intent.putExtra("push_action", 6);
        intent.putExtra("push_ext_channel", 65536);
        intent.putExtra("push_value", zzPushEvent);
        context.sendBroadcast(intent, context.getPackageName() + ".permission.ZZPUSH_RECEIVE");
    }

    /**
     * 别名回调
     *
     * @param context
     * @param subAliasStatus 别名注册的返回，请通过getCode()==200来判断是否注册成功
     */
    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {
        if (PatchProxy.proxy(new Object[]{context, subAliasStatus}, this, changeQuickRedirect, false, 29492, new Class[]{Context.class, SubAliasStatus.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.traceFormat(PushDebugLog.tag + "FLYME [onSubAliasStatus] subAliasStatus:%s", subAliasStatus);
        // A null status returns before anything is broadcast.
        if (null == subAliasStatus) return;
        final String resultCode = subAliasStatus.getCode();
        String alias = subAliasStatus.getAlias();
        // When the callback carries no alias, the locally stored alias is used instead.
        if (TextUtils.isEmpty(alias)) {
            alias = PushUtils.getAlias(context);
        }
        final String pushId = subAliasStatus.getPushId();
        Logger.traceFormat(PushDebugLog.tag + "FLYME [onSubAliasStatus] alias = %s，pushId = %s，subAliasStatus:%s", alias, pushId, subAliasStatus.toString());

        ZZPushEvent zzPushEvent = new ZZPushEvent(65536);
        // Command 0 is used when no alias is known from either source, 3 otherwise.
        final boolean isNull = TextUtils.isEmpty(alias);
        if (isNull) {
            zzPushEvent.setCommand(0);
        } else {
            zzPushEvent.setCommand(3);
        }

        if ("200".equals(resultCode)) {
            zzPushEvent.setResultCode(0L);
            if (!isNull) {
                zzPushEvent.setAlias(alias);
                zzPushEvent.setResultCode(0L);
                // The latch is read once into a local, so the null check and countDown act on the
                // same object.
                final CountDownLatch readyLatch = PushUtils.readyLatch;
                // The null check comes first, so REG is not claimed while no latch exists and a
                // later callback can still claim it.
                if (readyLatch != null && claimReadyLatch()) {
                    // The token is saved before countDown, so code waiting on the latch can find
                    // it once released.
                    PushUtils.putConfigString(context, "flyme_token", pushId);
                    readyLatch.countDown();
                    Logger.logMessage(PushDebugLog.tag + "[onSubAliasStatus] flyme 订阅回调， countDown -1");
                }
            }
        } else {
            // On failure the SDK message becomes the reason and the full status is logged as an
            // error; the broadcast below is still sent.
            zzPushEvent.setResultCode(-1L);
            zzPushEvent.setReason(subAliasStatus.getMessage());
            PushLogger.logError("flyme_setAlias", new Exception(subAliasStatus.toString()));
        }

        Intent intent = new Intent();
        intent.setAction("com.dortefen.ralsavex.push.common");
        intent.setPackage(context.getPackageName());// 发送给自己
        intent.putExtra("push_type", 1);
        intent.putExtra("push_action", 6);
        intent.putExtra("push_ext_channel", 65536);
        intent.putExtra("push_value", zzPushEvent);
        // This broadcast goes out for both success and failure, and for both command values.
        context.sendBroadcast(intent, context.getPackageName() + ".permission.ZZPUSH_RECEIVE");
    }

    /**
     * 接受服务器推送的消息
     *
     * @param context
     * @param mzPushMessage 服务器推送的消息
     */
    @Override
    public void onNotificationArrived(Context context, MzPushMessage mzPushMessage) {
        if (PatchProxy.proxy(new Object[]{context, mzPushMessage}, this, changeQuickRedirect, false, 29494, new Class[]{Context.class, MzPushMessage.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.logFormat(PushDebugLog.tag + "Flyme [onNotificationArrived] mzPushMessage = %s", mzPushMessage);

        ZZPushMessage ppc = new ZZPushMessage(65536);
        // A null message still produces a broadcast, with empty content.
        ppc.setContent(mzPushMessage == null ? "" : mzPushMessage.getSelfDefineContentString());

        Intent intent = new Intent();
        intent.setAction("com.dortefen.ralsavex.push.common");
        intent.setPackage(context.getPackageName());// 发送给自己
        intent.putExtra("push_type", 0);
        intent.putExtra("push_ext_channel", 65536);
        intent.putExtra("push_action", 5);
        intent.putExtra("push_value", ppc);

        context.sendBroadcast(intent, context.getPackageName() + ".permission.ZZPUSH_RECEIVE");
    }

    /**
     * 通知的点击事件
     *
     * @param context
     * @param mzPushMessage 服务器推送的消息
     */
    @Override
    public void onNotificationClicked(Context context, MzPushMessage mzPushMessage) {
        if (PatchProxy.proxy(new Object[]{context, mzPushMessage}, this, changeQuickRedirect, false, 29493, new Class[]{Context.class, MzPushMessage.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clicks are only logged; no broadcast is sent.
        Logger.logFormat(PushDebugLog.tag + "Flyme [onNotificationClicked] mzPushMessage = %s", mzPushMessage);
    }
}
