package com.ralsavex.hunter;

import com.ralsavex.hunter.common.push.PushInitializer;

/**
 * Start-up work that waits for the deferred SDKs: run() starts it once they are set up.
 */
public final class StartupTasks {

    private StartupTasks() {
    }

    public static void run() {
        // Push registration: at once, or after 15 s on Xiaomi devices.
        PushInitializer.scheduleInit();
    }
}
