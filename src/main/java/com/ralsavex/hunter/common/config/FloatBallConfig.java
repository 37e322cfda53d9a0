package com.ralsavex.hunter.common.config;

/**
 * Switch of the floating ball overlay, set from the client config.
 */
public final class FloatBallConfig {

    public static boolean floatBallOpen = false;

    private FloatBallConfig() {
    }
}
