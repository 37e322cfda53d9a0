package lib.util.base.export;

import app.lib.util.AppHolder;
import app.lib.util.AppKit;
import app.lib.util.ListKit;
import app.lib.util.ParseKit;
import app.lib.util.StringKit;
import app.lib.util.UrlKit;

/**
 * The util facade: app, string, collection and size helpers under the names callers use.
 */
public final class Utils {

    private static final AppKit appKit = AppHolder.app;
    private static final ListKit listKit = AppHolder.lists;
    private static final ParseKit parseKit = AppHolder.parse;
    private static final StringKit stringKit = AppHolder.string;
    private static final UrlKit urlKit = AppHolder.url;

    public static final ListKit COLLECTION = listKit;
    public static final StringKit STRING = stringKit;
    public static final AppKit app = appKit;
    public static final ListKit collection = listKit;
    public static final AppKit density = appKit;
    public static final AppKit dimen = appKit;
    public static final ListKit lists = listKit;
    public static final AppKit resource = appKit;
    public static final AppKit screen = appKit;

    private Utils() {
    }

    public static AppKit app() {
        return appKit;
    }

    public static AppKit device() {
        return appKit;
    }

    public static AppKit dimen() {
        return appKit;
    }

    public static ListKit list() {
        return listKit;
    }

    public static ParseKit parse() {
        return parseKit;
    }

    public static AppKit res() {
        return appKit;
    }

    public static StringKit string() {
        return stringKit;
    }

    public static UrlKit url() {
        return urlKit;
    }
}
