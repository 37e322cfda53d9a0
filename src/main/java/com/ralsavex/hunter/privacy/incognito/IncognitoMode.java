package com.ralsavex.hunter.privacy.incognito;

/**
 * Whether personalised recommendation is turned off by the user.
 */
public final class IncognitoMode {

    public static boolean enabled = false;

    private IncognitoMode() {
    }
}
