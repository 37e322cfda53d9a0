/*
 * Contract for reconnect scheduling that reacts to app foreground/background, tracks attempts, and
 * is bound through reset to an AckCallback, whose connectDelayed queues connects.
 * ReconnectStrategyHolder supplies one ReconnectStrategyImpl created at class load.
 */
package com.ralsavex.im.module.interf;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.im.module.ReconnectStrategyImpl;

public interface ReconnectStrategy {

    void onAppForeground();

    void onAppBackground();

    void reset(AckCallback connector);

    void resetAttempts();

    boolean tryReconnect(String reason);

    void scheduleNext();

    void onConnectSuccess();

    void pause();

    void stop();

    class ReconnectStrategyHolder {

        public static ChangeQuickRedirect changeQuickRedirect;

        private static ReconnectStrategy instance = new ReconnectStrategyImpl();

        public static ReconnectStrategy getInstance() {
            return instance;
        }

    }
}
