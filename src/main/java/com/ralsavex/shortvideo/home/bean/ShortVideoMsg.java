package com.ralsavex.shortvideo.home.bean;

/**
 * Result message of a short-video action (e.g. like or publish): the text to show.
 */
public class ShortVideoMsg {

    private String desc;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
