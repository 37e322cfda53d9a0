/*
 * Binds a page type and an optional set of common parameters, then merges those parameters into
 * every event it forwards to ApmLog. Pair-style calls add the common parameters as extra key/value
 * pairs, and map-style calls merge them into a copied map; in both cases the common values replace
 * any caller value with the same key. Instances are created only through the factory, which copies
 * the given map.
 */
package app.apm

/**
 * Apm page report
 */
class ApmPageLogger private constructor(
    private val pageType: String,
    private val commonParams: MutableMap<String, String>
) {

    /**
     * @see [ApmLog.reportWithParams]
     */
    private fun sendWithParams(
        actionType: String,
        event: String,
        parameters: Array<out String>?
    ) {
        // With no common parameters, the caller's pairs go straight to ApmLog unchanged.
        if (commonParams.isEmpty()) {
            ApmLog.reportWithParams(pageType, actionType, event, parameters)
        } else {
            if (parameters == null) {
                ApmLog.report(pageType, actionType, event, commonParams)
            } else {
                // Common pairs are appended after the caller's pairs, and toParamMap lets a later
                // duplicate key win; for example caller ("from","a") with common {from=b} sends
                // from=b. An odd caller count stays odd after appending, so ApmLog treats the
                // whole array as invalid.
                val newParams = parameters.toMutableList()
                commonParams.forEach {
                    newParams.add(it.key)
                    newParams.add(it.value)
                }
                ApmLog.reportWithParams(pageType, actionType, event, newParams.toTypedArray())
            }
        }
    }

    /**
     * @see [ApmLog.report]
     */
    private fun sendWithMap(
        actionType: String,
        event: String,
        map: Map<String, String>?
    ) {
        if (commonParams.isEmpty()) {
            ApmLog.report(pageType, actionType, event, map)
        } else {
            if (map == null) {
                ApmLog.report(pageType, actionType, event, commonParams)
            } else {
                // The caller's map is copied rather than changed, and putAll runs last, so a
                // common value replaces a caller value with the same key.
                val finalParams = map.toMutableMap()
                finalParams.putAll(commonParams)
                ApmLog.report(pageType, actionType, event, finalParams)
            }
        }
    }

    fun infoParams(event: String, vararg parameters: String) {
        sendWithParams("apmInfo", event, parameters)
    }

    fun warnParams(event: String, vararg parameters: String) {
        sendWithParams("apmWarn", event, parameters)
    }

    fun errorParams(event: String, vararg parameters: String) {
        sendWithParams("apmError", event, parameters)
    }

    fun info(event: String, map: Map<String, String>?) {
        sendWithMap("apmInfo", event, map)
    }

    fun warn(event: String, map: Map<String, String>?) {
        sendWithMap("apmWarn", event, map)
    }

    companion object Factory {
        @JvmStatic
        @JvmOverloads
        fun createWithParams(
            pageType: String,
            commonParams: Map<String, String> = mapOf()
        ): ApmPageLogger {
            // The copy means later changes to the caller's map do not reach this logger.
            return ApmPageLogger(pageType, commonParams.toMutableMap())
        }
    }
}
