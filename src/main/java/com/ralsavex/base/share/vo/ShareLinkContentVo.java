package com.ralsavex.base.share.vo;

import androidx.annotation.Keep;

/**
 * Answer of the share-link request: the link to copy for a long share URL.
 */
@Keep
public class ShareLinkContentVo {

    private String url;

    public String getUrl() {
        return url;
    }
}
