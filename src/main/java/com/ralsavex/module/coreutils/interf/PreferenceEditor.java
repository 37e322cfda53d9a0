package com.ralsavex.module.coreutils.interf;

public interface PreferenceEditor{
	void putString(String key, String value);
	void clear();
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
	/**
	 * remove returns a PreferenceEditor, allowing chained calls; the put methods return nothing.
	 */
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

	// The old numbered names, until their callers use the names above.

	default void putString3(String key, String value) {
		putString(key, value);
	}

	default void clear3() {
		clear();
	}

	default void putLong2(String key, Long value) {
		putLong(key, value);
	}

	default boolean contains2(String key) {
		return contains(key);
	}

	default void putBoolean4(String key, boolean value) {
		putBoolean(key, value);
	}

	default void putInt3(String key, int value) {
		putInt(key, value);
	}
}
