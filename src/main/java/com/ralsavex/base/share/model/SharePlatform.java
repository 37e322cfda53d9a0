package com.ralsavex.base.share.model;

/**
 * Where a share goes.
 */
public enum SharePlatform {
    WEIXIN_ZONE, WEIXIN, SINA_WEIBO, WEIBO_SUPERGROUP, Q_ZONE, QQ, COPY, SAVE_IMAGE_TEXT
}
