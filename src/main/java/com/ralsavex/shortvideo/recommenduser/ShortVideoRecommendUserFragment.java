/*
 * Shows a paged list of recommended users, each row with a follow button and video thumbnails.
 * postRequestData fetches each page from the interest list request using the server-returned
 * offset kept in pageOffset, and hands the users to the inherited handleData. Follow taps arrive
 * through the adapter's holder listener: a follow is sent at once, while an unfollow goes through
 * a confirmation dialog first. Both set the busy state and, on success, flip the user's follow
 * flag and redraw the list. Tapping a thumbnail caches that user's videos and opens the detail
 * page with request code 100.
 */
package com.ralsavex.shortvideo.recommenduser;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsavex.netcontroller.entity.FormRequestEntity;
import com.ralsavex.netcontroller.entity.ReqMethod;
import com.ralsavex.netcontroller.entity.ResponseErrorEntity;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.netcontroller.interfaces.IRequestEntity;
import com.ralsavex.shortvideo.comment.request.FollowRequest;
import com.ralsavex.shortvideo.comment.request.UnfollowRequest;
import com.ralsavex.shortvideo.cache.ShortVideoCache;
import com.ralsavex.shortvideo.detail.vo.FollowStatusVo;
import com.ralsavex.shortvideo.home.adapter.FollowUserHolder;
import com.ralsavex.shortvideo.home.adapter.ShortVideoHomeItemAdapter;
import com.ralsavex.shortvideo.home.bean.ShortVideoFollowUser;
import com.ralsavex.shortvideo.home.bean.ShortVideoFollowVo;
import com.ralsavex.shortvideo.home.bean.ShortVideoInfo;
import com.ralsavex.shortvideo.home.bean.ShortVideoItemVo;
import com.ralsavex.shortvideo.home.fragment.ShortVideoHomePageFragment;
import com.ralsavex.shortvideo.request.ShortVideoInterestListRequest;
import com.ralsavex.shortvideo.tracking.StatHelper;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;
import com.ralsavex.util.interf.RunWorkThread;

import app.lib.uikit.toast.ToastBuilder;
import app.lib.uikit.toast.CroutonStyle;
import app.router.core.RouteHelper;

import java.util.List;

/**
 * 类描述：达人聚集页
 *
 */
public class ShortVideoRecommendUserFragment extends ShortVideoHomePageFragment<ShortVideoFollowUser> {
    /**
     * 分页偏移量
     */
    private String pageOffset = "0";

