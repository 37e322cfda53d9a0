package com.ralsavex.hunter.login.state;

import com.ralsavex.hunter.login.session.LoginInfoManager;

/**
 * Whether a user is logged in now.
 */
public final class LoginState {

    private static final LoginState INSTANCE = new LoginState();

    private LoginState() {
    }

    public static LoginState getInstance() {
        return INSTANCE;
    }

    public boolean isLoggedIn() {
        return LoginInfoManager.getShared().isLogged();
    }
}
