/*
 * Reads and writes values in a private SharedPreferences file named im_shared_file. Reads return a
 * string or a caller-supplied default, and putValue picks the typed setter from the runtime class
 * of the value. All data methods are static and take a Context, so they do not depend on the
 * lazily created singleton.
 */
package com.ralsavex.im.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PreferenceUtils {
	private static PreferenceUtils instance;

	public static ChangeQuickRedirect changeQuickRedirect;

	public static PreferenceUtils getInstance() {
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 20356, new Class[0], PreferenceUtils.class);
		if (patchProxyResult.isSupported) {
			return (PreferenceUtils) patchProxyResult.result;
		}
		// Double-checked locking: the outer check skips the lock once the instance exists, and the
		// inner one stops two threads that both saw null from each creating an instance.
		if (instance == null) {
			synchronized (PreferenceUtils.class) {
				if (instance == null) {
					instance = new PreferenceUtils();
				}
			}
		}
		return instance;
	}

	public static String getString2(Context context, String key) {
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, key}, null, changeQuickRedirect, true, 20366, new Class[]{Context.class, String.class}, String.class);
		if (patchProxyResult.isSupported) {
			return (String) patchProxyResult.result;
		}
		// Passes null as the default, so an absent key yields null.
		return getStringOrDefault(context, key, null);
	}

	public static String getStringOrDefault(Context context, String key, String defValue) {
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, key, defValue}, null, changeQuickRedirect, true, 20367, new Class[]{Context.class, String.class, String.class}, String.class);
		if (patchProxyResult.isSupported) {
			return (String) patchProxyResult.result;
		}
		SharedPreferences preferences = context.getSharedPreferences("im_shared_file", Context.MODE_PRIVATE);
		// If the key holds a non-string value, getString throws ClassCastException rather than
		// returning the default.
		return preferences.getString(key, defValue);
	}

	public static void putValue(Context context, String key, Object value) {
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, key, value}, null, changeQuickRedirect, true, 20357, new Class[]{Context.class, String.class, Object.class}, Void.TYPE);
		if (patchProxyResult.isSupported) {
			return;
		}
		SharedPreferences preferences = context.getSharedPreferences("im_shared_file", Context.MODE_PRIVATE);
		// Only Boolean, Integer, Long, Float and String are stored; a null value, a Double or any
		// other type writes nothing and leaves an existing entry unchanged. Each branch calls
		// commit, which writes to disk synchronously on the calling thread.
		if (value instanceof Boolean) {
			preferences.edit().putBoolean(key, ((Boolean) value).booleanValue()).commit();
		} else if (value instanceof Integer) {
			preferences.edit().putInt(key, ((Integer) value).intValue()).commit();
		} else if (value instanceof Long) {
			preferences.edit().putLong(key, ((Long) value).longValue()).commit();
		} else if (value instanceof Float) {
			preferences.edit().putFloat(key, ((Float) value).floatValue()).commit();
		} else if (value instanceof String) {
			preferences.edit().putString(key, (String) value).commit();
		}
	}
}
