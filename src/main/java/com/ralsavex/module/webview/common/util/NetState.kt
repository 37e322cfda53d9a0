/*
 * Each network state's toString gives a numeric code: -1 for no network, 0 for unknown, 1 for
 * Wi-Fi, and 2 to 5 for 2G through 5G. String templates therefore yield the code rather than the
 * constant's name.
 */
package com.ralsavex.module.webview.common.util

/**
 * <p>Title:NetState </p>
 */
enum class NetState {
    NET_NO {
        override fun toString(): String = "-1"
    },

    NET_UNKNOWN {
        override fun toString(): String = "0"
    },

    NET_WIFI {
        override fun toString(): String = "1"
    },

    NET_2G {
        override fun toString(): String = "2"
    },

    NET_3G {
        override fun toString(): String = "3"
    },

    NET_4G {
        override fun toString(): String = "4"
    },

    NET_5G {
        override fun toString(): String = "5"
    }
}
