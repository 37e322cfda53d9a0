package com.ralsavex.huntertools.utils;

/**
 * Process-wide values of the inspection tools: device ids, channel and file paths.
 * Empty until the tools set them.
 */
public final class AppConstants {

    public static String uid = "";
    public static String udid = "";
    public static String imei = "";
    public static String channel = "";
    /** External files dir that tools are extracted into. */
    public static String filesDirPath = "";
    /** Path of the installed tool. */
    public static String installPath = "";

    private AppConstants() {
    }
}
