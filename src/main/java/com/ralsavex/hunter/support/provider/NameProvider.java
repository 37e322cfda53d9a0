/*
 * Supplies a single name string through getName.
 */
package com.ralsavex.hunter.support.provider;

public interface NameProvider {
	String getName();
}
