package com.ralsavex.hunter.common.util2;

/**
 * Values shared by the quality-check pages while they run.
 */
public final class EventConstants {

    /** Name shown on the config pages (the partner's name once known). */
    public static String token = "";
    /** Check flow version chosen by the code entry; "1" once the new flow is taken. */
    public static String version = "";

    private EventConstants() {
    }
}
