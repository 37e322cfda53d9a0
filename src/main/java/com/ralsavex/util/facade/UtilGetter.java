package com.ralsavex.util.facade;

import app.lib.util.AppHolder;
import app.lib.util.AppKit;
import app.lib.util.ListKit;
import app.lib.util.ParseKit;
import app.lib.util.StringKit;

/**
 * The util facade: app, string, collection, size and parse helpers under the names callers use.
 */
public final class UtilGetter {

    private static final AppKit appKit = AppHolder.app;
    private static final ListKit listKit = AppHolder.lists;
    private static final ParseKit parseKit = AppHolder.parse;
    private static final StringKit stringKit = AppHolder.string;

    private UtilGetter() {
    }

    public static AppKit APP() {
        return appKit;
    }

    public static ParseKit PARSE() {
        return parseKit;
    }

    public static StringKit STRING() {
        return stringKit;
    }

    public static AppKit app() {
        return appKit;
    }

    public static ParseKit date() {
        return parseKit;
    }

    public static StringKit getStringUtil() {
        return stringKit;
    }

    public static AppKit keyboard() {
        return appKit;
    }

    public static ListKit list() {
        return listKit;
    }

    public static AppKit math() {
        return appKit;
    }

    public static AppKit screen() {
        return appKit;
    }

    public static StringKit string() {
        return stringKit;
    }
}
