package com.ralsavex.hunter.common.util;

import android.content.Context;

import com.ralsavex.hunter.support.config.SupportConfig;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Deletes the app's own temporary copies of picked images once they were uploaded. Files outside
 * the app's cache folders (the user's own pictures) are never touched.
 */
public final class TempImageCleaner {

    private TempImageCleaner() {
    }

    public static void clean(List<String> paths) {
        Context context = SupportConfig.getAppContext();
        if (context == null || paths == null) {
            return;
        }
        for (String path : paths) {
            if (path == null) {
                continue;
            }
            File file = new File(path);
            if (file.isFile() && isInCache(context, file)) {
                //noinspection ResultOfMethodCallIgnored
                file.delete();
            }
        }
    }

    private static boolean isInCache(Context context, File file) {
        try {
            String filePath = file.getCanonicalPath();
            File[] roots = {context.getCacheDir(), context.getExternalCacheDir()};
            for (File root : roots) {
                if (root != null && filePath.startsWith(root.getCanonicalPath() + File.separator)) {
                    return true;
                }
            }
        } catch (IOException ignored) {
            // unreadable path: keep the file
        }
        return false;
    }
}
