/*
 * Process-wide singleton describing the current user: a uid plus locked, verified and anonymous
 * flags. setUid keeps the anonymous flag in step with the uid. isLoggedIn derives its answer from
 * the uid alone, not from a stored flag.
 */
package com.ralsavex.im.sdk.core.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import com.dortefen.log.Logger;

/**
 * 用户信息
 */
public class UserInfo2 {

    public static ChangeQuickRedirect changeQuickRedirect;
    private long uid;
    private boolean locked;
    private boolean verified;
    private boolean anonymous;

    private static UserInfo2 instance;

    public static UserInfo2 getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 19586, new Class[]{},
                UserInfo2.class);
        if (proxyResult.isSupported) {
            return (UserInfo2) proxyResult.result;
        }
        // Double-checked creation, locking only while no instance exists.
        if (instance == null) {
            synchronized (UserInfo2.class) {
                if (instance == null) {
                    instance = new UserInfo2();
                }
            }
        }
        return instance;
    }

    /**
     * All flags start false and uid starts at 0, so isLoggedIn is false until setUid runs.
     */
    private UserInfo2() {
        locked = false;
        verified = false;
        anonymous = false;
    }

    public long getUid() {
        return uid;
    }


    public boolean isAnonymous() {
        return anonymous;
    }


    public boolean isVerified() {
        return verified;
    }


    public boolean isLoggedIn() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 19588, new Class[]{},
                Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // True only for a positive uid that is not anonymousUid: 0 gives false, 10000 gives false,
        // and 42 gives true.
        return uid > 0 && uid != LoginParams.anonymousUid();
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public void setUid(long uid) {
        if (PatchProxy.proxy(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, 19587, new Class[]{long.class},
                Void.TYPE).isSupported) {
            return;
        }
        Logger.logFormat("UserInfo setUid : %d", uid);
        this.uid = uid;
        // Recomputed on every call, so setting a real uid after the anonymous one clears the flag.
        this.anonymous = LoginParams.anonymousUid() == uid;
    }


    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
