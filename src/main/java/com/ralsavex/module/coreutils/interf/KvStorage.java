package com.ralsavex.module.coreutils.interf;

/**
 * Reads values from the app's key-value store.
 */
public interface KvStorage {
	String getString(String key, String defValue);
}
