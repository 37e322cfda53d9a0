package lib.common.base.storage;

import android.content.Context;

import java.io.File;

import app.util2.ResourceUtils;

/** App storage folders. */
public final class StoragePaths {

    private StoragePaths() {
    }

    /** Folder for recorded videos, created when missing. */
    public static String getRecordFolder() {
        Context context = ResourceUtils.getAppContext();
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, "record");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
