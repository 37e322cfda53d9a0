package app.common.base.storage;

import android.content.Context;

import java.io.File;

import app.util2.ResourceUtils;

/** App storage folders. */
public final class StoragePathUtil {

    private StoragePathUtil() {
    }

    /** Folder for the app's videos, created when missing, ending with a separator. */
    public static String getVideoDir() {
        Context context = ResourceUtils.getAppContext();
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, "video");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
