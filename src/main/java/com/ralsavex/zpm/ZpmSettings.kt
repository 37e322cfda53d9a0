/*
 * Instances hold settings; copyFrom copies pageCount and active into shared companion values and
 * ignores null.
 */
package com.ralsavex.zpm

class ZpmSettings {
    var active = false
    var pageCount = 40

    companion object {
        var enabled = false
            private set

        fun copyFrom(s: ZpmSettings?) {
            if (s == null) return
            pageLimit = s.pageCount
            enabled = s.active
        }

        var pageLimit = 40
            private set
    }
}
