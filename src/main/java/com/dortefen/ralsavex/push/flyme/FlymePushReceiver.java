/*
 * Turns Meizu push SDK callbacks into app-internal broadcasts on the common push action, limited
 * to this package and its receive permission, each tagged with channel 65536. The push_type extra
 * says what push_value holds: 0 a ZZPushMessage, 1 a ZZPushEvent, 2 the push id string;
 * push_action separates pass-through messages (3), notification arrival (5), clicks (4),
 * registration (2) and subscription results (6). Clicks open ZZPushActivity instead of
 * broadcasting. A successful alias subscription also stores the push id and may release
 * PushPrefs.latch.
 */
package com.dortefen.ralsavex.push.flyme;

import com.ralsavex.hunter.R;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.PushManager;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;
import com.dortefen.ralsavex.push.core.PushConfig;
import com.dortefen.ralsavex.push.core.PushLog;
import com.dortefen.ralsavex.push.core.PushPrefs;
import com.dortefen.ralsavex.push.core.ZZPushActivity;
import com.dortefen.ralsavex.push.core.ZZPushEvent;
import com.dortefen.ralsavex.push.core.ZZPushMessage;

import java.util.List;

public class FlymePushReceiver extends MzPushMessageReceiver {

    /**
     * Set before the countdown in onSubAliasStatus so later alias successes skip storing the token
     * and counting down; volatile makes the change visible to other threads.
     */
    private static transient volatile boolean tokenReported = false;

    @SuppressWarnings("deprecation")
    @Override
    public void onMessage(Context context, Intent extras) {
        // The content is the text form of the intent's whole extras Bundle, not one chosen field.
        String content = extras.getExtras().toString();
        ZZPushMessage message = new ZZPushMessage(65536);
        message.setContent(content);

        Intent intent = new Intent();
        intent.setAction("com.dortefen.ralsavex.push.common");
        intent.setPackage(context.getPackageName());
        intent.putExtra("push_type", 0);
        intent.putExtra("push_ext_channel", 65536);
        // Action 3 marks a pass-through message; both onMessage overloads send the same broadcast
        // shape.
        intent.putExtra("push_action", 3);
        intent.putExtra("push_value", message);
        context.sendBroadcast(intent, context.getPackageName() + ".permission.ZZPUSH_RECEIVE");
    }

    @Override
    public void onMessage(Context context, String message) {
        PushLog.logDebug(PushConfig.TAG,"mz_onMessage:" + message);
        ZZPushMessage zzPushMessage = new ZZPushMessage(65536);
        Intent intent = new Intent();
        zzPushMessage.setContent(message);
        intent.setAction("com.dortefen.ralsavex.push.common");
        intent.setPackage(context.getPackageName());
        intent.putExtra("push_type", 0);
        intent.putExtra("push_ext_channel", 65536);
        intent.putExtra("push_action", 3);
        intent.putExtra("push_value", zzPushMessage);
        context.sendBroadcast(intent, context.getPackageName() + ".permission.ZZPUSH_RECEIVE");
    }

    @Override
    public void onNotificationArrived(Context context, MzPushMessage mzPushMessage) {
        PushLog.logDebug(PushConfig.TAG, "mz_onNotificationArrived:" + mzPushMessage);

        // 通知栏到达通知消息
        ZZPushMessage message = new ZZPushMessage(65536);
        // A null SDK message gives empty content instead of null.
        message.setContent(mzPushMessage == null ? "" : mzPushMessage.getSelfDefineContentString());

        Intent intent = new Intent();
        intent.setAction("com.dortefen.ralsavex.push.common");
        intent.setPackage(context.getPackageName());
        intent.putExtra("push_type", 0);
        intent.putExtra("push_ext_channel", 65536);
        // Action 5 marks notification arrival, the same as onNotifyMessageArrived sends.
        intent.putExtra("push_action", 5);
        intent.putExtra("push_value", message);
        context.sendBroadcast(intent, context.getPackageName() + ".permission.ZZPUSH_RECEIVE");
    }

