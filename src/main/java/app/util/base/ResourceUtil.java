package app.util.base;

import app.util2.ResourceUtils;

/** String resources of the app. */
public final class ResourceUtil {

    private static final ResourceUtil INSTANCE = new ResourceUtil();

    private ResourceUtil() {
    }

    public static ResourceUtil get() {
        return INSTANCE;
    }

    public String getString(int resId) {
        return ResourceUtils.getAppContext().getString(resId);
    }

    public String getString(int resId, Object... args) {
        return ResourceUtils.getAppContext().getString(resId, args);
    }
}
