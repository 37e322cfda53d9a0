/*
 * Action handler that discards every action.
 */
package com.ralsavex.base.adapter

object IgnoringActionHandler : ActionHandler {
    override fun dispatch(action: StateAction) {
        // do nothing
    }
}
