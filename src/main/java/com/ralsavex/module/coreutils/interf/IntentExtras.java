/*
 * Reads extras from an Intent; the default getExtra looks a key up in the extras bundle without
 * any type check.
 */
package com.ralsavex.module.coreutils.interf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

public interface IntentExtras{
	String getStringExtra(Intent data, String resultKey);
	<T extends Parcelable> T getParcelableExtra(Intent data, String resultKey);

	/** Any extra stored under key, or null. */
	default Object getExtra(Intent data, String key) {
		// A null intent and an intent without extras both yield null.
		Bundle extras = data == null ? null : data.getExtras();
		return extras == null ? null : extras.get(key);
	}
}
