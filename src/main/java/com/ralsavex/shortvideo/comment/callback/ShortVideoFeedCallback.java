package com.ralsavex.shortvideo.comment.callback;

import com.ralsavex.shortvideo.home.bean.ShortVideoItemVo;
import com.ralsavex.shortvideo.home.bean.ShortVideoUser;
import com.ralsavex.shortvideo.home.bean.ShortVideoVo;

/**
 * Events at feed level: statistics, loaded pages, item updates, follows and deletions.
 */
public interface ShortVideoFeedCallback {
    void onVideoStatsReported(final String itemType, final String stat, final String value);

    void onVideoLoaded(final ShortVideoVo shortVideoVo, final String sort);

    /**
     * itemType is an int here, unlike the String itemType of onVideoStatsReported.
     */
    void onItemUpdated(final int itemType, final ShortVideoItemVo updatedItem, final int position);
    void onFollowChanged(final ShortVideoUser user);
    void onVideoDeleted(final String videoId);
}
