/*
 * Collects the settings for a dialog: texts, an optional typed payload and listeners. Each one is
 * set through a chaining setter that stores the value and returns the same builder. Every property
 * is either a val or has a private setter, so outside code can only read them, and reading them is
 * left to whatever code shows the dialog. T only sets the type of the payload.
 */
package com.ralsavex.module.webview.container.widget

import android.content.DialogInterface
import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class DialogBuilder<T> {

    var buttonTexts: List<String>? = null
        private set

    var title: CharSequence? = null
        private set

    var message: CharSequence? = null
        private set

    var payload: T? = null
        private set

    val isCancelable: Boolean = true

    var positiveListener: ClickListener? = null
        private set

    var negativeListener: ClickListener? = null
        private set

    var neutralListener: ClickListener? = null
        private set

    var itemListener: ItemClickListener? = null
        private set

    var dismissListener: DialogInterface.OnDismissListener? = null
        private set

    val cancelListener: DialogInterface.OnCancelListener? = null

    companion object {
        /**
         * Lets callers write DialogBuilder.create<Foo>() to fix the payload type at the start of a
         * chain.
         */
        fun <T> create(): DialogBuilder<T> {
            return DialogBuilder()
        }
    }

    /**
     * Returns DialogBuilder<*>, as setMessage and setTitle also do, so a chain that continues from
     * here can no longer pass a T to setPayload; set the payload earlier in the chain.
     */
    fun setButtonTexts(btnText: List<String>): DialogBuilder<*> {
        buttonTexts = btnText
        return this
    }

    fun setMessage(message: String?): DialogBuilder<*> {
        this.message = message
        return this
    }

    fun setPayload(payload: T?): DialogBuilder<T> {
        this.payload = payload
        return this
    }

    fun setDismissListener(listener: DialogInterface.OnDismissListener?): DialogBuilder<T> {
        this.dismissListener = listener
        return this
    }

    fun setItemListener(listener: ItemClickListener): DialogBuilder<T> {
        this.itemListener = listener
        return this
    }

    fun setPositiveListener(listener: ClickListener): DialogBuilder<T> {
        this.positiveListener = listener
        return this
    }

    fun setNegativeListener(listener: ClickListener): DialogBuilder<T> {
        this.negativeListener = listener
        return this
    }

    fun setTitle(title: String?): DialogBuilder<*> {
        this.title = title
        return this
    }
}
