package com.ralsavex.hunter.common.config;

/**
 * Build flags of the app.
 */
public final class BuildConfig {

    /** This is a release build. */
    public static final boolean DEBUG = false;

    private BuildConfig() {
    }
}
