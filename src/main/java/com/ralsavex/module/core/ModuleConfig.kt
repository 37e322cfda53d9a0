/*
 * Holds the startup settings (the Application, debug flag, stage and keyed properties), filled in
 * through a fluent Builder whose build() passes the builder itself to the private constructor,
 * which reads each value from it.
 */
package com.ralsavex.module.core

import android.app.Application
import com.ralsavex.module.core.boot.Stage
import java.util.LinkedHashMap

class ModuleConfig private constructor(builder: Builder) {

    /** Application 实例 */
    val application: Application = builder.application

    /** 是否调试模式 */
    val isDebug: Boolean = builder.isDebug

    /** 当前应用状态 */
    val stage: Stage = builder.stage

    /**
     * Assigned the builder's own map directly, so properties keep the insertion order of the
     * withProperty calls.
     */
    private val properties: Map<String, Any> = builder.properties

    /**
     * The cast to T is unchecked. A missing key gives null, but a value of another type is not
     * caught here and fails only where the caller uses it as T.
     */
    fun <T> getProperty(key: String): T? {
        return properties[key] as T?
    }

    override fun toString(): String {
        return "ModuleConfig(debug=$isDebug, stage=$stage, properties=$properties)"
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
    class Builder internal constructor() {

        /** Application 实例 */
        lateinit var application: Application

        /** 当前应用状态 */
        var stage: Stage = Stage.PRIVACY_GRANTED
            private set

        /** 是否调试模式 */
        var isDebug: Boolean = false
            private set

        val properties: MutableMap<String, Any> = LinkedHashMap()

        fun withApplication(application: Application): Builder {
            this.application = application
            return this
        }
        fun withDebug(debug: Boolean): Builder {
            isDebug = debug
            return this
        }

        /**
         * Adding an existing key replaces its value and keeps its original position.
         */
        fun withProperty(key: String, value: Any): Builder {
            properties[key] = value
            return this
        }

        fun build(): ModuleConfig = ModuleConfig(this)
    }
}
