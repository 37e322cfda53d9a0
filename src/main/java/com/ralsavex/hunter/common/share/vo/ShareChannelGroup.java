/*
 * Holds a titled group of share platforms as a plain bean. The array is stored and returned as
 * given, without copying, so a caller that changes the array changes the group.
 */
package com.ralsavex.hunter.common.share.vo;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.hunter.support.share.platform.SharePlatform;

/**
 * 分享渠道分组
 */
public class ShareChannelGroup {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String title;
    private SharePlatform[] platforms;

    public SharePlatform[] getPlatforms() {
        return platforms;
    }

    public String getTitle() {
        return title;
    }

    public void setPlatforms(SharePlatform[] platforms) {
        this.platforms = platforms;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
