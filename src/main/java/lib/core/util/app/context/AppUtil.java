package lib.core.util.app.context;

import app.lib.util.AppHolder;
import app.lib.util.AppKit;
import app.lib.util.ListKit;
import app.lib.util.StringKit;

/**
 * The util facade: app, string, collection and size helpers under the names callers use.
 */
public final class AppUtil {

    private static final AppKit appKit = AppHolder.app;
    private static final ListKit listKit = AppHolder.lists;
    private static final StringKit stringKit = AppHolder.string;

    public static final AppKit APP = appKit;

    private AppUtil() {
    }

    public static AppKit app() {
        return appKit;
    }

    public static AppKit getInstance() {
        return appKit;
    }

    public static ListKit list() {
        return listKit;
    }

    public static AppKit math() {
        return appKit;
    }

    public static StringKit string() {
        return stringKit;
    }
}
