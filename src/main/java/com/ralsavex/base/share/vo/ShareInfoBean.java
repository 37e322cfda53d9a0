package com.ralsavex.base.share.vo;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Card content of a share as the server sends it: head picture, title, subtitle, text and image.
 */
@Keep
public class ShareInfoBean implements Serializable {
    private String headUrl;
    private String title;
    private String subTitle;
    private String content;
    private String imageUrl;

    public String getHeadUrl() {
        return headUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getContent() {
        return content;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
