package com.ralsavex.hunter.login.helper;

import com.ralsavex.hunter.login.event.LoginResult;

/**
 * A page call of the legacy web view held until login returns: data tags the page that made it,
 * result is set to the login result (1 success, 2 failure) before it is posted back.
 */
public class LoginHelper extends LoginResult {

    /** Name of the js callback, when the call has one. */
    private String callback;

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }
}
