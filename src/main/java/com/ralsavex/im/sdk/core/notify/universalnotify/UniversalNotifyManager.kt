/*
 * Routes a notification to the callbacks listed in a map under its type string. Each callback gets
 * its own asynchronous parse of the JSON payload into its type argument. A non-null result is
 * handed to that callback on the main thread. One lazily created instance holds the map.
 */
package com.ralsavex.im.sdk.core.notify.universalnotify

import com.dortefen.log.Logger
import com.ralsavex.im.sdk.utils.ThreadUtils
import lib.util.json.parser.AsyncJsonParser

class UniversalNotifyManager private constructor() {

    private val callbacks = HashMap<String, MutableList<UniversalNotifyCallback<Any?>>>()

    fun notify(type: String?, data: String?) {
        Logger.log("UniversalNotify type:$type data:$data")
        if (type == null) {
            return
        }
        // Lookup is by exact type string, and a type with no list stops here after logging.
        val callback = callbacks[type]
        if (callback == null) {
            Logger.log("UniversalNotify, callback not found")
            return
        }
        Logger.logFormat("UniversalNotify, callback type=%s", callback.javaClass)
        // The type check runs first, so a null or empty payload is dropped without parsing even
        // when callbacks exist.
        if (data == null || data.isEmpty()) {
            return
        }
        callback.forEach {
            // parse the payload into the callback's type argument, then deliver it on the main thread
            AsyncJsonParser.getInstance().parse(data, it.getTypeArgument()) { result: Any? ->
                if (result != null) {
                    // A null parse result never reaches a handler, and each handler's delivery is
                    // posted as its own main-thread task.
                    ThreadUtils.getInstance().postToMain {
                        // Catching keeps a handler's exception from escaping into the main-thread
                        // task.
                        try {
                            it.onCallback(type, result)
                        } catch (t: Throwable) {
                            Logger.log("UniversalNotify, callback failed: $t")
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * By default, lazy is synchronized, so concurrent first calls to get still share one
         * instance.
         */
        private val instance: UniversalNotifyManager by lazy { UniversalNotifyManager() }

        fun get(): UniversalNotifyManager {
            return instance
        }
    }
}
