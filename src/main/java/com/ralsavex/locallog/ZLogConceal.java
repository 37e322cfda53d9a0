/*
 * Lazily builds one process-wide Conceal instance for encrypting log bytes. Its constructor wires
 * in the native library loader and a Crypto backed by a ZLogKeyChain with CryptoConfig.KEY_256,
 * and both take the context that LocalLogger holds at the first getInstance call. encryptBytes
 * gets an Entity from a native method and returns the ciphertext, or null if anything fails.
 */
package com.ralsavex.locallog;

import android.content.Context;

import com.facebook.android.crypto.keychain.FixedSecureRandom;
import com.facebook.crypto.Conceal;
import com.facebook.crypto.Crypto;
import com.facebook.crypto.CryptoConfig;
import com.facebook.crypto.Entity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ZLogConceal extends Conceal {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile together with the double check in getInstance, so only one instance is built and
     * other threads never see it half constructed.
     */
    private static volatile ZLogConceal instance;
    private Crypto crypto;

    private ZLogConceal() {
        super(new SystemNativeCryptoLibrary(LocalLogger.getInstance().getContext()), new FixedSecureRandom());
        crypto = createDefaultCrypto(
                new ZLogKeyChain(LocalLogger.getInstance().getContext(), CryptoConfig.KEY_256)
        );
    }

    public static ZLogConceal getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 20529, new Class[0], ZLogConceal.class);
        if (proxy.isSupported) return (ZLogConceal) proxy.result;

        if (instance == null) {
            synchronized (ZLogConceal.class) {
                if (instance == null) {
                    instance = new ZLogConceal();
                }
            }
        }
        return instance;
    }

    /**
     * 加密
     *
     * @param data 原数据
     * @return 加密后的数据
     */
    public byte[] encryptBytes(byte[] data) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 20531, new Class[]{byte[].class}, byte[].class);
        if (proxy.isSupported) return (byte[]) proxy.result;

        // Missing or unavailable crypto, null input and empty input all return null instead of
        // throwing.
        if (crypto == null || !crypto.isAvailable() || data == null || data.length == 0) return null;

        try {
            Entity entity = createEntity(LocalLogger.getInstance().getContext());
            if (entity == null) return null;
            return crypto.encrypt(data, entity);
        } catch (Throwable ignore) {
            return null;
        }
    }

    private final native Entity createEntity(Context context);

    public final native String getCipherKey(Context context);
}
