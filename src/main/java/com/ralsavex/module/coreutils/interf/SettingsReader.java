/*
 * Contract for parsing strings and boxed values into numbers and colours with fallback defaults,
 * plus access to a colour tag parser.
 */
package com.ralsavex.module.coreutils.interf;

import androidx.annotation.ColorInt;

import app.util2.ColorTagParser;

public interface SettingsReader{
	long getLongValue(String value, long defaultValue);
	double getDouble(String value, double defaultValue);
	double parseDouble(String s);
	long longOrDefault(Long value, long defaultValue);
	int toInt(Object o);
	ColorTagParser getColorTagParser();
	@ColorInt int getColorValue(String value, @ColorInt int defaultValue);
	int getIntValue(String value, int defaultValue);
	int getIntOrZero(String value);
}
