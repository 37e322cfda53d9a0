package com.ralsavex.module.coreutils.interf;

/**
 * Writes values to the app's key-value store; commit makes them persist.
 */
public interface KeyValuePersistentStore {
	void putString(String key, String value);
	void commit();
}
