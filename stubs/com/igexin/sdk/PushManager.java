// Stand-in for the Getui push SDK (not served by any registry here): nothing is registered remotely.
package com.igexin.sdk;

import android.app.Activity;
import android.content.Context;

/** Keeps the calls local: nothing is sent, so no alias is ever bound. */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
    }

    public void initialize(Context context, Class<?> userPushService) {
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> userIntentService) {
    }

    /** Looked up by the app through reflection. */
    void registerPushActivity(Context context, Class<? extends Activity> activityClass) {
    }

    public boolean bindAlias(Context context, String alias) {
        return false;
    }

    public boolean unBindAlias(Context context, String alias, boolean isSelf) {
        return false;
    }

    public void turnOnPush(Context context) {
    }

    public void turnOffPush(Context context) {
    }
}
