/*
 * Base activity that keeps its pages in portrait. onCreate sets the orientation right after the
 * base setup, and the orientation setter is overridden to swallow any error the platform raises,
 * so a refused request cannot crash the page.
 */
package com.ralsavex.module.media.store.picker.common

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.annotation.RestrictTo
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.base.page.BaseActivity

/**
 * <p>限制竖屏展示的页面.</p>
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
open class BasePortraitActivity : BaseActivity() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    @SuppressLint("SourceLockedOrientationActivity")
    public override fun onCreate(savedInstanceState: Bundle?) {
        // When PatchProxy reports the call as supported, onCreate returns at once and none of the
        // setup below runs, not even the base onCreate.
        if (PatchProxy.proxy(
                arrayOf(savedInstanceState),
                this,
                changeQuickRedirect,
                false,
                28002,
                arrayOf(Bundle::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        super.onCreate(savedInstanceState)
        // This assignment goes through the overridden setRequestedOrientation below, so the same
        // catch covers it.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun setRequestedOrientation(requestedOrientation: Int) {
        if (PatchProxy.proxy(
                arrayOf(requestedOrientation),
                this,
                changeQuickRedirect,
                false,
                28003,
                arrayOf(Int::class.javaPrimitiveType),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        try {
            super.setRequestedOrientation(requestedOrientation)
        } catch (ignore: Throwable) {}
    }
}
