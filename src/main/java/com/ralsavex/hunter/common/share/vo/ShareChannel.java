/*
 * Maps each share platform to a display entry made of a title and an icon resource. When the class
 * loads, a static block fills one shared map with seven fixed channels. forPlatform then looks
 * entries up by platform, so every caller asking for the same platform gets the same instance.
 * Instances have no setters; their fields are set once in the constructor and read through
 * getters.
 */
package com.ralsavex.hunter.common.share.vo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.support.share.platform.SharePlatform;

import java.util.HashMap;
import java.util.Map;

public class ShareChannel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int iconRes;
    private String title;
    private SharePlatform platform;
    /**
     * Keyed by platform in a HashMap. A platform not put in the static block has no entry, and a
     * second put for the same key replaces the first.
     */
    private static Map<SharePlatform, ShareChannel> channelMap = new HashMap<>();

    static {
        channelMap.put(SharePlatform.WEIXIN, new ShareChannel(SharePlatform.WEIXIN
                , "微信好友"
                , R.drawable.ah3));
        channelMap.put(SharePlatform.WEIXIN_ZONE, new ShareChannel(SharePlatform.WEIXIN_ZONE
                , "朋友圈"
                , R.drawable.adh));
        channelMap.put(SharePlatform.QQ, new ShareChannel(SharePlatform.QQ
                , "QQ"
                , R.drawable.adn));
        channelMap.put(SharePlatform.Q_ZONE, new ShareChannel(SharePlatform.Q_ZONE
                , "QQ空间"
                , R.drawable.adq));
        channelMap.put(SharePlatform.SINA_WEIBO, new ShareChannel(SharePlatform.SINA_WEIBO
                , "微博"
                , R.drawable.ah1));
        channelMap.put(SharePlatform.COPY, new ShareChannel(SharePlatform.COPY
                , "复制链接"
                , R.drawable.ac6));
        channelMap.put(SharePlatform.SAVE_IMAGE_TEXT, new ShareChannel(SharePlatform.SAVE_IMAGE_TEXT
                , "保存图文"
                , R.drawable.a42));
    }

    public ShareChannel(SharePlatform platform, String title, int iconRes) {
        this.platform = platform;
        this.title = title;
        this.iconRes = iconRes;
    }

    /**
     * Returns the registered channel for platform, or null when the map has no entry for it, which
     * includes a null platform. If the PatchProxy call reports itself as supported, its result is
     * returned and the map is not consulted.
     */
    public static ShareChannel forPlatform(SharePlatform platform) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{platform}, null, changeQuickRedirect, true, 10340, new Class[]{SharePlatform.class}, ShareChannel.class);
        if (result.isSupported) {
            return (ShareChannel) result.result;
        }
        return channelMap.get(platform);
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }

    public SharePlatform getPlatform() {
        return platform;
    }
}
