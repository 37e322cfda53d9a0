/*
 * Holds the short-video list and the current video in static fields, so any caller in the process
 * can read what another caller last set. Nothing is copied or synchronized, and the list and video
 * are whatever references were stored, or null before any set.
 */
package com.ralsavex.shortvideo.cache;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.shortvideo.home.bean.ShortVideoItemVo;

import java.util.List;

public class ShortVideoCache {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static List<ShortVideoItemVo> videoList;
    private static ShortVideoItemVo currentVideo;

    public static ShortVideoItemVo getCurrentVideo() {
        return currentVideo;
    }

    public static List<ShortVideoItemVo> getVideoList() {
        return videoList;
    }

    public static void setCurrentVideo(ShortVideoItemVo shortVideoItemVo) {
        currentVideo = shortVideoItemVo;
    }

    public static void setVideoList(List<ShortVideoItemVo> list) {
        videoList = list;
    }
}
