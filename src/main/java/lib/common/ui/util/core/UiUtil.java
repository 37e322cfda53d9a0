package lib.common.ui.util.core;

import app.lib.util.AppHolder;
import app.lib.util.AppKit;

/**
 * The util facade: app, string, collection and size helpers under the names callers use.
 */
public final class UiUtil {

    private static final AppKit appKit = AppHolder.app;

    public static final AppKit DENSITY = appKit;
    public static final AppKit dimen = appKit;
    public static final AppKit statusBar = appKit;

    private UiUtil() {
    }
}
