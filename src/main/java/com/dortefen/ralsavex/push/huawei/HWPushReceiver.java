/*
 * Handles HMS push receiver callbacks and forwards them as broadcasts to the app's own package.
 * The broadcasts use action com.dortefen.ralsavex.push.common and channel 256, and reach only
 * receivers holding the ZZPUSH_RECEIVE permission. An opened or button-clicked notification
 * cancels its notification and goes out as push_action 4, with the payload that parseJson
 * extracts. Pass-through messages are decoded and go out as push_action 3. A new token is stored
 * as hw_token, counts down the shared PushPrefs latch at most once per process when its flag bit
 * is set, and is broadcast as push_type 2.
 */
package com.dortefen.ralsavex.push.huawei;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.hms.support.api.push.PushReceiver;
import com.dortefen.ralsavex.push.core.PushConfig;
import com.dortefen.ralsavex.push.core.PushLog;
import com.dortefen.ralsavex.push.core.PushPrefs;
import com.dortefen.ralsavex.push.core.ZZPushMessage;

import java.nio.charset.Charset;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 继承PushReceiver接收来自华为的Push通道消息<br>
 * onPushMsg 处理透传消息<br>
 * onPushState 推送连接状态通知<br>
 */
public class HWPushReceiver extends PushReceiver {

    /**
     * Returns the payload field of the last array element that has one. If the text is empty, is
     * not a JSON array, or has no element with that key, the input comes back unchanged. For
     * example, [{"payload":"a"},{"x":1},{"payload":"b"}] yields "b", while plain text such as
     * hello fails to parse and is returned as hello.
     */
    private String parseJson(String pushMsg) {
        String msg = pushMsg;

        if (!TextUtils.isEmpty(msg)) {
            try {
                JSONArray array = new JSONArray(pushMsg);
                int length = array.length();

                for (int i = 0; i < length; i++) {
                    JSONObject object = array.optJSONObject(i);

                    if (object != null) {
                        if (object.has("payload")) {
                            msg = object.optString("payload");
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return msg;
    }

    @Override
    public void onEvent(Context context, Event event,
                        Bundle extras) {
        // Only notification-open and button-click events are forwarded; every other event is
        // logged and dropped.
        if(PushReceiver.Event.NOTIFICATION_OPENED.equals(event) || PushReceiver.Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            int notifyId = extras.getInt("pushNotifyId", 0);

            // A notify id of 0 counts as absent: nothing is cancelled, but 0 is still set on the
            // message.
            if(0 != notifyId) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(notifyId);
            }

            PushLog.info(PushConfig.TAG, "receive extented notification message: " + extras.getString("pushMsg"));
            String data = parseJson(extras.getString("pushMsg"));
            ZZPushMessage message = new ZZPushMessage(256);
            message.setContent(data);
            message.setNotifyId(notifyId);
            // The alias field is filled from the deviceToken extra, not from saved preferences as
            // in ActionActivity.
            message.setAlias(extras.getString("deviceToken"));
            Intent bIntent = new Intent();
            bIntent.setAction("com.dortefen.ralsavex.push.common");
            bIntent.setPackage(context.getPackageName());
            bIntent.putExtra("push_type", 0);
            bIntent.putExtra("push_action", 4);
            bIntent.putExtra("push_ext_channel", 256);
            bIntent.putExtra("push_value", message);

            context.sendBroadcast(bIntent, context.getPackageName() + ".permission.ZZPUSH_RECEIVE");
        } else {
            PushLog.verbose(PushConfig.TAG, "unknown event" + event);
        }
    }

    @Override
    public boolean onPushMsg(Context context, byte[] pushMsg, Bundle extras) {
        // The first decode only builds a log line; the second decode below produces the content
        // that is broadcast.
        try {
            String content = new String(pushMsg, Charset.forName("UTF-8"));
            String msg = "Receive a Push pass-by message： " + content;
            PushLog.info(PushConfig.TAG, msg);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String data = null;
        try {
            // If pushMsg is null, both decodes throw and their exceptions are printed; data stays
            // null, and a message with null content is still broadcast.
            data = new String(pushMsg, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        PushLog.info(PushConfig.TAG, "onPushMsg = " + data);

        ZZPushMessage message = new ZZPushMessage(256);
        message.setContent(data);
        Intent bIntent = new Intent();
        bIntent.setAction("com.dortefen.ralsavex.push.common");
        bIntent.setPackage(context.getPackageName());
        bIntent.putExtra("push_type", 0);
        bIntent.putExtra("push_action", 3);
        bIntent.putExtra("push_ext_channel", 256);
        bIntent.putExtra("push_value", message);

        context.sendBroadcast(bIntent, context.getPackageName() + ".permission.ZZPUSH_RECEIVE");

        // Returns true whether or not decoding succeeded.
        return true;
    }

    @Override
    public void onPushState(Context context, boolean pushState) {
        try {
            String msg = "The current push status： " + (pushState ? "Connected" : "Disconnected");
            PushLog.info(PushConfig.TAG, msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        String belongId = extras.getString("belongId");
        String msg = "get token and belongId successful, token = " + token + ",belongId = " + belongId;
        PushLog.info(PushConfig.TAG, msg);
        PushLog.info(PushConfig.TAG, "huawei token = " + token + " , belongId = " + belongId);

        // Stored under hw_token in the shared PushPrefs preferences, the counterpart of gt_token
        // in GTPushService.
        PushPrefs.putValue(context, "hw_token", token);

        // reg limits this block to the first token of the process; later tokens are still stored
        // and broadcast. The latch is decremented only when bit 0x100 of PushPrefs.flags is set.
        // With flags 0x1100, this receiver and GTPushService each count down once, two counts in
        // all.
        if (PushPrefs.countDownLatch != null && !reg) {
            reg = true;

            if ((PushPrefs.flags & 0x100) != 0) {
                PushPrefs.countDownLatch.countDown();
            }

            PushLog.info(PushConfig.TAG, "huawei count down -1");
        }

        // Token broadcast: push_type 2 and push_action 2 on channel 256, with the token string as
        // push_value.
        Intent intent = new Intent();
        intent.setAction("com.dortefen.ralsavex.push.common");
        intent.setPackage(context.getPackageName());
        intent.putExtra("push_type", 2);
        intent.putExtra("push_action", 2);
        intent.putExtra("push_ext_channel", 256);
        intent.putExtra("push_value", token);
        context.sendBroadcast(intent, context.getPackageName() + ".permission.ZZPUSH_RECEIVE");
    }

    /**
     * Static, volatile once-only flag for the latch countdown in onToken, shared by all receiver
     * instances in the process.
     */
    private static transient volatile boolean reg = false;
}
