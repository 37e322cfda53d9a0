package com.ralsavex.hunter.bussiness.maintab.mine.model;

import androidx.annotation.Keep;

/**
 * An entry of the "mine" page navigation; token names the entry in tracking.
 */
@Keep
public class NavItemVo {
    private String token;
    private String title;
    private String jumpUrl;

    public String getToken() {
        return token;
    }

    public String getTitle() {
        return title;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }
}
