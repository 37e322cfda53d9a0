package com.dortefen.ralsavex.push.core;

/** Constants and switches of the push module. */
public final class PushConfig {

    /** Tag of the push client logs. */
    public static final String TAG = "ZZPush";
    /** Tag of the media message logs. */
    public static final String LOG_TAG = "ZZPushMedia";
    /** Server address that media message arrivals and clicks are reported to. */
    public static final String MEDIA_CALLBACK_URL = "https://push.example/media/callback";

    /** Detailed toString output of push events. */
    public static boolean debug = false;
    /** Debug and verbose logs, and the validation logs of the vendor clients. */
    public static boolean debugEnabled = false;

    private PushConfig() {
    }
}
