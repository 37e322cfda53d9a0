package rtc.sdk.call.api.callback

import rtc.sdk.call.api.vo.RoomInfo

/**
 * Outcome of asking for a call room and entering it.
 */
interface CallRoomListener {
    fun onRoomEntered(roomInfo: RoomInfo)

    /** No room could be obtained. */
    fun onRoomFailed()

    fun onRoomError(code: Int, msg: String?)
}
