/*
 * Plain public-field holder that SystemMsgListVo fills from the JSON inside a hunterTrade element.
 */
package com.ralsavex.module.im.vo.sysmsg;

import androidx.annotation.Keep;

@Keep
public class HunterTrade {

    public String title;

    public String content;

    public String userName;

    public String jumpUrl;

    public String userPortrait;

}
