package framework.lib.im.client.api.listener.base;

import com.ralsavex.im.sdk.core.proxy.LoginProxy;
import im.listener.ConnectListener;

/** ConnectListener of the chat page: a login start is passed on as onConnecting, a logout as onDisconnecting, a login error as onConnectionLost and a time-out as onReloginFailed. */
public class SimpleConnectListener implements ConnectListener {

    @Override
    public void onPreLogin() {
        onConnecting();
    }

    @Override
    public void onLoginSuccess() {
    }

    @Override
    public void onLoginFailed(LoginProxy.LoginException exception) {
    }

    @Override
    public void onLoginError(LoginProxy.LoginException exception) {
        onConnectionLost(exception);
    }

    @Override
    public void onLoginCancelled() {
    }

    @Override
    public void onLogout(int reason, int fromSourceType, String reasonDesc) {
        onDisconnecting();
    }

    @Override
    public void onLoginEnd() {
    }

    @Override
    public void onLoginTimeout(LoginProxy.LoginException exception) {
        onReloginFailed(exception);
    }

    public void onConnecting() {
    }

    public void onConnected() {
    }

    public void onDisconnecting() {
    }

    public void onConnectionLost(LoginProxy.LoginException e) {
    }

    public void onReloginFailed(LoginProxy.LoginException e) {
    }

    public void onStateChanged(int state, int extraState, String tip) {
    }
}
