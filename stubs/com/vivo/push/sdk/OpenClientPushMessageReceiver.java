// Stand-in for the vivo push SDK (not served by any registry here): nothing is registered remotely.
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import com.vivo.push.model.UnvarnishedMessage;

/**
 * Base of the app's vivo receiver. An intent handed to it with a "reg_id" string extra goes to
 * onReceiveRegId, one with a "message" extra (UnvarnishedMessage) to onTransmissionMessage.
 */
public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String regId = intent.getStringExtra("reg_id");
        if (regId != null) {
            onReceiveRegId(context, regId);
        }
        Object message = intent.getSerializableExtra("message");
        if (message instanceof UnvarnishedMessage) {
            onTransmissionMessage(context, (UnvarnishedMessage) message);
        }
    }

    public void onReceiveRegId(Context context, String regId) {
    }

    public void onTransmissionMessage(Context context, UnvarnishedMessage message) {
    }
}
