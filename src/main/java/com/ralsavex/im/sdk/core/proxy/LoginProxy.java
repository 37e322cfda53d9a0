package com.ralsavex.im.sdk.core.proxy;

import com.ralsavex.im.sdk.core.model.LoginParams;

/**
 * Signs the user in to and out of the IM server.
 */
public interface LoginProxy {

    void login(LoginParams params, LoginCallback callback);

    void logout();

    interface LoginCallback {
        void onLoginSuccess();

        void onLoginFailed(LoginException e);
    }

    /** A failed IM sign-in; errorCode says why (e.g. -11 no login data, -23 kicked out). */
    class LoginException extends Exception {
        private final int errorCode;

        public LoginException(int errorCode) {
            super("im login failed: " + errorCode);
            this.errorCode = errorCode;
        }

        public LoginException(int errorCode, String message) {
            super(message);
            this.errorCode = errorCode;
        }

        public int getErrorCode() {
            return errorCode;
        }
    }
}
