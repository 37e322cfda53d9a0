/*
 * Runs the followed-users tab of the short-video home list. It pages followed videos from
 * ShortVideoFocusListRequest into the base class's mData and adapter. When a response marks
 * interest mode, later pages switch to recommended-user rows fetched with
 * ShortVideoInterestListRequest. postRequestData is the entry point for every page: page 0 resets
 * interestMode, offset and followOffset, and each response ends in the base class's handleData.
 * Row actions from ShortVideoFollowAdapter arrive through the listener built in
 * getRecyclerViewAdapter and send follow, unfollow and like requests whose callbacks update rows
 * in place. Playback stops whenever the fragment is hidden, paused or made invisible, and network
 * changes re-run the auto-play check.
 */
package com.ralsavex.shortvideo.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.base.network.NetworkChangedReceiver;
import com.ralsavex.base.network.NetworkState;
import com.ralsavex.netcontroller.entity.FormRequestEntity;
import com.ralsavex.netcontroller.entity.ReqMethod;
import com.ralsavex.netcontroller.entity.ResponseErrorEntity;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.netcontroller.interfaces.IRequestEntity;
import com.ralsavex.shortvideo.cache.ShortVideoCache;
import com.ralsavex.shortvideo.comment.callback.CommentReportCallback;
import com.ralsavex.shortvideo.comment.request.FollowRequest;
import com.ralsavex.shortvideo.comment.request.UnfollowRequest;
import com.ralsavex.shortvideo.image.ShortVideoConfig;
import com.ralsavex.shortvideo.detail.fragment.CommentBottomSheetDialogFragment;
import com.ralsavex.shortvideo.detail.vo.FollowStatusVo;
import com.ralsavex.shortvideo.home.adapter.ShortVideoFollowAdapter;
import com.ralsavex.shortvideo.home.adapter.ShortVideoHomeItemAdapter;
import com.ralsavex.shortvideo.home.bean.ShortVideoComment;
import com.ralsavex.shortvideo.home.bean.ShortVideoFollowUser;
import com.ralsavex.shortvideo.home.bean.ShortVideoFollowVo;
import com.ralsavex.shortvideo.home.bean.ShortVideoInfo;
import com.ralsavex.shortvideo.home.bean.ShortVideoItemVo;
import com.ralsavex.shortvideo.home.bean.ShortVideoMsg;
import com.ralsavex.shortvideo.home.bean.ShortVideoTabItem;
import com.ralsavex.shortvideo.home.bean.ShortVideoUser;
import com.ralsavex.shortvideo.home.bean.ShortVideoVo;
import com.ralsavex.shortvideo.request.ShortVideoFocusListRequest;
import com.ralsavex.shortvideo.request.ShortVideoInterestListRequest;
import com.ralsavex.shortvideo.request.VideoCommentLikeRequest;
import com.ralsavex.shortvideo.utils.UserStateObserver;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;
import com.ralsavex.util.interf.RunWorkThread;

import app.router.core.RouteHelper;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;
import app.common.util.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

/**
 * Most methods here open with a PatchProxy.proxy gate: when the returned result reports
 * isSupported, the body is skipped and, for methods with a return value, result.result is returned
 * instead. The fragment listens for network changes only between onResume and onPause, because
 * those two methods add and remove it as a listener.
 */
@NBSInstrumented
public class SVViewPagerFellowFragment extends ShortVideoHomePageFragment<ShortVideoItemVo> implements NetworkChangedReceiver.NetworkChangeListener {
    /**
     * tabId
     */
    public static String tabId = "2";
    /**
     * Static field handed to every PatchProxy.proxy call of this class; each anonymous callback
     * class below declares its own field of the same name for its own gates.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    //待收起的位置
    public int pendingCollapsePosition = -1;

    /**
     * Set by handleVideoList when the response's interestSettings.type is "2". While it is true,
     * postRequestData sends every page after 0 to loadMoreFollow instead of the video list.
     * Resetting it happens only on a page-0 request.
     */
    private boolean interestMode = false;
    /**
     * Paging cursor for the followed-video list, taken from each response's getOffset. It is reset
     * to "0" on page 0, passed to the detail page on a video click, and restored from that page's
     * result in onActivityResult.
     */
    private String offset = "0";
    /**
     * Paging cursor for recommended-user pages in interest mode. It is reset to "0" when interest
     * mode starts or page 0 is requested, and advanced from each appended response.
     */
    private String followOffset = "0";
    /**
     * Highest adapter position seen as last visible while scrolling, or -1 before any scroll;
     * reportFollowExposure counts video rows up to and including it.
     */
    int lastExposedPosition = -1;
    /**
     * Controls whether setUserVisibleHint applies visibility at once or waits for a login
     * callback, and whether the new adapter is put into STATE_NO_DATA. It is written by
     * setNeedPadding and by the login observers.
     */
    private boolean needPadding = false;
    /**
     * Makes the "playing on mobile data" toast in canAutoPlay appear at most once per fragment
     * instance; it is cleared the first time the toast is shown.
     */
    private boolean mobileToastPending = true;

