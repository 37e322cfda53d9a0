package im.listener;

import com.ralsavex.im.sdk.core.proxy.LoginProxy;

/** Told of the IM login lifecycle: start, success, failure, errors, cancel, logout (kick-out), end and time-out. */
public interface LoginListener extends ImCallback {

    void onPreLogin();

    void onLoginSuccess();

    void onLoginFailed(LoginProxy.LoginException exception);

    void onLoginError(LoginProxy.LoginException exception);

    void onLoginCancelled();

    void onLogout(int reason, int fromSourceType, String reasonDesc);

    void onLoginEnd();

    void onLoginTimeout(LoginProxy.LoginException exception);
}
