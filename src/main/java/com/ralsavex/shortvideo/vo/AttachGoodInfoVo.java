package com.ralsavex.shortvideo.vo;

import androidx.annotation.Keep;

/**
 * Goods attached to a short video, shown in the big appendage card.
 */
@Keep
public class AttachGoodInfoVo {
    public String infoId;
    public String cardTitle;
    public String title;
    public String picUrl;
    public String jumpText;
    public String jumpUrl;
}
