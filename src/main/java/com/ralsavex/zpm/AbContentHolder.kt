/*
 * Exposes one nullable A/B content string through the companion accessor; it starts as null.
 */
package com.ralsavex.zpm

@Deprecated(level = DeprecationLevel.WARNING, message = "zpm不推荐使用。请使用 ZPMManager.ABTest")
class AbContentHolder {

    companion object Accessor {
        private var cache = HashMap<String, String>()

        private var abContent: String? = null

        fun getAbContent(): String? {
            return abContent
        }
    }
}
