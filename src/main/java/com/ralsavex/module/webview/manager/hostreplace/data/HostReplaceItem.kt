/*
 * Holds one domain rewrite pair. @Keep preserves the names for reflection, and the setters are
 * private.
 */
package com.ralsavex.module.webview.manager.hostreplace.data

import androidx.annotation.Keep

@Keep
class HostReplaceItem {
    /** 替换前的域名 */
    var oriDomain: String? = null
        private set

    /** 替换后的域名 */
    var replaceDomain: String? = null
        private set
}
