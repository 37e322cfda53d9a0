package com.ralsavex.hunter.login.util;

import com.ralsavex.hunter.login.session.LoginStateHolder;

/**
 * Records how the user logged in (the login state code reported with login events).
 */
public final class LoginTypeRecorder {

    private LoginTypeRecorder() {
    }

    public static void record(int type) {
        LoginStateHolder.setCode(type);
    }
}