    @Override
    public void onNotificationClicked(Context context, MzPushMessage mzPushMessage) {
        PushLog.logInfo("mz_onNotificationClicked:" + mzPushMessage);
        ZZPushMessage message = new ZZPushMessage(65536);
        try {
            message.setContent(mzPushMessage == null ? "" : mzPushMessage.getSelfDefineContentString());

            // An explicit component plus FLAG_ACTIVITY_NEW_TASK is needed to start an activity
            // from a receiver context. The intent has no payload extra, so ZZPushActivity takes
            // its forwardPush path and rebroadcasts with channel 1, not 65536.
            Intent intent = new Intent(context, ZZPushActivity.class);
            intent.setAction("com.dortefen.ralsavex.push.common");
            intent.setPackage(context.getPackageName());
            intent.putExtra("push_type", 0);
            intent.putExtra("push_action", 4);
            intent.putExtra("push_ext_channel", 65536);
            intent.putExtra("push_value", message);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // If the activity cannot start, the same click data is broadcast directly and keeps
            // channel 65536.
            Intent intent = new Intent();
            intent.setAction("com.dortefen.ralsavex.push.common");
            intent.setPackage(context.getPackageName());
            intent.putExtra("push_type", 0);
            intent.putExtra("push_action", 4);
            intent.putExtra("push_ext_channel", 65536);
            intent.putExtra("push_value", message);
            context.sendBroadcast(intent, context.getPackageName() + ".permission.ZZPUSH_RECEIVE");
        }

    }

    @Override
    public void onNotifyMessageArrived(Context context, String message) {
        // Calls the SDK base first, then broadcasts the text with action 5 like
        // onNotificationArrived.
        super.onNotifyMessageArrived(context, message);
        PushLog.logDebug(PushConfig.TAG, "mz_onNotifyMessageArrived: message = [" + message + "]");

        ZZPushMessage zzPushMessage = new ZZPushMessage(65536);
        zzPushMessage.setContent(message);

        Intent intent = new Intent();
        intent.setAction("com.dortefen.ralsavex.push.common");
        intent.setPackage(context.getPackageName());
        intent.putExtra("push_type", 0);
        intent.putExtra("push_ext_channel", 65536);
        intent.putExtra("push_action", 5);
        intent.putExtra("push_value", zzPushMessage);
        context.sendBroadcast(intent, context.getPackageName() + ".permission.ZZPUSH_RECEIVE");
    }

    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {
        // 检查通知栏和透传消息开关状态回调
        PushLog.logDebug(PushConfig.TAG, "mz_onPushStatus:" + pushSwitchStatus.toString());
    }

    @SuppressWarnings("deprecation")
    @Override
    @Deprecated
    public void onRegister(Context context, String pushId) {
        // 调用PushManager.register(context)方法后，会在此回调注册状态
        // 应用在接受返回的pushid
        PushLog.logDebug(PushConfig.TAG, "mz_onRegister:" + pushId);
    }

    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
        PushLog.logDebug(PushConfig.TAG, "onRegisterStatus:" + registerStatus);
        // Without a push id nothing is subscribed or reported.
        if (registerStatus == null || TextUtils.isEmpty(registerStatus.getPushId())) return;
        String[] values = FlymePushClient.getAppCredentials(context);
        String userId = PushPrefs.getAlias(context);
        // Subscribes the stored alias using the push id PushManager returns now, with the same
        // credentials FlymePushClient uses.
        PushManager.subScribeAlias(context, values[0], values[1], PushManager.getPushId(context), userId);

        // 上报pushId
        Intent intent = new Intent();
        intent.setAction("com.dortefen.ralsavex.push.common");
        intent.setPackage(context.getPackageName());
        // Type 2 carries the push id as a plain string, not a parcelable.
        intent.putExtra("push_type", 2);
        intent.putExtra("push_action", 2);
        intent.putExtra("push_ext_channel", 65536);
        intent.putExtra("push_value", registerStatus.getPushId());

