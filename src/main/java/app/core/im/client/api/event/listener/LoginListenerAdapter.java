package app.core.im.client.api.event.listener;

import com.ralsavex.im.sdk.core.proxy.LoginProxy;

/** LoginListener whose methods do nothing; subclasses override what they need. */
public class LoginListenerAdapter implements LoginListener {

    @Override
    public void onPreLogin() {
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

    /** Called by subclasses once connected. */
    public void onConnected() {
    }
}
