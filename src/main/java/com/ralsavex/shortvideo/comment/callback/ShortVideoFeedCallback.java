package com.ralsavex.shortvideo.comment.callback;

import com.ralsavex.shortvideo.home.bean.ShortVideoItemVo;
import com.ralsavex.shortvideo.home.bean.ShortVideoUser;
import com.ralsavex.shortvideo.home.bean.ShortVideoVo;

/**
 * Events at feed level: comment counts, loaded and failed pages, item updates and follows.
 */
public interface ShortVideoFeedCallback {
    void onCommentCountChanged(final String videoId, final String infoId, final String commentCount);

    void onVideoLoaded(final ShortVideoVo shortVideoVo, final String offset);

    void onItemUpdated(final int itemType, final ShortVideoItemVo updatedItem, final int position);
    void onFollowChanged(final ShortVideoUser user);
    void onVideoLoadFailed(final String offset);
}
