/*
 * Connects web pages to the key-value store in WebStorageManager, so a page can read all entries,
 * read one, remove one or write one. When writing, the string data is stored as a Gson JsonObject
 * if it parses as a JSON object, else as a JsonArray if it parses as an array, else as the raw
 * string. Every method returns early when there is no host activity or the name is empty, and
 * setWebStorage also does so when data is empty. Only the two read methods reply to the page, both
 * with code 0.
 */
package com.ralsavex.hunter.newwebview.ability.app.function

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.hunter.newwebview.preload.WebStorageManager
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForWeb
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.DeprecatedBridgeProtocolAdapter
import com.ralsavex.module.webview.container.buz.bridge.WebContainerAbility
import app.json.JsonProvider
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@AbilityGroupForWeb
class WebStorageFunction : WebContainerAbility() {

    private fun isJson(content: String?): Boolean {
        // When a patch handles the call, its Boolean result is returned in place of the parsing
        // check.
        val result = PatchProxy.proxy(arrayOf(content), this, changeQuickRedirect, false, 14087, arrayOf(String::class.java), java.lang.Boolean.TYPE)
        if (result.isSupported) return result.result as Boolean
        return try {
            // Parsing is used only as a check: any JSONException means the text is not a JSON
            // object.
            JSONObject(content)
            true
        } catch (e: JSONException) {
            false
        }
    }

    private fun isJsonArray(content: String?): Boolean {
        val result = PatchProxy.proxy(arrayOf(content), this, changeQuickRedirect, false, 14088, arrayOf(String::class.java), java.lang.Boolean.TYPE)
        if (result.isSupported) return result.result as Boolean
        return try {
            // Parsing is tried only if both '[' and ']' appear, so "[1,2]" returns true while
            // "abc" returns false without being parsed.
            if (content?.contains("[") == true && content.contains("]")) {
                JSONArray(content)
                return true
            }
            false
        } catch (e: JSONException) {
            false
        }
    }

    /**
     * 获取webStorage里的所有数据
     */
    @AbilityMethodForWeb(param = InvokeParam::class)
    fun getAllWebStorage(req: DeprecatedBridgeProtocolAdapter<InvokeParam>?) {
        if (PatchProxy.proxy(arrayOf(req), this, changeQuickRedirect, false, 14086, arrayOf(DeprecatedBridgeProtocolAdapter::class.java), Void.TYPE).isSupported) return
        // With no host activity, no reply is sent.
        hostActivity ?: return
        // Replies with code 0, and the whole storage content goes under the "data" key.
        req?.completeWithParams(0, "获取成功", mapOf("data" to WebStorageManager.getStorageData()))
    }

    /**
     * 删除webStorage里的某条数据
     */
    @AbilityMethodForWeb(param = SetWebStorageParam::class)
    fun removeWebStorage(req: DeprecatedBridgeProtocolAdapter<SetWebStorageParam>?) {
        if (PatchProxy.proxy(arrayOf(req), this, changeQuickRedirect, false, 14085, arrayOf(DeprecatedBridgeProtocolAdapter::class.java), Void.TYPE).isSupported) return
        hostActivity ?: return
        val param = req?.data ?: return
        // An empty name removes nothing and sends no reply.
        if (param.name.isNullOrEmpty()) return
        WebStorageManager.removeValue(param.name!!)
    }

    /**
     * 获取webStorage里的某条数据
     */
    @AbilityMethodForWeb(param = SetWebStorageParam::class)
    fun getWebStorage(req: DeprecatedBridgeProtocolAdapter<SetWebStorageParam>?) {
        if (PatchProxy.proxy(arrayOf(req), this, changeQuickRedirect, false, 14084, arrayOf(DeprecatedBridgeProtocolAdapter::class.java), Void.TYPE).isSupported) return
        hostActivity ?: return
        val param = req?.data ?: return
        if (param.name.isNullOrEmpty()) return
        // The stored value, which can be an object, an array or a string, goes under "data" with
        // code 0.
        req?.completeWithParams(0, "获取成功", mapOf("data" to WebStorageManager.getValue(param.name)))
    }

    /**
     * 往webStorage里追加某条数据
     */
    @AbilityMethodForWeb(param = SetWebStorageParam::class)
    fun setWebStorage(req: DeprecatedBridgeProtocolAdapter<SetWebStorageParam>?) {
        if (PatchProxy.proxy(arrayOf(req), this, changeQuickRedirect, false, 14083, arrayOf(DeprecatedBridgeProtocolAdapter::class.java), Void.TYPE).isSupported) return
        hostActivity ?: return
        val param = req?.data ?: return
        // An empty data or name stores nothing and sends no reply.
        if (param.data.isNullOrEmpty()) return
        if (param.name.isNullOrEmpty()) return

        when {
            // The object test runs first, so text like {"a":[1]} is stored as a JsonObject even
            // though it contains brackets. Gson parses the text again to produce the JSON types
            // that WebStorageManager stores.
            isJson(param.data) -> {
                val jsonObject = JsonProvider.gsonConverter.fromJson(param.data, JsonObject::class.java)
                WebStorageManager.putValue(param.name!!, jsonObject)
            }
            isJsonArray(param.data) -> {
                val jsonArray = JsonProvider.gsonConverter.fromJson(param.data, JsonArray::class.java)
                WebStorageManager.putValue(param.name!!, jsonArray)
            }
            else -> WebStorageManager.putValue(param.name!!, param.data!!)
        }
    }

    /**
     * 往webStorage添加数据
     */
    data class SetWebStorageParam(val name: String?, val data: String?) : InvokeParam()

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
