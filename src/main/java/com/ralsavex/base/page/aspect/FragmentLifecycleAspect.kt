/*
 * Supplies empty fragment lifecycle callbacks covering attach, create, view creation, start,
 * resume, pause, stop, visibility changes, view destruction and destruction. Each of these offers
 * its call to PatchProxy with its arguments, their declared classes, its own number and Void.TYPE.
 * Whether or not a patch handles the call, the body then ends, so these callbacks keep no state
 * and act only through a patch or a subclass override. onFragmentDetach makes no PatchProxy call
 * at all, so only an override gives it behaviour.
 */
package com.ralsavex.base.page.aspect

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

abstract class FragmentLifecycleAspect {
    /**
     * A patch for the methods below is looked up on this field. While the field is null, every
     * callback stays empty.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    open fun onFragmentAttach(
        fragment: Fragment,
        context: Context
    ) {
        // context is non-null in the signature. It goes in second in both arrays, after the
        // fragment.
        if (PatchProxy.proxy(
                arrayOf(fragment, context),
                this,
                changeQuickRedirect,
                false,
                1577,
                arrayOf(
                    Fragment::class.java,
                    Context::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
    }

    /**
     * This callback takes the fragment alone. Its explicitly typed arrays are a Object[] and a
     * Class[] at runtime, the same as the inferred arrays used by the two-argument callbacks.
     */
    open fun onFragmentActivityCreated(fragment: Fragment) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(fragment),
                this,
                changeQuickRedirect,
                false,
                1578,
                arrayOf<Class<*>>(Fragment::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
    }

    open fun onFragmentCreate(
        fragment: Fragment,
        bundle: Bundle?
    ) {
        // The bundle may be null and is passed on as null. Its declared class still names Bundle,
        // so the two arrays keep the same length.
        if (PatchProxy.proxy(
                arrayOf(fragment, bundle),
                this,
                changeQuickRedirect,
                false,
                1579,
                arrayOf(
                    Fragment::class.java,
                    Bundle::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
    }

    open fun onFragmentViewCreated(
        fragment: Fragment,
        view: View,
        bundle: Bundle?
    ) {
        // The three arguments go in as fragment, view and bundle, in the same order in both
        // arrays. Only the bundle may be null.
        if (PatchProxy.proxy(
                arrayOf(fragment, view, bundle),
                this,
                changeQuickRedirect,
                false,
                1580,
                arrayOf(
                    Fragment::class.java, View::class.java,
                    Bundle::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
    }

    /**
     * For example, hidden true is sent as the byte 1 and false as 0, while the class array still
     * names the primitive boolean.
     */
    open fun onFragmentHiddenChanged(
        fragment: Fragment,
        hidden: Boolean
    ) {
        // the flag is handed to the patch boxed as a byte
        if (PatchProxy.proxy(
                arrayOf<Any?>(fragment, (if (hidden) 1 else 0).toByte()),
                this,
                changeQuickRedirect,
                false,
                1581,
                arrayOf(
                    Fragment::class.java,
                    Boolean::class.javaPrimitiveType
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
    }

    open fun onFragmentStop(fragment: Fragment) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(fragment),
                this,
                changeQuickRedirect,
                false,
                1582,
                arrayOf<Class<*>>(Fragment::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
    }

    open fun onFragmentPause(fragment: Fragment) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(fragment),
                this,
                changeQuickRedirect,
                false,
                1583,
                arrayOf<Class<*>>(Fragment::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
    }

    open fun onFragmentUserVisibleHint(
        fragment: Fragment,
        isVisibleToUser: Boolean
    ) {
        // isVisibleToUser is converted the same way as hidden above, to 1 for true and 0 for
        // false.
        if (PatchProxy.proxy(
                arrayOf<Any?>(fragment, (if (isVisibleToUser) 1 else 0).toByte()),
                this,
                changeQuickRedirect,
                false,
                1584,
                arrayOf(
                    Fragment::class.java,
                    Boolean::class.javaPrimitiveType
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
    }

    open fun onFragmentDestroyView(fragment: Fragment) {
        // This is separate from onFragmentDestroy below. Each passes its own number, so a patch
        // for one does not answer the other.
        if (PatchProxy.proxy(
                arrayOf<Any?>(fragment),
                this,
                changeQuickRedirect,
                false,
                1585,
                arrayOf<Class<*>>(Fragment::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
    }

    open fun onFragmentDestroy(fragment: Fragment) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(fragment),
                this,
                changeQuickRedirect,
                false,
                1586,
                arrayOf<Class<*>>(Fragment::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
    }

    open fun onFragmentResume(fragment: Fragment) {
        // Resume and start share this shape with stop and pause. Only the number passed to
        // PatchProxy tells a patch which callback is running.
        if (PatchProxy.proxy(
                arrayOf<Any?>(fragment),
                this,
                changeQuickRedirect,
                false,
                1587,
                arrayOf<Class<*>>(Fragment::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
    }

    open fun onFragmentStart(fragment: Fragment) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(fragment),
                this,
                changeQuickRedirect,
                false,
                1588,
                arrayOf<Class<*>>(Fragment::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
    }

    /** Called when the fragment is detached from its activity. */
    open fun onFragmentDetach(fragment: Fragment) {
    }
}
