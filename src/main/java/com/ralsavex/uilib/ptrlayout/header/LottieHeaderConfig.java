/*
 * Static settings shared by the Lottie pull header: pull distance, segment frames and a loop lower
 * bound, all read directly by LottieRefreshHeader.
 */
package com.ralsavex.uilib.ptrlayout.header;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * <p>描述：Lottie 动画头部配置</p>
 */
public class LottieHeaderConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 最大下拉距离
     */
    public static float maxPullDistance = 60;
    /**
     * 起始帧
     */
    public static float startFrame;
    /**
     * 循环开始
     */
    public static float loopStart = 30;
    /**
     * 循环结束
     */
    public static float loopEnd = 60;
    /**
     * 最小帧
     */
    public static float minFrame ;

    /**
     * Pull-segment frame span per unit of pull: defaults give (30 - 0) / 60 = 0.5, the progress
     * reached at a full pull.
     */
    public static float getPullRatio(){
        return -(startFrame - loopStart)/ maxPullDistance;
    }
}
