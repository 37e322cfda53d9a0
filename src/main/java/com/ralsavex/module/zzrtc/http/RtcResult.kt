package com.ralsavex.module.zzrtc.http

/**
 * Outcome of an RTC server call made through [apiCall].
 */
sealed class RtcResult<out T> {
    /** The server answered code 0. */
    class Success<out T>(val data: T?) : RtcResult<T>()

    /** The server answered another code. */
    class Failure(val code: Int, val msg: String?) : RtcResult<Nothing>()

    /** The call threw before an answer arrived. */
    class Error(val code: Int, val message: String) : RtcResult<Nothing>()
}
