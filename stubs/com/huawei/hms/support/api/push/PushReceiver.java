// Stand-in for the Huawei HMS push SDK (not served by any registry here): nothing is registered remotely.
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import java.nio.charset.StandardCharsets;

/**
 * Base of the app's legacy HMS receiver. An intent handed to it is passed to the matching callback:
 * REGISTRATION (extra "device_token") to onToken, RECEIVE (extra "msg_data") to onPushMsg,
 * PUSH_STATE (extra "push_state") to onPushState, anything else with an "event" extra to onEvent.
 */
public abstract class PushReceiver extends BroadcastReceiver {
    public enum Event {
        NOTIFICATION_OPENED, NOTIFICATION_CLICK_BTN, PLUGINRSP
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        String action = intent.getAction();
        if ("com.huawei.android.push.intent.REGISTRATION".equals(action)) {
            byte[] token = intent.getByteArrayExtra("device_token");
            onToken(context, token == null ? null : new String(token, StandardCharsets.UTF_8), extras);
        } else if ("com.huawei.android.push.intent.RECEIVE".equals(action)) {
            onPushMsg(context, intent.getByteArrayExtra("msg_data"), extras);
        } else if ("com.huawei.intent.action.PUSH_STATE".equals(action)) {
            onPushState(context, intent.getBooleanExtra("push_state", false));
        } else if (intent.getSerializableExtra("event") instanceof Event) {
            onEvent(context, (Event) intent.getSerializableExtra("event"), extras);
        }
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    public boolean onPushMsg(Context context, byte[] msg, Bundle extras) {
        return false;
    }

    public void onEvent(Context context, Event event, Bundle extras) {
    }

    public void onPushState(Context context, boolean pushState) {
    }
}
