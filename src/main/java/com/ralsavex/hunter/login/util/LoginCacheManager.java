package com.ralsavex.hunter.login.util;

import com.ralsavex.hunter.login.session.UserCache;

/**
 * Drops the cached profile of the previous user before a new account is set up.
 */
public final class LoginCacheManager {

    private LoginCacheManager() {
    }

    public static void clear() {
        UserCache.getInstance().clearUser();
    }
}
