/*
 * Supplies the hook that Conceal classes call before native work. It loads the listed native
 * libraries at most once per instance and reports failure as a CryptoInitializationException. Both
 * methods are synchronized on the instance, so concurrent callers wait for a single load attempt.
 * The outcome, either success or the caught Throwable, is kept and returned on later calls instead
 * of trying again.
 */
package com.ralsavex.locallog;

import android.content.Context;

import com.facebook.crypto.exception.CryptoInitializationException;
import com.facebook.crypto.util.NativeCryptoLibrary;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class SystemNativeCryptoLibrary implements NativeCryptoLibrary {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 加载so库
     */
    private static final ArrayList<String> libraries = new ArrayList<String>() {
        {
            // Loaded in list order; if one throws, the ones after it are not attempted.
            add("conceal");
            add("encryptlog");
        }
    };

    private boolean needsLoad = true;
    private boolean loaded = false;
    private volatile Throwable loadError = null;
    private Context context;

    public SystemNativeCryptoLibrary(Context context) {
        this.context = context;
    }

    private synchronized boolean loadLibraries() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20521, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        if (!needsLoad) {
            return loaded;
        }

        try {
            for (String library : libraries) {
                System.loadLibrary(library);
            }
            loaded = true;
        } catch (Throwable e) {
            loadError = e;
            loaded = false;
        }

        // Cleared after failure as well, so this instance never retries a failed load and keeps
        // reporting the stored error.
        needsLoad = false;
        return loaded;
    }

    @Override
    public synchronized void ensureCryptoLoaded() throws CryptoInitializationException {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20520, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!loadLibraries()) {
            throw new CryptoInitializationException(loadError);
        }
    }
}
