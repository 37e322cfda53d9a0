package lib.base.util.core.common;

import app.lib.util.AppHolder;
import app.lib.util.AppKit;
import app.lib.util.ListKit;
import app.lib.util.ParseKit;
import app.lib.util.StringKit;

/**
 * The util facade: app, string, collection and size helpers under the names callers use.
 */
public final class CollectionUtils {

    private static final AppKit appKit = AppHolder.app;
    private static final ListKit listKit = AppHolder.lists;
    private static final ParseKit parseKit = AppHolder.parse;
    private static final StringKit stringKit = AppHolder.string;

    public static final AppKit app = appKit;
    public static final AppKit appUtil = appKit;
    public static final AppKit contextProvider = appKit;
    public static final ListKit collectionUtil = listKit;
    public static final ListKit LIST = listKit;
    public static final ListKit listUtil = listKit;
    public static final AppKit dimenUtil = appKit;
    public static final AppKit mathUtil = appKit;
    public static final ParseKit parseUtil = parseKit;
    public static final AppKit resUtil = appKit;
    public static final StringKit strings = stringKit;
    public static final StringKit stringUtil = stringKit;

    private CollectionUtils() {
    }
}
