package com.ralsavex.hunter.bussiness.scancode.imei.bitmap;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import lib.base.util.core.common.CollectionUtils;

/**
 * Writes edited images to files in the app's cache.
 */
public final class ItemExposureData {

    private ItemExposureData() {
    }

    /**
     * Saves the bitmap as "name.jpg" in the cache directory and returns its absolute path, or null
     * when there is no bitmap or the write fails.
     */
    public static String saveBitmapToFile(Bitmap bitmap, String name) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(CollectionUtils.app.getApplicationContext().getCacheDir(), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
