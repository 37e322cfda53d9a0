/*
 * Base for a delegate that creates holders for one model type and binds models into views of type
 * ANY, with optional hooks for view creation, attach and detach.
 */
package com.ralsavex.base.adapter.view

import android.view.ViewGroup
import com.ralsavex.base.adapter.ActionHandler
import com.ralsavex.base.adapter.Model

/**
 *
 * 和[Holder]是唯一性的
 *
 * 类的延迟初始化：[actionHandler]
 */
abstract class AdapterDelegate<T : Model, ANY> {

    /**
     * Must be assigned before anything reads it, or the read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var actionHandler: ActionHandler

    /**
     * Holder copies this value when it is constructed.
     */
    open val primaryKey: Int? = null

    open val secondaryKey: Int? = null

    open fun onViewCreated(view: ANY) {

    }

    open fun onViewAttached(view: ANY) {

    }

    open fun onViewDetached(view: ANY) {

    }

    abstract fun bind(view: ANY, model: T)

    abstract fun createHolder(parent: ViewGroup): Holder<T>

}
