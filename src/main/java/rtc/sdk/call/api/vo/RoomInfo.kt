package rtc.sdk.call.api.vo

/**
 * The room a call has entered.
 */
class RoomInfo(val roomId: String?)
