/*
 * Returns a new, empty, insertion-ordered set of mark strings on each call, unless a Robust patch
 * supplies its own set.
 */
package com.ralsavex.module.webview.container.widget

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * <p>
 *     创建标签 Set
 * </p>
 */
internal object MarksInitializer : () -> MutableSet<String> {

    override fun invoke(): MutableSet<String> {
        val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect,
                false, 31722, arrayOfNulls<Class<*>>(0), Set::class.java)
        // The patched result is cast unchecked, so a patch must return a mutable set of strings.
        if (result.isSupported) {
            @Suppress("UNCHECKED_CAST")
            return result.result as MutableSet<String>
        }
        return LinkedHashSet()
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

}