    /**
     * Builds the adapter and wires one listener that every row holder shares;
     * getRecyclerViewAdapter calls this for the base fragment.
     */
    public ShortVideoRecommendUserAdapter createAdapter(List<ShortVideoFollowUser> items) {
        ShortVideoRecommendUserAdapter adapter = new ShortVideoRecommendUserAdapter(getContext(), items);
        adapter.setHolderListener(new FollowUserHolder.OnFollowUserActionListener() {
            @Override
            public void onFollowClick(ShortVideoItemVo item, ShortVideoFollowUser followUser, int position) {
                if(followUser==null){
                    return;
                }
                // The request callbacks in follow() and unfollow() turn busy off again on success,
                // error and failure.
                // An already followed user gets a confirmation dialog first. An unfollowed user is
                // followed at once.
                if (followUser.isFocus()) {
                    confirmUnfollow(followUser);
                } else {
                    setOnBusy(true);
                    follow(followUser);
                }
            }

            @Override
            public void onPicClick(ShortVideoFollowUser user, ShortVideoInfo videoInfo, int position) {
                if (user == null || videoInfo == null) {
                    return;
                }
                // Only the tapped user's own video list goes to the detail page, so a user whose
                // list is null opens nothing.
                List<ShortVideoItemVo> videoList = user.shortVideoList;
                if (null == videoList) {
                    return;
                }
                // The video list goes through ShortVideoCache rather than the route extras; the
                // jump itself carries only the id of the tapped video to start from.
                ShortVideoCache.setVideoList(videoList);
                // Request code 100 is both set on the jump and sent as an extra, together with the
                // "from" value "8".
                RouteHelper.newJumpBus()
                        .setTradeLine("shortVideo")
                        .setPageType("shortVideoDetail")
                        .setAction("jump")
                        .putString("initVideoId", videoInfo.vid)
                        .putInt("requestCode", 100)
                        .putString("from", "8")
                        .setRequestCode(100)
                        .navigate(ShortVideoRecommendUserFragment.this);
            }
        });
        return adapter;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public ShortVideoHomeItemAdapter getRecyclerViewAdapter(List<ShortVideoFollowUser> items) {
        return createAdapter(items);
    }

    private void follow(ShortVideoFollowUser followUser) {
        if (followUser == null) {
            return;
        }
        FormRequestEntity.get()
                .addReqParamInfo(FollowRequest.class)
                .setFollowUid(followUser.uid)
                .send(getCancellable(), new IReqWithEntityCaller<FollowStatusVo>() {
                    @Override
                    public void onSuccess(FollowStatusVo data, IRequestEntity requestEntity) {
                        onFollowSuccess(data, requestEntity);
                    }

                    // The follow flag changes only while adapter is non-null. The whole list is
                    // redrawn because the callback has no row position.
                    public void onFollowSuccess(FollowStatusVo followStatusVo, IRequestEntity requestEntity) {
                        setOnBusy(false);
                        if (adapter != null) {
                            followUser.setFollow(true);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(ReqError error, IRequestEntity requestEntity) {
                        setOnBusy(false);
                        ToastBuilder.make("关注失败", CroutonStyle.ALERT).show();
                    }

                    @Override
                    public void onFail(ResponseErrorEntity responseError, IRequestEntity requestEntity) {
                        setOnBusy(false);
                        // A server-side failure shows the server's message when there is one, else
                        // the same text as a request error.
                        ToastBuilder.make(responseError != null ? responseError.getRespErrorMsg() : "关注失败", CroutonStyle.ALERT).show();
                    }
                });
    }


    /**
     * Opens a cancelable dialog with one confirm item. Busy is set and the unfollow is sent only
     * when the dialog reports event code 0, so dismissing it leaves the user followed and busy
     * off.
     */
    public void confirmUnfollow(ShortVideoFollowUser followUser) {
        DialogBuilder.create()
                .setTag("SingleSelectBottomDialogWithShortVideo")
                .setSettings(new DialogLayoutConfig()
                        .setGravity(1)
                        .setCancelable(true))
                .setConfig(new DialogParams<>()
                        .setTitle("确定不关注TA了么")
                        .setItems(new String[]{"确定"})
                )
                .setCallbacks(new DialogCallbacks() {
                    @Override
                    public void onEvent(DialogEvent event) {
                        if (null == event) {
                            return;
                        }
                        if (event.getCode() == 0) {
                            setOnBusy(true);
                            unfollow(followUser);
                        }
                    }
                })
                .show(getFragmentManager());
    }

    /**
     * Works the same way as follow() but sends the unfollow request: every callback clears busy,
     * and a success sets the user's flag to false and redraws the list if the adapter exists.
     */
    private void unfollow(ShortVideoFollowUser followUser) {
        if (followUser == null) {
            return;
        }
        FormRequestEntity.get()
                .addReqParamInfo(UnfollowRequest.class)
                .setFollowUid(followUser.uid)
                .send(getCancellable(), new IReqWithEntityCaller<FollowStatusVo>() {
                    @Override
                    public void onSuccess(FollowStatusVo data, IRequestEntity requestEntity) {
                        onUnfollowSuccess(data, requestEntity);
                    }

                    public void onUnfollowSuccess(FollowStatusVo followStatusVo, IRequestEntity requestEntity) {
                        setOnBusy(false);
                        if (adapter != null) {
                            followUser.setFollow(false);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(ReqError error, IRequestEntity requestEntity) {
                        setOnBusy(false);
                        ToastBuilder.make("取消关注失败", CroutonStyle.ALERT).show();
                    }

                    @Override
                    public void onFail(ResponseErrorEntity responseError, IRequestEntity requestEntity) {
                        setOnBusy(false);
                        ToastBuilder.make(responseError != null ? responseError.getRespErrorMsg() : "取消关注失败", CroutonStyle.ALERT).show();
                    }
                });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets the visible hint to true as soon as the view exists, without waiting for a host to
        // set it.
        setUserVisibleHint(true);
    }

    /**
     * Loads one page, and size is only passed on to super. The server's offset drives paging: the
     * first call (page 0) sends offset "0", and if that response's getOffset() returns "20", the
     * next page sends "20".
     */
    @Override
    public void postRequestData(int page, int size) {
        super.postRequestData(page, size);
        // Page 0 restarts the list, so it reports the show event and resets the offset instead of
        // continuing from an earlier scroll.
        if (page == 0) {
            // 短视频首页
            StatHelper.reportEvent("videoShortHome", "recommendUserShow");
            pageOffset = "0";
        }
        FormRequestEntity.get()
                .setMethod(ReqMethod.GET)
                .addReqParamInfo(ShortVideoInterestListRequest.class)
                .withOffset(pageOffset)
                .withType("2")
                .send(getCancellable(), new IReqWithEntityCaller<ShortVideoFollowVo>() {
                    @RunWorkThread(isMainThread = true)
                    @Override
                    public void onSuccess(ShortVideoFollowVo data, IRequestEntity requestEntity) {
                        onFollowVoSuccess(data, requestEntity);
                    }

                    @RunWorkThread(isMainThread = true)
                    public void onFollowVoSuccess(ShortVideoFollowVo followVo, IRequestEntity requestEntity) {
                        // A null response body calls no handleData and leaves the offset
                        // unchanged, unlike the error paths below.
                        if (followVo != null) {
                            followVo.handleData();
                            // followVo.handleData() runs first so that userList is prepared before
                            // it goes to the inherited handleData for this page.
                            handleData(followVo.userList, page, false);
                            // The offset advances only after a page arrives, so a failed request
                            // repeats the same offset next time.
                            pageOffset = followVo.getOffset();
                        }
                    }

                    @RunWorkThread(isMainThread = true)
                    @Override
                    public void onError(ReqError error, IRequestEntity requestEntity) {
                        // Errors and failures still report the page to handleData, with null
                        // users, while pageOffset stays as it was.
                        handleData(null, page, false);
                    }

                    @RunWorkThread(isMainThread = true)
                    @Override
                    public void onFail(ResponseErrorEntity responseError, IRequestEntity requestEntity) {
                        handleData(null, page, false);
                    }
                });
    }
}
