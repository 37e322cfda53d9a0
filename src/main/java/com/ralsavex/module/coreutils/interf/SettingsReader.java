package com.ralsavex.module.coreutils.interf;

import androidx.annotation.ColorInt;

import app.util2.ColorTagParser;

public interface SettingsReader{
	long getLongValue(String key, long defaultValue);
	double getDouble(String key, double defaultValue);
	double parseDouble(String s);
	long longOrDefault(Long value, long increment);
	int toInt(Object o);
	ColorTagParser getColorTagParser();
	/**
	 * Both the result and the default are packed ARGB ints, per ColorInt.
	 */
	@ColorInt int getColorValue(String key, @ColorInt int defaultValue);
	int getIntValue(String key, int defaultValue);
	int getIntOrZero(String key);
}
