/*
 * Contract for receiving UI actions such as placeholder clicks.
 */
package com.ralsavex.base.adapter

interface ActionHandler {
    fun dispatch(action: StateAction)
}
