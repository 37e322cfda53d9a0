package app.common.lib.util;

import app.lib.util.AppHolder;
import app.lib.util.AppKit;
import app.lib.util.ListKit;
import app.lib.util.StringKit;

/**
 * The util facade: app, string, collection and size helpers under the names callers use.
 */
public final class SystemUtil {

    private static final AppKit appKit = AppHolder.app;
    private static final ListKit listKit = AppHolder.lists;
    private static final StringKit stringKit = AppHolder.string;

    public static final AppKit impl = appKit;

    private SystemUtil() {
    }

    public static AppKit get() {
        return appKit;
    }

    public static ListKit getCollectionUtils() {
        return listKit;
    }

    public static AppKit getResourceUtils() {
        return appKit;
    }

    public static StringKit getTextUtils() {
        return stringKit;
    }
}
