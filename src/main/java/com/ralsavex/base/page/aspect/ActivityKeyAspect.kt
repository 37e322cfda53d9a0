/*
 * Provides default activity hooks for activity starts, dialog back presses, permission checks and
 * key events, and each hook returns a Boolean. Every method first passes its call to the Robust
 * PatchProxy, along with its arguments, their declared classes and its own number. If a patch on
 * changeQuickRedirect supports the call, the method returns the patch's Boolean. Otherwise it
 * returns false. Subclasses reach this false default through super, and super consults this
 * class's changeQuickRedirect, not the subclass's field of the same name.
 */
package com.ralsavex.base.page.aspect

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

abstract class ActivityKeyAspect {
    /**
     * Subclass companions declare their own changeQuickRedirect, so a patch for the methods below
     * has to be set on this class's field. While this field is null, PatchProxy reports every call
     * as unsupported and each method answers false.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    open fun interceptActivityStart(
        activity: Activity,
        intent: Intent?,
        requestCode: Int,
        bundle: Bundle?
    ): Boolean {
        // The argument array and the class array are matched by position. requestCode is boxed
        // into the argument array but declared as the primitive int. A null intent or bundle is
        // passed on as null.
        val proxy: PatchProxyResult = PatchProxy.proxy(
            arrayOf(activity, intent, requestCode, bundle),
            this,
            changeQuickRedirect,
            false,
            1519,
            arrayOf(
                Activity::class.java,
                Intent::class.java, Int::class.javaPrimitiveType, Bundle::class.java
            ),
            Boolean::class.javaPrimitiveType
        )
        // The cast throws if a supported patch returns anything other than a Boolean, null
        // included. With no patch, the answer is false whatever the intent or requestCode.
        return if (proxy.isSupported) proxy.result as Boolean else false
    }

    /**
     * AppActivityKeyAspect overrides this to answer true while DialogFlags.blockClose is set. Here
     * the answer depends only on a patch.
     */
    open fun interceptDialogBack(activity: Activity): Boolean {
        val proxy: PatchProxyResult = PatchProxy.proxy(
            arrayOf(activity),
            this,
            changeQuickRedirect,
            false,
            1520,
            arrayOf(Activity::class.java),
            Boolean::class.javaPrimitiveType
        )
        return if (proxy.isSupported) proxy.result as Boolean else false
    }

    open fun interceptPermissionCheck(activity: Activity): Boolean {
        val proxy: PatchProxyResult = PatchProxy.proxy(
            arrayOf(activity),
            this,
            changeQuickRedirect,
            false,
            1521,
            arrayOf(Activity::class.java),
            Boolean::class.javaPrimitiveType
        )
        return if (proxy.isSupported) proxy.result as Boolean else false
    }

    open fun onActivityKeyDown(
        activity: Activity,
        keyCode: Int,
        event: KeyEvent?
    ): Boolean {
        // keyCode is boxed while its declared class is the primitive int. The event may be null
        // and is passed on unchanged.
        val proxy: PatchProxyResult = PatchProxy.proxy(
            arrayOf(activity, keyCode, event),
            this,
            changeQuickRedirect,
            false,
            1522,
            arrayOf(
                Activity::class.java,
                Int::class.javaPrimitiveType, KeyEvent::class.java
            ),
            Boolean::class.javaPrimitiveType
        )
        return if (proxy.isSupported) proxy.result as Boolean else false
    }

    /**
     * AppActivityKeyAspect does not override key up, long press or multiple, so for an app
     * activity these three answer only through a patch on this class.
     */
    open fun onActivityKeyUp(
        activity: Activity,
        keyCode: Int,
        event: KeyEvent?
    ): Boolean {
        val proxy: PatchProxyResult = PatchProxy.proxy(
            arrayOf(activity, keyCode, event),
            this,
            changeQuickRedirect,
            false,
            1523,
            arrayOf(
                Activity::class.java,
                Int::class.javaPrimitiveType, KeyEvent::class.java
            ),
            Boolean::class.javaPrimitiveType
        )
        return if (proxy.isSupported) proxy.result as Boolean else false
    }

    open fun onActivityKeyLongPress(
        activity: Activity,
        keyCode: Int,
        event: KeyEvent?
    ): Boolean {
        val proxy: PatchProxyResult = PatchProxy.proxy(
            arrayOf(activity, keyCode, event),
            this,
            changeQuickRedirect,
            false,
            1524,
            arrayOf(
                Activity::class.java,
                Int::class.javaPrimitiveType, KeyEvent::class.java
            ),
            Boolean::class.javaPrimitiveType
        )
        return if (proxy.isSupported) proxy.result as Boolean else false
    }

    open fun onActivityKeyMultiple(
        activity: Activity,
        keyCode: Int,
        repeatCount: Int,
        event: KeyEvent?
    ): Boolean {
        // keyCode and repeatCount are both ints and sit in parameter order in each array. Swapping
        // them in one array but not the other would hand a patch its values in the wrong places.
        val proxy: PatchProxyResult = PatchProxy.proxy(
            arrayOf(activity, keyCode, repeatCount, event),
            this,
            changeQuickRedirect,
            false,
            1525,
            arrayOf(
                Activity::class.java, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, KeyEvent::class.java
            ),
            Boolean::class.javaPrimitiveType
        )
        return if (proxy.isSupported) proxy.result as Boolean else false
    }
}
