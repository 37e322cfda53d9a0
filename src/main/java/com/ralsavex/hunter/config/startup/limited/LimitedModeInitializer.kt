package com.ralsavex.hunter.config.startup.limited

import android.app.Application
import com.ralsavex.hunter.support.image.ImageLoaderInitHelper

/**
 * Start-up of the main process while the privacy policy is not granted: only what the launch
 * screen and the privacy dialog need. No SDK that reads device or user data is started; the full
 * start (AppInitializer.onCreate) runs once the user agrees; ApplicationWrapper has already set
 * AppInitializer's application.
 */
object LimitedModeInitializer {

    /** True once the limited start has run in this process. */
    @JvmStatic
    var isInitialized = false
        private set

    @JvmStatic
    fun initialize(application: Application) {
        ImageLoaderInitHelper.init(application)
        isInitialized = true
    }
}