    /**
     * Fetches the next page of recommended users (type "2") starting at followOffset, for use only
     * in interest mode. On success the rows are appended through appendFollowUsers. Both failure
     * paths pass null to handleData through handleLoadFailure, so the base class still sees the
     * page finish.
     */
    private void loadMoreFollow(int pageIndex) {
        if (PatchProxy.proxy(new Object[]{new Integer(pageIndex)}, this, changeQuickRedirect, false, 34684, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        FormRequestEntity.get()
                .setMethod(ReqMethod.GET)
                .addReqParamInfo(ShortVideoInterestListRequest.class)
                .withOffset(followOffset)
                .withType("2")
                .send(getCancellable(), new IReqWithEntityCaller<ShortVideoFollowVo>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    @RunWorkThread(isMainThread = true)
                    public void onSuccess(ShortVideoFollowVo shortVideoFollowVo, IRequestEntity requestEntity) {
                        if (PatchProxy.proxy(new Object[]{shortVideoFollowVo, requestEntity}, this, changeQuickRedirect, false, 34748, new Class[]{Object.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        handleResult(shortVideoFollowVo, requestEntity);
                    }

                    @RunWorkThread(isMainThread = true)
                    public void handleResult(ShortVideoFollowVo data, IRequestEntity requestEntity) {
                        if (PatchProxy.proxy(new Object[]{data, requestEntity}, this, changeQuickRedirect, false, 34745, new Class[]{ShortVideoFollowVo.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // handleData on the response is called before its userList is read, and is
                        // skipped for a null response; appendFollowUsers then ignores the null.
                        if (data != null) {
                            data.handleData();
                        }
                        appendFollowUsers(data, pageIndex);

                    }

                    @Override
                    @RunWorkThread(isMainThread = true)
                    public void onError(ReqError reqError, IRequestEntity requestEntity) {
                        if (PatchProxy.proxy(new Object[]{reqError, requestEntity}, this, changeQuickRedirect, false, 34747, new Class[]{ReqError.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        handleLoadFailure(pageIndex);
                    }

                    @Override
                    @RunWorkThread(isMainThread = true)
                    public void onFail(ResponseErrorEntity responseErrorEntity, IRequestEntity requestEntity) {
                        if (PatchProxy.proxy(new Object[]{responseErrorEntity, requestEntity}, this, changeQuickRedirect, false, 34746, new Class[]{ResponseErrorEntity.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        handleLoadFailure(pageIndex);
                    }
                });
    }

    /**
     * Reports a failed page to the base class as a null list, with the same pageIndex and false
     * flag used for successful pages.
     */
    private void handleLoadFailure(int pageIndex) {
        if (PatchProxy.proxy(new Object[]{new Integer(pageIndex)}, this, changeQuickRedirect, false, 34686, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        handleData(null, pageIndex, false);
    }

    /**
     * Fills a freshly inserted recommended-user group row with the first three users (offset "0",
     * page size "3", type "1"). An empty or failed response removes the placeholder row so no
     * empty group stays in the list. The item is captured by reference, so the row is found again
     * by identity even if the list shifted meanwhile.
     */
    private void loadFollowUsers(final ShortVideoItemVo item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 34681, new Class[]{ShortVideoItemVo.class}, Void.TYPE).isSupported) {
            return;
        }
        FormRequestEntity.get()
                .setMethod(ReqMethod.GET)
                .addReqParamInfo(ShortVideoInterestListRequest.class)
                .withOffsetAndPageSize("0", "3")
                .withType("1")
                .send(getCancellable(), new IReqWithEntityCaller<ShortVideoFollowVo>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @RunWorkThread(isMainThread = true)
                    @Override
                    public void onSuccess(ShortVideoFollowVo shortVideoFollowVo, IRequestEntity requestEntity) {
                        if (PatchProxy.proxy(new Object[]{shortVideoFollowVo, requestEntity}, this, changeQuickRedirect, false, 34744, new Class[]{Object.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        handleResult(shortVideoFollowVo, requestEntity);
                    }

                    @RunWorkThread(isMainThread = true)
                    public void handleResult(ShortVideoFollowVo data, IRequestEntity requestEntity) {
                        if (PatchProxy.proxy(new Object[]{data, requestEntity}, this, changeQuickRedirect, false, 34741, new Class[]{ShortVideoFollowVo.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (data != null) {
                            data.handleData();
                        }
                        updateFollowGroup(item, data);

                    }

                    @RunWorkThread(isMainThread = true)
                    @Override
                    public void onError(ReqError reqError, IRequestEntity requestEntity) {
                        if (PatchProxy.proxy(new Object[]{reqError, requestEntity}, this, changeQuickRedirect, false, 34743, new Class[]{ReqError.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        removeItem(item);
                    }

                    @RunWorkThread(isMainThread = true)
                    @Override
                    public void onFail(ResponseErrorEntity responseErrorEntity, IRequestEntity requestEntity) {
                        if (PatchProxy.proxy(new Object[]{responseErrorEntity, requestEntity}, this, changeQuickRedirect, false, 34742, new Class[]{ResponseErrorEntity.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The server message is shown only when present and non-empty; either way
                        // the placeholder group row is removed.
                        if (responseErrorEntity != null && !TextUtils.isEmpty(responseErrorEntity.getRespErrorMsg())) {
                            ToastBuilder.make(responseErrorEntity.getRespErrorMsg(), CroutonStyle.ALERT)
                                    .show();
                        }
                        removeItem(item);
                    }
                });
    }

    /**
     * Removes the row by identity from both mData and the adapter. The index is checked against
     * getItemCount so mData and the adapter's notifications stay in step; if the item is no longer
     * in mData, nothing happens.
     */
    private void removeItem(ShortVideoItemVo item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 34683, new Class[]{ShortVideoItemVo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mData.contains(item) && item != null) {
            int index = mData.indexOf(item);
            if (index >= 0 && index < adapter.getItemCount()) {
                mData.remove(index);
                adapter.notifyItemRemoved(index);
            }
        }
    }

    /**
     * Applies the three-user response to a group row that is still in mData. With a non-empty
     * userList, the group's userList is replaced and the row is redrawn. With a null or empty
     * response, the row is dropped instead.
     */
    private void updateFollowGroup(ShortVideoItemVo item, ShortVideoFollowVo data) {
        if (PatchProxy.proxy(new Object[]{item, data}, this, changeQuickRedirect, false, 34682, new Class[]{ShortVideoItemVo.class, ShortVideoFollowVo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (item != null && mData.contains(item)) {
            int index = mData.indexOf(item);
            // When users arrived but the item has no follow group object, neither branch changes
            // the row and it stays as it is.
            if (data != null && data.userList != null && data.userList.size() > 0) {
                if (item.getVideoFollowGroup() != null) {
                    item.getVideoFollowGroup().userList = data.userList;
                    if (index >= 0 && index < adapter.getItemCount()) {
                        adapter.notifyItemChanged(index);
                    }
                }
            } else {
                if (index >= 0 && index < adapter.getItemCount()) {
                    mData.remove(index);
                    adapter.notifyItemRemoved(index);
                }
            }
        }
    }

    /**
     * Turns a page of recommended users into list rows and hands them to handleData. A null
     * response or null userList adds nothing and leaves followOffset unchanged. Null users are
     * skipped, and followOffset moves to the response's offset only after the rows are built.
     */
    private void appendFollowUsers(ShortVideoFollowVo data, int pageIndex) {
        if (PatchProxy.proxy(new Object[]{data, new Integer(pageIndex)}, this, changeQuickRedirect, false, 34685, new Class[]{ShortVideoFollowVo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (data != null && data.userList != null) {
            List<ShortVideoItemVo> newList = new ArrayList<>();

            // A title row (VIEW_TYPE_TITLE, type "1000") is put in front of the users when the
            // list is empty, or when the current last row is not VIEW_TYPE_RECOMMEND_USER. For
            // example, if mData ends with a video row and 4 users arrive, newList becomes title +
            // 4 user rows; a response with no users gets no title.
            boolean addTitle = false;
            if (mData.size() == 0 && data.userList.size() > 0) {
                addTitle = true;
            } else if (mData.get(mData.size() - 1).viewType != ShortVideoItemVo.VIEW_TYPE_RECOMMEND_USER && data.userList.size() > 0) {
                addTitle = true;
            }
            if (addTitle) {
                ShortVideoItemVo titleItem = new ShortVideoItemVo();
                titleItem.viewType = ShortVideoItemVo.VIEW_TYPE_TITLE;
                titleItem.type = "1000";
                newList.add(titleItem);
            }
            for (ShortVideoFollowUser user : data.userList) {
                if (user != null) {
                    ShortVideoItemVo item = new ShortVideoItemVo();
                    item.setVideoFollowUser(user);
                    newList.add(item);
                }
            }
            // The cursor is stored before handleData, so any next-page request started from there
            // already uses the new offset.
            followOffset = data.getOffset();
            handleData(newList, pageIndex, false);
        }
    }

    /**
     * Converts a followed-video response into rows and passes them to handleData. It can switch on
     * interest mode, add an empty-state row on the first page, and insert a recommended-user group
     * at the server's chosen index. A null response sends a null list, which handleData treats the
     * same way as a failed request.
     */
    private void handleVideoList(ShortVideoVo data, int pageIndex) {
        if (PatchProxy.proxy(new Object[]{data, new Integer(pageIndex)}, this, changeQuickRedirect, false, 34680, new Class[]{ShortVideoVo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        List<ShortVideoItemVo> newList = null;
        if (data != null) {
            newList = new ArrayList<>();
            //判断是否是兴趣模式，兴趣模式部分展示关注内容 部分展示兴趣用户列表
            if (data.interestSettings != null && "2".equals(data.interestSettings.type)) {
                interestMode = true;
                followOffset = "0";
            }
            if (data.shortVideoList != null && data.shortVideoList.size() != 0) {
                for (ShortVideoItemVo item : data.shortVideoList) {
                    if (item != null) {
                        // Every non-null returned video is forced to VIEW_TYPE_VIDEO before being
                        // added; null entries are dropped.
                        item.viewType = ShortVideoItemVo.VIEW_TYPE_VIDEO;
                        newList.add(item);
                    }
                }
            } else {
                // Only the first page gets an empty-state row. An empty later page adds nothing,
                // and in interest mode the base class's mPageNum is advanced by one.
                if (pageIndex == 0) {
                    ShortVideoItemVo emptyItem = new ShortVideoItemVo();
                    emptyItem.viewType = ShortVideoItemVo.VIEW_TYPE_EMPTY;
                    newList.add(emptyItem);
                }
                if (interestMode) {
                    mPageNum++;
                }
            }
            // For type "1", a group row goes at getTopShowIndex, counted over the rows that will
            // be shown. For page 0 or 1 that is only newList; for page 2 and up it is mData
            // followed by newList. Example: page 0 with 5 videos and index 2 gives v0, v1, group,
            // v2, v3, v4, and loadFollowUsers then fills the group.
            if (data.interestSettings != null && "1".equals(data.interestSettings.type)) {
                int index = data.interestSettings.getTopShowIndex();
                List<ShortVideoItemVo> tempList = new ArrayList<>();
                if (pageIndex != 0 && pageIndex != 1) {
                    tempList.addAll(mData);
                }
                tempList.addAll(newList);
                // A negative index, or one at or past the end of the combined list, inserts
                // nothing. A group already at that index is not inserted again.
                if (index >= 0 && tempList.size() > index) {
                    ShortVideoItemVo lastItem = tempList.get(index);
                    if (lastItem == null || lastItem.viewType != ShortVideoItemVo.VIEW_TYPE_RECOMMEND_USER_GROUP) {
                        ShortVideoItemVo groupItem = new ShortVideoItemVo();
                        ShortVideoFollowVo videoFollowVo = new ShortVideoFollowVo();
                        videoFollowVo.viewSetting = data.interestSettings;
                        groupItem.setVideoFollowGroup(videoFollowVo);
                        newList.add(index, groupItem);
                        loadFollowUsers(groupItem);
                    }

                }
            }
            // The video cursor advances only when a response arrived; after a null response,
            // offset keeps its old value.
            offset = data.getOffset();
        }
        if (mData.size() == 0 && pageIndex == 0 && newList != null && newList.size() > 0) {
            for (int i = 0; i < newList.size(); i++) {
                ShortVideoItemVo item = newList.get(i);
                if (item != null && item.shortVideoInfo != null && item.isVideoType()) {
                    break;
                }

            }
        }
        // newList is null when the response was null, and otherwise holds only the new rows.
        handleData(newList, pageIndex, false);
    }

    /**
     * Passes the visibility hint to the base class, then stops playback when the page is no longer
     * visible, so a video does not keep playing off screen.
     */
    private void applyUserVisibleHint(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 34692, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setUserVisibleHint(visible);
        if (!visible) {
            stopPlayback();
        }
    }

    /**
     * Shows the two-button play-mode dialog used off Wi-Fi. The button code chooses the adapter
     * play mode and the stored "ShortVideoAutoPlay" preference. ShortVideoConfig.hasInitialized is
     * set as soon as the dialog is shown, and canAutoPlay checks that flag before showing the
     * dialog. "showShortVideoSetting" is stored as true and the show is traced.
     */
    private void showNetworkAlertDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34708, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final String[] buttons = new String[]{"手动播放", "自动播放"};
        DialogBuilder dialogBuilder = DialogBuilder.create()
                .setType("titleContentLeftAndRightTwoBtnType")
                .setParams(new DialogParams<>().setTitle("当前为非 WiFi 环境，请您根据自身流量情况选择播放模式。")
                        .setContent("*可在[设置->转吧播放控制]进行修改")
                        .setItems(buttons))
                .setLayoutConfig(new DialogLayoutConfig().setPosition(0))
                .setCallback(new DialogCallbacks() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onEvent(DialogEvent event) {
                        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 34728, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (event == null) {
                            return;
                        }
                        switch (event.getCode()) {
                            // Codes 1000 and 1001 share the manual-play branch (play mode 1,
                            // preference false, trace type "0"). Code 1002 selects auto play (mode
                            // 0, preference true, trace type "1"). Any other code changes nothing.
                            case 1000:
                            case 1001: {
                                if (adapter != null) {
                                    ((ShortVideoFollowAdapter) adapter).setPlayMode(1);//手动播放
                                }
                                ServiceLocator.prefs().putBoolean("ShortVideoAutoPlay", false);
                                trace("videoShortHome", "netAlertClick", "type", "0");//发送点击日志
                                break;
                            }
                            case 1002: {
                                if (adapter != null) {
                                    ((ShortVideoFollowAdapter) adapter).setPlayMode(0);//自动播放
                                }
                                ServiceLocator.prefs().putBoolean("ShortVideoAutoPlay", true);
                                trace("videoShortHome", "netAlertClick", "type", "1");//发送点击日志
                                break;
                            }

                            default:
                                break;
                        }
                    }
                });
        dialogBuilder.show(getFragmentManager());
        // The flag is set right after show is called, before any button is pressed, so dismissing
        // the dialog also prevents canAutoPlay from showing it again.
        ShortVideoConfig.hasInitialized = true;
        ServiceLocator.prefs().putBoolean("showShortVideoSetting", true);
        trace("videoShortHome", "netAlertShow");
    }

    /**
     * Sends the unfollow request for user.uid with the busy state on. Every callback clears the
     * busy state. On success the local follow flag is flipped: the row's own follow user when type
     * is 0, otherwise the given user inside the row. Failures show a toast and leave the follow
     * state unchanged.
     */
    private void unfollowUser(final ShortVideoItemVo item, final ShortVideoFollowUser user, final int position, final int type) {
        if (PatchProxy.proxy(new Object[]{item, user, new Integer(position), new Integer(type)}, this, changeQuickRedirect, false, 34696, new Class[]{ShortVideoItemVo.class, ShortVideoFollowUser.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // user is dereferenced right below, so callers must pass a non-null user; onFollowClick
        // returns early for null.
        setOnBusy(true);
        FormRequestEntity.get().addReqParamInfo(UnfollowRequest.class)
                .setFollowUid(user.uid)
                .send(getCancellable(), new IReqWithEntityCaller<FollowStatusVo>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(FollowStatusVo followStatusVo, IRequestEntity requestEntity) {
                        if (PatchProxy.proxy(new Object[]{followStatusVo, requestEntity}, this, changeQuickRedirect, false, 34757, new Class[]{Object.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        handleResult(followStatusVo, requestEntity);
                    }

                    public void handleResult(FollowStatusVo data, IRequestEntity requestEntity) {
                        if (PatchProxy.proxy(new Object[]{data, requestEntity}, this, changeQuickRedirect, false, 34754, new Class[]{FollowStatusVo.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        setOnBusy(false);
                        if (type == 0) {
                            toggleFollowState(item, position);
                        } else {
                            toggleUserFollow(item, user, position);
                        }
                    }

                    @Override
                    public void onError(ReqError error, IRequestEntity requestEntity) {
                        if (PatchProxy.proxy(new Object[]{error, requestEntity}, this, changeQuickRedirect, false, 34756, new Class[]{ReqError.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        setOnBusy(false);
                        ToastBuilder.make("取消关注失败", CroutonStyle.ALERT)
                                .show();
                    }

                    @Override
                    public void onFail(ResponseErrorEntity error, IRequestEntity requestEntity) {
                        if (PatchProxy.proxy(new Object[]{error, requestEntity}, this, changeQuickRedirect, false, 34755, new Class[]{ResponseErrorEntity.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        setOnBusy(false);
                        String tip = "取消关注失败";
                        if (error != null) {
                            tip = error.getRespErrorMsg();
                        }
                        ToastBuilder.make(tip, CroutonStyle.ALERT)
                                .show();
                    }
                });
    }

    /**
     * Sends one "homeFollowListExposure" trace with the number of video rows at positions up to
     * lastExposedPosition. Example: lastExposedPosition 5 over rows title, v, v, user, v, v gives
     * count 4. Nothing is sent before any scroll (-1) or when the count is 0.
     */
    private void reportFollowExposure() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34707, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (lastExposedPosition != -1) {
            int size = 0;
            if (mData != null) {
                for (int index = 0; index < mData.size(); index++) {
                    ShortVideoItemVo item = mData.get(index);
                    if (index <= lastExposedPosition && item.viewType == ShortVideoItemVo.VIEW_TYPE_VIDEO) {
                        size += 1;
                    }
                }
            }
            if (size > 0) {
                trace("videoShortHome", "homeFollowListExposure", "count", size + "");
            }
        }
    }

    /**
     * Flips the comment-like flag and redraws it, but only when the row at index is currently
     * bound as a FollowVideoHolder and its comment button is visible. Off-screen rows keep their
     * data unchanged.
     */
    private void toggleCommentLike(ShortVideoItemVo item, int index) {
        if (PatchProxy.proxy(new Object[]{item, new Integer(index)}, this, changeQuickRedirect, false, 34704, new Class[]{ShortVideoItemVo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(index);
        if (holder instanceof ShortVideoFollowAdapter.FollowVideoHolder) {
            ShortVideoFollowAdapter.FollowVideoHolder followHolder = (ShortVideoFollowAdapter.FollowVideoHolder) holder;
            ShortVideoInfo video = item.shortVideoInfo;
            if (video != null) {
                ShortVideoComment comment = video.commentInfo;
                if (comment != null && followHolder.commentButton.getVisibility() == View.VISIBLE) {
                    if (comment.isLike()) {
                        comment.setLike(false);
                    } else {
                        comment.setLike(true);
                    }
                    followHolder.bindCommentLike(comment);
                }
            }
        }
    }

    /**
     * Runs after a failed like request to flip the row's like state once more. Action "3" targets
     * the video like and "4" the comment like, and only items still in mData are touched.
     */
    private void handleItemAction(String actionType, int index, ShortVideoItemVo item) {
        if (PatchProxy.proxy(new Object[]{actionType, new Integer(index), item}, this, changeQuickRedirect, false, 34702, new Class[]{String.class, Integer.TYPE, ShortVideoItemVo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (item != null && mData.contains(item)) {
            if ("3".equals(actionType)) {
                toggleVideoLike(item, index);
            }
            if ("4".equals(actionType)) {
                toggleCommentLike(item, index);
            }
        }
    }

    /**
     * Flips the video like flag and updates the like icon and count text together. It runs only
     * when the row's holder is bound and likeText is visible, so a row scrolled out of view keeps
     * its data as it was.
     */
    private void toggleVideoLike(ShortVideoItemVo item, int index) {
        if (PatchProxy.proxy(new Object[]{item, new Integer(index)}, this, changeQuickRedirect, false, 34703, new Class[]{ShortVideoItemVo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(index);
        if (holder instanceof ShortVideoFollowAdapter.FollowVideoHolder) {
            ShortVideoFollowAdapter.FollowVideoHolder followHolder = (ShortVideoFollowAdapter.FollowVideoHolder) holder;
            ShortVideoInfo video = item.shortVideoInfo;
            if (video != null && followHolder.likeText.getVisibility() == View.VISIBLE) {
                if (video.isLike()) {
                    video.setLike(false);
                    followHolder.likeText.setCompoundDrawables(((ShortVideoFollowAdapter) adapter).getUnlikeDrawable(), null, null, null);
                } else {
                    video.setLike(true);
                    followHolder.likeText.setCompoundDrawables(((ShortVideoFollowAdapter) adapter).getLikeDrawable(), null, null, null);
                }
                followHolder.likeText.setText(video.getLikeCountDesc());
            }
        }
    }

    /**
     * Mirror of unfollowUser for following: same busy handling, same type-0 versus other-type
     * toggle on success, and a toast with the default or server message on failure.
     */
    private void followUser(final ShortVideoItemVo item, final ShortVideoFollowUser user, final int position, final int type) {
        if (PatchProxy.proxy(new Object[]{item, user, new Integer(position), new Integer(type)}, this, changeQuickRedirect, false, 34695, new Class[]{ShortVideoItemVo.class, ShortVideoFollowUser.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setOnBusy(true);
        FormRequestEntity.get().addReqParamInfo(FollowRequest.class)
                .setFollowUid(user.uid)
                .send(getCancellable(), new IReqWithEntityCaller<FollowStatusVo>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(FollowStatusVo followStatusVo, IRequestEntity requestEntity) {
                        if (PatchProxy.proxy(new Object[]{followStatusVo, requestEntity}, this, changeQuickRedirect, false, 34753, new Class[]{Object.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        handleResult(followStatusVo, requestEntity);
                    }

                    public void handleResult(FollowStatusVo data, IRequestEntity requestEntity) {
                        if (PatchProxy.proxy(new Object[]{data, requestEntity}, this, changeQuickRedirect, false, 34750, new Class[]{FollowStatusVo.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        setOnBusy(false);
                        if (type == 0) {
                            toggleFollowState(item, position);
                        } else {
                            toggleUserFollow(item, user, position);
                        }
                    }

                    @Override
                    public void onError(ReqError error, IRequestEntity requestEntity) {
                        if (PatchProxy.proxy(new Object[]{error, requestEntity}, this, changeQuickRedirect, false, 34752, new Class[]{ReqError.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        setOnBusy(false);
                        ToastBuilder.make("关注失败", CroutonStyle.ALERT)
                                .show();
                    }

                    @Override
                    public void onFail(ResponseErrorEntity error, IRequestEntity requestEntity) {
                        if (PatchProxy.proxy(new Object[]{error, requestEntity}, this, changeQuickRedirect, false, 34751, new Class[]{ResponseErrorEntity.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        setOnBusy(false);
                        String tip = "关注失败";
                        if (error != null) {
                            tip = error.getRespErrorMsg();
                        }
                        ToastBuilder.make(tip, CroutonStyle.ALERT)
                                .show();
                    }
                });
    }

    /**
     * 初始化tab实例
     *
     * @return tab实例
     */
    public static ShortVideoTabItem createTabItem() {
        // Static methods pass null as the receiver to the gate.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 34670, new Class[0], ShortVideoTabItem.class);
        if (result.isSupported) {
            return (ShortVideoTabItem) result.result;
        }
        // Builds the tab definition whose tabId, tip texts and name newInstanceWithPadding copies
        // into the fragment arguments.
        ShortVideoTabItem item = new ShortVideoTabItem();
        item.noDataTip = "暂无关注数据，请稍后重试~";
        item.noMoreDataTip = "没有更多了哦，去关注更多的人吧~";
        item.tabId = tabId;
        item.tabName = "关注";
        return item;
    }

    /**
     * 判断是否可以自动播放
     * @return true-可自动播放 false-不可自动播放
     */
    private boolean canAutoPlay() {
        // Decides whether videos may auto-play, checking in order: no network → false; Wi-Fi →
        // true; NetworkState connected → true. Then, if the user chose auto play, it returns true,
        // first showing the one-time mobile-data toast while visible. Otherwise, if the play-mode
        // dialog has not been shown and the tab is visible, it shows the dialog and returns false.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34710, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (!ServiceLocator.network().isAvailable()) {
            return false;
        }
        if (ServiceLocator.network().isWifi()) {
            return true;
        }
        if (NetworkState.getInstance().isConnected()) {
            return true;
        }
        //如果当前非Wi-Fi环境，如果用户选择了自动播放
        if (ServiceLocator.prefs().getBoolean("ShortVideoAutoPlay", false)) {
            // The toast needs both the pending flag and visibility; if the tab is hidden, the flag
            // stays set so the toast can still appear later.
            if (mobileToastPending && isVisibleToUser()) {
                Toast.makeText(ServiceLocator.app().getContext(), "使用流量播放中", Toast.LENGTH_SHORT).show();
                mobileToastPending = false;
            }
            return true;
        }
        //如果用户没有选择，当前在关注tab
        if (!ShortVideoConfig.hasInitialized && isVisibleToUser()) {
            // The dialog appears only while the tab is visible and hasInitialized is false, and
            // showNetworkAlertDialog sets that flag, so repeated network changes do not stack
            // dialogs.
            showNetworkAlertDialog();
        }
        return false;
    }

    /**
     * 根据配置生成fragment实例
     *
     * @param item tab配置
     * @return fragment实例
     */
    public static SVViewPagerFellowFragment newInstance(ShortVideoTabItem item) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item}, null, changeQuickRedirect, true, 34671, new Class[]{ShortVideoTabItem.class}, SVViewPagerFellowFragment.class);
        if (result.isSupported) {
            return (SVViewPagerFellowFragment) result.result;
        }
        // Same as newInstanceWithPadding with needPadding false.
        return newInstanceWithPadding(item, false);
    }

    /**
     * Puts the tab's tip texts (only when non-null), the tab item itself and the padding flag into
     * the fragment arguments. item is read without a null check, so it must not be null.
     */
    public static SVViewPagerFellowFragment newInstanceWithPadding(ShortVideoTabItem item, boolean needPadding) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item, new Byte(needPadding ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 34672, new Class[]{ShortVideoTabItem.class, Boolean.TYPE}, SVViewPagerFellowFragment.class);
        if (result.isSupported) {
            return (SVViewPagerFellowFragment) result.result;
        }
        SVViewPagerFellowFragment fragment = new SVViewPagerFellowFragment();
        Bundle bundle = new Bundle();
        if (item.noDataTip != null) {
            bundle.putString("noDataTip", item.noDataTip);
        }
        if (item.noMoreDataTip != null) {
            bundle.putString("noMoreDataTip", item.noMoreDataTip);
        }
        bundle.putParcelable("tabItem", item);
        bundle.putBoolean("needPadding", needPadding);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Flips the follow flag of the row's own follow user and redraws the row at position. It does
     * nothing if the item left mData or has no follow user; an out-of-range position skips only
     * the redraw.
     */
    private void toggleFollowState(ShortVideoItemVo item, int position) {
        if (PatchProxy.proxy(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 34699, new Class[]{ShortVideoItemVo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (item != null && mData.contains(item) && item.getVideoFollowUser() != null) {
            ShortVideoUser user = item.getVideoFollowUser();
            user.setFollow(!user.isFocus());
            if (position >= 0 && adapter.getItemCount() > position) {
                adapter.notifyItemChanged(position);
            }
        }
    }

    /**
     * Flips the given user's follow flag (a user inside a row, such as a group member) and redraws
     * the row, with the same membership and range checks as toggleFollowState.
     */
    private void toggleUserFollow(ShortVideoItemVo item, final ShortVideoFollowUser user, int position) {
        if (PatchProxy.proxy(new Object[]{item, user, new Integer(position)}, this, changeQuickRedirect, false, 34700, new Class[]{ShortVideoItemVo.class, ShortVideoFollowUser.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (item != null && mData.contains(item) && user != null) {
            user.setFollow(!user.isFocus());
            if (position >= 0 && adapter.getItemCount() > position) {
                adapter.notifyItemChanged(position);
            }
        }
    }

    /**
     * Asks the adapter to stop playback, but only when it exists and has rows.
     */
    private void stopPlayback() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34694, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (adapter != null && adapter.getItemCount() > 0) {
            ((ShortVideoFollowAdapter) adapter).stopPlay();
        }
    }

    /**
     * Fetches one page of followed videos starting at the current offset and routes the response
     * through handleVideoList. Both failure kinds report a null list for the same pageIndex.
     */
    private void loadVideoList(int pageIndex) {
        if (PatchProxy.proxy(new Object[]{new Integer(pageIndex)}, this, changeQuickRedirect, false, 34679, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        FormRequestEntity.get()
                .setMethod(ReqMethod.GET)
                .addReqParamInfo(ShortVideoFocusListRequest.class)
                .withOffset(offset)
                .send(getCancellable(), new IReqWithEntityCaller<ShortVideoVo>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    @RunWorkThread(isMainThread = true)
                    public void onSuccess(ShortVideoVo shortVideoVo, IRequestEntity requestEntity) {
                        if (PatchProxy.proxy(new Object[]{shortVideoVo, requestEntity}, this, changeQuickRedirect, false, 34740, new Class[]{Object.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        handleResult(shortVideoVo, requestEntity);
                    }

                    @RunWorkThread(isMainThread = true)
                    public void handleResult(ShortVideoVo data, IRequestEntity requestEntity) {
                        if (PatchProxy.proxy(new Object[]{data, requestEntity}, this, changeQuickRedirect, false, 34737, new Class[]{ShortVideoVo.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        handleVideoList(data, pageIndex);
                    }

                    @Override
                    @RunWorkThread(isMainThread = true)
                    public void onError(ReqError reqError, IRequestEntity requestEntity) {
                        if (PatchProxy.proxy(new Object[]{reqError, requestEntity}, this, changeQuickRedirect, false, 34739, new Class[]{ReqError.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        handleData(null, pageIndex, false);
                    }

                    @Override
                    @RunWorkThread(isMainThread = true)
                    public void onFail(ResponseErrorEntity responseErrorEntity, IRequestEntity requestEntity) {
                        if (PatchProxy.proxy(new Object[]{responseErrorEntity, requestEntity}, this, changeQuickRedirect, false, 34738, new Class[]{ResponseErrorEntity.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        handleData(null, pageIndex, false);
                    }
                });
    }

    /**
     * Sends a like or unlike for a video ("3", with the vid) or a comment ("4", with the
     * commentId). Callers pass state "1" when the item is not yet liked and "0" otherwise. On
     * either kind of failure a toast is shown and handleItemAction flips the row's local like
     * state once more.
     */
    public void sendLikeAction(final String actionType, String temp, String state, final int position, final ShortVideoItemVo item) {
        if (PatchProxy.proxy(new Object[]{actionType, temp, state, new Integer(position), item}, this, changeQuickRedirect, false, 34701, new Class[]{String.class, String.class, String.class, Integer.TYPE, ShortVideoItemVo.class}, Void.TYPE).isSupported) {
            return;
        }
        FormRequestEntity.get().setMethod(ReqMethod.GET)
                .addReqParamInfo(VideoCommentLikeRequest.class)
                .withItem(actionType, temp, state)
                .send(getCancellable(), new IReqWithEntityCaller<ShortVideoMsg>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    @RunWorkThread(isMainThread = true)
                    public void onSuccess(ShortVideoMsg shortVideoMsg, IRequestEntity requestEntity) {
                        if (PatchProxy.proxy(new Object[]{shortVideoMsg, requestEntity}, this, changeQuickRedirect, false, 34727, new Class[]{Object.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        handleResult(shortVideoMsg, requestEntity);
                    }

                    @RunWorkThread(isMainThread = true)
                    public void handleResult(ShortVideoMsg data, IRequestEntity requestEntity) {

                    }

                    @RunWorkThread(isMainThread = true)
                    @Override
                    public void onError(ReqError reqError, IRequestEntity requestEntity) {
                        if (PatchProxy.proxy(new Object[]{reqError, requestEntity}, this, changeQuickRedirect, false, 34726, new Class[]{ReqError.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        ToastBuilder.make("点赞失败!", CroutonStyle.ALERT)
                                .show();
                        // Uses the position captured when the click happened; handleItemAction
                        // checks only that the item is still in mData.
                        handleItemAction(actionType, position, item);
                    }

                    @RunWorkThread(isMainThread = true)
                    @Override
                    public void onFail(ResponseErrorEntity responseErrorEntity, IRequestEntity requestEntity) {
                        if (PatchProxy.proxy(new Object[]{responseErrorEntity, requestEntity}, this, changeQuickRedirect, false, 34725, new Class[]{ResponseErrorEntity.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        String tip = "点赞失败!";
                        if (responseErrorEntity != null) {
                            tip = responseErrorEntity.getRespErrorMsg();
                        }
                        ToastBuilder.make(tip, CroutonStyle.ALERT)
                                .show();
                        handleItemAction(actionType, position, item);
                    }
                });
    }

    /**
     * Sets the flag read by setUserVisibleHint and getRecyclerViewAdapter; it only affects an
     * adapter created after the call.
     */
    public void setNeedPadding(boolean value) {
        this.needPadding = value;
    }

    /**
     * Asks for confirmation in a cancelable bottom dialog before unfollowing. Only event code 0
     * from its single option starts unfollowUser; a null event or any other code does nothing.
     */
    public void confirmUnfollow(final ShortVideoItemVo item, final ShortVideoFollowUser user, final int position, final int type) {
        if (PatchProxy.proxy(new Object[]{item, user, new Integer(position), new Integer(type)}, this, changeQuickRedirect, false, 34698, new Class[]{ShortVideoItemVo.class, ShortVideoFollowUser.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        DialogBuilder dialogBuilder = DialogBuilder.create()
                .setType("SingleSelectBottomDialogWithShortVideo")
                .setLayoutConfig(new DialogLayoutConfig().setPosition(1).setCancelable(true))
                .setParams(new DialogParams<>().setTitle("确定不关注TA了么")
                        .setItems(new String[]{"确定"}))
                .setCallback(new DialogCallbacks() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onEvent(DialogEvent event) {
                        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 34724, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (event == null) {
                            return;
                        }
                        if (event.getCode() == 0) {
                            unfollowUser(item, user, position, type);
                        }
                    }
                });
        dialogBuilder.show(getFragmentManager());
    }

    /**
     * Every connectivity change re-runs the auto-play check; the info argument is not read.
     */
    @Override
    public void onNetworkChanged(Context context, @Nullable NetworkInfo info) {
        if (PatchProxy.proxy(new Object[]{context, info}, this, changeQuickRedirect, false, 34711, new Class[]{Context.class, NetworkInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        refreshAutoPlay();
    }

    /**
     * A vertical LinearLayoutManager is required, because onListScrolled and the scroll listener
     * cast mLayoutManager to LinearLayoutManager.
     */
    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34675, new Class[0], RecyclerView.LayoutManager.class);
        if (result.isSupported) {
            return (RecyclerView.LayoutManager) result.result;
        }
        return new LinearLayoutManager(getActivity());
    }

    /**
     * Builds the follow adapter over the shared list and wires its row callbacks to this
     * fragment's requests and navigation. It sets manual play by default, and STATE_NO_DATA unless
     * needPadding is set. Tip texts are applied only when arguments exist.
     */
    @Override
    public ShortVideoHomeItemAdapter getRecyclerViewAdapter(List<ShortVideoItemVo> list) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 34676, new Class[]{List.class}, ShortVideoHomeItemAdapter.class);
        if (result.isSupported) {
            return (ShortVideoHomeItemAdapter) result.result;
        }
        ShortVideoFollowAdapter adapter = new ShortVideoFollowAdapter(list, getContext());
        adapter.setFragment(this);
        adapter.setReportFrom(getReportFrom());
        adapter.setOnItemActionListener(new ShortVideoFollowAdapter.OnItemActionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onVideoLikeClick(ShortVideoItemVo item, int position) {
                if (PatchProxy.proxy(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 34730, new Class[]{ShortVideoItemVo.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (item != null) {
                    ShortVideoInfo info = item.shortVideoInfo;
                    if (info != null) {
                        // The requested state is the opposite of the current like flag: an unliked
                        // video sends "1", a liked one "0".
                        sendLikeAction("3", info.vid, !info.isLike() ? "1" : "0", position, item);
                    }
                }
            }

            @Override
            public void onCommentLikeClick(ShortVideoItemVo item, int position) {
                if (PatchProxy.proxy(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 34729, new Class[]{ShortVideoItemVo.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (item != null) {
                    ShortVideoInfo info = item.shortVideoInfo;
                    if (info != null) {
                        ShortVideoComment commentInfo = info.commentInfo;
                        if (commentInfo != null) {
                            sendLikeAction("4", commentInfo.commentId, !commentInfo.isLike() ? "1" : "0", position, item);
                        }
                    }
                }
            }

            @Override
            public void onUserVideoClick(ShortVideoFollowUser user, ShortVideoInfo videoInfo, int index) {
                if (PatchProxy.proxy(new Object[]{user, videoInfo, new Integer(index)}, this, changeQuickRedirect, false, 34732, new Class[]{ShortVideoFollowUser.class, ShortVideoInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                trace("videoShortHome", "homeFollowItemClick");
                // The detail page receives this user's own video list through ShortVideoCache
                // rather than the tab list, and opens with request code 100 and from "8".
                ShortVideoCache.setVideoList(user.shortVideoList);
                RouteHelper.newJumpBus().setModule("shortVideo").setPage("shortVideoDetail").setAction("jump")
                        .putString("initVideoId", videoInfo.vid)
                        .putInt("requestCode", 100)
                        .putString("from", "8")
                        .putString("reportFrom", getReportFrom())
                        .putString("extraParam", getExtraParam())
                        .setRequestCode(100)
                        .navigate(SVViewPagerFellowFragment.this);
            }

            @Override
            public void onFollowButtonClick(ShortVideoItemVo item, ShortVideoFollowUser user, int position, int type) {
                if (PatchProxy.proxy(new Object[]{item, user, new Integer(position), new Integer(type)}, this, changeQuickRedirect, false, 34733, new Class[]{ShortVideoItemVo.class, ShortVideoFollowUser.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The trace records the follow state before the click and type "1" or "2". The
                // follow or unfollow flow runs even when user is null, and onFollowClick then
                // returns early.
                if (user != null) {
                    trace("videoShortHome", "homeFollowFollowBtnClick", "isFollow", user.isFocus() + "", "type",
                            type == 1 ? "1" : "2");// 发送日志
                }
                onFollowClick(item, user, position, type);
            }

            @Override
            public void onCommentClick(ShortVideoFollowAdapter.FollowVideoHolder holder, final ShortVideoItemVo item, int position) {
                if (PatchProxy.proxy(new Object[]{holder, item, new Integer(position)}, this, changeQuickRedirect, false, 34734, new Class[]{ShortVideoFollowAdapter.FollowVideoHolder.class, ShortVideoItemVo.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (item == null || item.shortVideoInfo == null) {
                    return;
                }
                // The callback closes over the item and holder, so a comment count change updates
                // the count text on the same holder that was clicked.
                CommentBottomSheetDialogFragment.newInstance(new CommentReportCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onCommentCountChanged(String videoId, String infoId, String commentCount) {
                        if (PatchProxy.proxy(new Object[]{videoId, infoId, commentCount}, this, changeQuickRedirect, false, 34735, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        ShortVideoInfo shortVideoInfo = item.shortVideoInfo;
                        if (shortVideoInfo != null) {
                            shortVideoInfo.commentCount = commentCount;
                            holder.commentCountView.setText(shortVideoInfo.getCommentCountDesc());
                        }
                    }
                })
                        .setVideoId(item.shortVideoInfo.vid)
                        .setUserId(item.shortVideoInfo.userInfo.uid)
                        .show(mActivity.getSupportFragmentManager(), TAG);
            }

            @Override
            public void onVideoClick(ShortVideoItemVo item, int position) {
                if (PatchProxy.proxy(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 34731, new Class[]{ShortVideoItemVo.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (item == null || item.shortVideoInfo == null) {
                    return;
                }
                // In interest mode the detail page gets an empty requestUrl; otherwise it gets the
                // focus-list name, so it can continue paging from the passed offset.
                String requestUrl = "getshortvideofocuslist";
                if (interestMode) {
                    requestUrl = "";
                }
                trace("videoShortHome", "homeFollowItemClick");
                // The detail page reads the current list and the tapped item from ShortVideoCache.
                // mData.get(position) assumes position still indexes into mData.
                ShortVideoCache.setVideoList(mData);
                ShortVideoCache.setCurrentVideo(mData.get(position));
                RouteHelper.newJumpBus().setModule("shortVideo").setPage("shortVideoDetail").setAction("jump")
                        .putString("offset", offset)
                        .putString("initVideoId", item.shortVideoInfo.vid)
                        .putString("requestUrl", requestUrl)
                        .putInt("requestCode", 1999)
                        .putString("from", "1")
                        .putString("reportFrom", getReportFrom())
                        .putString("extraParam", getExtraParam())
                        .setRequestCode(1999)
                        .navigate(SVViewPagerFellowFragment.this);
            }
        });
        if (getArguments() != null) {
            adapter.setNoMoreText(noMoreDataText);
            adapter.setEmptyText(noDataText);
        }
        adapter.setPlayMode(1);//默认手动播放
        // needPadding is read when the adapter is built, so changes made afterwards do not reach
        // this state call.
        if (!needPadding) {
            adapter.setState(ShortVideoHomeItemAdapter.STATE_NO_DATA);
        }
        return adapter;
    }

    @Override
    public String getStayTimeLegoPageType() {
        return "stateTimeFollow";
    }

    @Override
    public String getTabId() {
        return tabId;
    }

    /**
     * Only the side effects of canAutoPlay (toast or dialog) are used; the returned boolean is
     * dropped.
     */
    public void refreshAutoPlay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34709, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        canAutoPlay();
    }

    /**
     * When the detail page returns with result 1999 and the "short_video_list_data" extra, outside
     * interest mode, the tab list is rebuilt from the list the detail page left in
     * ShortVideoCache. The offset is restored, the adapter is cleared, the rows are reloaded as
     * page 0 and the view scrolls back to the video that was last shown.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, 34705, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == 1999 && intent != null && !interestMode) {
            Bundle extras = intent.getExtras();
            if (extras != null && extras.containsKey("short_video_list_data")) {
                List<ShortVideoItemVo> videoList = ShortVideoCache.getVideoList();
                if (videoList != null) {
                    String videoId = extras.getString("initVideoId");
                    int videoPosition = extras.getInt("initVideoPosition", -1);
                    // The cursor is restored before reloading so the next page continues from
                    // where the detail page stopped paging; a missing key falls back to "0".
                    offset = extras.getString("offset", "0");
                    for (ShortVideoItemVo item : videoList) {
                        // Cached items still at view type 0 are marked as video rows so the
                        // adapter can draw them.
                        if (item.viewType == 0) {
                            item.viewType = ShortVideoItemVo.VIEW_TYPE_VIDEO;
                        }
                    }
                    // Without a passed position, the position is found by vid. Example:
                    // initVideoId matching the vid at index 4 gives videoPosition 4. If no vid
                    // matches, it stays -1 and the scroll is skipped.
                    if (videoPosition == -1) {
                        for (int i = 0; i < videoList.size(); i++) {
                            ShortVideoInfo info = videoList.get(i).shortVideoInfo;
                            if (info != null && info.vid != null && info.vid.equals(videoId)) {
                                videoPosition = i;
                                break;
                            }
                        }
                    }
                    ((ShortVideoFollowAdapter)adapter).clearData();
                    // A copy of the cached list is passed, so the data handed to handleData is a
                    // separate ArrayList from the cached one.
                    handleData(new ArrayList<>(videoList), 0, false);
                    if (videoPosition != -1) {
                        mLayoutManager.scrollToPosition(videoPosition);
                    }
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 34712, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        // The adapter is told about the new configuration only while the tab is visible.
        if (isVisibleToUser()) {
            if (adapter != null) {
                ((ShortVideoFollowAdapter) adapter).notifyConfigurationChanged();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 34674, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        UserStateObserver.observeLoginState(new UserStateObserver.LoginStateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLoginStateChanged(boolean isLogin) {
                if (PatchProxy.proxy(new Object[]{new Byte(isLogin ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 34723, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Keeps needPadding in step with the login state reported for the life of the
                // fragment.
                needPadding = isLogin;
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 34673, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            View result = (View) proxyResult.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return result;
        }
        // Set before the base view is created so the base class sees lazy image loading as off.
        // The NBSFragmentSession begin and end calls bracket both return paths.
        isLazyLoadImage = false;
        View financeRecommendView = super.onCreateView(inflater, container, savedInstanceState);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return financeRecommendView;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34706, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Exposure for the current list is reported before the base class tears down.
        reportFollowExposure();
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.proxy(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 34693, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onHiddenChanged(hidden);
        // Only hiding stops playback; showing again does not restart it here.
        if (hidden) {
            stopPlayback();
        }
    }

    @Override
    public void onListScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 34688, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onListScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onListScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 34687, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Keeps the maximum of every last visible position seen, so scrolling back up never lowers
        // lastExposedPosition.
        super.onListScrolled(recyclerView, dx, dy);
        LinearLayoutManager layoutManager = (LinearLayoutManager) mLayoutManager;
        int last = layoutManager.findLastVisibleItemPosition();
        if (last > lastExposedPosition) {
            lastExposedPosition = last;
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34690, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // Removing the listener here pairs with adding it in onResume, so a paused tab gets no
        // network callbacks.
        NetworkChangedReceiver.removeListener(this);
        stopPlayback();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34689, new Class[0], Void.TYPE).isSupported) {
            NBSFragmentSession.fragmentResumeEnd(this);
            return;
        }
        super.onResume();
        // Registered after the base resume; each onResume pairs with the removal in onPause.
        NetworkChangedReceiver.addListener(this);
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 34677, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 34736, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (dy > 0) {//往下滑

                    // pendingCollapsePosition is set from outside this class. Scrolling down
                    // collapses the adapter's expanded item once the first visible row is past it.
                    // Example: pending 3 and first visible 4 → collapseItem, then the pending
                    // position is cleared to -1.
                    if (pendingCollapsePosition >= 0) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) mLayoutManager;
                        if (layoutManager.findFirstVisibleItemPosition() > pendingCollapsePosition) {
                            ((ShortVideoFollowAdapter) adapter).collapseItem();
                            pendingCollapsePosition = -1;
                        }
                    }
                } else if (dy < 0) {//往上滑
                    // Scrolling up collapses once the last visible row is above the pending
                    // position, meaning the row has left the bottom of the screen. Clearing to -1
                    // stops further collapse calls.
                    if (pendingCollapsePosition >= 0) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) mLayoutManager;
                        if (layoutManager.findLastVisibleItemPosition() < pendingCollapsePosition) {
                            ((ShortVideoFollowAdapter) adapter).collapseItem();
                            pendingCollapsePosition = -1;
                        }
                    }
                }
            }
        });
    }

    @Override
    public void postRequestData(int pageIndex, int pageSize) {
        if (PatchProxy.proxy(new Object[]{new Integer(pageIndex), new Integer(pageSize)}, this, changeQuickRedirect, false, 34678, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // In interest mode every later page loads recommended users and never more videos.
        if (pageIndex != 0 && interestMode) {
            loadMoreFollow(pageIndex);
            return;
        }
        // A page-0 request starts over. Interest mode and both cursors are reset, and exposure of
        // the list about to be replaced is reported before the "homeFollowShow" trace and the
        // first video request.
        if (pageIndex == 0) {
            //展示首页数据时，重置兴趣标记
            interestMode = false;
            offset = "0";
            followOffset = "0";
            reportFollowExposure();
            trace("videoShortHome", "homeFollowShow");
        }
        loadVideoList(pageIndex);
    }

    /**
     * Returns the base class's visibility flag; canAutoPlay and onConfigurationChanged depend on
     * it.
     */
    public boolean isVisibleToUser() {
        return isFragmentVisible;
    }

    @Override
    public void setUserVisibleHint(final boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 34691, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Without needPadding the hint is held back: a login observer is registered, and only a
        // logged-in callback sets needPadding and applies the stored hint. A logged-out callback
        // leaves the hint unapplied. With needPadding already set, the hint applies at once.
        if (!needPadding) {
            UserStateObserver.observeLoginState(new UserStateObserver.LoginStateListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onLoginStateChanged(boolean isLogin) {
                    if (PatchProxy.proxy(new Object[]{new Byte(isLogin ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 34749, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    needPadding = isLogin;
                    if (needPadding) {
                        applyUserVisibleHint(visible);
                    }
                }
            });
        } else {
            applyUserVisibleHint(visible);
        }
    }

    /**
     * Routes a follow button by the user's current state: a followed user goes through the
     * confirmation dialog, and any other user is followed at once. A null user does nothing.
     */
    public void onFollowClick(final ShortVideoItemVo item, final ShortVideoFollowUser user, final int position, final int type) {
        if (PatchProxy.proxy(new Object[]{item, user, new Integer(position), new Integer(type)}, this, changeQuickRedirect, false, 34697, new Class[]{ShortVideoItemVo.class, ShortVideoFollowUser.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (user == null) {
            return;
        }
        if (user.isFocus()) {
            confirmUnfollow(item, user, position, type);
        } else {
            followUser(item, user, position, type);
        }
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        // The base onStart is bracketed by the NBSFragmentSession start calls; this method has no
        // PatchProxy gate.
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }
}
