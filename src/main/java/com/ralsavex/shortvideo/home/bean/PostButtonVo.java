package com.ralsavex.shortvideo.home.bean;

import androidx.annotation.Keep;

/**
 * The post button of a topic page: its image and where a tap leads.
 */
@Keep
public class PostButtonVo {
    public String imgUrl;
    public String jumpUrl;
}
