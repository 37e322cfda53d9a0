/*
 * Bridges a native key-value store to web and RN callers through get, set and remove requests
 * keyed by string. Each request runs the storage call on the class's own IO coroutine scope, then
 * switches to the main dispatcher to complete the request with a result code. Code 0 means success
 * and -1 means failure. Detaching cancels that scope, so requests still running at that point are
 * never completed.
 */
package com.ralsavex.module.web_local_storage

import androidx.annotation.Keep
import com.ralsavex.module.rn.bridge.AbilityGroupForRN
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForJs
import com.ralsavex.module.webview.container.buz.bridge.AbilityRequiredFiled
import com.ralsavex.module.webview.container.buz.bridge.DefaultInvokeParam
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsAbility
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsMethodCompleter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AbilityGroupForRN
@AbilityGroupForWeb
class WebLocalStorageAbility : JsAbility(), CoroutineScope by CoroutineScope(Dispatchers.IO) {
    @Keep
    class Item(
            @AbilityRequiredFiled
            val key: String,
            val value: String?
    ) : DefaultInvokeParam()

    @AbilityMethodForJs(param = Item::class)
    fun getNativeStorageItem(req: JsMethodCompleter<Item>) {
        launch {
            val key = req.data.key
            val entity = WebLocalStorage.getEntry(key)
            // When the key is absent, the reply still carries the key, with value null.
            val map = mapOf<String, String?>("key" to key, "value" to entity?.value)
            withContext(Dispatchers.Main) {
                if (entity == null) {
                    // A missing entry is the only case reported as -1.
                    req.completeWithParams(-1, "key不存在", map)
                } else {
                    req.completeWithParams(0, null, map)
                }
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cancelling here drops any in-flight request without a completion callback.
        cancel()
    }

    @AbilityMethodForJs(param = Item::class)
    fun removeNativeStorageItem(req: JsMethodCompleter<Item>) {
        launch {
            WebLocalStorage.remove(req.data.key)
            withContext(Dispatchers.Main) {
                // Removal always reports 0, because the result of remove is not checked.
                req.completeWithCode(0)
            }
        }
    }

    @AbilityMethodForJs(param = Item::class)
    fun setNativeStorageItem(req: JsMethodCompleter<Item>) {
        launch {
            // value may be null; a false result from put becomes code -1 below.
            val success = WebLocalStorage.put(req.data.key, req.data.value)
            withContext(Dispatchers.Main) {
                req.completeWithCode(
                        when (success) {
                            false -> -1
                            true -> 0
                        }
                )
            }
        }

    }
}
