package com.ralsavex.module.share.platform.weibo.channel;

/**
 * Image-with-text channel that posts into a Weibo super group.
 */
public class WeiboSgImageWithTextChannel extends WeiboImageWithTextChannel {
}
