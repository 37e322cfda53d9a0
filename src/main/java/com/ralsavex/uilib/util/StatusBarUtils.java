/*
 * Static helpers for the status bar and related screen checks. Most public methods first hand
 * their arguments to PatchProxy.proxy together with changeQuickRedirect, a fixed numeric id and
 * the parameter and return types. When the returned result has isSupported set, its result is cast
 * and returned instead of running the body. Otherwise they call the matching method on
 * UtilsRegistry.statusBarController. canChangeStatusBar and setStatusBarTranslucent act on the
 * platform directly, while getStatusBarHeight(Activity), setStatusBarDark and
 * setImmersionStatusBar only chain to other methods in this class.
 */
package com.ralsavex.uilib.util;

import android.app.Activity;
import android.view.Window;

import androidx.annotation.ColorInt;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.util2.UtilsRegistry;

/**
 * @deprecated please use {@link UtilsRegistry#AppHolder}
 */
@Deprecated
public class StatusBarUtils {
	/**
	 * Shared by every PatchProxy.proxy call in this class and passed as the redirect argument;
	 * nothing in this class assigns it.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * 设置状态栏的颜色
	 */
	public static boolean setStatusBarColor(final Activity activity,
			@ColorInt final int color, final boolean setStatusBarTextDark) {
		// The int is boxed as an Integer and the boolean as a Byte of 1 or 0, and the Class array
		// keeps the declared types in the same order. The null target and true go with a static
		// method, whereas ZZControllerProtocol.formatTime passes this and false.
		PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, new Integer(color), new Byte(setStatusBarTextDark ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 39514, new Class[]{Activity.class, int.class, boolean.class}, boolean.class);
		if (result.isSupported) {
			// The cast unboxes to boolean, so a null result here would throw NullPointerException.
			return (Boolean) result.result;
		}
		// Every method here falls through to the same-named method on UtilsRegistry.statusBarController, so
		// the real behaviour lives there.
		return UtilsRegistry.statusBarController.setStatusBarColor(activity, color, setStatusBarTextDark);
	}

	/**
	 * 更改状态栏图标、文字颜色
	 * @param activity activity
	 * @param darkText true 黑色字体和图标风格， false 白色字体和图标风格
	 */
	public static boolean setStatusBarLightMode(final Activity activity, final boolean darkText) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, new Byte(darkText ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 39519, new Class[]{Activity.class, boolean.class}, boolean.class);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		return UtilsRegistry.statusBarController.setStatusBarLightMode(activity, darkText);
	}

	/**
	 * 获取状态栏高度（px）
	 */
	public static int getStatusBarHeight() {
		// There are no arguments, so both the argument array and the type array are empty.
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 39524, new Class[0], int.class);
		if (result.isSupported) {
			// Unboxed the same way as the boolean results, so a null result would throw here too.
			return (Integer) result.result;
		}
		return UtilsRegistry.statusBarController.getStatusBarHeight();
	}

	public static boolean isStatusBarTranslucent(final Window window) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{window}, null, changeQuickRedirect, true, 39521, new Class[]{Window.class}, boolean.class);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		return UtilsRegistry.statusBarController.isStatusBarTranslucent(window);
	}

	/**
	 * 判断是否有刘海屏
	 */
	public static boolean hasNotch() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 39518, new Class[0], boolean.class);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		return UtilsRegistry.statusBarController.hasNotch();
	}

	/**
	 * 当前手机是否有虚拟导航栏
	 */
	public static boolean hasNavigationBar(Activity activity) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 39510, new Class[]{Activity.class}, boolean.class);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		return UtilsRegistry.statusBarController.hasNavigationBar(activity);
	}

	/**
	 * 是否是小米的系统
	 */
	public static boolean isMiuiDevice() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 39509, new Class[0], boolean.class);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		return UtilsRegistry.statusBarController.isMiuiDevice();
	}

	/**
	 * 设置Android状态栏的字体颜色，状态栏为亮色的时候字体和图标是黑色，状态栏为暗色的时候字体和图标为白色
	 */
	public static boolean setWindowLightStatusBar(final Window window, final boolean toLight) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{window, new Byte(toLight ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 39517, new Class[]{Window.class, boolean.class}, boolean.class);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		return UtilsRegistry.statusBarController.setWindowLightStatusBar(window, toLight);
	}

	/** Whether the status bar text colour can be switched (Android 6.0 and above). */
	public static boolean canChangeStatusBar() {
		// Checks only the SDK level and uses neither the proxy nor the controller: true on API 23
		// and above, false below.
		return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M;
	}

	public static int getStatusBarHeight(Activity activity) {
		// The activity is ignored, so every activity gets the same height as the no-argument
		// overload.
		return getStatusBarHeight();
	}

	/** Lays the window out behind a translucent status bar. */
	public static void setStatusBarTranslucent(Window window) {
		// addFlags ORs the flag into the current ones, so other flags stay set and calling this
		// again changes nothing.
		window.addFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	}

	/** Dark text and icons on a light status bar when dark is set, light ones otherwise. */
	public static boolean setStatusBarDark(Window window, boolean dark) {
		// dark is passed straight through as toLight, so dark text here means the light status bar
		// mode.
		return setWindowLightStatusBar(window, dark);
	}

	/** Lays the activity out behind a translucent status bar. */
	public static void setImmersionStatusBar(Activity activity) {
		// A null activity is skipped silently rather than failing on getWindow.
		if (activity != null) {
			setStatusBarTranslucent(activity.getWindow());
		}
	}
}
