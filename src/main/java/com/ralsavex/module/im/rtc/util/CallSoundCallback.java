/*
 * Two hooks, one called when a call sound starts and one when it stops.
 */
package com.ralsavex.module.im.rtc.util;

public interface CallSoundCallback {

    void onStart();

    void onStop();
}
