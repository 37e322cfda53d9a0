package rtc.sdk.call.api.callback

/**
 * Events of a running voice call.
 */
interface CallEventListener {
    /** The audio route changed: 1 speaker, 2 earpiece. */
    fun onAudioRouteChanged(route: Int)

    fun onError(code: Int, msg: String?)

    /** The call credentials are no longer valid. */
    fun onTokenExpired()

    fun onRemoteUserEnter()

    fun onRemoteUserLeft()

    /** The remote user left while notifications were muted. */
    fun onRemoteUserLeftSilently()
}
