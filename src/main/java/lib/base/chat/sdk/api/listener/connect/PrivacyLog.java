package lib.base.chat.sdk.api.listener.connect;

import com.ralsavex.im.sdk.core.proxy.LoginProxy;
import im.listener.ConnectListener;

/** ConnectListener that passes a logout pushed by the server on as onKickout. */
public class PrivacyLog implements ConnectListener {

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
        onKickout(fromSourceType, reason, reasonDesc);
    }

    @Override
    public void onLoginEnd() {
    }

    @Override
    public void onLoginTimeout(LoginProxy.LoginException exception) {
    }

    /** The account was logged out from the server side. */
    public void onKickout(int clientType, int code, String clientVersion) {
    }
}
