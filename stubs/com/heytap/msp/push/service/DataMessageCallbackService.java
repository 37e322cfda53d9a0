// Stand-in for the HeyTap (OPPO) push SDK (not served by any registry here): nothing is registered remotely.
package com.heytap.msp.push.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import com.heytap.msp.push.mode.DataMessage;

/** Base of the app's message service: an intent with a "message" extra (DataMessage) goes to processMessage. */
public class DataMessageCallbackService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Object message = intent == null ? null : intent.getSerializableExtra("message");
        if (message instanceof DataMessage) {
            processMessage(getApplicationContext(), (DataMessage) message);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void processMessage(Context context, DataMessage message) {
    }
}
