package com.ralsavex.shortvideo.vo;

import androidx.annotation.Keep;

/**
 * Operation tip shown on a short video: "1" opens the attached goods, "2" opens jumpUrl.
 */
@Keep
public class AttachInfoTipVo {
    public String type;
    public String cartIcon;
    public String cartMsg;
    public String jumpUrl;
    public AttachGoodInfoVo attachInfo;
}
