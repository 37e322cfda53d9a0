/*
 * Lets ScreenAdapter.init run at most once and records, once at load, whether smallest-width
 * dimens exist.
 */
package app.resources.dimen

import app.display.SmallestWidthDetector
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 屏幕适配启动器，只初始化一次
 */
object AdapterBootstrap {
    val enabled: Boolean = SmallestWidthDetector.hasSmallestWidthDimens()
    private var initialized = AtomicBoolean(false)

    @JvmStatic
    fun init(config: AdapterConfig) {
        // compareAndSet admits only the first caller, even across threads.
        if (!initialized.compareAndSet(false, true)) return
        ScreenAdapter.init(config)
    }

}
