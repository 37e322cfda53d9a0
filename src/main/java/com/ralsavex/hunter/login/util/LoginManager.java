package com.ralsavex.hunter.login.util;

import com.ralsavex.hunter.login.event.LoginCompleteEvent;
import com.ralsavex.hunter.support.eventbus.EventBusHelper;

/**
 * Tells the app that a login has finished.
 */
public final class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** Posts a successful LoginCompleteEvent, as the other login screens do after storing the session. */
    public void onLoginSuccess() {
        LoginCompleteEvent event = new LoginCompleteEvent();
        event.setSuccess(true);
        EventBusHelper.post(event);
    }
}
