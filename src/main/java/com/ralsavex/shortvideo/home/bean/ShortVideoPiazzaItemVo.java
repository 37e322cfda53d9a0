package com.ralsavex.shortvideo.home.bean;

import androidx.annotation.Keep;

import java.util.List;

/**
 * One row of the square (piazza) tab: type "0" is a banner row, "1" a topic row.
 */
@Keep
public class ShortVideoPiazzaItemVo {
    public String type;
    public List<ShortVideoBanner> bannerList;
    public ShortVideoPiazzaTopicVo topic;
}
