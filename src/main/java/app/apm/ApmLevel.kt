/*
 * Maps APM action type strings to numeric log levels, for example "apmError" to 30.
 */
package app.apm

/**
 * log 级别
 */
object ApmLevel {
    private val levelInfo = 10
    private val levelWarn = 20
    private val levelError = 30
    private val levelFatal = 40

    /**
     * Any unrecognized action type, including an empty string, falls back to the info level of 10.
     */
    fun levelOf(actionType: String): Int {
        return when (actionType) {
            "apmInfo" -> levelInfo
            "apmWarn" -> levelWarn
            "apmError" -> levelError
            "apmFatal" -> levelFatal
            else -> levelInfo
        }
    }
}
