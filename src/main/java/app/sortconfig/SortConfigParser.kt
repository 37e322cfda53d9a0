/*
 * Turns a sort order saved in private shared preferences as a JSON array string into a list of
 * strings. loadSortConfig reads the stored string and passes it to parseJsonArray, returning an
 * empty list when the key is absent or parsing gives null.
 */
package app.sortconfig

import android.content.Context
import org.json.JSONArray

object SortConfigParser {

    /**
     * 将json数组解析为list对象
     */
    @JvmStatic
    fun parseJsonArray(jsonData: String?): List<String>? {
        var result: List<String>? = null
        // Null or empty input returns null before parsing is attempted.
        if (jsonData == null || jsonData.isEmpty()) {
            return null
        }
        var jsonArray: JSONArray? = null
        try {
            jsonArray = JSONArray(jsonData)
            result = ArrayList<String>()
            for (i in 0 until jsonArray.length()) {
                val value = jsonArray.optString(i)
                result.add(value)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return result
    }

    @JvmStatic
    fun loadSortConfig(context: Context): List<String> {
        val preference =
            context.applicationContext.getSharedPreferences("zzkit_qa_tool", Context.MODE_PRIVATE)
        val sortConfigJson = preference.getString("zz_qa_tool_sort_config", null)
        return if (sortConfigJson == null) {
            emptyList()
        } else {
            val values = parseJsonArray(sortConfigJson)
            values ?: emptyList()
        }
    }
}