        context.sendBroadcast(intent, context.getPackageName() + ".permission.ZZPUSH_RECEIVE");
    }

    @SuppressWarnings("deprecation")
    @Override
    @Deprecated
    public void onUnRegister(Context context, boolean iUnregisterSuccess) {
        // 调用PushManager.unRegister(context)方法后，会在此回调反注册状态
        PushLog.logDebug(PushConfig.TAG, "mz_onUnRegister:" + iUnregisterSuccess);
    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {
        PushLog.logDebug(PushConfig.TAG, "onUnRegisterStatus:" + unRegisterStatus.toString());
    }

    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {
        PushLog.logDebug(PushConfig.TAG, "mz_onSubTagsStatus:" + subTagsStatus.toString());
        List<SubTagsStatus.Tag> list = subTagsStatus.getTagList();

        // A null tag list counts as zero tags.
        int topicNum = list == null ? 0 : list.size();

        ZZPushEvent event = new ZZPushEvent(65536);
        // Command 1 when tags are present, 4 when the list is empty or null.
        if (topicNum > 0) {
            event.setCommand(1);
        } else {
            event.setCommand(4);
        }
        // The SDK code is compared as the string "200"; any other code, including null, gives
        // result -1 and no topic.
        if ("200".equals(subTagsStatus.getCode())) {
            event.setResultCode(0);
            if (topicNum > 0) {
                // Joins each tag's toString with commas, so two tags whose text is "a" and "b"
                // become "a,b".
                String topic = TextUtils.join(",", list);
                event.setTopic(topic);
            }
        } else {
            event.setResultCode(-1);
        }

        Intent intent = new Intent();
        intent.setAction("com.dortefen.ralsavex.push.common");
        intent.setPackage(context.getPackageName());
        intent.putExtra("push_type", 1);
        intent.putExtra("push_action", 6);
        intent.putExtra("push_ext_channel", 65536);
        intent.putExtra("push_value", event);
        context.sendBroadcast(intent, context.getPackageName() + ".permission.ZZPUSH_RECEIVE");
    }

    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {
        // A null status is dropped without any broadcast.
        if (null == subAliasStatus) return;
        PushLog.logDebug(PushConfig.TAG, "mz_onSubAliasStatus:" + subAliasStatus.toString());
        String code = subAliasStatus.getCode();
        String alias = subAliasStatus.getAlias();
        String token = subAliasStatus.getPushId();
        ZZPushEvent event = new ZZPushEvent(65536);
        // Command 0 for an empty alias, 3 for a non-empty one.
        if (TextUtils.isEmpty(alias)) {
            event.setCommand(0);
        } else {
            event.setCommand(3);
        }
        if ("200".equals(code)) {
            event.setResultCode(0);
            if (!TextUtils.isEmpty(alias)) {
                event.setAlias(alias);
                event.setResultCode(0);
                // Runs only while a latch exists and the token is not yet reported; the flag is
                // set first, then the push id is stored as flyme_token. The countdown needs bit
                // 0x10000 in PushPrefs.flags, the same value as this channel, but the log line
                // below runs either way.
                if (PushPrefs.latch != null && !tokenReported) {
                    tokenReported = true;
                    PushPrefs.putString(context, "flyme_token", token);
                    if ((PushPrefs.flags & 0x10000) != 0) PushPrefs.latch.countDown();
                    PushLog.logDebug(PushConfig.TAG, "flyme count down -1");
                }
            }
        } else {
            // Failures carry the SDK message as the reason and are also logged as an error.
            event.setResultCode(-1);
            event.setReason(subAliasStatus.getMessage());
            PushLog.logError("flyme_setAlias", new Exception(subAliasStatus.toString()));
        }

        Intent intent = new Intent();
        intent.setAction("com.dortefen.ralsavex.push.common");
        intent.setPackage(context.getPackageName());
        intent.putExtra("push_type", 1);
        intent.putExtra("push_action", 6);
        intent.putExtra("push_ext_channel", 65536);
        intent.putExtra("push_value", event);
        context.sendBroadcast(intent, context.getPackageName() + ".permission.ZZPUSH_RECEIVE");
    }

    /**
     * Sets the large and status-bar icons from app drawables on the SDK's notification builder.
     */
    @Override
    public void onUpdateNotificationBuilder(PushNotificationBuilder builder) {
        //设置大图标
        builder.setmLargIcon(R.drawable.icon_large_notification);
        builder.setmStatusbarIcon(R.drawable.icon_small_notification);
        PushLog.logInfo("mz_onUpdateNotificationBuilder");
    }
}
