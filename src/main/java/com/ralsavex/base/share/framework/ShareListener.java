package com.ralsavex.base.share.framework;

/**
 * ShareChannel的分享回调处理
 */
public interface ShareListener {

    /**
     * 分享开始那一刻
     */
    void onStart();

    /**
     * 取消分享
     */
    void onCancel();

    /**
     * 分享完成
     */
    void onComplete();

    /**
     * 分享失败
     */
    void onError(String errorMsg);
}
