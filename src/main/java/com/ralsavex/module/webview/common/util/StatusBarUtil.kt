/*
 * Sets the status bar color and switches its icons between dark and light. It picks among the
 * standard system-UI flag, a MIUI window method reached by reflection and a Flyme layout-params
 * field. Three per-ROM flags start true and are cleared when their route throws, which skips that
 * route later and removes it from isImmersiveSupported; a later success sets the flag back.
 * setWindowStatusBar is the main entry: it changes the icons first and applies the color only if
 * that succeeded. The status bar height is cached after its first lookup.
 */
package com.ralsavex.module.webview.common.util

import android.app.Activity
import android.app.Application
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.annotation.ColorInt
import com.ralsavex.module.webview.container.WebContainer
import app.util2.RomUtilImpl
import app.util2.UtilsRegistry
import java.lang.reflect.Field
import java.lang.reflect.Method

/**
 * 状态栏相关工具类
 */
object StatusBarUtil {
    /**
     * -1 means not yet read; both getters share this cache, so whichever runs first fixes the
     * value, and a negative result is read again on the next call.
     */
    private var statusBarHeight = -1
    /**
     * The cast runs when the object is first initialized.
     */
    private val romDetector = UtilsRegistry.statusChecker as RomUtilImpl

    private var miuiDarkIconEnabled = true
    private var flymeDarkIconEnabled = true
    private var marshmallowDarkIconEnabled = true

    fun getStatusBarHeight(): Int {
        if (statusBarHeight < 0) {
            statusBarHeight = NetworkUtils.getDefaultStatusBarHeight()
        }
        return statusBarHeight
    }

    fun getStatusBarHeightOf(application: Application): Int {
        if (statusBarHeight < 0) {
            statusBarHeight = NetworkUtils.getStatusBarHeightFromApp(application)
        }
        return statusBarHeight
    }

    /**
     * True only if at least one route is still enabled and its ROM or API level matches; on a
     * non-MIUI, non-Flyme device below M it is false and every setter below returns false.
     */
    fun isImmersiveSupported() =
        (marshmallowDarkIconEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                || (miuiDarkIconEnabled && romDetector.isMiui())
                || (flymeDarkIconEnabled && romDetector.isFlyme() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)

    /**
     * 设置状态栏颜色和icon
     *
     * @param activity           需要设置的 activity
     * @param bgColor            状态栏颜色值
     * @param darkIcon           是否使用黑色icon
     */
    fun setActivityStatusBar(activity: Activity?, @ColorInt bgColor: Int, darkIcon: Boolean): Boolean =
        isImmersiveSupported() && activity != null && setWindowStatusBar(activity.window, bgColor, darkIcon)

    /**
     * Short-circuit order: if the icon change fails, the background color is never applied.
     */
    fun setWindowStatusBar(window: Window?, @ColorInt bgColor: Int, darkIcon: Boolean): Boolean =
        isImmersiveSupported()
                && window != null
                && setStatusBarDarkIcon(window, darkIcon)
                && applyStatusBarColor(window, bgColor)

    /**
     * @param window   Window
     * @param darkIcon 是否把状态栏字体及图标颜色设置为深色
     */
    fun setStatusBarDarkIcon(window: Window?, darkIcon: Boolean): Boolean {
        if (!isImmersiveSupported() || window == null) {
            return false
        }
        // MIUI is tried first, and a failure falls through to the Flyme and then the standard
        // route. The Flyme route is limited to API 21–22, so Flyme on M or later uses the standard
        // flag.
        return if (romDetector.isMiui() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && setMiuiDarkStatusBar(window, darkIcon)) {
            true
        } else if (romDetector.isFlyme() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M && setFlymeDarkStatusBar(
                window,
                darkIcon
            )
        ) {
            true
        } else {
            // Returns false below M, so older devices with no working ROM route get false overall.
            setMarshmallowDarkStatusBar(window, darkIcon)
        }
    }

    /**
     * 设置状态栏透明
     *
     * @param window Window
     * @return boolean 是否成功
     */
    fun setTransparentStatusBar(window: Window?): Boolean {
        if (window == null) {
            return false
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            val decorView = window.decorView
            val option: Int = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
            // This assigns the whole systemUiVisibility instead of OR-ing, so any dark-icon bit
            // set earlier is cleared; set the icons after calling this.
            decorView.systemUiVisibility = option
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        } else {
            // Below Lollipop the bar can only be made translucent, yet the method still reports
            // true.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
        return true
    }

    /**
     * Returns false below Lollipop, where statusBarColor cannot be set.
     */
    private fun applyStatusBarColor(window: Window?, @ColorInt statusColor: Int): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = statusColor
            return true
        }
        return false
    }

