/*
 * Boot entry, declared for every process, that builds an AdapterConfig from the module's
 * Application and starts screen adaptation through AdapterBootstrap, which ignores repeat calls.
 * In debug builds it also looks up the SW_DIMEN_WIDTH dimen by name and reads it as a string,
 * ignoring any error.
 */
package app.resources.dimen

import com.ralsavex.module.core.ModuleConfig
import com.ralsavex.module.core.boot.Boot
import com.ralsavex.module.core.boot.BootInitializer
import com.ralsavex.module.core.boot.BootProcess

/**
 * ui图与屏幕尺寸适配方案
 */
@Boot(
    name = "SmallestWidthDimensBoot",
    process = BootProcess.ALL
)
class SmallestWidthBoot : BootInitializer {

    override fun initialize(config: ModuleConfig) {
        AdapterBootstrap.init(
            AdapterConfig.Builder(config.application)
                .build()
        )
        if (config.isDebug) {
            try {
                val resources = config.application.resources
                // 获取dimens.xml中的字符串
                // 使用正确的包名
                val packageName = config.application.packageName
                val resourceId = resources.getIdentifier("SW_DIMEN_WIDTH", "dimen", packageName)
                // getIdentifier returns 0 when no such resource exists, so the read is skipped.
                if (resourceId != 0) {
                    val usedDimens = resources.getString(resourceId)
                }
            } catch (e: Throwable) {
                // 调试信息查询失败时忽略
            }
        }
    }
}
