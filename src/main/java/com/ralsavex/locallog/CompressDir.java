/*
 * Resolves a "compress" subfolder of the LocalLogger log directory, creates it on the first call
 * and caches it. Later calls return the cached File without checking that it still exists.
 */
package com.ralsavex.locallog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

/**
 * 压缩文件存储文件夹
 */
public class CompressDir {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static File dir;

    public static File getCompressDir() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 20476, new Class[0], File.class);
        if (proxy.isSupported) return (File) proxy.result;

        if (dir == null) {
            dir = new File(LocalLogger.getInstance().getLogDir().getAbsolutePath() + File.separator + "compress");
            if (!dir.exists()) {
                // mkdir creates only this last folder, so the log directory has to exist already.
                dir.mkdir();
            }
        }
        return dir;
    }
}
