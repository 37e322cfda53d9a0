package com.ralsavex.locallog;

import android.content.Context;

import com.facebook.android.crypto.keychain.SharedPrefsBackedKeyChain;
import com.facebook.crypto.CryptoConfig;

/** Key chain of the local log encryption: keys kept in shared preferences. */
public class ZLogKeyChain extends SharedPrefsBackedKeyChain {

    public ZLogKeyChain(Context context, CryptoConfig config) {
        super(context, config);
    }
}
