package com.ralsavex.module.coreutils.interf;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;

import androidx.annotation.ColorInt;

/**
 * Status bar and navigation bar queries and setters; each setter returns a boolean.
 */
public interface StatusBarController{
	int getStatusBarHeight();
	boolean isFullScreen(Activity activity);
	boolean setWindowTranslucent(Window window);
	boolean isWindowTranslucent(Window window);
	boolean isStatusBarDark(Activity activity);
	boolean setStatusBarDark(Activity activity, boolean dark);
	/**
	 * color must be a packed ARGB int, as the ColorInt annotation requires.
	 */
	boolean setStatusBarColor(Activity activity, @ColorInt int color, boolean translucent);
	boolean isNotchScreen();
	boolean hasNavigationBar();
	boolean setNavigationBarDark(Window window, boolean dark);

	// The same queries and setters under the other names callers use.

	default int getHeight() {
		return getStatusBarHeight();
	}

	default boolean isStatusBarTranslucent(Window window) {
		return isWindowTranslucent(window);
	}

	default boolean hasNotch() {
		return isNotchScreen();
	}

	default boolean hasNavigationBar(Activity activity) {
		return hasNavigationBar();
	}

	/** Dark status bar text and icons when darkText is true. */
	default boolean setStatusBarLightMode(Activity activity, boolean darkText) {
		return setStatusBarDark(activity, darkText);
	}

	/** Dark status bar icons on the window (for a light status bar) when toLight is true. */
	default boolean setWindowLightStatusBar(Window window, boolean toLight) {
		if (window == null) {
			return false;
		}
		View decor = window.getDecorView();
		int vis = decor.getSystemUiVisibility();
		vis = toLight ? vis | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : vis & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
		decor.setSystemUiVisibility(vis);
		return true;
	}

	default boolean applyStatusBarStyle(Activity activity, boolean darkText) {
		return setStatusBarDark(activity, darkText);
	}

	default boolean isMiuiDevice() {
		return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
	}
}
