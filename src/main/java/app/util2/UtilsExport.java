package app.util2;

import app.lib.util.AppHolder;
import app.lib.util.AppKit;
import app.lib.util.ListKit;
import app.lib.util.StringKit;

/**
 * The util facade: app, string, collection and size helpers under the names callers use.
 */
public final class UtilsExport {

    private static final AppKit appKit = AppHolder.app;
    private static final ListKit listKit = AppHolder.lists;
    private static final StringKit stringKit = AppHolder.string;

    public static final ListKit collectionUtils = listKit;
    public static final ListKit collections = listKit;
    public static final AppKit converter = appKit;
    public static final AppKit resourceProvider = appKit;
    public static final AppKit resources = appKit;
    public static final AppKit screen = appKit;
    public static final StringKit stringUtils = stringKit;
    public static final AppKit valueConverter = appKit;

    private UtilsExport() {
    }
}
