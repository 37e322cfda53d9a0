package com.ralsavex.module.coreutils.interf;

/**
 * Single-method interface taking a long time value and the string t.
 */
public interface TimeFormatter{
	String formatTime(long l, String t);
}
