package lib.common.core.offline.log.callback

/** Receives the log lines of the offline web resources. */
interface LogCallback {
    fun logInfo(tag: String, msg: String)

    fun logError(tag: String, msg: String, throwable: Throwable?)

    fun logDebug(tag: String, msg: String)
}
