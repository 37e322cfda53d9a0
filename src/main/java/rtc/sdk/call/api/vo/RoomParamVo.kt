package rtc.sdk.call.api.vo

/**
 * Identifies a call: its room, the user and the peer's token, and the heartbeat interval in
 * seconds (0 for none).
 */
class RoomParamVo(
    var roomId: String? = null,
    var userId: String? = null,
    var token: String? = null,
    var heartbeatInterval: Long = 0
)
