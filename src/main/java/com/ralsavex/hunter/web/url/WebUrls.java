package com.ralsavex.hunter.web.url;

/**
 * Web pages opened by the debug actions.
 */
public final class WebUrls {

    /** Page used to try the js api; set by the debug tools before the action runs. */
    public static String url = "";

    private WebUrls() {
    }
}
