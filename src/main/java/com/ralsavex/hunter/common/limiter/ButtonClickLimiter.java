package com.ralsavex.hunter.common.limiter;

import android.os.SystemClock;

/**
 * Blocks a button for a while (5 s) after the user refused what it asks for.
 */
public final class ButtonClickLimiter {

    private static final long COOLDOWN_MS = 5000L;
    private static final ButtonClickLimiter INSTANCE = new ButtonClickLimiter();

    private long cooldownEnd;

    private ButtonClickLimiter() {
    }

    public static ButtonClickLimiter getInstance() {
        return INSTANCE;
    }

    public void startCooldown() {
        cooldownEnd = SystemClock.elapsedRealtime() + COOLDOWN_MS;
    }

    public boolean isCoolingDown() {
        return SystemClock.elapsedRealtime() < cooldownEnd;
    }
}
