/*
 * Receives the outcome of one share: error, cancel or success.
 */
package com.ralsavex.module.share

interface ShareCallback {
    fun onError(exception: ShareException)

    fun onCancel()

    fun onSuccess()
}
