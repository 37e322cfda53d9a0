/*
 * Base callback type for TencentPlayer. Every method has an empty body, so a subclass overrides
 * only the events it cares about and the rest do nothing. TencentPlayer.onPlayEvent picks which
 * method to call from the SDK event code.
 */
package com.ralsavex.shortvideo.player;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.tencent.rtmp.TXVodPlayer;

/**
 * 视频播放监听回调。
 * 如果单纯只处理某回调事件，直接继承此Listener，重写相关方法
 */
public abstract class VideoPlayListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 分辨率切换
     */
    public void onResolutionChanged(TXVodPlayer player, Bundle param) {
    }

    /**
     * 播放出错事件
     */
    public void onPlayError(TXVodPlayer player, Bundle param) {
    }

    /**
     * 视频首帧展示事件
     */
    public void onFirstFrame(TXVodPlayer player, Bundle param) {
    }

    /**
     * 视频播放完毕事件
     */
    public void onPlayEnd(TXVodPlayer player, Bundle param) {
    }

    /**
     * 正在播放事件
     */
    public void onPlayProgress(TXVodPlayer player, Bundle param) {
    }
}
