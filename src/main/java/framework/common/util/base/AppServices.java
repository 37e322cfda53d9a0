package framework.common.util.base;

import app.lib.util.AppHolder;
import app.lib.util.AppKit;
import app.lib.util.ListKit;
import app.lib.util.PrefsKit;
import app.lib.util.StringKit;
import app.lib.util.UrlKit;
import com.dortefen.log.Logger;

/**
 * The util facade: app, string, collection, size and preference helpers under the names callers use.
 */
public final class AppServices {

    private static final AppKit appKit = AppHolder.app;
    private static final ListKit listKit = AppHolder.lists;
    private static final PrefsKit prefsKit = AppHolder.prefs;
    private static final StringKit stringKit = AppHolder.string;
    private static final UrlKit urlKit = AppHolder.url;

    private AppServices() {
    }

    public static AppKit app() {
        return appKit;
    }

    public static AppKit appUtil() {
        return appKit;
    }

    public static ListKit collections() {
        return listKit;
    }

    public static AppKit context() {
        return appKit;
    }

    public static AppKit dimens() {
        return appKit;
    }

    public static AppKit dimension() {
        return appKit;
    }

    public static AppKit display() {
        return appKit;
    }

    public static AppKit getDimensUtil() {
        return appKit;
    }

    public static AppKit images() {
        return appKit;
    }

    public static ListKit list() {
        return listKit;
    }

    public static ListKit listUtil() {
        return listKit;
    }

    public static ListKit lists() {
        return listKit;
    }

    public static AppKit mathUtil() {
        return appKit;
    }

    public static AppKit resources() {
        return appKit;
    }

    public static AppKit resUtil() {
        return appKit;
    }

    public static AppKit screen() {
        return appKit;
    }

    public static AppKit screenUtil() {
        return appKit;
    }

    public static PrefsKit sharedPreferences() {
        return prefsKit;
    }

    public static PrefsKit storage() {
        return prefsKit;
    }

    public static StringKit string() {
        return stringKit;
    }

    public static StringKit strings() {
        return stringKit;
    }

    public static UrlKit urls() {
        return urlKit;
    }

    /** The app's logger; its members are static. */
    public static Logger logger() {
        return LOGGER;
    }

    private static final Logger LOGGER = new Logger();
}
