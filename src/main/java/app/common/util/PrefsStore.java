/*
 * Stores and reads strings, floats, longs and booleans in one Android SharedPreferences file,
 * picked from two fixed names by the flag given to the constructor. getPrefs opens that file
 * lazily from the application held by AppHolder, and getEditor lazily creates one Editor from it
 * that every write method shares. Each write applies at once; commit applies the shared editor
 * again and drops it so the next write starts with a new one. Each method first lets
 * PatchProxy.proxy supply a result in place of its body.
 */
package app.common.util;

import android.content.SharedPreferences;

import app.lib.util.AppHolder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.util.interf.PrefsUtil;

@Deprecated
public final class PrefsStore implements PrefsUtil {
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Created on first write and reused by all puts and remove until commit clears it; reads go
	 * through prefs, not this editor.
	 */
	private SharedPreferences.Editor editor;

	private SharedPreferences prefs;

	private final String prefsName = "ralsavex.shareInfo";
	private final String persistentPrefsName = "ralsavex.shareInfo.notdelete";
	//default mode
	private final int prefsMode = 0;

	/**
	 * Fixed at construction and read only the first time getPrefs opens a file, since the opened
	 * instance is cached afterwards.
	 */
	private final boolean persistent;

	PrefsStore(boolean persistent) {
		this.persistent = persistent;
	}

	/**
	 * Synchronized on this instance like getPrefs and commit, so creating the editor here and
	 * clearing it in commit never overlap.
	 */
	private synchronized SharedPreferences.Editor getEditor() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40396, new Class[0],
				SharedPreferences.Editor.class);
		if (result.isSupported) {
			return (SharedPreferences.Editor) result.result;
		}

		if (editor == null) {
			editor = getPrefs().edit();
		}
		return editor;
	}

	private synchronized SharedPreferences getPrefs() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40395, new Class[0],
				SharedPreferences.class);
		if (result.isSupported) {
			return (SharedPreferences) result.result;
		}

		if (prefs == null) {
			// The file name is chosen once here; later calls return the cached instance.
			if (persistent) {
				prefs = AppHolder.getInstance().getApplication().getSharedPreferences(prefsName, prefsMode);
			} else {
				prefs = AppHolder.getInstance().getApplication()
						.getSharedPreferences(persistentPrefsName, prefsMode);
			}
		}
		return prefs;
	}

	@Override
	public void putString(String key, String str) {
		if (PatchProxy.proxy(new Object[]{key, str}, this, changeQuickRedirect, false, 40400,
				new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}

		// apply writes to disk asynchronously but updates the in-memory values at once, so a
		// following getString already sees the new value.
		getEditor().putString(key, str).apply();
	}

	@Override
	public void putFloat(String key, float f) {
		if (PatchProxy.proxy(new Object[]{key, new Float(f)}, this, changeQuickRedirect, false, 40406,
				new Class[]{String.class, Float.TYPE}, Void.TYPE).isSupported) {
			return;
		}

		getEditor().putFloat(key, f).apply();
	}

	@Override
	public void putLong(String key, Long l) {
		if (PatchProxy.proxy(new Object[]{key, l}, this, changeQuickRedirect, false, 40402,
				new Class[]{String.class, Long.class}, Void.TYPE).isSupported) {
			return;
		}

		// The boxed Long is unboxed for the editor, so a null value throws a NullPointerException
		// here.
		getEditor().putLong(key, l).apply();
	}

	@Override
	public synchronized void commit() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40411, new Class[0], Void.TYPE)
				.isSupported) {
			return;
		}

		// Since every put already applies, this apply only flushes what is left in the editor;
		// clearing the field makes the next write fetch a fresh editor from getPrefs.
		getEditor().apply();
		editor = null;
	}

	@Override
	public boolean contains(String key) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 40407,
				new Class[]{String.class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}

		return getPrefs().contains(key);
	}

	@Override
	public void putBoolean(String key, boolean bl) {
		if (PatchProxy.proxy(new Object[]{key, new Byte(bl ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
				40398, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}

		getEditor().putBoolean(key, bl).apply();
	}

	@Override
	public boolean getBoolean(String key, boolean value) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Byte(value ? (byte) 1 : (byte) 0)}, this,
				changeQuickRedirect, false, 40397, new Class[]{String.class, Boolean.TYPE}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}

		// Reads return the supplied default when the key is absent; a key stored under another
		// type makes SharedPreferences throw a ClassCastException.
		return getPrefs().getBoolean(key, value);
	}

	@Override
	public float getFloat(String key, float value) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Float(value)}, this, changeQuickRedirect,
				false, 40405, new Class[]{String.class, Float.TYPE}, Float.TYPE);
		if (result.isSupported) {
			return (Float) result.result;
		}

		return getPrefs().getFloat(key, value);
	}

	@Override
	public long getLong(String key, long value) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Long(value)}, this, changeQuickRedirect,
				false, 40401, new Class[]{String.class, Long.TYPE}, Long.TYPE);
		if (result.isSupported) {
			return (Long) result.result;
		}

		return getPrefs().getLong(key, value);
	}

	@Override
	public String getString(String key, String value) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 40399,
				new Class[]{String.class, String.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}

		return getPrefs().getString(key, value);
	}

	@Override
	public PrefsUtil remove(String key) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 40410,
				new Class[]{String.class}, PrefsUtil.class);
		if (result.isSupported) {
			return (PrefsUtil) result.result;
		}

		// Returns this so removals can be chained; like the puts, the removal is applied at once.
		getEditor().remove(key).apply();
		return this;
	}
}
