package com.ralsavex.hunter.bussiness.launch.vo;

import androidx.annotation.Keep;

/**
 * Web page a push opens: t its title, url the page.
 */
@Keep
public class PushWebVo {
    private String t;
    private String url;

    public String getT() { return t; }
    public String getUrl() { return url; }
}
