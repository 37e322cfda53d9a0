package lib.util.json.parser

import com.google.gson.Gson
import java.lang.reflect.Type
import java.util.concurrent.Executors

/** Parses JSON on a background thread; the callback gets null when parsing fails. */
class AsyncJsonParser private constructor() {

    private val gson = Gson()
    private val executor = Executors.newSingleThreadExecutor()

    fun parse(data: String, type: Type, callback: (Any?) -> Unit) {
        executor.execute {
            val result: Any? = try {
                gson.fromJson<Any>(data, type)
            } catch (e: Exception) {
                null
            }
            callback(result)
        }
    }

    companion object {
        private val instance = AsyncJsonParser()

        @JvmStatic
        fun getInstance(): AsyncJsonParser = instance
    }
}
