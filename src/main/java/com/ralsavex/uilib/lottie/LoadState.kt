/*
 * Tracks one image's load: whether it succeeded, how many attempts were made and whether a request
 * is still in flight.
 */
package com.ralsavex.uilib.lottie

class LoadState(private var success: Boolean, private var retryCount: Int, private var loading: Boolean) {

    fun getRetryCount(): Int =  retryCount
    fun isSuccess() = success
    fun isFinished(): Boolean {
        // This is also true while loading, so callers do not start a duplicate request for an
        // image already being fetched.
        return success || retryCount >= 2 || loading
    }

    fun isComplete(): Boolean {
        return !loading && (success || retryCount >= 2)

    }

    fun setLoading(loading: Boolean) {
        this.loading = loading;
    }

    fun setRetryCount(retryCount: Int) {
        this.retryCount = retryCount;
    }

    fun setSuccess(success: Boolean) {
        this.success = success
    }
}
