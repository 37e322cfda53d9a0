/*
 * Adds a clickable, non-underlined span over each match of a string inside a SpannableString. Each
 * span is coloured from R.color.ie and sends taps to a caller-supplied callback. The scan walks
 * the text's string form from left to right, and each span covers exactly one match.
 */
package com.ralsavex.module.privacy.zzpolicy.dialog

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.hunter.R
import app.util2.UtilsRegistry

/**
 * Redirect handle passed to every PatchProxy check in this file, including the checks inside the
 * anonymous span.
 */
@JvmField
var changeQuickRedirect: ChangeQuickRedirect? = null

/**
 * Makes every occurrence of [target] clickable, without underline.
 */
fun SpannableString.applyClickSpans(
    target: String,
    onClick: () -> Unit
) {
    // When the proxy reports the call as supported, the whole scan is skipped and no spans are
    // added.
    if (PatchProxy.proxy(arrayOf<Any?>(this, target, onClick), null, changeQuickRedirect, true, 29325, arrayOf<Class<*>>(SpannableString::class.java, String::class.java, Function0::class.java), Void.TYPE).isSupported) {
        return
    }

    var plainText = toString()
    var index: Int
    var beginIndex = 0
    // The search resumes at the end of the previous match, so matches never overlap. For example,
    // "privacy" in "privacy and privacy" yields spans [0,7) and [12,19), and "aa" in "aaa" yields
    // only [0,2).
    while (plainText.indexOf(target, beginIndex).also { index = it } >= 0) {
        beginIndex = index + target.length
        val clickSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                NBSActionInstrumentation.onClickEventEnter(widget)
                if (PatchProxy.proxy(arrayOf<Any?>(widget), this, changeQuickRedirect, false, 29326, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit()
                    return
                }
                // The callback runs between the enter and exit instrumentation calls. Exit is also
                // called on the early-return path, so each enter has a matching exit.
                onClick.invoke()
                NBSActionInstrumentation.onClickEventExit()
            }

            override fun updateDrawState(ds: TextPaint) {
                if (PatchProxy.proxy(arrayOf<Any?>(ds), this, changeQuickRedirect, false, 29327, arrayOf<Class<*>>(TextPaint::class.java), Void.TYPE).isSupported) {
                    return
                }
                super.updateDrawState(ds)
                // These are set after super, which applies the default link colour and underline,
                // so both are overridden.
                ds.isUnderlineText = false
                ds.color = UtilsRegistry.resourceUtils.getColor(R.color.ie)
            }
        }
        // With EXCLUSIVE_EXCLUSIVE, text inserted at either edge of the match does not become part
        // of the clickable range.
        setSpan(clickSpan, index, beginIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
