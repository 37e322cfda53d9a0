package app.base.im.sdk.client.listener.chat;

import com.ralsavex.im.sdk.core.proxy.LoginProxy;
import app.core.im.sdk.client.event.listener.ConnectListener;

/** ConnectListener of the secondary chat: a login start is passed on as onReconnecting, a logout as onDisconnected, a login error as onConnectFailed and a time-out as onReconnectFailed. */
public class ChatConnectAdapter implements ConnectListener {

    @Override
    public void onPreLogin() {
        onReconnecting();
    }

    @Override
    public void onLoginSuccess() {
    }

    @Override
    public void onLoginFailed(LoginProxy.LoginException exception) {
    }

    @Override
    public void onLoginError(LoginProxy.LoginException exception) {
        onConnectFailed(exception);
    }

    @Override
    public void onLoginCancelled() {
    }

    @Override
    public void onLogout(int reason, int fromSourceType, String reasonDesc) {
        onDisconnected();
    }

    @Override
    public void onLoginEnd() {
    }

    @Override
    public void onLoginTimeout(LoginProxy.LoginException exception) {
        onReconnectFailed(exception);
    }

    public void onReconnecting() {
    }

    public void onDisconnected() {
    }

    public void onConnectFailed(LoginProxy.LoginException e) {
    }

    public void onReconnectFailed(LoginProxy.LoginException e) {
    }

    public void onReconnected() {
    }

    public void onCommandError(int command, int errorCode, String errMsg) {
    }
}
