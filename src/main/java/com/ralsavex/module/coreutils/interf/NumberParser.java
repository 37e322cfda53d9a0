package com.ralsavex.module.coreutils.interf;

/**
 * Parses numbers from text.
 */
public interface NumberParser {
	double parseDouble(String text);
}
