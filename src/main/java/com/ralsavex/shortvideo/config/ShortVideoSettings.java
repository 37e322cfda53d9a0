package com.ralsavex.shortvideo.config;

/**
 * Short video settings kept for the life of the process.
 */
public final class ShortVideoSettings {

    /** Whether the non-WiFi playback alert has been shown in this process. */
    public static boolean networkAlertShown = false;

    private ShortVideoSettings() {
    }
}
