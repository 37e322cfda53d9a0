package com.ralsavex.module.share.platform.weibo.channel;

import com.ralsavex.module.share.ShareContentChannel;

/**
 * Weibo channel that posts a text together with an image.
 */
public class WeiboImageWithTextChannel extends ShareContentChannel {

    private String text;

    /** Sets the text of the post and returns this channel for chaining. */
    public WeiboImageWithTextChannel text(String text) {
        this.text = text;
        return this;
    }

    public String getText() {
        return text;
    }
}
