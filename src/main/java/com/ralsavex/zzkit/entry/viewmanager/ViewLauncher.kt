package com.ralsavex.zzkit.entry.viewmanager

import android.os.Bundle
import com.ralsavex.zzkit.entry.kitview.AbsZZKitView

/**
 * Opens and closes kit views by class.
 */
object ViewLauncher {
    @JvmStatic
    fun launch(targetClass: Class<out AbsZZKitView>, mode: ZZKitViewLaunchMode, bundle: Bundle?) {
        ZZKitViewManager.instance.launch(targetClass, mode, bundle)
    }

    @JvmStatic
    fun close(targetClass: Class<out AbsZZKitView>) {
        ZZKitViewManager.instance.close(targetClass)
    }
}
