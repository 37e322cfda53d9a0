package com.ralsavex.hunter.common.image;

import android.content.Context;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Puts a downloaded image into the system gallery.
 */
public final class ImageSaver {

    private ImageSaver() {
    }

    /**
     * Inserts file into the gallery under name with description. Returns the gallery uri, or null
     * when the file is missing or the insert fails.
     */
    public static String saveToGallery(File file, Context context, String name, String description) {
        if (file == null || context == null || !file.exists()) {
            return null;
        }
        try {
            return MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), name, description);
        } catch (FileNotFoundException | RuntimeException e) {
            return null;
        }
    }
}
