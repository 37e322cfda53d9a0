package util.lib.common.export;

import app.lib.util.AppHolder;
import app.lib.util.AppKit;
import app.lib.util.ListKit;
import app.lib.util.ParseKit;
import app.lib.util.PrefsKit;
import app.lib.util.StringKit;
import app.lib.util.UrlKit;
import app.util2.UtilsRegistry;
import com.ralsavex.module.coreutils.interf.NetworkInfo2;

/**
 * The util facade: app, string, collection, size, parse and URL helpers under the names callers use.
 */
public final class UtilExport {

    private static final AppKit appKit = AppHolder.app;
    private static final ListKit listKit = AppHolder.lists;
    private static final ParseKit parseKit = AppHolder.parse;
    private static final PrefsKit prefsKit = AppHolder.prefs;
    private static final StringKit stringKit = AppHolder.string;
    private static final UrlKit urlKit = AppHolder.url;

    public static final AppKit APP = appKit;
    public static final ListKit ARRAY = listKit;
    public static final ListKit COLLECTION = listKit;
    public static final ListKit COLLECTIONS = listKit;
    public static final AppKit DENSITY = appKit;
    public static final AppKit DEVICE = appKit;
    public static final AppKit DIMEN = appKit;
    public static final AppKit DIMENSION = appKit;
    public static final ListKit LIST = listKit;
    public static final AppKit RES = appKit;
    public static final AppKit RESOURCE = appKit;
    public static final AppKit RESOURCES = appKit;
    public static final AppKit STATUS_BAR = appKit;
    public static final StringKit STRING = stringKit;
    public static final UrlKit URL = urlKit;
    public static final PrefsKit cache = prefsKit;
    public static final AppKit dimension = appKit;
    public static final AppKit keyboard = appKit;
    public static final ListKit list = listKit;
    public static final PrefsKit preferences = prefsKit;
    public static final AppKit resources = appKit;
    public static final StringKit strings = stringKit;
    public static final AppKit valueConverter = appKit;
    public static final NetworkInfo2 NETWORK = UtilsRegistry.networkInfo;

    private UtilExport() {
    }

    public static AppKit APP() {
        return appKit;
    }

    public static ListKit ARRAY() {
        return listKit;
    }

    public static AppKit DEVICE() {
        return appKit;
    }

    public static StringKit STRING() {
        return stringKit;
    }

    public static ListKit array() {
        return listKit;
    }

    public static AppKit device() {
        return appKit;
    }

    public static AppKit dimen() {
        return appKit;
    }

    public static AppKit getAppUtil() {
        return appKit;
    }

    public static ListKit getArrayUtil() {
        return listKit;
    }

    public static AppKit getDimensionUtil() {
        return appKit;
    }

    public static AppKit getDimenUtil() {
        return appKit;
    }

    public static ParseKit getJsonUtil() {
        return parseKit;
    }

    public static ListKit getListUtil() {
        return listKit;
    }

    public static ParseKit getParseUtil() {
        return parseKit;
    }

    public static StringKit getStringUtil() {
        return stringKit;
    }

    public static AppKit math() {
        return appKit;
    }

    public static AppKit media() {
        return appKit;
    }

    public static ParseKit parse() {
        return parseKit;
    }

    public static StringKit string() {
        return stringKit;
    }
}
