/*
 * Abstract base for the red-packet cards; it holds only the login flag given at construction,
 * which subclasses read through isLoggedIn.
 */
package com.ralsavex.shortvideo.redpackage64;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * @Filename: RedPacketCardBase
 */
public abstract class RedPacketCardBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean loggedIn = false;

    RedPacketCardBase(boolean isLogin) {
        this.loggedIn = isLogin;
    }

    public boolean isLoggedIn() {
        return this.loggedIn;
    }
}
