/*
 * Contract for a random integer within a given span and for converting dp to pixels.
 */
package com.ralsavex.module.coreutils.interf;

public interface ValueConverter{
	int randomInt(int beginSize, int endSize);
	int toPixels(float dp);
}
