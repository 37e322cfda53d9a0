/*
 * Static helpers for the status bar: a cached height, an API level check, a light or dark icon
 * toggle and a transparent status bar setup. setStatusBarLightMode applies the icon mode through
 * setMiuiDarkIcon or setMeizuDarkIcon, which reach non-standard window fields by reflection, or
 * through the standard system UI flag. Each reflective path has its own static flag that, after
 * one failed attempt, makes that path return false at once for the rest of the process.
 * setTransparentStatusBar overwrites the decor view's system UI flags, so the light flag from the
 * standard path must be applied after it.
 */
package com.ralsavex.hunter.support.util.statusbar;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dortefen.log.Logger;
import app.config.flags.FeatureFlags;
import app.util2.UtilsRegistry;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 沉浸式状态栏
 */
public class StatusBarUtil {
    /**
     * -1 marks the height as not yet read; any value of 0 or more is cached, including a 0
     * returned by ScreenUtils.
     */
    private static int statusBarHeight = -1;
    /**
     * Both flags start true and are set false after a failed reflective attempt, after which the
     * matching method returns false without trying again.
     */
    private static boolean miuiSupported = true;
    private static boolean meizuSupported = true;

    /**
     * 获取状态栏高度
     *
     * @return 状态栏高度
     */
    public static int getStatusBarHeight() {
        if (statusBarHeight < 0) {
            statusBarHeight = UtilsRegistry.ScreenUtils.getStatusBarHeight();
        }
        return statusBarHeight;
    }


    public static boolean isKitKatOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * 业务负责修改颜色风格
     *
     * @param window 当前Window
     * @param light  黑色字体
     */
    public static void setStatusBarLightMode(final Window window, final boolean light) {
        if (window == null) {
            return;
        }
        // The flag checks decide the path: with isSecondaryEnabled on API 21 and up the
        // setMiuiDarkIcon path is taken even if isPrimaryEnabled is also true, and the
        // isPrimaryEnabled path applies only on API 21 and 22.
        if (FeatureFlags.isSecondaryEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setMiuiDarkIcon(window, light);
        } else if (FeatureFlags.isPrimaryEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            setMeizuDarkIcon(window, light);
        } else {
            View decorView = window.getDecorView();
            // Reads the current flags and changes only the light status bar bit, so other system
            // UI flags already set stay as they are.
            int systemUi = decorView.getSystemUiVisibility();
            if (light) {
                systemUi |= (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                systemUi &= ~(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            decorView.setSystemUiVisibility(systemUi);
        }
    }

    private static boolean setMeizuDarkIcon(Window window, boolean isDarkIcon) {
        if (!meizuSupported || window == null) {
            return false;
        }
        try {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // getDeclaredField throws if either field is absent from this platform's LayoutParams,
            // which lands in the catch and disables this path.
            Field darkFlag = WindowManager.LayoutParams.class
                    .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class
                    .getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // The bit constant is static, so it is read with a null instance; the flags word is
            // read from this window's own attributes.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(layoutParams);
            if (isDarkIcon) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(layoutParams, value);
            // setAttributes is needed for the window to apply the changed params.
            window.setAttributes(layoutParams);
            meizuSupported = true;

        } catch (Exception e) {
            meizuSupported = false;
            if (Logger.isDebug()) {
                e.printStackTrace();
            }
        }
        return meizuSupported;
    }


    /**
     * 设置小米状态栏深色字体
     */
    private static boolean setMiuiDarkIcon(Window window, boolean isDarkIcon) {
        if (!miuiSupported || window == null) {
            return false;
        }
        try {
            Class<?> clazz = window.getClass();
            // Class.forName throws ClassNotFoundException where this class is absent, so the catch
            // marks this path unsupported.
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            // The field is static, so the object passed to getInt is ignored.
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // setExtraFlags takes a value and a mask; passing the flag as the mask with either the
            // flag or 0 as the value sets or clears just that bit.
            extraFlagField.invoke(window, isDarkIcon ? darkModeFlag : 0, darkModeFlag);

            // The standard light status bar flag only takes effect when the window draws system
            // bar backgrounds and is not translucent, hence the two flag changes in the dark
            // branch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//android6.0+使用本方法
                int systemUi = window.getDecorView().getSystemUiVisibility();
                if (isDarkIcon) {
                    systemUi |= (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                } else {
                    systemUi &= ~(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
                window.getDecorView().setSystemUiVisibility(systemUi);
            }
            miuiSupported = true;
        } catch (Exception e) {
            // Any failure, including one in the API 23 block after the reflective call succeeded,
            // disables this path for the rest of the process.
            miuiSupported = false;
            if (Logger.isDebug()) {
                e.printStackTrace();
            }
        }
        return miuiSupported;
    }


    /**
     * 设置透明状态栏
     *
     * @param window 当前页面window
     */
    public static void setTransparentStatusBar(Window window) {
        if (window == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // This replaces the whole system UI value, clearing any light status bar bit set
            // earlier; the layout flags let content extend under the status bar.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // API 23 and up get a fully transparent bar, while API 21 and 22 get a black scrim
            // with alpha 50 out of 255.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                window.setStatusBarColor(Color.argb(50, 0, 0, 0));
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // API 19 and 20 can only make the status bar translucent; below API 19 nothing
            // changes.
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
