package lib.base.util.core.app;

import app.lib.util.AppHolder;
import app.lib.util.AppKit;

/**
 * The util facade: app, string, collection and size helpers under the names callers use.
 */
public final class AppUtils {

    private static final AppKit appKit = AppHolder.app;

    public static final AppKit app = appKit;

    private AppUtils() {
    }
}
