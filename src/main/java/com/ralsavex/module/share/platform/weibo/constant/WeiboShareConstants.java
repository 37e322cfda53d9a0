package com.ralsavex.module.share.platform.weibo.constant;

import com.ralsavex.module.share.ChannelCreatorImpl;
import com.ralsavex.module.share.platform.weibo.channel.WeiboImageWithTextChannel;
import com.ralsavex.module.share.platform.weibo.channel.WeiboSgImageWithTextChannel;

/**
 * Creators of the Weibo share channels, by scene.
 */
public final class WeiboShareConstants {

    private WeiboShareConstants() {
    }

    /** Plain Weibo posts. */
    public static final class WEIBO {
        public static final ChannelCreatorImpl<WeiboImageWithTextChannel> IMAGE_WITH_TEXT =
                new ChannelCreatorImpl<>("weibo", "image-with-text", WeiboImageWithTextChannel.class);

        private WEIBO() {
        }
    }

    /** Posts into a Weibo super group. */
    public static final class SUPERGROUP {
        public static final ChannelCreatorImpl<WeiboSgImageWithTextChannel> IMAGE_WITH_TEXT =
                new ChannelCreatorImpl<>("weibo-supergroup", "image-with-text", WeiboSgImageWithTextChannel.class);

        private SUPERGROUP() {
        }
    }
}
