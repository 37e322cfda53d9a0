package rtc.sdk.call.api.vo

/**
 * Credentials of the call SDK: app id, user id and user signature.
 */
class SdkInitVo(
    var appId: String? = null,
    var userId: String? = null,
    var userSig: String? = null
)
