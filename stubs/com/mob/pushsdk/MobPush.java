// Stand-in for the MobTech MobPush SDK (not served by any registry here): nothing is registered remotely.
package com.mob.pushsdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * No registration id is handed out (the callback gets null). Added receivers are kept, so a test
 * can hand them a message through {@link #receivers()}.
 */
public class MobPush {
    private static final List<MobPushReceiver> RECEIVERS = new CopyOnWriteArrayList<>();

    public static void getRegistrationId(MobPushCallback<String> callback) {
        if (callback != null) {
            callback.onCallback(null);
        }
    }

    public static void addPushReceiver(MobPushReceiver receiver) {
        if (receiver != null) {
            RECEIVERS.add(receiver);
        }
    }

    public static List<MobPushReceiver> receivers() {
        return RECEIVERS;
    }

    public static void setAlias(String alias) {
    }

    public static void deleteAlias() {
    }

    public static void stopPush() {
    }

    public static void restartPush() {
    }
}
