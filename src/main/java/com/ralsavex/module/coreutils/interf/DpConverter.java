package com.ralsavex.module.coreutils.interf;

/**
 * Converts sizes given in dp to pixels.
 */
public interface DpConverter {
	int dp2px(float dp);
	int dpToPx(float dp);
}
