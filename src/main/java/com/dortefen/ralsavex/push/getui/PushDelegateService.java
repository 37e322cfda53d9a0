package com.dortefen.ralsavex.push.getui;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Service that the Getui SDK is initialized with and runs its push connection in; it keeps
 * running until stopped.
 */
public class PushDelegateService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
