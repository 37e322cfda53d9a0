/*
 * Configuration created only through Builder; message starts with a default and has no public
 * setter.
 */
package com.ralsavex.module.warningdialog

class DialogConfig private constructor() {
    var message: String? = "仅测试环境提醒"
        private set

    class Builder {
        private val config = DialogConfig()

        fun build(): DialogConfig {
            return config
        }
    }
}
