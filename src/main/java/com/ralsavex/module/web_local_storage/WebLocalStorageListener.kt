/*
 * Callbacks that WebLocalStorage invokes on the main thread after a key is set or removed.
 */
package com.ralsavex.module.web_local_storage

/**
 * LocalStorage change Listener
 */
interface WebLocalStorageListener {
    fun onDataSet(key: String, value: String?)
    fun onDataRemoved(key: String)
    fun onDataDeleteAll()
}
