/*
 * Treats a string as a local file path when it is non-empty, is not a URL, and contains the
 * platform file separator.
 */
package com.ralsavex.hunter.support.pictureselect.imageupload;

import android.text.TextUtils;

import app.util2.UtilsRegistry;

import java.io.File;

public class LocalPathUtils {

    public static boolean isLocalFilePath(String imgPath) {
        return !(TextUtils.isEmpty(imgPath) || UtilsRegistry.urlUtils.isUrl(imgPath)) && imgPath.contains(
                File.separator);
    }

}
