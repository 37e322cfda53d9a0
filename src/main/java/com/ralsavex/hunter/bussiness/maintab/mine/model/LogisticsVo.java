package com.ralsavex.hunter.bussiness.maintab.mine.model;

import androidx.annotation.Keep;

/**
 * A logistics entry of the "mine" page.
 */
@Keep
public class LogisticsVo {
    private String title;
    private String content;
    private String jumpUrl;
    private String image;

    public String getTitle() { return title; }
    public String getContent() { return content; }
    public String getJumpUrl() { return jumpUrl; }
    public String getImage() { return image; }
}
