/*
 * Loads any locally stored patch at startup, first clearing all patch cache when
 * BootingProtectionHelper asks for protection. It then registers a lifecycle listener that
 * requests network patch config after the app returns to the foreground.
 */
package com.ralsavex.hunter.startup

import android.app.Activity
import android.app.Application
import com.ralsavex.hunter.bussiness.launch.DoPushAndWebStartActivity
import com.ralsavex.hunter.bussiness.launch.LaunchActivity
import com.ralsavex.hunter.crash.BootingProtectionHelper
import com.ralsavex.hunter.hotfix.common.HotfixLogger
import com.ralsavex.hunter.hotfix.common.HotfixPatchConfigHelper
import app.util2.UtilsRegistry
import app.lifecycle.LifecycleListener

object HotfixStarter {
    /**
     * 安全加载补丁，防止补丁导致应用启动失败
     */
    fun start(application: Application) {
        HotfixLogger.debug("start")
        BootingProtectionHelper.startCountdown()
        if (BootingProtectionHelper.shouldProtect()) {
            HotfixLogger.debug("isCrashLimit")
            HotfixPatchConfigHelper.clearAllCache()
        }

        //加载本地补丁
        HotfixManager.loadLocalPatch(application)

        //注册监听器，应用回到前台后在非启动页请求热更新配置
        UtilsRegistry.moduleInitializer.addListener(object : LifecycleListener() {
            // Set on every foreground and cleared once a fetch starts, so each return to the
            // foreground triggers at most one fetch.
            private var pendingPatch = false

            override fun onAppForeground(activity: Activity) {
                pendingPatch = true
            }

            override fun onAppBackground(activity: Activity) {}

            override fun onActivityResumed(activity: Activity) {
                super.onActivityResumed(activity)
                // If the app resumes on a launch screen, the flag stays set and the fetch waits
                // for the next eligible Activity.
                if (pendingPatch && isHotfixTarget(activity)) {
                    pendingPatch = false
                    HotfixManager.fetchConfig(application)
                }
            }
        })
    }

    /**
     * False for null and for the two launch activities; any other Activity qualifies.
     */
    fun isHotfixTarget(activity: Activity?): Boolean {
        return activity != null && activity !is LaunchActivity && activity !is DoPushAndWebStartActivity
    }
}
