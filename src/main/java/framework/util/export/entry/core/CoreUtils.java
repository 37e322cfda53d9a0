package framework.util.export.entry.core;

import app.lib.util.AppHolder;
import app.lib.util.AppKit;
import app.util2.UtilsRegistry;
import com.ralsavex.module.coreutils.interf.PreferenceEditor;
import com.ralsavex.module.coreutils.interf.StatusBarController;

/**
 * The util facade: app, string, collection and size helpers under the names callers use.
 */
public final class CoreUtils {

    private static final AppKit appKit = AppHolder.app;

    public static final PreferenceEditor PREFERENCES = UtilsRegistry.prefsEditor;
    public static final StatusBarController statusBar = UtilsRegistry.statusBarController;
    public static final AppKit dimension = appKit;
    public static final AppKit screen = appKit;

    private CoreUtils() {
    }
}
