package com.ralsavex.module.coreutils.interf;

/**
 * Single-method interface taking a long time value and the string t.
 */
public interface TimeFormatter{
	String formatTime(long l, String t);

	default String format(long time, String pattern) {
		return formatTime(time, pattern);
	}

	default String getFormattedDate(long time, String pattern) {
		return formatTime(time, pattern);
	}
}
