/*
 * Supplies empty lifecycle callbacks for activities, covering creation, resume, restart, start,
 * pause, stop, destroy, saved state, new intents, results and permission results. Each method
 * passes its arguments, their declared classes and its own number to PatchProxy, with Void.TYPE as
 * the return type. Whether or not a patch supports the call, the body then ends, so without a
 * patch every callback is a no-op. AppActivityLifecycleAspect calls super before its own steps, so
 * a patch installed on this class's field runs ahead of that work.
 */
package com.ralsavex.base.page.aspect

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

abstract class ActivityLifecycleAspect {
    /**
     * This field is separate from the changeQuickRedirect in AppActivityLifecycleAspect. Calls
     * that arrive through super consult this one.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    open fun onActivityCreate(
        activity: Activity,
        bundle: Bundle?
    ) {
        // The early return changes nothing, because nothing follows it in the body. The check
        // exists only so that a supported patch can run in place of this empty method.
        if (PatchProxy.proxy(
                arrayOf(activity, bundle),
                this,
                changeQuickRedirect,
                false,
                1502,
                arrayOf(
                    Activity::class.java,
                    Bundle::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
    }

    /**
     * AppActivityLifecycleAspect overrides this to refresh its pageCode and busy state, calling
     * here first.
     */
    open fun onActivityResume(activity: Activity) {
        if (PatchProxy.proxy(
                arrayOf(activity),
                this,
                changeQuickRedirect,
                false,
                1503,
                arrayOf(Activity::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
    }

    /**
     * AppActivityLifecycleAspect does not override restart, so for app activities this callback
     * does something only when a patch on this class handles it.
     */
    open fun onActivityRestart(activity: Activity) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(activity),
                this,
                changeQuickRedirect,
                false,
                1504,
                arrayOf<Class<*>>(Activity::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
    }

    /**
     * This method and onActivityDestroy each pass their own number, so a patch written for one
     * does not answer the other.
     */
    open fun onActivityStop(activity: Activity) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(activity),
                this,
                changeQuickRedirect,
                false,
                1506,
                arrayOf<Class<*>>(Activity::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
    }

    open fun onActivityDestroy(activity: Activity) {
        if (PatchProxy.proxy(
                arrayOf(activity),
                this,
                changeQuickRedirect,
                false,
                1505,
                arrayOf<Class<*>?>(Activity::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
    }

    /**
     * Like restart, pause and start are not overridden by AppActivityLifecycleAspect, so they stay
     * empty unless patched.
     */
    open fun onActivityPause(activity: Activity) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(activity),
                this,
                changeQuickRedirect,
                false,
                1507,
                arrayOf<Class<*>?>(Activity::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
    }

    open fun onActivityStart(activity: Activity) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(activity),
                this,
                changeQuickRedirect,
                false,
                1508,
                arrayOf<Class<*>?>(Activity::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
    }

    /**
     * The bundle may be null and is passed on as is. AppActivityLifecycleAspect does not override
     * this callback.
     */
    open fun onActivitySaveState(
        activity: Activity,
        bundle: Bundle?
    ) {
        if (PatchProxy.proxy(
                arrayOf(activity, bundle),
                this,
                changeQuickRedirect,
                false,
                1509,
                arrayOf(
                    Activity::class.java,
                    Bundle::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
    }

    open fun onActivityNewIntent(
        activity: Activity,
        intent: Intent?
    ) {
        // AppActivityLifecycleAspect calls this before injecting route parameters from the new
        // intent's extras.
        if (PatchProxy.proxy(
                arrayOf(activity, intent),
                this,
                changeQuickRedirect,
                false,
                1510,
                arrayOf(
                    Activity::class.java,
                    Intent::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
    }

    open fun onActivityResult(
        activity: Activity,
        requestCode: Int,
        resultCode: Int,
        intent: Intent?
    ) {
        // requestCode and resultCode are boxed into the argument array. In Kotlin, Int::class.java
        // is the primitive int class, the same class that javaPrimitiveType yields elsewhere.
        if (PatchProxy.proxy(
                arrayOf(activity, requestCode, resultCode, intent),
                this,
                changeQuickRedirect,
                false,
                1511,
                arrayOf(
                    Activity::class.java,
                    Int::class.java, Int::class.java,
                    Intent::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
    }

    open fun onActivityRequestPermissionsResult(
        activity: Activity,
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        // permissions is declared as Array<String?> but registered as Array<String>::class.java.
        // Both are String[] at runtime, so the class array still matches the argument.
        if (PatchProxy.proxy(
                arrayOf(activity, requestCode, permissions, grantResults),
                this,
                changeQuickRedirect,
                false,
                1512,
                arrayOf(
                    Activity::class.java,
                    Int::class.javaPrimitiveType, Array<String>::class.java,
                    IntArray::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
    }
}
