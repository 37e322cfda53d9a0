package com.ralsavex.hunter.common.config;

/**
 * Flags kept for the life of the process.
 */
public final class ConfigFlags {

    /** The "followed" tip of the attention feed was shown once already. */
    public static boolean followTipShown = false;

    private ConfigFlags() {
    }
}
