/*
 * Key-value preference store contract with typed getters and setters, removal and a commit step;
 * the defaults only forward string writes to putString.
 */
package com.ralsavex.module.coreutils.interf;

public interface PreferenceEditor{
	void putString(String key, String value);
	void clear();
	/**
	 * Unlike the other setters, this one takes a boxed Long, so callers can pass null; how null is
	 * stored is left to the implementation.
	 */
	void putLong(String key, Long value);
	void commit();
	boolean contains(String key);
	void putBoolean(String key, boolean value);
	void putInt(String key, int value);
	@Deprecated void clearKey(String key);
	boolean getBoolean(String key, boolean defValue);
	int getInt(String key, int defValue);
	long getLong(String key, long defValue);
	double getSize();
	String getString(String key, String defValue);
	PreferenceEditor remove(String key);

	// The same setter under the other names callers use.

	default void put(String key, String value) {
		putString(key, value);
	}

	default void saveString(String key, String value) {
		putString(key, value);
	}

	default void setString(String key, String value) {
		putString(key, value);
	}
}
