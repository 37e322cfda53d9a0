/*
 * Defines the events passed through PermissionEventBus: each carries an action string, and the
 * three subclasses fix the optional payload to a detail list, no payload, or a usage triple.
 */
package com.ralsavex.module.privacy.permission.common

import com.ralsavex.module.privacy.permission.PermissionDetail
import com.ralsavex.module.privacy.permission.PermissionItem2
import com.ralsavex.module.privacy.permission.UsageScene

/**
 * 事件对象
 */
internal sealed class BusEvent<T> constructor(val action: String, val payload: T? = null) {

    class ListEvent(action: String, payload: List<PermissionDetail>) :
        BusEvent<List<PermissionDetail>>(action, payload) {
        companion object
    }

    /**
     * Passes no payload, so payload stays null.
     */
    class ActionEvent(action: String) : BusEvent<Any>(action) {
        companion object
    }

    class UsageEvent(action: String, payload: Triple<UsageScene, List<PermissionItem2>?, Boolean?>) :
        BusEvent<Triple<UsageScene, List<PermissionItem2>?, Boolean?>>(action, payload) {
        companion object
    }
}
