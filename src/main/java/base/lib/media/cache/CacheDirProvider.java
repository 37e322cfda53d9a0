package base.lib.media.cache;

import java.io.File;

import app.util2.ResourceUtils;

/** Cache folder of downloaded media. */
public final class CacheDirProvider {

    private CacheDirProvider() {
    }

    /** The "media" folder in the app cache, created when missing. */
    public static String getCacheDir() {
        File dir = new File(ResourceUtils.getAppContext().getCacheDir(), "media");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
