/*
 * A startup initializer installs a Fresco-backed image loader into the shared ImageLoaderHolder
 * when the module configuration is initialized. Before doing so, it offers the call to PatchProxy,
 * which can take over the method and skip the default work.
 */
package app.media.picker.fresco

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.core.ModuleConfig
import com.ralsavex.module.core.boot.BootInitializer
import com.ralsavex.module.core.boot.Boot
import com.ralsavex.module.media.store.picker.common.ImageLoaderHolder

/**
 * 注册 Fresco 作为 ImageLoader 实现
 */
@Boot(name = "MediaStore-Fresco图片加载引擎")
class FrescoBootstrap : BootInitializer {

    private var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun initialize(config: ModuleConfig) {
        val patchRedirect = PatchProxy.proxy(
            arrayOf(config),
            this,
            changeQuickRedirect,
            false,
            27258,
            arrayOf(ModuleConfig::class.java),
            Void.TYPE
        )
        // When PatchProxy reports the call as handled, the holder's loader is left as it was.
        if (patchRedirect.isSupported) {
            return
        }
        // This overwrites whatever loader the holder held before.
        ImageLoaderHolder.loader = FrescoImageLoader()
    }
}
