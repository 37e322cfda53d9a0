/*
 * Wraps a nullable list of domain rewrite pairs, settable only inside the class; @Keep preserves
 * names.
 */
package com.ralsavex.module.webview.manager.hostreplace.data

import androidx.annotation.Keep

@Keep
class HostReplaceList {
    var items: List<HostReplaceItem>? = null
        private set
}
