package com.ralsavex.base.share.vo;

import com.ralsavex.hunter.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One channel of the channel grid in the personal and poster share dialogs: where it shares to,
 * its icon and its name.
 */
public class ShareDialogVo {

    /** The channels the dialogs can show. */
    public enum Channel {
        WEIXIN, WEIXIN_ZONE, QQ, Q_ZONE, SINA_WEIBO, SAVE_PIC
    }

    private final Channel channel;
    private final int iconRes;
    private final String name;

    public ShareDialogVo(Channel channel, int iconRes, String name) {
        this.channel = channel;
        this.iconRes = iconRes;
        this.name = name;
    }

    public Channel getChannel() {
        return channel;
    }

    /** Same as {@link #getChannel()}. */
    public Channel getChannelType() {
        return channel;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getName() {
        return name;
    }

    /**
     * Channels of the personal share dialog: WeChat, moments, QQ and QZone, plus saving the
     * poster when the poster is shown (withPoster).
     */
    public static List<ShareDialogVo> createChannels(boolean withPoster) {
        List<ShareDialogVo> channels = new ArrayList<>();
        channels.add(new ShareDialogVo(Channel.WEIXIN, R.drawable.ic_wechat, "微信好友"));
        channels.add(new ShareDialogVo(Channel.WEIXIN_ZONE, R.drawable.ic_wechat, "朋友圈"));
        channels.add(new ShareDialogVo(Channel.QQ, 0, "QQ"));
        channels.add(new ShareDialogVo(Channel.Q_ZONE, 0, "QQ空间"));
        if (withPoster) {
            channels.add(new ShareDialogVo(Channel.SAVE_PIC, R.drawable.ic_share_poster, "保存图片"));
        }
        return channels;
    }

    /** Channels of the poster share dialog: WeChat, moments, Weibo and saving the poster. */
    public static List<ShareDialogVo> getChannels() {
        List<ShareDialogVo> channels = new ArrayList<>();
        channels.add(new ShareDialogVo(Channel.WEIXIN, R.drawable.ic_wechat, "微信好友"));
        channels.add(new ShareDialogVo(Channel.WEIXIN_ZONE, R.drawable.ic_wechat, "朋友圈"));
        channels.add(new ShareDialogVo(Channel.SINA_WEIBO, 0, "微博"));
        channels.add(new ShareDialogVo(Channel.SAVE_PIC, R.drawable.ic_share_poster, "保存图片"));
        return channels;
    }
}
