/*
 * Generic one-method callback that hands back a single result of type T.
 */
package com.ralsavex.module.privacy.permission.common

interface ResultCallback<T> {
    fun onResult(result: T)
}
