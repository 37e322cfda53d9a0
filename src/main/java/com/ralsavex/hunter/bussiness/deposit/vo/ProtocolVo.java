package com.ralsavex.hunter.bussiness.deposit.vo;

import androidx.annotation.Keep;

/**
 * An agreement shown on the deposit page: its title, link text and link url; type 1 is the one
 * the page shows.
 */
@Keep
public class ProtocolVo {
    private int type;
    private String title;
    private String linkText;
    private String linkUrl;
    /** Check box state: 1 checked, 0 unchecked, 2 checked and fixed. */
    private int state;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getLinkText() {
        return linkText;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public int getState() {
        return state;
    }
}
