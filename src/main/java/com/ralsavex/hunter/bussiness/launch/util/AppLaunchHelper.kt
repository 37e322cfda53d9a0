/*
 * Logs whether this is the first app launch, using a stored preference flag that defaults to true,
 * and then writes the flag as false.
 */
package com.ralsavex.hunter.bussiness.launch.util

import com.dortefen.log.Logger
import app.lib.util.AppHolder
import java.util.concurrent.ConcurrentHashMap

object AppLaunchHelper {

    private val firstLaunchStateLazy = lazy {
        ConcurrentHashMap<String, Boolean>()
    }

    /**
     * The preference is read once per process, so later calls in the same process keep reporting
     * the first value even after the flag is written false below.
     */
    private val isFirstLaunchLazy = lazy {
        AppHolder.prefs.getBoolean("key_is_first_launch", true)
    }

    private val isFirstLaunch: Boolean
        get() = isFirstLaunchLazy.value

    fun trackAppLaunch() {
        if (isFirstLaunch) {
            Logger.d("App Launch First")
        } else {
            Logger.d("App Launch Not First")
        }

        AppHolder.prefs.putBoolean("key_is_first_launch", false)
    }
}
