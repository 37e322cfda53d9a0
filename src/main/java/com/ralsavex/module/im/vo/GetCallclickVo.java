package com.ralsavex.module.im.vo;

import androidx.annotation.Keep;

/**
 * 打电话点击上报的vo
 */
@Keep
public class GetCallclickVo {
    public String clickTip; // 点击后展示的提示文字
}
