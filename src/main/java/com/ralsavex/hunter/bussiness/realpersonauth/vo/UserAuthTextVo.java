package com.ralsavex.hunter.bussiness.realpersonauth.vo;

import androidx.annotation.Keep;

/**
 * Title and explanation shown on the real-person verification page.
 */
@Keep
public class UserAuthTextVo {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
