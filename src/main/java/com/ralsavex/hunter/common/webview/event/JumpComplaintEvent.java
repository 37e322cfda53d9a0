package com.ralsavex.hunter.common.webview.event;

import com.ralsavex.hunter.login.helper.LoginHelper;

/**
 * Opens the complaint page for a user once logged in.
 */
public class JumpComplaintEvent extends LoginHelper {
    private long userId;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /** The complaint is about this user. */
    public long getComplaintId() {
        return userId;
    }
}
