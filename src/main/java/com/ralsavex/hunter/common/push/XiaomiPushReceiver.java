/*
 * Handles push callbacks from the ZZPushReceiver base: a new token, a tapped notification, a
 * pass-through message and a media message. Token events are only traced, pass-through messages go
 * to the base class and are then traced, and media messages go straight to the base class. A
 * tapped notification opens the app. It parses the message's JSON "content" into a PushVoV2,
 * attaches it to the launch intent under PUSH_VO_KEY and traces it as a click.
 */
package com.ralsavex.hunter.common.push;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dortefen.log.Logger;
import com.ralsavex.hunter.AppInitializer;
import com.ralsavex.hunter.bussiness.launch.DoPushAndWebStartActivity;
import com.ralsavex.hunter.common.lego.LegoTracer;
import com.ralsavex.module.push.ZZPushReceiver;
import com.ralsavex.module.push.core.NotificationPayload;
import com.ralsavex.module.push.core.ZZPushMessage;

import app.json.JsonProvider;
import f.j.e.d.report.impl.ReporterHolder;

@Keep
public class XiaomiPushReceiver extends ZZPushReceiver {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final String TAG = XiaomiPushReceiver.class.getSimpleName();

    public static final String PUSH_VO_KEY = "PUSH_VO_KEY";//小米push后的得到的推送Vo的key
    public static final String PUSH_TARGET_H5 = "h5";//推送目标
    public static final String PUSH_TARGET_DEFAULT = "default";//推送目标
    public static final String PUSH_TARGET_MESSAGE = "msg";//推送目标 新消息
    public static final String PUSH_TARGET_SPECIAL = "special";

    @Override
    public void onToken(int systemVersion, Context context, String token, Bundle extras) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(systemVersion), context, token, extras}, this, changeQuickRedirect, false, 10245, new Class[]{Integer.TYPE, Context.class, String.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty token is left out of the event, since traceParams skips empty values.
        LegoTracer.traceParams("PUSH", "KEYID", "v0", systemVersion+"", "v1", token);
    }

    @Override
    public void onNotificationMessageClicked(Context context, ZZPushMessage zzPushMessage) {
        if (PatchProxy.proxy(new Object[]{context, zzPushMessage}, this, changeQuickRedirect, false, 10246, new Class[]{Context.class, ZZPushMessage.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == context) {
            Logger.d("%s -> context is null", TAG);
            return;
        }
        Intent intentToStart;
        // In the foreground the intent targets DoPushAndWebStartActivity explicitly, otherwise the
        // package's launcher intent is used; both get FLAG_ACTIVITY_NEW_TASK because they are
        // started from a receiver Context rather than an Activity.
        if (AppInitializer.isForeground()) {
            intentToStart = new Intent();
            ComponentName componentName = new ComponentName("com.ralsavex.hunter", DoPushAndWebStartActivity.class.getCanonicalName());
            intentToStart.setComponent(componentName);
            intentToStart.setPackage("com.ralsavex.hunter");
            intentToStart.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intentToStart = context.getPackageManager().getLaunchIntentForPackage("com.ralsavex.hunter");
            intentToStart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Without message content the app still opens, just without a PUSH_VO_KEY extra.
        if (null != zzPushMessage && !TextUtils.isEmpty(zzPushMessage.getContent())) {
            final String messageContent = zzPushMessage.getContent();
            final String biz = zzPushMessage.getBiz();
            Logger.d("%s -> MessageContent:%s, biz:%s", TAG, messageContent, biz);
            try {
                JsonParser jsonParser = new JsonParser();
                // The content must be a JSON object; a parse error or a non-object throws and is
                // caught below, so the activity still starts without the extra.
                JsonObject jsonObject = jsonParser.parse(messageContent).getAsJsonObject();
                if (jsonObject.has("content")) {
                    // The "content" member is re-serialized with toString and mapped by Gson onto
                    // PushVoV2's fields; biz and channel then come from the message itself, not
                    // from the JSON.
                    PushVoV2 pushVo = JsonProvider.gsonConverter.fromJson(jsonObject.get("content").toString(), PushVoV2.class);
                    pushVo.setPushSource(biz);
                    pushVo.setChannel(zzPushMessage.getChannel());
                    intentToStart.putExtra(PUSH_VO_KEY, pushVo);
                    // Null or empty values, such as a missing pushid, are left out of the click
                    // event by traceParams.
                    LegoTracer.traceParams("PAGEPUSH", "PUSHCLICK", "k", pushVo.getK(), "v", pushVo.getV(), "url", pushVo.getUrl(), "biz", biz, "pushid", pushVo.getPushid(), "channel", String.valueOf(zzPushMessage.getChannel()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // A failed launch goes to the error reporter instead of being thrown.
            context.startActivity(intentToStart);
        } catch (Exception e) {
            String message = "onNotificationMessageClicked: " + e;
            ReporterHolder.reporter.reportError("NotifyClicked", e);
        }
    }

    @Override
    public void onReceivePassThroughMessage(Context context, ZZPushMessage message) {
        if (PatchProxy.proxy(new Object[]{context, message}, this, changeQuickRedirect, false, 10248, new Class[]{Context.class, ZZPushMessage.class}, Void.TYPE).isSupported) {
            return;
        }
        // Base-class handling runs before the trace; a null message is traced with an empty
        // content value, which traceParams then drops.
        super.onReceivePassThroughMessage(context, message);
        LegoTracer.traceParams("PUSH", "MESSAGE", "v0", "MI", "v1", message == null ? "" : message.getContent(), "v2", Build.BRAND);
    }

    @Override
    public void onMediaMessage(Context context, NotificationPayload payload) {
        if (PatchProxy.proxy(new Object[]{context, payload}, this, changeQuickRedirect, false, 10247, new Class[]{Context.class, NotificationPayload.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onMediaMessage(context, payload);
    }

}
