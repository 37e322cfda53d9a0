/*
 * Holds only a changeQuickRedirect field, which starts as null.
 */
package com.ralsavex.zpm.abtest

import com.meituan.robust.ChangeQuickRedirect

class ABTestPatchHolder {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
