/*
 * Declares network and device queries implemented elsewhere, with default aliases that forward to
 * them. The screen-size and navigation-bar defaults read the system Resources directly rather than
 * using the abstract getWidthPixels and getHeightPixels.
 */
package com.ralsavex.module.coreutils.interf;

import android.content.res.Resources;

import com.ralsavex.module.webview.common.util.NetState;
import androidx.annotation.Nullable;

import app.util2.UtilsRegistry;

public interface NetworkInfo2{
	String getCarrierName();
	int getNetworkType();
	String getOperator();
	NetState getNetState();
	boolean isConnected();
	boolean isWifi();
	boolean isMobile();
	int getRetryCount();
	@Nullable String getProxyHost();
	int getWidthPixels();
	int getHeightPixels();
	@Nullable String getUserAgent();
	String getIpAddress();
	@Nullable String getMacAddress();

	// Connection and screen figures under the other names callers use.

	default boolean isNetworkAvailable() {
		return isConnected();
	}

	default boolean isNetworkConnected() {
		return isConnected();
	}

	default String getNetworkOperator() {
		return getOperator();
	}

	default int networkType() {
		return getNetworkType();
	}

	default int getScreenWidth() {
		// Taken from the system resources rather than from any Context, so no activity is needed
		// to call it.
		return Resources.getSystem().getDisplayMetrics().widthPixels;
	}

	default int getDisplayWidth() {
		return getScreenWidth();
	}

	default int getScreenHeight() {
		return Resources.getSystem().getDisplayMetrics().heightPixels;
	}

	default int getNavigationBarHeight() {
		Resources res = Resources.getSystem();
		int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
		// getIdentifier returns 0 when the framework has no such dimension, and the height is then
		// reported as 0.
		return id > 0 ? res.getDimensionPixelSize(id) : 0;
	}

	default boolean hasDisplayCutout() {
		// Requires UtilsRegistry.statusBarController to be set before this is called.
		return UtilsRegistry.statusBarController.isNotchScreen();
	}
}
