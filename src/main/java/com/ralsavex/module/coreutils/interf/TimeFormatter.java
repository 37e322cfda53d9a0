package com.ralsavex.module.coreutils.interf;

/**
 * Formats a time in epoch milliseconds with a date pattern.
 */
public interface TimeFormatter{
	String formatTime(long time, String format);

	default String format(long time, String pattern) {
		return formatTime(time, pattern);
	}

	default String getFormattedDate(long time, String pattern) {
		return formatTime(time, pattern);
	}
}
