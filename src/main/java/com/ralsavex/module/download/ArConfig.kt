/*
 * Holds one key; toString prints it under the label ZZArConfig.
 */
package com.ralsavex.module.download

data class ArConfig(val key: String) {
    override fun toString(): String {
        return "ZZArConfig(key=$key)"
    }
}
