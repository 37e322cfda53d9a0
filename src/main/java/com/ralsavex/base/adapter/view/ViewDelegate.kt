/*
 * Builds holders from a view factory. createHolder makes the view, runs onViewCreated, and wraps
 * the view in a ViewHolder. That ViewHolder forwards bind, attach and detach to the delegate's
 * view-typed methods.
 */
package com.ralsavex.base.adapter.view

import android.view.View
import android.view.ViewGroup
import com.ralsavex.base.adapter.Model

abstract class ViewDelegate<T, V : View>(
    private val createView: ((ViewGroup) -> V)
) : AdapterDelegate<T, V>() where T : Model {

    final override fun createHolder(parent: ViewGroup): Holder<T> {
        val view = createView(parent)
        // Runs once for each newly created view, before it is wrapped, so one-time setup such as
        // layout params belongs here rather than in bind.
        this.onViewCreated(view)
        return ViewHolder(view, this)
    }

    /**
     * One delegate instance serves every holder it creates, so state for a single item belongs in
     * the view, not in the delegate.
     */
    class ViewHolder<T, V : View>(private val view: V, private val viewDelegate: ViewDelegate<T, V>) :
        Holder<T>(view, viewDelegate) where T : Model {

        override fun bind(model: T) {
            viewDelegate.bind(view, model)
        }

        override fun onViewAttached() {
            viewDelegate.onViewAttached(view)
        }

        override fun onViewDetached() {
            viewDelegate.onViewDetached(view)
        }

    }

}
