/*
 * Nests ViewBindingHolder, a Holder generic over a model type and a ViewBinding type, with a
 * protected constructor; each of its overridden callbacks throws NullPointerException when called.
 */
package com.ralsavex.base.adapter.view

import androidx.viewbinding.ViewBinding
import com.ralsavex.base.adapter.Model

class ViewBindingDelegate {

    class ViewBindingHolder<T : Model, VB : ViewBinding> protected constructor()
        : Holder<T>(null!!, null!!) {
        override fun bind(model: T) {
            throw NullPointerException()
        }

        override fun onViewAttached() {
            throw NullPointerException()
        }

        override fun onViewDetached() {
            throw NullPointerException()
        }

    }
}
