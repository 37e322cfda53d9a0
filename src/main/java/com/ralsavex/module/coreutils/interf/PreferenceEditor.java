package com.ralsavex.module.coreutils.interf;

public interface PreferenceEditor{
	void putString3(String key, String value);
	void clear3();
	void putLong2(String key, Long value);
	void commit();
	boolean contains2(String key);
	void putBoolean4(String key, boolean value);
	void putInt3(String key, int value);
	@Deprecated void clearKey(String key);
	boolean getBoolean(String key, boolean defValue);
	int getInt(String key, int defValue);
	long getLong(String key, long defValue);
	double getSize();
	String getString(String key, String defValue);
	/**
	 * remove returns a PreferenceEditor, allowing chained calls; the put methods return nothing.
	 */
	PreferenceEditor remove(String key);

	// The same setters under the other names callers use.

	default void clear() {
		clear3();
	}

	default void putString(String key, String value) {
		putString3(key, value);
	}

	default void put(String key, String value) {
		putString3(key, value);
	}

	default void saveString(String key, String value) {
		putString3(key, value);
	}

	default void setString(String key, String value) {
		putString3(key, value);
	}

	default void putBoolean(String key, boolean value) {
		putBoolean4(key, value);
	}

	default void putInt(String key, int value) {
		putInt3(key, value);
	}

	default void putLong(String key, long value) {
		putLong2(key, value);
	}
}
