/*
 * Holds per-activity launch source data that AppStart reads when it reports a launch.
 */
package com.ralsavex.zpm.appstart

import androidx.lifecycle.ViewModel
import com.meituan.robust.ChangeQuickRedirect

class ActivityLaunchViewModel : ViewModel() {
    /**
     * DEFAULT_FROM is 0. AppStart only copies source fields when from differs from it.
     */
    object LaunchSource {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        val defaultFrom get() = DEFAULT_FROM

        private const val DEFAULT_FROM = 0
        private const val FROM_PUSH = 1
        private const val FROM_WEB = 2
        private const val FROM_OTHER = 3
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * The setters are private, so code outside this class can only read these values. They begin
     * as the default source and null.
     */
    var from = LaunchSource.defaultFrom
        private set
    var referrerContent: String? = null
        private set
    var extras: Map<String, String>? = null
        private set
}
