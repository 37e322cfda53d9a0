/*
 * Collects non-null key/value pairs in insertion order and serializes them to JSON with the shared
 * Gson converter. create() is the only way to get an instance.
 */
package com.ralsavex.hunter.common.lego

import app.json.JsonProvider

class ParamsBuilder private constructor(private val params: MutableMap<String, Any>) {
    companion object Factory {
        fun create(): ParamsBuilder {
            return ParamsBuilder(LinkedHashMap())
        }
    }

    fun put(key: String, value: Any?): ParamsBuilder {
        // A null value is dropped, so an earlier value for that key survives. A repeated key
        // overwrites its value but keeps its first position.
        if (value != null) {
            params[key] = value
        }
        return this
    }

    fun toJson(): String {
        return JsonProvider.gsonConverter.toJson2(params)
    }
}
