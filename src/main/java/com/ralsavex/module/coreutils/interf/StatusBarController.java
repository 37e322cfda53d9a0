package com.ralsavex.module.coreutils.interf;

import android.app.Activity;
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
	boolean setStatusBarDark(Activity activity, boolean translucent);
	/**
	 * color must be a packed ARGB int, as the ColorInt annotation requires.
	 */
	boolean setStatusBarColor(Activity activity, @ColorInt int color, boolean translucent);
	boolean isNotchScreen();
	boolean hasNavigationBar();
	boolean setNavigationBarDark(Window window, boolean translucent);
}
