/*
 * Edits a ConstraintLayout's constraints through ConstraintSet extensions. applyConstraints copies
 * the layout's current constraints into a new ConstraintSet, runs the caller's block on that copy,
 * and then writes the set back to the layout. The block's edits go through the helpers below.
 * Those helpers key every constraint on view.id, so each view needs an id that the layout knows.
 * Each function first asks PatchProxy, using the shared changeQuickRedirect field, whether a patch
 * handles the call, and returns at once if it does.
 */
package com.ralsavex.uilib.zzplaceholder

import android.view.View
import androidx.annotation.Px
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

@JvmField
var changeQuickRedirect: ChangeQuickRedirect? = null

fun ConstraintLayout.applyConstraints(block: ConstraintSet.() -> Unit) {
    if (PatchProxy.proxy(arrayOf<Any>(this, block), null, changeQuickRedirect, true, 39942, arrayOf<Class<*>>(ConstraintLayout::class.java, Function1::class.java), Void.TYPE).isSupported) return
    val constraint = ConstraintSet()
    // Cloning copies the layout's existing constraints, so the block edits those rather than
    // starting from an empty set.
    constraint.clone(this)
    block(constraint)
    // Nothing changes in the layout until this runs; edits made in the block live only in the set
    // until now.
    constraint.applyTo(this)
}

fun ConstraintSet.centerVertically(view: View): Unit {
    if (PatchProxy.proxy(arrayOf<Any>(this, view), null, changeQuickRedirect, true, 39945, arrayOf<Class<*>>(ConstraintSet::class.java, View::class.java), Void.TYPE).isSupported) return
    centerVertically(view.id, ConstraintSet.PARENT_ID)
}

fun ConstraintSet.connectTopToParent(view: View, @Px margin: Int = 0): Unit {
    if (PatchProxy.proxy(arrayOf<Any>(this, view, margin), null, changeQuickRedirect, true, 39948, arrayOf(ConstraintSet::class.java, View::class.java, Int::class.java), Void.TYPE).isSupported) return
    // The margin is in pixels and defaults to 0. For example, margin 16 places the view's top 16px
    // below the parent's top.
    connect(view.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, margin)
}

fun ConstraintSet.connectTopToBottom(topView: View, bottomView: View, @Px margin: Int = 0): Unit {
    if (PatchProxy.proxy(arrayOf<Any>(this, topView, bottomView, margin), null, changeQuickRedirect, true, 39954, arrayOf(ConstraintSet::class.java, View::class.java, View::class.java, Int::class.java), Void.TYPE).isSupported) return
    // Whatever the parameter names suggest, this attaches topView's top edge to bottomView's
    // bottom edge, which places topView below bottomView.
    connect(topView.id, ConstraintSet.TOP, bottomView.id, ConstraintSet.BOTTOM, margin)
}

fun ConstraintSet.clearTop(view: View) {
    if (PatchProxy.proxy(arrayOf<Any>(this, view), null, changeQuickRedirect, true, 39970, arrayOf<Class<*>>(ConstraintSet::class.java, View::class.java), Void.TYPE).isSupported) return
    clear(view.id, ConstraintSet.TOP)
}

fun ConstraintSet.clearBottom(view: View) {
    if (PatchProxy.proxy(arrayOf<Any>(this, view), null, changeQuickRedirect, true, 39971, arrayOf<Class<*>>(ConstraintSet::class.java, View::class.java), Void.TYPE).isSupported) return
    clear(view.id, ConstraintSet.BOTTOM)
}

fun ConstraintSet.clearVertical(view: View) {
    if (PatchProxy.proxy(arrayOf<Any>(this, view), null, changeQuickRedirect, true, 39972, arrayOf<Class<*>>(ConstraintSet::class.java, View::class.java), Void.TYPE).isSupported) return
    // Removes both vertical anchors, leaving the view with no top or bottom constraint until new
    // ones are connected.
    clearTop(view)
    clearBottom(view)
}
