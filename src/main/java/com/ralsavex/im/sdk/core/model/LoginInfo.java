/*
 * Process-wide singleton holding the current login parameters and a logged-in flag. It starts with
 * empty LoginParams from the builder, whose uid of 0 fails LoginParams.isValid. setLoginParams
 * replaces them with a deep copy.
 */
package com.ralsavex.im.sdk.core.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import f.j.c.a.log.LogHelper;

public class LoginInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LoginParams loginParams;
    private static LoginInfo instance;

    private boolean loggedIn;

    public static LoginInfo getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 19564, new Class[]{},
                LoginInfo.class);
        if (proxyResult.isSupported) {
            return (LoginInfo) proxyResult.result;
        }
        // Double-checked creation: the lock is taken only while no instance exists yet.
        if (instance == null) {
            synchronized (LoginInfo.class) {
                if (instance == null) {
                    instance = new LoginInfo();
                }
            }
        }
        return instance;
    }

    private LoginInfo() {
        loginParams = LoginParams.createBuilder().build();
    }

    /**
     * Returns the stored object itself, so changes made through its setters affect this singleton.
     */
    public LoginParams getLoginParams() {
        return loginParams;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public void setLoginParams(LoginParams loginParams) {
        if (PatchProxy.proxy(new Object[]{loginParams}, this, changeQuickRedirect, false, 19565, new Class[]{LoginParams.class},
                Void.TYPE).isSupported) {
            return;
        }
        try {
            // The copy keeps later changes to the caller's object out of the singleton. A null
            // argument throws inside the try, the error is logged, and the previous params stay in
            // place.
            this.loginParams = loginParams.deepClone();
        } catch (Throwable e) {
            LogHelper.logError("LoginInfoIMSDK", "LoginParams deepClone error ! case:", e);
        }
    }
}
