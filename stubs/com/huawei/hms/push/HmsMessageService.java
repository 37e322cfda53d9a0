// Stand-in for the Huawei HMS push SDK (not served by any registry here): nothing is registered remotely.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Base of the app's HMS service: an intent handed to it with a "token" string extra goes to
 * onNewToken, one with a "message" extra (RemoteMessage) to onMessageReceived.
 */
public class HmsMessageService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String token = intent.getStringExtra("token");
            if (token != null) {
                onNewToken(token);
            }
            RemoteMessage message = intent.getParcelableExtra("message");
            if (message != null) {
                onMessageReceived(message);
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onMessageSent(String msgId) {
    }

    public void onSendError(String msgId, Exception exception) {
    }

    public void onMessageDelivered(String msgId, Exception exception) {
    }

    public void onNewToken(String token) {
    }

    public void onTokenError(Exception exception) {
    }
}
