/*
 * Carries the Application and a fixed 375 design width into ScreenAdapter; only its nested Builder
 * can create it.
 */
package app.resources.dimen

import android.app.Application

/**
 * 适配配置
 */
class AdapterConfig private constructor(application: Application) {
    val application = application
    val uiWidth = 375f

    class Builder(private val application: Application) {

        fun build(): AdapterConfig {
            return AdapterConfig(application)
        }
    }
}
