/*
 * A message carrying a show flag and a page type that can be set only at construction; init
 * overwrites the false and buyPage defaults, and Java reads the type through getPageType.
 */
package com.ralsavex.hunter.pageconfig

import com.meituan.robust.ChangeQuickRedirect
import com.ralsavex.hunter.support.eventbus.CallbackMessage

class PageConfig(show: Boolean, type: String) : CallbackMessage() {

    var show: Boolean = false
        private set
    @get:JvmName("getPageType")
    var type: String = "buyPage"
        private set

    init {
        this.show = show
        this.type = type
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
