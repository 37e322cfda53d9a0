package app.core.util.context;

import android.content.Context;

import app.lib.util.AppHolder;
import app.lib.util.AppKit;

/**
 * The app context for code without one.
 */
public final class ContextHolder {

    /** The app and resource helpers. */
    public static final AppKit INSTANCE = AppHolder.app;

    private ContextHolder() {
    }

    public static Context getContext() {
        return INSTANCE.getContext();
    }
}
