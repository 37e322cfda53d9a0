/*
 * Counts launches that have not yet stayed alive for five seconds, keeping the count in
 * preferences. The count is read, incremented and saved when the object is first accessed.
 * startCountdown then posts a runnable to the main looper that resets it to 0 after 5 s.
 */
package com.ralsavex.hunter.crash

import android.os.Handler
import android.os.Looper
import app.util2.UtilsRegistry
import com.dortefen.log.Logger

/**
 * 启动奔溃防护类
 */
object BootingProtectionHelper {

    private val handlerLazy = lazy {
        Handler(Looper.getMainLooper())
    }

    private val normalLaunchRunnableLazy = lazy {
        Runnable {
            crashCount = 0
            UtilsRegistry.preferences.putInt("BootingProtection_CrashCount", crashCount)
            Logger.d("BootingProtection normalLaunchRunnable $crashCount")
        }
    }

    @JvmStatic
    var crashCount: Int = 0

    init {
        crashCount = UtilsRegistry.preferences.getInt("BootingProtection_CrashCount", 0)
        // The raised count is saved right away, so a crash before the countdown ends leaves it
        // raised for the next launch.
        crashCount++
        UtilsRegistry.preferences.putInt("BootingProtection_CrashCount", crashCount)
        Logger.d("BootingProtection init $crashCount")
    }

    private val handler: Handler by handlerLazy

    private val normalLaunchRunnable: Runnable by normalLaunchRunnableLazy

    /**
     * For example, a stored count of 2 becomes 3 on init, so this returns true.
     */
    fun shouldProtect() = crashCount >= 3

    /**
     * 启动加载，开启倒计时
     */
    fun startCountdown() {
        Logger.d("BootingProtection startCountdown $crashCount")
        handler.postDelayed(normalLaunchRunnable, 5_000)
    }
}
