/*
 * Holds a single PackageVoReceiver created at class load and returns that same object from every
 * getInstance call.
 */
package com.ralsavex.im.module.interf;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.im.module.receive.PackageVoReceiver;

public class ImClientProvider {

    public static ChangeQuickRedirect changeQuickRedirect;

    static PackageVoReceiver instance = new PackageVoReceiver();
    public static PackageVoReceiver getInstance() {
        return instance;
    }

}
