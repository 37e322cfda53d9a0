/*
 * Frees the app's caches and measures what went: the three clear methods each return their store's
 * size before clearing minus after, and clearAllCaches runs them on a new thread, sums the
 * results, clears the image pipeline caches and tip keys, then posts the total as a SizeResult
 * event.
 */
package com.ralsavex.hunter.common.util;

import android.content.Context;

import com.facebook.cache.disk.FileCache;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.ralsavex.hunter.url.UrlConfig;
import com.ralsavex.hunter.cachekeys.CacheKeyCleaner;
import com.ralsavex.hunter.support.eventbus.CallbackMessage;
import com.ralsavex.hunter.support.eventbus.EventBusHelper;
import com.ralsavex.module.coreutils.interf.PreferenceEditor;

import app.util2.UtilsRegistry;

import java.io.File;
import java.io.FilenameFilter;

public class CacheCleaner {
    /**
     * Bus event holding the total freed by clearAllCaches.
     */
    public static class SizeResult extends CallbackMessage {
        double size = 0.0;

        public SizeResult(double size) {
            this.size = size;
        }

        public double getSize() {
            return size;
        }
    }

    /**
     * Main cache 500 to 20 and small cache 100 to 0 return 480 + 100 = 580.
     */
    public static double clearImageCache() {
        double delSize = 0;
        FileCache cache = Fresco.getImagePipelineFactory().getMainFileCache();
        delSize += cache.getSize();
        cache.clearAll();
        delSize -= cache.getSize();
        cache = Fresco.getImagePipelineFactory().getSmallImageFileCache();
        delSize += cache.getSize();
        cache.clearAll();
        delSize -= cache.getSize();
        return delSize;
    }

    public static void clearAllCaches() {
        // Callers get the result only from the posted SizeResult, since this returns before the
        // work runs.
        new Thread(()->{
            double delSize = 0.0;
            delSize+=clearImageCache();
            delSize+=clearCustomCache();
            delSize+=clearWebViewCache();
            // Runs after the measured clears, so anything it frees is not in the posted total.
            Fresco.getImagePipeline().clearCaches();
            CacheKeyCleaner.clearTipKeys();
            EventBusHelper.post(new SizeResult(delSize));
        }).start();
    }

    public static double clearCustomCache() {
        double size = 0;
        PreferenceEditor editor = UtilsRegistry.preferenceEditor;
        size+=editor.getSize();
        editor.clear();
        return size - editor.getSize();
    }

    /**
     * 清除WebView缓存
     */
    public static double clearWebViewCache() {
        double totalDeletedLength = 0;
        try {

            // The parent of a database path is the app's databases directory, which is scanned for
            // entries whose names start with webview.
            File dd = WebCookieUtils.getAppContext().getDatabasePath("zz").getParentFile();;
            File[] webviewCacheDirs = dd.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    if (UrlConfig.isOfflineMode) {
                        String message = "dir = " + dir + " , filename = "  +filename;
                    }
                    return (null != filename && filename.startsWith("webview"));
                }
            });
            int length = webviewCacheDirs == null ? 0 : webviewCacheDirs.length;
            for (int j = 0; j < length; j++) {
                File file = webviewCacheDirs[j];
                if (null != file) {
                    double size = FileUtil.deleteFileAndGetSize(file.getAbsolutePath());
                    totalDeletedLength += size;
                }
            }

            // getDir creates this app-private directory if absent; its whole tree is then deleted
            // and measured.
            File dir = WebCookieUtils.getAppContext().getDir("webview", Context.MODE_PRIVATE);
            if (UrlConfig.isOfflineMode) {
                String message = "webview = "  + dir.getAbsolutePath();
            }
            totalDeletedLength += FileUtil.deleteDirectoryAndGetSize(dir);




        } catch (Throwable t) {
            // Any failure, even mid-loop, is swallowed and the amount summed so far is returned.
            t.printStackTrace();
        }
        return totalDeletedLength;
    }
}
