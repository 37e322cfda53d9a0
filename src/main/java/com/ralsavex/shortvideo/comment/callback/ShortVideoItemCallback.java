/*
 * Declares what one item of a short-video feed hands off: taps on the author, like, share, comment
 * and follow controls, sending a comment, page selection and resume, and reporting of view time,
 * views and tracking events. Several methods also receive the views they concern, such as the
 * ThumbUpView, the count text view or the follow image, which lets the implementation update those
 * views directly.
 */
package com.ralsavex.shortvideo.comment.callback;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralsavex.shortvideo.home.bean.ShortVideoInfo;
import com.ralsavex.shortvideo.home.bean.ShortVideoItemVo;
import com.ralsavex.shortvideo.home.bean.ShortVideoUser;
import com.ralsavex.shortvideo.view.thumbup.ThumbUpView;
import com.ralsavex.uilib.common.ZZTextView;

public interface ShortVideoItemCallback {
    void onAuthorClicked(final ShortVideoUser user);
    /**
     * likeState is a String, passed together with the ThumbUpView and count text view that show
     * it.
     */
    void onThumbUpClicked(final ShortVideoItemVo itemVo, final ThumbUpView thumbUpView, final ZZTextView thumbNumTv, final int position, final String likeState);
    void onShareClicked(ShortVideoInfo shortVideoInfo);
    void onCommentIconClicked(int position, ShortVideoInfo shortVideoInfo);
    /**
     * videoTime and viewTime both travel as strings next to the videoId.
     */
    void reportViewTime(String videoId, String videoTime, String viewTime);
    /**
     * Every paging and filter value, from offset to tabType, is passed as a String.
     */
    void loadVideos(String videoId, String offset, String requestUrl, String commonParams, String userId, String topicId, String topicSort, String tabType);
    /**
     * extraParams is varargs, so a caller may pass no extra values or any number of them after
     * videoInfo.
     */
    void onTrackEvent(String pageType, String actionType, ShortVideoInfo videoInfo, String... extraParams);
    void sendComment(final ShortVideoInfo shortVideoInfo, final String commentText);
    void reportVideoViewed(final ShortVideoInfo shortVideoInfo, final String from);
    void onPageSelected(final int position);
    /**
     * rawX and rawY are float coordinates, passed together with the video layout they belong to.
     */
    void showFramePraise(final ShortVideoItemVo itemVo, final ConstraintLayout videoLayout ,final int position, final float rawX, final float rawY);
    void onResume();
    void setGoodsMode(boolean goodsMode);
    /**
     * follow is the follow state the user asked for, the opposite of the current one.
     */
    void onFollowClicked(boolean follow, ShortVideoItemVo itemVo, SimpleDraweeView followView, int position);
}
