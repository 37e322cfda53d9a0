package app.lib.im.sdk.api.listener.base;

import com.ralsavex.im.sdk.core.proxy.LoginProxy;

/** ConnectListener whose methods do nothing; the start of a login is passed on as onLoginStarted. */
public class ConnectListenerAdapter implements ConnectListener {

    @Override
    public void onPreLogin() {
        onLoginStarted();
    }

    @Override
    public void onLoginSuccess() {
    }

    @Override
    public void onLoginFailed(LoginProxy.LoginException exception) {
    }

    @Override
    public void onLoginError(LoginProxy.LoginException exception) {
    }

    @Override
    public void onLoginCancelled() {
    }

    @Override
    public void onLogout(int reason, int fromSourceType, String reasonDesc) {
    }

    @Override
    public void onLoginEnd() {
    }

    @Override
    public void onLoginTimeout(LoginProxy.LoginException exception) {
    }

    /** A login has started. */
    public void onLoginStarted() {
    }

    /** Called by subclasses once connected. */
    public void onConnected() {
    }
}