    private fun setMarshmallowDarkStatusBar(window: Window?, darkIcon: Boolean): Boolean {
        if (!marshmallowDarkIconEnabled || Build.VERSION.SDK_INT < Build.VERSION_CODES.M || window == null) {
            return false
        }
        return try {
            val decorView = window.decorView
            var systemUi = decorView.systemUiVisibility
            systemUi = if (darkIcon) {
                // Dark icons OR in the flag masked by 0x2000, and light icons clear bit 0x2000.
                systemUi or (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR and 0x2000)
            } else {
                systemUi and 0x2000.inv()
            }
            decorView.systemUiVisibility = systemUi
            marshmallowDarkIconEnabled = true
            true
        } catch (e: Exception) {
            // Disables this route for later calls and returns false.
            marshmallowDarkIconEnabled = false
            if (WebContainer.isDebug()) {
                e.printStackTrace()
            }
            marshmallowDarkIconEnabled
        }
    }

    private fun setMiuiDarkStatusBar(window: Window?, darkIcon: Boolean): Boolean {
        if (!miuiDarkIconEnabled || window == null) {
            return false
        }
        // On M and later the standard flag is tried first; if it throws, the reflective MIUI call
        // below is attempted and can re-enable the route.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                val decorView = window.decorView
                var systemUi = decorView.systemUiVisibility
                systemUi = if (darkIcon) {
                    // The light-status-bar flag only takes effect when the window draws its own,
                    // non-translucent bar background.
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                    systemUi or (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR and 0x2000)
                } else {
                    systemUi and 0x2000.inv()
                }
                decorView.systemUiVisibility = systemUi
                miuiDarkIconEnabled = true
                return true
            } catch (e: Exception) {
                miuiDarkIconEnabled = false
                if (WebContainer.isDebug()) {
                    e.printStackTrace()
                }
            }
        }
        try {
            val clazz: Class<*> = window.javaClass
            // A missing MIUI class, field or method throws here and disables this route.
            val layoutParams = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
            val field: Field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")
            val darkModeFlag = field.getInt(layoutParams)
            val extraFlagField: Method = clazz.getMethod("setExtraFlags", *arrayOf<Class<*>?>(
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType
            ))
            if (darkIcon) {
                // setExtraFlags takes a value and a mask: the flag passed as both sets it, while 0
                // with the flag as mask clears only that bit.
                extraFlagField.invoke(window, darkModeFlag, darkModeFlag)
            } else {
                extraFlagField.invoke(window, 0, darkModeFlag)
            }
            miuiDarkIconEnabled = true
            return true
        } catch (e: Exception) {
            miuiDarkIconEnabled = false
            if (WebContainer.isDebug()) {
                e.printStackTrace()
            }
        }
        return miuiDarkIconEnabled
    }

    private fun setFlymeDarkStatusBar(window: Window?, darkIcon: Boolean): Boolean {
        if (!flymeDarkIconEnabled || window == null) {
            return false
        }
        try {
            val layoutParams = window.attributes
            // Reads the static dark-icon constant and the instance meizuFlags field through
            // reflection; either missing disables the Flyme route.
            val darkFlag: Field = WindowManager.LayoutParams::class.java.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
            val extraFlag = WindowManager.LayoutParams::class.java.getDeclaredField("meizuFlags")
            darkFlag.isAccessible = true
            extraFlag.isAccessible = true
            val darkFlagValue = darkFlag.getInt(null)
            var value = extraFlag.getInt(layoutParams)
            value = if (darkIcon) {
                value or darkFlagValue
            } else {
                value and darkFlagValue.inv()
            }
            extraFlag.setInt(layoutParams, value)
            // Reassigning attributes makes the window apply the changed flags.
            window.attributes = layoutParams
            flymeDarkIconEnabled = true
            return true
        } catch (e: Exception) {
            flymeDarkIconEnabled = false
            if (WebContainer.isDebug()) {
                e.printStackTrace()
            }
        }
        return flymeDarkIconEnabled
    }
}
