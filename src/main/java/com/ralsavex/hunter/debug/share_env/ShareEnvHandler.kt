/*
 * Parses JSON into ShareEnvData and calls finish only when parsing gives an object whose command
 * equals the fixed key.
 */
package com.ralsavex.hunter.debug.share_env

import app.json.JsonProvider

object ShareEnvHandler {
    fun onShareEnvJson(json: String, finish: () -> Unit) {
        val shareEnvData: ShareEnvData? = JsonProvider.gsonConverter.fromJson(json, ShareEnvData::class.java)

        if (shareEnvData == null) {
            return
        }

        if (ShareEnvData.getCommandKey() != shareEnvData.command) {
            return
        }

        finish.invoke()

    }
}
