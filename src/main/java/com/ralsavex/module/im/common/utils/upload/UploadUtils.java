package com.ralsavex.module.im.common.utils.upload;

import com.ralsavex.module.im.common.utils.FileUtil;

import java.io.File;

/**
 * Helpers for files made for an upload.
 */
public final class UploadUtils {

    private UploadUtils() {
    }

    /** Deletes the file at path; true when it is gone. */
    public static boolean deleteFile(String path) {
        return path != null && FileUtil.deleteFile(new File(path));
    }
}
