package com.ralsavex.im.sdk.core.proxy.message;

import androidx.annotation.Nullable;

import com.ralsavex.im.module.ImSocketManager;
import com.ralsavex.im.module.SocketConfig;
import com.ralsavex.im.module.interf.ConnectionListener;
import com.ralsavex.im.module.interf.IException;
import com.ralsavex.im.module.interf.ImManager;
import com.ralsavex.im.module.request.LoginRequest;
import com.ralsavex.im.module.request.LogoutRequest;
import com.ralsavex.im.module.request.RequestFactory;
import com.ralsavex.im.sdk.core.model.LoginParams;
import com.ralsavex.im.sdk.core.model.UserInfo2;
import com.ralsavex.im.sdk.core.notify.dispater.LoginNotifier;
import com.ralsavex.im.sdk.core.proxy.LoginProxy;

/**
 * Signs in to the IM server: the socket is configured with a login request built from the
 * parameters and connected; the result reaches the callback once and the login listeners always.
 */
public class ImLoginProxy implements LoginProxy {

    /** No or invalid login data. */
    private static final int ERROR_NO_LOGIN_DATA = -11;

    private static volatile ImLoginProxy instance;

    public static ImLoginProxy getInstance() {
        if (instance == null) {
            synchronized (ImLoginProxy.class) {
                if (instance == null) {
                    instance = new ImLoginProxy();
                }
            }
        }
        return instance;
    }

    @Override
    public void login(LoginParams params, final LoginCallback callback) {
        if (params == null || !params.isValid()) {
            LoginException e = new LoginException(ERROR_NO_LOGIN_DATA);
            LoginNotifier.getInstance().notifyLoginFailed(e);
            if (callback != null) {
                callback.onLoginFailed(e);
            }
            return;
        }
        UserInfo2.getInstance().setUid(params.getUid());
        final LoginRequest loginRequest = RequestFactory.loginRequest()
                .setClientVersion(params.getClientVersion())
                .setDeviceId(params.getDeviceId())
                .setPpu(params.getPpu());
        LoginNotifier.getInstance().notifyPreLogin();
        ImManager manager = ImManager.ImManagerHolder.getInstance();
        manager.configure(SocketConfig.getInstance(), new ImManager.ManagerStrategies() {
            @Override
            public LoginRequest getLoginRequest() {
                return loginRequest;
            }

            @Override
            public LogoutRequest getLogoutRequest() {
                return RequestFactory.logoutRequest();
            }
        }, new ConnectionListener() {
            // The callback hears only the first outcome; later reconnects reach the listeners.
            private LoginCallback pending = callback;

            @Override
            public void onConnected() {
                UserInfo2.getInstance().setVerified(true);
                LoginNotifier.getInstance().notifyLoginSuccess();
                if (pending != null) {
                    pending.onLoginSuccess();
                    pending = null;
                }
            }

            @Override
            public void onDisconnected() {
            }

            @Override
            public void onError(@Nullable IException e) {
                UserInfo2.getInstance().setVerified(false);
                LoginException error = e == null
                        ? new LoginException(IException.COMMON_EXCEPTION_NULL)
                        : new LoginException(e.getCode(), e.getMessage());
                LoginNotifier.getInstance().notifyLoginError(error);
                if (pending != null) {
                    pending.onLoginFailed(error);
                    pending = null;
                }
            }
        });
        if (manager instanceof ImSocketManager) {
            // A negative delay asks for an immediate connect.
            ((ImSocketManager) manager).connectDelayed(-1, "login");
        }
    }

    @Override
    public void logout() {
        ImManager.ImManagerHolder.getInstance().close();
        UserInfo2.getInstance().setUid(0);
        UserInfo2.getInstance().setVerified(false);
    }
}
