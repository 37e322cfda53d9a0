/*
 * A do-nothing LoginProxy.LoginCallback for callers that must pass a callback but ignore the
 * result; both success and failure are dropped.
 */
package com.ralsavex.hunter.login.listener;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.im.sdk.core.proxy.LoginProxy;

public class EmptyLoginListener implements LoginProxy.LoginCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void onLoginSuccess() {

    }

    @Override
    public void onLoginFailed(LoginProxy.LoginException e) {

    }
}
