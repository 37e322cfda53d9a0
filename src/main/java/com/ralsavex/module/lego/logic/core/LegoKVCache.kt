/*
 * Wraps one private SharedPreferences file, named by sharedName, with typed getters and setters
 * that log each write at debug level. The preferences object is opened lazily on first use, and
 * every save commits synchronously.
 */
package com.ralsavex.module.lego.logic.core

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences

import app.media.picker.log.TagLogger

class LegoKVCache(
    context: Context, sharedName: String,
    private val logger: TagLogger
) {
    private val tag: String = TagLogger.tagOf(LegoKVCache::class.java)


    private val sharedPreferences: SharedPreferences by lazy {
        context.getSharedPreferences(sharedName, Context.MODE_PRIVATE)
    }


    /**
     * Returns 0 when the key is absent, so a stored 0 and a missing key read the same.
     */
    fun getInt(context: Context, key: String?): Int {
        return sharedPreferences.getInt(key, 0)
    }


    fun getLong(context: Context, key: String?): Long {
        return sharedPreferences.getLong(key, 0)
    }

    fun getString(
        context: Context,
        key: String?,
        defValue: String?
    ): String? {
        // defValue is returned only when the key is absent.
        return sharedPreferences.getString(key, defValue)
    }

    @SuppressLint("ApplySharedPref")
    fun saveInt(context: Context, key: String?, value: Int) {
        logger.logDebug(tag, "saveInt %s = %d ", key.toString(), value)
        val edit = sharedPreferences.edit()
        edit.putInt(key, value)
        // commit writes on the calling thread and blocks until it finishes, which is why the
        // ApplySharedPref lint warning is suppressed.
        edit.commit()
    }

    @SuppressLint("ApplySharedPref")
    fun saveLong(context: Context, key: String?, value: Long) {
        logger.logDebug(tag, "saveLong  %s = %d ", key.toString(), value)
        val edit = sharedPreferences.edit()
        edit.putLong(key, value)
        edit.commit()
    }

    @SuppressLint("ApplySharedPref")
    fun saveString(
        context: Context,
        key: String?,
        value: String?
    ) {
        logger.logDebug(tag, "saveString %s = %s ", key.toString(), value.toString())
        val edit = sharedPreferences.edit()
        edit.putString(key, value)
        edit.commit()
    }
}
