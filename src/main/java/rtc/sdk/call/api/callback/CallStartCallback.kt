package rtc.sdk.call.api.callback

/**
 * Told when a call has been set up and can be started.
 */
interface CallStartCallback {
    fun onSuccess()
}
