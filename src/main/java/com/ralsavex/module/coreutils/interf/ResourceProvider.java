/*
 * Contract for reaching app resources, the current activity and contexts, cache directory paths,
 * app identity details and notification settings, with one default that forwards to getString.
 */
package com.ralsavex.module.coreutils.interf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import java.util.List;

public interface ResourceProvider{
	Drawable getDrawable(int id);
	Activity getActivity();
	boolean isActivityFinishingOrDestroyed(Activity activity);
	String getInternalCacheDirPath();
	String getAppVersionName();
	String getString(int resId);
	@ColorInt int getColor(int resId);
	@NonNull Context getContext();
	@NonNull Context getAppContext();
	boolean isNotificationEnabled();
	String getInternalOrExternalCacheDirPath();
	String getSignatureHash();
	String getExternalCacheDirPath();
	/**
	 * The format arguments are passed as varargs and fill the placeholders of the string resource.
	 */
	String getFormattedString(int resId, Object...args);
	String getAppLabel();
	float getDimension(int resId);
	List<String> getDisabledNotificationChannels();

	// The same getter under another name callers use.

	default String getStringResource(int resId) {
		return getString(resId);
	}
}
