/*
 * Carries environment values parsed from JSON, plus a command string that must equal a fixed key.
 */
package com.ralsavex.hunter.debug.share_env

import androidx.annotation.Keep

@Keep
class ShareEnvData(
    val http_env : String?,
    val im_env : String?,
    val deviceToken: String?,
    val uid : String?,
    var command: String?,
) {

    companion object{
        private val COMMAND = "__share_env"

        fun getCommandKey() : String{
            return COMMAND
        }
    }
}
