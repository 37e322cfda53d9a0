/*
 * Keeps a string-keyed map persisted as one JSON string under web_storage_data_key via spUtil.
 * Every public method first reloads the map from that string. putValue and removeValue then write
 * the whole map back, so each change is a load, modify and save of the entire map.
 */
package com.ralsavex.hunter.newwebview.preload

import app.json.JsonProvider
import app.util2.UtilsRegistry

/**
 * Web 存储管理器
 */
object WebStorageManager {
    /**
     * When the stored string is empty, loadStorage leaves this map as it was rather than clearing
     * it.
     */
    private var webStorageData = HashMap<String, Any>()
    
    
    private fun loadStorage() { // 从存储中加载
        val string = UtilsRegistry.spUtil.getString("web_storage_data_key", "")
        if (!UtilsRegistry.stringUtil.isEmpty(string, true)) {
            webStorageData = JsonProvider.gsonConverter.fromJson(
                string,
                webStorageData.javaClass
            )
        }
    }
    
    private fun saveStorage() {
        UtilsRegistry.spUtil.setString("web_storage_data_key", JsonProvider.gsonConverter.toJson(webStorageData))
    }
    
    public fun getStorageData(): HashMap<String, Any>? {
        // Returns the live map itself, so edits to it are not saved until a later put or remove.
        // Returns null if loading fails.
        return try {
            loadStorage()
            webStorageData
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
    
    public fun getValue(key: String): Any? {
        // A missing key yields null, while a loading failure yields an empty string.
        return try {
            loadStorage()
            webStorageData[key]
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }
    
    public fun removeValue(key: String) {
        try {
            loadStorage()
            webStorageData.remove(key)
            saveStorage()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    
    public fun putValue(key: String, value: Any) {
        try {
            loadStorage()
            webStorageData[key] = value
            saveStorage()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    
    
}
