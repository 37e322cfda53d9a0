/*
 * Validates and reports APM events, forwarding them with their parameters to ApmLego and, in debug
 * builds, echoing each one to logcat. init must run first, because every report is checked against
 * the stored application. Callers either pass a map, or pass flat key/value string pairs that
 * toParamMap turns into a map before the shared report path runs. Invalid input throws
 * AssertionError in debug builds and is silently dropped in release builds.
 */
package app.apm

import android.app.Application
import android.content.Context
import android.util.Log
import f.j.e.b.a.event.EventListener2
import lego.client.ApmLego
import org.json.JSONArray

/**
 * APM上报相关
 */
object ApmLog {

    /**
     * Stays null until init is called; isValidArgs treats null as uninitialized, so every report
     * is rejected until then.
     */
    private var application: Application? = null
    private var debug: Boolean = false
    private var sink: EventListener2? = null

    fun init(application: Application, debug: Boolean) {
        this.application = application
        this.debug = debug
    }

    /**
     * Accepts only non-empty ASCII letters, digits and underscores; for example "home_page1"
     * passes, while "home-page" fails on the hyphen.
     */
    private fun isValidName(s: String): Boolean {
        if (s.isEmpty()) return false
        for (char in s) {
            if (char !in 'a'..'z' && char !in 'A'..'Z' && char !in '0'..'9' && char != '_') {
                return false
            }
        }
        return true
    }

    /**
     * Checks run in order and the first failure decides; debug builds throw rather than return
     * false, so bad calls fail loudly during development.
     */
    private fun isValidArgs(context: Context?, pageType: String, event: String): Boolean {
        when {
            context == null -> {
                if (debug) throw AssertionError("[APMLog] uninitialized")
                return false
            }

            !isValidName(pageType) -> {
                if (debug) throw AssertionError("[APMLog] invalid pageType: $pageType")
                return false
            }

            !isValidName(event) -> {
                if (debug) throw AssertionError("[APMLog] invalid event: $event")
                return false
            }
        }
        return true
    }

    /**
     * 参数按 key, value 成对排列
     */
    private fun toParamMap(parameters: Array<out String?>?): Map<String, String>? {
        if (parameters == null || parameters.size == 0) return null
        // An odd count cannot be paired; for example ["a","1","b"] becomes a single marker entry
        // whose value is the JSON array text, so no input is lost.
        if (parameters.size % 2 != 0) {
            if (debug) {
                throw AssertionError("[APMLog] invalid parameters size: ${parameters.size}")
            }
            return mutableMapOf("_invalid_apm_parameters_" to JSONArray(parameters).toString())
        }
        val map = LinkedHashMap<String, String>()
        // Walks pairs at even indices; for example ["k1","v1",null,"v2","k3",null] yields {k1=v1,
        // k3=""}, because pairs with a null or empty key are skipped and a null value becomes "".
        // A duplicate key keeps its first position but takes the later value.
        for (i in parameters.indices step 2) {
            val key = parameters[i]
            if (key.isNullOrEmpty()) continue
            map[key] = parameters[i + 1] ?: ""
        }
        return map
    }

    fun report(pageType: String, actionType: String, event: String, map: Map<String, String>?) {
        if (!isValidArgs(application, pageType, event)) return
        if (sink?.report(ApmLevel.levelOf(actionType), pageType, event, map) == true) return

        // "_event_" is inserted first, so a caller key with the same name overwrites the event
        // name; entries with an empty key are dropped.
        val reportParams = mutableMapOf("_event_" to event).apply {
            map?.forEach {
                if (it.key.isNotEmpty()) {
                    put(it.key, it.value ?: "")
                }
            }
        }
        ApmLego.instance.logWithParams(pageType, actionType, null, reportParams)
        if (debug) {
            // The debug line is built from the caller's map rather than reportParams, so it omits
            // "_event_"; for example "[apmInfo][home_load] cost=12 ".
            var extended = ""
            map?.forEach {
                extended += "${it.key}=${it.value} "
            }
            Log.d("APMLog", "[${actionType}][${pageType}_${event}] $extended")
        }
    }

    fun reportWithParams(
        pageType: String,
        actionType: String,
        event: String,
        parameters: Array<out String?>?
    ) {
        // A null or empty array becomes a null map, so only "_event_" is sent.
        report(
            pageType, actionType, event, toParamMap(parameters)
        )
    }

    @JvmStatic
    fun reportInfo(pageType: String, event: String, map: Map<String, String>?) {
        report(pageType, "apmInfo", event, map)
    }

    @JvmStatic
    fun reportWarnParams(pageType: String, event: String, vararg parameters: String?) {
        reportWithParams(pageType, "apmWarn", event, parameters)
    }

    @JvmStatic
    fun reportInfoParams(pageType: String, event: String, vararg parameters: String?) {
        reportWithParams(pageType, "apmInfo", event, parameters)
    }

    @JvmStatic
    fun reportError(pageType: String, event: String, map: Map<String, String>?) {
        report(pageType, "apmError", event, map)
    }

    @JvmStatic
    fun reportErrorParams(pageType: String, event: String, vararg parameters: String?) {
        reportWithParams(pageType, "apmError", event, parameters)
    }

    @JvmStatic
    fun forPage(pageType: String): ApmPageLogger {
        // The returned logger has no common parameters.
        return ApmPageLogger.createWithParams(pageType)
    }
}
