package com.ralsavex.hunter.support.util;

import android.text.TextUtils;

import com.ralsavex.hunter.support.pictureselect.imageupload.ImageUrlConfig;

import java.io.File;

/**
 * Local media files and the host prefix of uploaded pictures.
 */
public final class MediaFileUtil {

    private MediaFileUtil() {
    }

    /** Prefix that turns an uploaded picture's relative path into its url. */
    public static String getImageUrlPrefix() {
        return ImageUrlConfig.imageBaseUrl;
    }

    /** Size in bytes of the file at path; 0 when there is none. */
    public static long getFileSize(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0L;
        }
        File file = new File(path);
        return file.isFile() ? file.length() : 0L;
    }
}
