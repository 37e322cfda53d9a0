package com.ralsavex.uilib.video.player;

/**
 * 视频播放接口
 */

public interface VideoPlayer {

    /**
     * 播放缓冲监听器
     */
    interface BufferingListener {
        /**
         * 缓冲数据回调
         * @param player 播放器
         * @param percent 缓冲百分比
         */
        void onBufferingUpdate(VideoPlayer player, int percent);
    }

    /**
     * 播放完成监听器
     */
    interface CompletionListener {
        /**
         * 播放完成回调
         * @param player 播放器
         */
        void onCompletion(VideoPlayer player);
    }

    /**
     * Seek完成监听器
     */
    interface SeekCompleteListener {
        /**
         * Seek完成回调
         * @param player 播放器
         */
        void onSeekComplete(VideoPlayer player);
    }

    /**
     * 播放准备完成监听器
     */
    interface PreparedListener {
        /**
         * 播放准备完成回调
         * @param player 播放器
         */
        void onPrepared(VideoPlayer player);
    }

    /**
     * 播放错误监听器
     */
    interface ErrorListener {
        /**
         * 播放错误回调
         * @param player 播放器
         * @param what 错误码
         * @param extra 错误码拓展
         */
        boolean onError(VideoPlayer player, int what, int extra);
    }

    /**
     * 播放信息回调
     */
    interface InfoListener {
        /**
         * 播放信息回调
         * @param player 播放器
         * @param what 信息
         * @param extra 信息拓展
         */
        boolean onInfo(VideoPlayer player, int what, int extra);
    }

    /**
     * 视频尺寸变化监听器
     */
    interface VideoSizeListener {
        /**
         * 视频尺寸变化回调
         * @param player 播放器
         * @param width 视频宽
         * @param height 视频高
         * @param sarNum 宽高比分子
         * @param sarDen 宽高比分母
         */
        void onVideoSizeChanged(VideoPlayer player, int width, int height, int sarNum, int sarDen);
    }

    /**
     * 视频播放快照监听器
     */
    interface SnapshotListener {
        /**
         * 播放快照回调
         * @param player 播放器
         * @param rgb 帧信息
         */
        void onSnapshot(VideoPlayer player, FrameInfo rgb);
    }

    /**
     * 开始播放
     */
    void start() throws IllegalStateException;

}
