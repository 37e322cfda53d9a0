/*
 * Static helpers that report device state: the size of the data partition, a label for the current
 * network type, whether location providers are on and whether a network is connected. A further
 * helper opens this app's system settings page. Network lookups go through AppHolder and
 * PrivacyManager and swallow their exceptions, so callers get a fallback value instead of an
 * error. Every method except isLocationEnabled first asks PatchProxy, and returns PatchProxy's
 * result when it reports the call as supported.
 */
package com.ralsavex.hunter.support.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.module.webview.common.util.NetState;

import app.lib.util.AppHolder;
import app.privacy.PrivacyManager;

public class DeviceUtils {

	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Returns the pair (total bytes, available bytes) for the filesystem that holds the data
	 * directory.
	 */
	@NonNull
	public static Pair<Long, Long> getStorageInfo() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17297, new Class[0], Pair.class);
		if (result.isSupported) {
			return (Pair<Long, Long>) result.result;
		}
		Long total = 0L;
		Long free = 0L;
		StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
		// API 18 added byte-count getters. Older releases multiply block size by block count, and
		// the cast to long keeps the product from overflowing int: 4096-byte blocks times
		// 1,000,000 blocks is about 4.1e9, past Integer.MAX_VALUE.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			total = statFs.getTotalBytes();
			free = statFs.getAvailableBytes();
		} else {
			total = statFs.getBlockSize() * (long) statFs.getBlockCount();
			free = statFs.getBlockSize() * (long) statFs.getAvailableBlocks();
		}
		return new Pair<>(total, free);
	}

	public static String getNetworkType() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17296, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		String netTypeString = "";
		NetState netType = null;
		try {
			netType = AppHolder.app.getNetState();
		} catch (Exception e) {
			//ignore
		}
		// Three fallbacks are kept apart: "_" when no state could be read (null or an exception),
		// "none" for an enum value not listed below, and "unknown" or "disconnected" for the
		// states the enum names.
		if (netType != null) {
			switch (netType) {
				case NET_2G:
					netTypeString = "2G";
					break;
				case NET_3G:
					netTypeString = "3G";
					break;
				case NET_4G:
					netTypeString = "4G";
					break;
				case NET_5G:
					netTypeString = "5G";
					break;
				case NET_WIFI:
					netTypeString = "WIFI";
					break;
				case NET_UNKNOWN:
					netTypeString = "unknown";
					break;
				case NET_NO:
					netTypeString = "disconnected";
					break;
				default:
					netTypeString = "none";
					break;
			}
		} else {
			netTypeString = "_";
		}
		return netTypeString;
	}

	/**
	 * True if GPS or the network provider is on. The network provider is only queried when GPS is
	 * off, and an exception leaves both flags false.
	 */
	@Deprecated
	public static boolean isLocationEnabled(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		boolean gps_enabled = false;
		boolean network_enabled = false;
		try {
			gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
			if (!gps_enabled) {
				network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);  //判断基站定位是否开启
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return gps_enabled || network_enabled;
	}

	public static boolean isNetworkConnected() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17299, new Class[0], Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		// The active network is read through PrivacyManager's network state reader. A thrown
		// exception or no active network gives false.
		boolean isNetConnected = false;
		NetworkInfo networkInfo = null;
		try {
			networkInfo = PrivacyManager.getInformation().getNetworkStateReader().getActiveNetworkInfo(AppHolder.AppContextHolder.getContext());
		} catch (Exception e) {
			//ignore
		}
		if (networkInfo != null && networkInfo.isConnected()) {
			isNetConnected = true;
		}
		return isNetConnected;
	}

	public static void openAppSettings(Activity activity) {
		if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 17300, new Class[]{Activity.class}, Void.TYPE).isSupported) {
			return;
		}
		// Opens the system details page for this package. A null activity does nothing, and a
		// failure to start the activity is ignored.
		if (activity != null) {
			Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			Uri uri = Uri.parse("package:" + activity.getPackageName());
			intent.setData(uri);
			try {
				activity.startActivity(intent);
			} catch (Exception e) {
				//ignore
			}
		}
	}
}
