package com.ralsavex.module.coreutils.interf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import java.util.List;

/**
 * Both context getters are annotated non-null, so callers may use the result directly and
 * implementations must never return null.
 */
public interface ResourceProvider{
	Drawable getDrawable2(int id);
	Activity getActivity();
	boolean isActivityAlive(Activity activity);
	String getInternalCacheDirPath();
	String getAppVersionName();
	String getString4(int resId);
	@ColorInt int getColor2(int resId);
	@NonNull Context getContext();
	@NonNull Context getAppContext();
	boolean isNotificationEnabled();
	String getInternalOrExternalCacheDirPath();
	String getSignatureHash();
	String getExternalCacheDirPath();
	String getFormattedString(int resId, Object...args);
	String getAppLabel();
	float getDimension2(int resId);
	List<String> getDisabledNotificationChannels();

	// The same getters under the other names callers use.

	@ColorInt
	default int getColor(int resId) {
		return getColor2(resId);
	}

	default Drawable getDrawable(int resId) {
		return getDrawable2(resId);
	}

	default String getString(int resId) {
		return getString4(resId);
	}

	default String getStringResource(int resId) {
		return getString4(resId);
	}
}
