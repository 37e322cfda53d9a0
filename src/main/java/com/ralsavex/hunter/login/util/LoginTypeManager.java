package com.ralsavex.hunter.login.util;

import com.ralsavex.hunter.login.session.LoginStateHolder;

/**
 * Records how the user logged in (the login state code reported with login events).
 */
public final class LoginTypeManager {

    private LoginTypeManager() {
    }

    public static void setLoginType(int type) {
        LoginStateHolder.setCode(type);
    }
}
