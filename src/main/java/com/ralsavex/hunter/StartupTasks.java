package com.ralsavex.hunter;

import com.ralsavex.hunter.common.push.PushInitializer;
import com.ralsavex.hunter.im.login.ImLoginManager;

/**
 * Start-up work that waits for the deferred SDKs: run() starts it once they are set up.
 */
public final class StartupTasks {

    private StartupTasks() {
    }

    public static void run() {
        // Push registration: at once, or after 15 s on Xiaomi devices.
        PushInitializer.scheduleInit();
        // The IM SDK, and the IM login that follows the app's login events.
        ImLoginManager.getInstance().initImSdk(AppInitializer.getApp());
    }
}
