/*
 * Runs a vertically paged short-video detail screen. Each RecyclerView page holds its own
 * TXVodPlayer, stored as a tag on the page's video view, and only the selected page's player is
 * driven. onCreate turns route parameters into mode flags, creates the presenter and may take a
 * prepared list from ShortVideoCache. onCreateView then builds the views and adapter and either
 * binds that list or asks the presenter for one, with results coming back through onVideoLoaded or
 * onVideoLoadFailed. Page selection calls playVideoAt, which rebinds the shared current fields
 * (player, item, view, holder, position) read by player events, lifecycle callbacks, router
 * notifications and broadcast receivers. Watch and stay time are built up from progress events and
 * sent through the presenter when the page changes or the screen is hidden, stopped or covered by
 * a dialog.
 */
package com.ralsavex.shortvideo.detail.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Animatable;
import android.media.AudioManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.dortefen.log.Logger;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.network.NetworkChangedReceiver;
import com.ralsavex.base.network.NetworkState;
import com.ralsavex.base.notification.NotificationUtil;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.base.router.bean.LoginResultParams;
import com.ralsavex.netcontroller.entity.FormRequestEntity;
import com.ralsavex.netcontroller.entity.ResponseErrorEntity;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.netcontroller.interfaces.IRequestEntity;
import com.ralsavex.publish.utils.UriUtil;
import com.ralsavex.router.api.anotation.ApiController;
import com.ralsavex.router.api.anotation.ApiMethod;
import com.ralsavex.hunter.R;
import com.ralsavex.shortvideo.config.ShortVideoSettings;
import com.ralsavex.shortvideo.detail.adapter.ShortVideoDetailAdapter;
import com.ralsavex.shortvideo.detail.viewpager.PageChangeListener;
import com.ralsavex.shortvideo.detail.viewpager.ViewPagerLayoutManager;
import com.ralsavex.shortvideo.detail.vo.DeleteShortVideoVo;
import com.ralsavex.shortvideo.detail.vo.ShortVideoAppendageVo;
import com.ralsavex.shortvideo.detail.vo.VideoDetailMoreInfoVo;
import com.ralsavex.shortvideo.detail.vo.VideoDetailPopItemsVo;
import com.ralsavex.shortvideo.home.bean.ShortVideoInfo;
import com.ralsavex.shortvideo.home.bean.ShortVideoItemVo;
import com.ralsavex.shortvideo.home.bean.ShortVideoUser;
import com.ralsavex.shortvideo.home.bean.ShortVideoVo;
import com.ralsavex.shortvideo.home.view.PullToRefreshShortVideoRecyclerView;
import com.ralsavex.shortvideo.cache.ShortVideoCache;
import com.ralsavex.shortvideo.cache.VideoDetailMoreInfoCache;
import com.ralsavex.shortvideo.cache.WatchTimer;
import com.ralsavex.shortvideo.comment.callback.ShortVideoFeedCallback;
import com.ralsavex.shortvideo.comment.callback.ShortVideoItemCallback;
import com.ralsavex.shortvideo.comment.ShortVideoDetailPresenter;
import com.ralsavex.shortvideo.comment.request.DeleteVideoRequest;
import com.ralsavex.shortvideo.request2.VideoAttachInfoListRequest;
import com.ralsavex.shortvideo.redpackage64.RedPackage64Manager;
import com.ralsavex.shortvideo.redpackage64.api.RespGetActivityInfo;
import com.ralsavex.shortvideo.utils.SVDialogLifeCallbackManager;
import com.ralsavex.shortvideo.utils.ShortVideoStatusUtils;
import com.ralsavex.shortvideo.utils.TimeTraceManger;
import com.ralsavex.shortvideo.utils.UserStateObserver;
import com.ralsavex.shortvideo.view.ZZVideoView;
import com.ralsavex.shortvideo.view.thumbup.ThumbUpView;
import com.ralsavex.shortvideo.vo.AttachGoodInfoVo;
import com.ralsavex.shortvideo.vo.AttachInfoTipVo;
import com.ralsavex.shortvideo.vo.SVDetailAttachInfoVo;
import com.ralsavex.uilib.common.ViewStateHolder;
import com.ralsavex.uilib.common.ZZButton;
import com.ralsavex.uilib.common.ZZEditText;
import com.ralsavex.uilib.common.ZZLinearLayout;
import com.ralsavex.uilib.common.ZZRelativeLayout;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.common.ZZView;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;
import com.ralsavex.uilib.dialog.utils.AnimationResources;
import com.ralsavex.uilib.image.ZZImageView;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;
import com.ralsavex.uilib.overscroll.adapters.RecyclerViewOverScrollDecorAdapter;
import com.ralsavex.uilib.pulltorefresh.PullToRefreshBase;
import com.ralsavex.uilib.util.KeyboardHeightDetector;
import com.ralsavex.uilib.util.StatusBarUtils;
import com.ralsavex.uilib.zzplaceholder.DefaultPlaceHolderLayout;
import com.ralsavex.uilib.zzplaceholder.IPlaceHolderLayout;
import com.ralsavex.uilib.zzplaceholder.OnPlaceHolderStateClickListener;
import com.ralsavex.uilib.zzplaceholder.PlaceHolderAttacher;
import com.ralsavex.zzrouter.annotation.RouteParam;

import app.api.router.ApiCallback;
import app.api.router.ApiRouter;
import app.api.router.model.ApiRequest;
import app.base.store.BaseStoreImpl;
import app.common.util.ServiceLocator;
import app.router.core.RouteHelper;
import app.widget.overscroll.OverScrollDecor;
import app.widget.overscroll.OverScrollDecorImpl;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;

import keyboard.util.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
@RouteParam
@ApiController(
        module = "main",
        controller = "notification"
)
public class ShortVideoDetailFragment extends BaseFragment implements ITXVodPlayListener, ShortVideoFeedCallback,
        NetworkChangedReceiver.NetworkChangeListener, WatchTimer.Listener, ShortVideoDetailAdapter.ItemActionListener,
        SVDialogLifeCallbackManager.DialogLifeListener {
    /**
     * Preference key under which showFollowGuide stores that the follow guide was shown;
     * loadPreferences reads it back into followGuideShown.
     */
    public static String followGuideKey = "shortVideoFollowGuideShow";
    /**
     * Set by initScreenRatio. This class only ever assigns true, and because the field is static
     * it stays true for later instances in the same process.
     */
    public static boolean isTallScreen;
    /**
     * Static copy of the follow-guide flag. While it is false, progress events on the current
     * player may open the follow guide once a video passes 5000 ms and pageScrollCount reaches 5.
     */
    public static boolean followGuideShown;
    private static String logTag = "ShortVideoDetailFragment";
    /**
     * Counts onPageSelected calls across all instances because it is static. This class only
     * increments it, so page selections in earlier detail screens also count toward the
     * follow-guide threshold of 5.
     */
    private static int pageScrollCount;
    /**
     * Static mirror of currentVideoUrl, set in playVideoAt. A progress event that shows no
     * movement pauses red-package counting only while the two still match.
     */
    private static String playingVideoUrl;
    /**
     * Read by every PatchProxy.proxy call in this class; each anonymous class declares its own.
     * When the proxy result reports isSupported, the method returns at once, with the proxy's
     * result where it has one, and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stay-time timer created by TimeTraceManger.newInstance(1) in onCreate. startRecordTime and
     * traceTime both check it for null, so calls before onCreate leave it alone.
     */
    protected TimeTraceManger timeTracer;
    /**
     * Set in onCreate only when a receiver is registered, that is in goods mode or full screen.
     * onDestroy uses it to unregister both receivers.
     */
    LocalBroadcastManager localBroadcastManager;
    private ZZSimpleDraweeView coverView;
    /**
     * Trimmed comment text kept by the text watcher, at most 40 characters long. The send button
     * reads this field rather than the edit text.
     */
    private String commentInput;
    private ZZImageView playPauseIcon;
    private ShortVideoDetailAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Holder of the selected page. It can be null when findViewHolderForAdapterPosition finds no
     * bound holder, so several methods look it up again from currentSelectedPosition before using
     * it.
     */
    private ShortVideoDetailAdapter.DetailViewHolder currentViewHolder;
    /**
     * Unfiltered list as received: the cached list, or every item the server returned. finish uses
     * it to report the selected item's index and hands it back through ShortVideoCache. It may
     * stay null when no cached list was taken.
     */
    private List<ShortVideoItemVo> sourceVideoList;
    /**
     * Items shown by the adapter. Adapter positions index into this list, which holds only the
     * filtered video entries.
     */
    private List<ShortVideoItemVo> videoList;
    /**
     * Adapter position of the page last passed to playVideoAt. It is -1 until the first page
     * plays, which makes playVideoAt skip the previous-item report on that first call.
     */
    private int currentSelectedPosition;
    /**
     * Playback URL of the selected item, or null when that item is not a normal short video. It is
     * used for device-specific restarts and as the red-package key.
     */
    private String currentVideoUrl;
    /**
     * When this has non-blank text, initVideoList and onVideoLoaded set hasMore to false, so no
     * further pages are requested.
     */
    @RouteParam(
            name = "videoId"
    )
    private String mVideoId;
    @RouteParam(
            name = "reportFrom"
    )
    private String reportFrom;
    @RouteParam(
            name = "topicId"
    )
    private String mTopicId;
    @RouteParam(
            name = "topicFrom"
    )
    private String mTopicFrom;
    @RouteParam(
            name = "tabType"
    )
    private String mTabType;
    @RouteParam(
            name = "extraParam"
    )
    private String extraParam;
    /**
     * A value above 0 makes finish put the current position and paging state into an activity
     * result.
     */
    @RouteParam(
            name = "requestCode"
    )
    private int mRequestCode;
    @RouteParam(
            name = "requestUrl"
    )
    private String mRequestUrl;
    @RouteParam(
            name = "loginUserId"
    )
    private String mLoginedUid;
    @RouteParam(
            name = "commonParams"
    )
    private String mRequestCommonParams;
    /**
     * Paging cursor sent with each load. It starts at "0", is replaced by the server's offset in
     * onVideoLoaded, and is compared with lastOffset to drop duplicate requests.
     */
    @RouteParam(
            name = "offset"
    )
    private String mOffset;
    /**
     * Fallback for finding the start page in a cached list when ShortVideoCache has no current
     * video. It is matched against vid, or in goods mode mInitInfoId is matched against infoId.
     */
    @RouteParam(
            name = "initVideoId"
    )
    private String mInitVideoId;
    @RouteParam(
            name = "initInfoId"
    )
    private String mInitInfoId;
    /**
     * After a load from offset "" or "0", findAnchorPosition scrolls to the item whose vid, or
     * infoId in goods mode, equals these ids.
     */
    @RouteParam(
            name = "anchorVideoId"
    )
    private String mAnchorVideoId;
    @RouteParam(
            name = "anchorInfoId"
    )
    private String mAnchorInfoId;
    @RouteParam(
            name = "userId"
    )
    private String mUserId;
    @RouteParam(
            name = "topicSort"
    )
    private String mTopicSort;
    /**
     * When true, playback and stay timing also depend on isUserVisible, the last value passed to
     * setUserVisibleHint.
     */
    @RouteParam(
            name = "showInViewPager"
    )
    private boolean showInViewPager;
    /**
     * String flags. Only the value "1" turns on full-screen mode here, or self-video mode for
     * selfVideoModel, in onCreate.
     */
    @RouteParam(
            name = "fullScreen"
    )
    private String fullScreenModel;
    @RouteParam(
            name = "selfVideo"
    )
    private String selfVideoModel;
    @RouteParam(
            name = "hideCreateEntrance"
    )
    private boolean mHideCreateEntrance;
    /**
     * "1" turns on goods mode: infoId-based matching, goods comment hints and the collection
     * receiver. "2" turns on the special mode, which also stops initVideoList from taking the
     * cached list.
     */
    @RouteParam(
            name = "videoPageType"
    )
    private String videoType;
    @RouteParam(
            name = "from"
    )
    private String mFrom;
    @RouteParam(
            name = "muteIconTop"
    )
    private int muteIconTop;
    private OverScrollDecor overScrollDecor;
    private ViewPagerLayoutManager layoutManager;
    /**
     * Index in videoList of the start page found by initVideoList; the list is scrolled there once
     * it is bound.
     */
    private int initialPosition;
    /**
     * Progress in milliseconds before an appendage or attach tip may expand; set to 3000 in
     * onCreate.
     */
    private int adShowThresholdMs;
    /**
     * Ids of items whose appendage has already expanded, created on first use. handleAdProgress
     * stops adding once it holds 3. It holds info ids in goods mode and video ids otherwise.
     */
    private List<String> shownAdIds;
    private ShortVideoItemVo currentItem;
    /**
     * Item at the previously selected position, looked up in playVideoAt to report how long it was
     * watched.
     */
    private ShortVideoItemVo previousItem;
    private ShortVideoItemCallback presenter;
    /**
     * Becomes false once the server returns an empty page, or when mVideoId is set; loadMoreVideos
     * then sends nothing.
     */
    private boolean hasMore;
    /**
     * Set by onCreateView when a cached list is ready but the login uid is not yet known. The uid
     * callback in onCreate then binds the list and clears this flag.
     */
    private boolean pendingLoginRefresh;
    /**
     * Offset of the last page request. "-2" means no request is outstanding: it differs from the
     * initial mOffset of "0", and onVideoLoadFailed resets the field to it.
     */
    private String lastOffset;
    /**
     * Written only by the network alert choices. togglePlayPause resumes when it is true and
     * pauses when it is false.
     */
    private boolean autoPlayEnabled;
    /**
     * Stays false until the first playVideoAt, so hiding or stopping the screen before any page
     * plays sends no stay-duration event.
     */
    private boolean isStayTraceEnabled;
    /**
     * Lets canAutoPlay show the mobile-data toast only once per fragment.
     */
    private boolean shouldShowDataToast;
    /**
     * Read from preferences in loadPreferences and forced to true in full-screen mode.
     */
    private boolean commentGuideShown;
    private String commentGuideKey;
    private ZZLinearLayout bottomCommentLayout;
    private ZZButton sendButton;
    private ZZEditText commentEditText;
    private ZZView commentCoverView;
    private PullToRefreshShortVideoRecyclerView pullToRefreshView;
    private ViewStateHolder stateHolder;
    /**
     * Last keyboard height applied to bottomKeyboardPlaceHolder. The placeholder is resized only
     * when the reported height differs from this value.
     */
    private int keyboardHeight;
    private KeyboardHeightDetector keyboardHelper;
    private KeyboardHeightDetector.KeyboardStateListener keyboardListener;
    /**
     * WatchTimer built with 10000 and 5000 in onCreate, which reports back through onTimeUp.
     * handleAdProgress feeds it progress for items with a valid appendage, and tapping an
     * appendage or tip stops it.
     */
    private WatchTimer attachTipTimer;
    private boolean isFullScreen;
    private boolean isSelfVideo;
    private boolean isGoodsMode;
    private boolean isSpecialMode;
    /**
     * True between onStop or onDestroy and the next onStart or onResume; isVisibleToUser returns
     * false while it is set.
     */
    private boolean isInBackground;
    private DefaultPlaceHolderLayout placeHolderLayout;
    private ZZVideoView videoView;
    /**
     * Player and video view of the selected page, rebound by playVideoAt; onDestroy stops them and
     * clears both fields.
     */
    private TXVodPlayer player;
    /**
     * System volume to put back in restoreVolume; -1 means there is nothing to restore.
     */
    private int originalVolume;
    private View rootView;
    /**
     * Child view of the selected page, taken from getChildAt in playVideoAt. Most view updates
     * look up their targets inside it and do nothing while it is null.
     */
    private View currentItemView;
    private boolean isUserVisible;
    /**
     * 0 means muted and any other value unmuted. onCreate starts full-screen pages muted and all
     * others unmuted.
     */
    private int muteMode;
    private ZZSimpleDraweeView loadingView;
    /**
     * Like or follow action recorded by onItemUpdated, with type 1 a like and type 2 a follow.
     * fetchLoginUid replays it after login if the page at pendingPosition is still selected.
     */
    private ShortVideoItemVo pendingItem;
    private int updateType;
    private int pendingPosition;
    private ZZTextView bottomTipView;
    private ZZRelativeLayout headBarLayout;
    private ZZRelativeLayout guideLayout;
    /**
     * Millisecond progress of the current player at the last progress event. playVideoAt and
     * reportPlayTime read it to total the watch time.
     */
    private float currentPlayPosition;
    /**
     * Progress at which the current player last reported no movement; reportPlayTime subtracts it
     * from the watched time.
     */
    private float pausedPosition;
    /**
     * Milliseconds watched in completed loops. It grows by one video length each time progress
     * jumps backwards.
     */
    private float totalPlayedTime;
    /**
     * Duration from player.getDuration. The code treats it as seconds: it is multiplied by 1000
     * before being added to the millisecond totals.
     */
    private float videoDuration;
    /**
     * Set by the begin event. The first progress event after it only clears the flag and skips the
     * loop and pause checks.
     */
    private boolean isVideoBeginning;
    /**
     * Vid whose attach-tip timer ran out. When the same vid is played again, playVideoAt collapses
     * its appendage instead of waiting again.
     */
    private String lastPlayedVid;
    private SVDialogLifeCallbackManager dialogLifeCallback;
    /**
     * Follow-guide view of the page that showed the guide. Once it is set, onPlayEvent does not
     * show the guide again in this fragment.
     */
    private View followGuideView;
    /**
     * Endless pulse on the follow icon, started by showFollowGuide and cancelled on the next page
     * selection.
     */
    private AnimatorSet pulseAnimatorSet;
    private ShortVideoDetailFragment.CollectionStateReceiver collectionReceiver;
    private ShortVideoDetailFragment.MuteOptReceiver muteReceiver;
    private ZZTextView reportView;
    private ZZTextView deleteView;
    /**
     * Report link template with {$bereporteduid} and {$videoId} placeholders. initReportEntrance
     * sets a default and may replace it with a link from the server.
     */
    private String reportUrl;
    private KPSwitchPanelLinearLayout keyboardPanel;
    private ZZTextView bottomKeyboardPlaceHolder;
    /**
     * Number of loops of the current URL. It resets to 0 when playVideoAt moves to a different
     * URL, and the begin event resumes red-package counting only while it is 0.
     */
    private int progressCount;
    /**
     * True when there is no changed volume to restore; onDestroy calls restoreVolume only when it
     * is false.
     */
    boolean volumeRestored;

    /**
     * Sets defaults before route parameters are injected. Because lastOffset starts at "-2" and
     * mOffset at "0", the first loadMoreVideos is not taken for a repeat.
     */
    public ShortVideoDetailFragment() {
        this.videoList = new ArrayList<>();
        this.currentSelectedPosition = -1;
        this.currentVideoUrl = null;
        this.showInViewPager = false;
        this.mOffset = "0";
        this.mHideCreateEntrance = false;
        this.selfVideoModel = "0";
        this.hasMore = true;
        this.pendingLoginRefresh = false;
        this.lastOffset = "-2";
        this.autoPlayEnabled = false;
        this.isStayTraceEnabled = false;
        this.shouldShowDataToast = true;
        this.commentGuideShown = false;
        this.commentGuideKey = "shortVideoCommentGuideShow";
        this.isInBackground = false;
        this.originalVolume = -1;
        this.isUserVisible = false;
        this.muteMode = 0;
        this.progressCount = 0;
        this.volumeRestored = true;
    }

    /**
     * Fetches the attach-goods info for vid and opens it in a bottom dialog on success; an empty
     * vid sends nothing. The busy indicator is turned on before sending and off in each of the
     * three callbacks. The request is tied to getCancellable().
     */
    private void loadAttachInfo(String vid) {
        if (!PatchProxy.proxy(new Object[]{vid}, this, this.changeQuickRedirect, false, 33656, new Class[]{String.class}, Void.TYPE).isSupported) {
            if (!TextUtils.isEmpty(vid)) {
                this.setOnBusy(true);
                FormRequestEntity.get().addReqParamInfoWithType(VideoAttachInfoListRequest.class).videoId(vid).send(this.getCancellable(), new IReqWithEntityCaller<SVDetailAttachInfoVo>() {
                    public ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(@Nullable SVDetailAttachInfoVo svDetailAttachInfoVo, IRequestEntity requestEntity) {
                        if (!PatchProxy.proxy(new Object[]{svDetailAttachInfoVo, requestEntity}, this, this.changeQuickRedirect, false, 33706, new Class[]{SVDetailAttachInfoVo.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            ShortVideoDetailFragment.this.setOnBusy(false);
                            ShortVideoDetailFragment.this.showAttachGoodDialog(svDetailAttachInfoVo);
                        }
                    }

                    @Override
                    public void onError(ReqError reqError, IRequestEntity requestEntity) {
                        if (!PatchProxy.proxy(new Object[]{reqError, requestEntity}, this, this.changeQuickRedirect, false, 33708, new Class[]{ReqError.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            ShortVideoDetailFragment.this.setOnBusy(false);
                        }
                    }

                    @Override
                    public void onFail(ResponseErrorEntity responseErrorEntity, IRequestEntity requestEntity) {
                        if (!PatchProxy.proxy(new Object[]{responseErrorEntity, requestEntity}, this, this.changeQuickRedirect, false, 33707, new Class[]{ResponseErrorEntity.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            ShortVideoDetailFragment.this.setOnBusy(false);
                        }
                    }
                });
            }
        }
    }

    /**
     * Resumes the current player only when canAutoPlay allows it, and that check can itself show
     * the mobile-data toast or the network alert. Full-screen pages reapply the mute state after
     * resuming. The cover is hidden when needHideCover is true, even if playback stays paused. The
     * prepared event passes false, so the cover stays until the first frame.
     */
    private void resumePlayer(boolean needHideCover) {
        if (!PatchProxy.proxy(new Object[]{new Byte(needHideCover ? (byte) 1 : (byte) 0)}, this, this.changeQuickRedirect, false, 33610, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            if (this.player != null && this.canAutoPlay()) {
                this.player.resume();
                if (this.isFullScreen) {
                    this.player.setMute(this.isMuted());
                }

                // 8 is View.GONE; the icon is changed only when it is not already gone.
                if (this.playPauseIcon != null && this.playPauseIcon.getVisibility() != 8) {
                    this.playPauseIcon.setVisibility(View.GONE);
                }
            }

            if (needHideCover && this.coverView != null && this.coverView.getVisibility() != 8) {
                this.coverView.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Shows the delete entry only for the user's own video, and only when the screen was opened
     * from "myselfPage" or "personalPage"; every other case hides it. A new click listener is set
     * each time the entry becomes visible, and a tap asks for confirmation first.
     */
    private void updateDeleteEntrance(boolean isSelfVideo) {
        if (!PatchProxy.proxy(new Object[]{new Byte(isSelfVideo ? (byte) 1 : (byte) 0)}, this, this.changeQuickRedirect, false, 33617, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            if (!isSelfVideo) {
                this.deleteView.setVisibility(View.GONE);
            } else if (!"myselfPage".equals(this.mFrom) && !"personalPage".equals(this.mFrom)) {
                this.deleteView.setVisibility(View.GONE);
            } else {
                this.deleteView.setVisibility(View.VISIBLE);
                this.deleteView.setOnClickListener(new View.OnClickListener() {
                    public ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        // The enter and exit instrumentation calls stay paired on both return
                        // paths.
                        NBSActionInstrumentation.onClickEventEnter(v);
                        if (PatchProxy.proxy(new Object[]{v}, this, this.changeQuickRedirect, false, 33686, new Class[]{View.class}, Void.TYPE).isSupported) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }

                        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                        ShortVideoDetailFragment.this.showDeleteConfirm();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }

        }
    }

    /**
     * Tells the live module through ApiRouter whether to mute, reusing one Bundle across calls.
     * setMute passes the opposite of this page's muted state, so muteMode 1 (unmuted here) sends
     * liveMute true, while onStop sends false.
     */
    private void syncLiveMute(boolean mute) {
        if (!PatchProxy.proxy(new Object[]{new Byte(mute ? (byte) 1 : (byte) 0)}, this, this.changeQuickRedirect, false, 33666, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            Logger.info("ShortVideoDetailFragment#setLiveMuteIfNeed mute = %s", mute);
            if (this.liveMuteBundle == null) {
                this.liveMuteBundle = new Bundle();
            }

            this.liveMuteBundle.putBoolean("liveMute", mute);
            ApiRouter.getInstance().newRequestBuilder().setModule("main").setController("moduleLive").setAction("setLiveMute").setParams(this.liveMuteBundle).build().send();
        }
    }

    /**
     * Created on first use by syncLiveMute; its "liveMute" value is overwritten on every call.
     */
    private Bundle liveMuteBundle;

    /**
     * Sets the default report link and label, then asks VideoDetailMoreInfoCache for server
     * options. The first pop item whose postId is "videoReport" replaces the link if it has a
     * non-empty URL. The entry becomes visible when the callback runs, even if no info or no
     * matching item came back.
     */
    private void initReportEntrance() {
        if (!PatchProxy.proxy(new Object[0], this, this.changeQuickRedirect, false, 33601, new Class[0], Void.TYPE).isSupported) {
            this.reportUrl = "https://m.secondhand.example/Mmarket/customerservice/reportreason?from=7&bereporteduid={$bereporteduid}&videoId={$videoId}";
            this.reportView.setText(ServiceLocator.getAppInfo().getString(R.string.report_short_video));
            VideoDetailMoreInfoCache.getInstance().fetchMoreInfo(new VideoDetailMoreInfoCache.LoadCallback() {
                public ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onMoreInfoLoaded(VideoDetailMoreInfoVo moreInfo) {
                    if (!PatchProxy.proxy(new Object[]{moreInfo}, this, this.changeQuickRedirect, false, 33724, new Class[]{VideoDetailMoreInfoVo.class}, Void.TYPE).isSupported) {
                        if (moreInfo != null && !ServiceLocator.getListUtils().isEmpty(moreInfo.getPopItems())) {
                            for (VideoDetailPopItemsVo popItemsVo : moreInfo.getPopItems()) {
                                if (popItemsVo != null && "videoReport".equals(popItemsVo.getPostId())) {
                                    if (!TextUtils.isEmpty(popItemsVo.getUrl())) {
                                        ShortVideoDetailFragment.this.reportUrl = popItemsVo.getUrl();
                                    }
                                    // Stops at the first "videoReport" item even when its URL is
                                    // empty, so later items with that id are not considered.
                                    break;
                                }
                            }
                        }

                        ShortVideoDetailFragment.this.reportView.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * On a non-WiFi connection, asks the user whether to play manually or automatically. The
     * choice is saved under "ShortVideoAutoPlay" and applied at once through togglePlayPause. The
     * shown flag is set when the dialog opens, not when it is answered, so isNetworkAlertNeeded
     * returns false afterwards even if the dialog closes without a choice.
     */
    private void showNetworkAlert() {
        if (!PatchProxy.proxy(new Object[0], this, this.changeQuickRedirect, false, 33648, new Class[0], Void.TYPE).isSupported) {
            DialogBuilder.create().setTag("titleContentLeftAndRightTwoBtnType").setConfig(new DialogParams<>().setTitle("当前为非 WiFi 环境，请您根据自身流量情况选择播放模式。").setContent("*可在[设置->转吧播放控制]进行修改").setItems(new String[]{"手动播放", "自动播放"})).setSettings(new DialogLayoutConfig().setGravity(0)).setCallbacks(new DialogCallbacks() {
                public ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onEvent(DialogEvent event) {
                    if (!PatchProxy.proxy(new Object[]{event}, this, this.changeQuickRedirect, false, 33703, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                        if (event != null) {
                            switch (event.getCode()) {
                                // Codes 1000 and 1001 both take the manual path, 1002 takes the
                                // automatic path, and any other code changes nothing.
                                case 1000:
                                case 1001:
                                    ShortVideoDetailFragment.this.autoPlayEnabled = false;
                                    ServiceLocator.getFalseInstance().putBoolean("ShortVideoAutoPlay", false);
                                    ShortVideoDetailFragment.this.togglePlayPause(null);
                                    ShortVideoDetailFragment.this.trace("videoShortHome", "netAlertClick", new String[]{"type", "0"});
                                    break;
                                case 1002:
                                    ShortVideoDetailFragment.this.autoPlayEnabled = true;
                                    ServiceLocator.getFalseInstance().putBoolean("ShortVideoAutoPlay", true);
                                    ShortVideoDetailFragment.this.togglePlayPause(null);
                                    ShortVideoDetailFragment.this.trace("videoShortHome", "netAlertClick", new String[]{"type", "1"});
                                    break;
                                default:
                                    break;
                            }

                        }
                    }
                }
            }).show(this.getFragmentManager());
            // Recorded both in the static ShortVideoSettings flag and in preferences under
            // "showShortVideoSetting".
            ShortVideoSettings.networkAlertShown = true;
            ServiceLocator.getFalseInstance().putBoolean("showShortVideoSetting", true);
            this.trace("videoShortHome", "netAlertShow", new String[0]);
        }
    }

    /**
     * Shows the attach-goods dialog at the bottom with slide-in and slide-out animations. Nothing
     * is shown for null data or once hasCancelCallback reports the page gone, so a late response
     * opens no dialog.
     */
    private void showAttachGoodDialog(SVDetailAttachInfoVo svDetailAttachInfoVo) {
        if (!PatchProxy.proxy(new Object[]{svDetailAttachInfoVo}, this, this.changeQuickRedirect, false, 33657, new Class[]{SVDetailAttachInfoVo.class}, Void.TYPE).isSupported) {
            if (svDetailAttachInfoVo != null && !this.hasCancelCallback()) {
                DialogBuilder.create().setTag("SVAttachGoodInfoWithDetailDialog").setConfig(new DialogParams<>().setData(svDetailAttachInfoVo)).setSettings(new DialogLayoutConfig().setCancelable(true).setTranslucentStatusBar(false).setContainerClickable(false).setShowContentAnim(AnimationResources.slideInBottom).setHideContentAnim(AnimationResources.slideOutBottom).setGravity(1)).setCallbacks(new DialogCallbacks() {
                    public ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onEvent(DialogEvent event) {
                        if (!PatchProxy.proxy(new Object[]{event}, this, this.changeQuickRedirect, false, 33710, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                            // Passes every event to the default DialogCallbacks handling.
                            super.onEvent(event);
                        }
                    }
                }).show(this.getActivity().getSupportFragmentManager());
            }
        }
    }

    /**
     * Asks before deleting. Only event code 1002 calls deleteVideo; every other code leaves the
     * video in place.
     */
    private void showDeleteConfirm() {
        if (!PatchProxy.proxy(new Object[0], this, this.changeQuickRedirect, false, 33618, new Class[0], Void.TYPE).isSupported) {
            DialogBuilder.create().setTag("titleContentLeftAndRightTwoBtnType").setConfig(new DialogParams<>().setTitle("确定要删除吗").setItems(new String[]{"取消", "确定"})).setSettings(new DialogLayoutConfig().setGravity(0)).setCallbacks(new DialogCallbacks() {
                public ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onEvent(DialogEvent event) {
                    if (!PatchProxy.proxy(new Object[]{event}, this, this.changeQuickRedirect, false, 33687, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                        if (event != null) {
                            if (event.getCode() == 1002) {
                                ShortVideoDetailFragment.this.deleteVideo();
                            }
                        }
                    }
                }
            }).show(this.getFragmentManager());
        }
    }

    /**
     * Returns false while no player is bound.
     */
    private boolean isPlayerPlaying() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, this.changeQuickRedirect, false, 33622, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else {
            return this.player != null && this.player.isPlaying();
        }
    }

    /**
     * A null or blank tip hides the tip view; any other text is shown in it. Does nothing before
     * initView has found the view.
     */
    private void showBottomTip(String tip) {
        if (!PatchProxy.proxy(new Object[]{tip}, this, this.changeQuickRedirect, false, 33603, new Class[]{String.class}, Void.TYPE).isSupported) {
            if (this.bottomTipView == null) {
                return;
            }

            if (ServiceLocator.getStringUtils().isEmpty(tip, true)) {
                this.bottomTipView.setVisibility(View.GONE);
            } else {
                this.bottomTipView.setText(tip);
                this.bottomTipView.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Shows the follow guide on the current page and stores that it has been shown. It pulses the
     * page's follow icon in X and Y from 1.0 down to 0.7 and back every 1000 ms, repeating until
     * onPageSelected cancels it, and stops the holder's like animation. It requires
     * followGuideView and currentItemView to be set, which onPlayEvent checks before calling.
     */
    private void showFollowGuide() {
        if (!PatchProxy.proxy(new Object[0], this, this.changeQuickRedirect, false, 33644, new Class[0], Void.TYPE).isSupported) {
            this.followGuideView.setOnClickListener(new View.OnClickListener() {
                public ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    if (PatchProxy.proxy(new Object[]{v}, this, this.changeQuickRedirect, false, 33702, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }

                    AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                    // Tapping the guide only hides it; the pulse keeps running until the page
                    // changes.
                    if (ShortVideoDetailFragment.this.followGuideView != null && ShortVideoDetailFragment.this.followGuideView.getVisibility() != 8) {
                        ShortVideoDetailFragment.this.followGuideView.setVisibility(View.GONE);
                    }

                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            this.followGuideView.setVisibility(View.VISIBLE);
            followGuideShown = true;
            // Saved to preferences so that loadPreferences keeps the guide from showing in later
            // screens.
            ServiceLocator.getTrueInstance().putBoolean(followGuideKey, followGuideShown);
            View followIcon = this.currentItemView.findViewById(R.id.iv_fellow_status);
            ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(followIcon, "scaleX", new float[]{1.0F, 0.7F, 1.0F});
            scaleXAnim.setDuration(1000L);
            scaleXAnim.setInterpolator(new LinearInterpolator());
            // -1 is ObjectAnimator.INFINITE, so each axis repeats until the set is cancelled.
            scaleXAnim.setRepeatCount(-1);
            ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(followIcon, "scaleY", new float[]{1.0F, 0.7F, 1.0F});
            scaleYAnim.setDuration(1000L);
            scaleYAnim.setInterpolator(new LinearInterpolator());
            scaleYAnim.setRepeatCount(-1);
            this.pulseAnimatorSet = new AnimatorSet();
            this.pulseAnimatorSet.playTogether(scaleXAnim, scaleYAnim);
            this.pulseAnimatorSet.setDuration(1000L);
            this.pulseAnimatorSet.start();
            if (this.currentViewHolder != null) {
                this.currentViewHolder.stopLikeAnimation();
            }

        }
    }

    /**
     * Redraws the like count and thumb state of the current page, but only when infoId matches the
     * current item; other ids are ignored here. Callers such as the collection receiver update the
     * models of all matching items before calling. When the item is now liked, the holder's like
     * animation is stopped, and the holder is looked up again if none was cached.
     */
    public void refreshLikeState(String infoId) {
        if (!PatchProxy.proxy(new Object[]{infoId}, this, this.changeQuickRedirect, false, 33641, new Class[]{String.class}, Void.TYPE).isSupported) {
            if (this.currentItemView != null && this.currentItem != null && this.currentItem.shortVideoInfo != null) {
                if (infoId != null && infoId.equals(this.currentItem.shortVideoInfo.infoId)) {
                    ShortVideoDetailAdapter.showLikeCount((ZZTextView) this.currentItemView.findViewById(R.id.tv_like_num), this.currentItem.shortVideoInfo);
                    ((ThumbUpView) this.currentItemView.findViewById(R.id.thumbUpView)).setLikeState(this.currentItem.shortVideoInfo.isLike(), true);
                    if (this.currentItem.shortVideoInfo.isLike()) {
                        if (this.currentViewHolder == null) {
                            this.currentViewHolder = (ShortVideoDetailAdapter.DetailViewHolder) this.recyclerView.findViewHolderForAdapterPosition(this.currentSelectedPosition);
                        }

                        if (this.currentViewHolder != null) {
                            this.currentViewHolder.stopLikeAnimation();
                        }

                    }
                }
            }
        }
    }

    /**
     * Shows the follow button only when the uploader is not followed and is not the logged-in
     * user. A null user or a missing page view leaves the button unchanged.
     */
    private void updateFollowIcon(ShortVideoUser user) {
        if (!PatchProxy.proxy(new Object[]{user}, this, this.changeQuickRedirect, false, 33639, new Class[]{ShortVideoUser.class}, Void.TYPE).isSupported) {
            if (user != null && this.currentItemView != null) {
                ImageView followView = (SimpleDraweeView) this.currentItemView.findViewById(R.id.iv_fellow_status);
                if (!user.isFollewed() && !ServiceLocator.getStringUtils().equals(this.mLoginedUid, user.uid)) {
                    followView.setVisibility(View.VISIBLE);
                } else {
                    followView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Decides from each progress event of the current player whether the page's appendage should
     * expand. In goods mode, any item with adInfo expands once progress reaches adShowThresholdMs,
     * for at most 3 distinct info ids per fragment. Otherwise a valid appendage is left to
     * attachTipTimer, and an attach tip expands under the same threshold and cap, keyed by vid,
     * while the timer is not stopped. For example, at 3200 ms with two ids recorded and the
     * current one absent, the appendage expands, the list reaches 3, and no later item expands.
     */
    private void handleAdProgress(long positionMs) {
        if (!PatchProxy.proxy(new Object[]{new Long(positionMs)}, this, this.changeQuickRedirect, false, 33652, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            ShortVideoAppendageVo smallAppendage = this.getAdInfo(this.currentItem);
            String infoId = null;
            if (this.isGoodsMode && smallAppendage != null) {
                if (this.currentItem.shortVideoInfo != null) {
                    infoId = this.currentItem.shortVideoInfo.infoId;
                }

                if (this.shownAdIds == null) {
                    this.shownAdIds = new ArrayList<>();
                }

                // The id is recorded only once a holder is found, so a missing holder lets a later
                // progress event try again.
                if (positionMs >= (long) this.adShowThresholdMs && ServiceLocator.getListUtils().size(this.shownAdIds) < 3 && !this.shownAdIds.contains(infoId)) {
                    if (this.currentViewHolder == null) {
                        this.currentViewHolder = (ShortVideoDetailAdapter.DetailViewHolder) this.recyclerView.findViewHolderForAdapterPosition(this.currentSelectedPosition);
                    }

                    if (this.currentViewHolder != null) {
                        this.currentViewHolder.updateAppendage(true);
                        this.shownAdIds.add(infoId);
                        this.trace("PageShortVideoDetail", "adInfoModuleShow", new String[]{"adType", "1", "activityType", "1"});
                    }
                }

                // Goods mode returns here whether or not anything expanded, so the attach-tip
                // timer is not fed in that mode.
                return;
            }

            // A valid appendage is expanded by onTimeUp when the timer runs out, not by the
            // threshold check.
            if (smallAppendage != null && smallAppendage.isValid()) {
                this.attachTipTimer.tick(positionMs);
            } else {
                AttachInfoTipVo attachInfoTipVo = this.getAttachInfoTip(this.currentItem);
                if (attachInfoTipVo != null) {
                    String videoId = this.currentItem.shortVideoInfo == null ? null : this.currentItem.shortVideoInfo.vid;
                    if (this.shownAdIds == null) {
                        this.shownAdIds = new ArrayList<>();
                    }

                    // Uses the same shownAdIds list as the goods-mode branch, so vids and info ids
                    // share the limit of 3.
                    if (positionMs >= (long) this.adShowThresholdMs && ServiceLocator.getListUtils().size(this.shownAdIds) < 3 && !this.shownAdIds.contains(videoId) && !this.attachTipTimer.isStopped()) {
                        if (this.currentViewHolder == null) {
                            this.currentViewHolder = (ShortVideoDetailAdapter.DetailViewHolder) this.recyclerView.findViewHolderForAdapterPosition(this.currentSelectedPosition);
                        }

                        if (this.currentViewHolder != null) {
                            this.currentViewHolder.updateAppendage(true);
                            this.shownAdIds.add(videoId);
                            AttachGoodInfoVo attachInfo = attachInfoTipVo.attachInfo;
                            this.trace("PageShortVideoDetail", "adInfoModuleShow", new String[]{"adType", "1", "infoId", attachInfo != null ? attachInfo.infoId : infoId, "activityType", "2"});
                        }
                    }
                }
            }

        }
    }

    /**
     * Handles a tap on the small appendage area; the view's tag decides the action. An appendage
     * stops the timer and opens its jump URL. An attach tip of type "2" does the same with the
     * tip's URL, and type "1" stops the timer and loads the goods dialog for the current vid. The
     * click is traced with activityType "1" for appendages, "2" for tips and null for any other
     * tag.
     */
    private void onAppendageClick(View view, ShortVideoInfo currentVideo) {
        if (!PatchProxy.proxy(new Object[]{view, currentVideo}, this, this.changeQuickRedirect, false, 33655, new Class[]{View.class, ShortVideoInfo.class}, Void.TYPE).isSupported) {
            String activityType = "2";
            String infoId = null;
            String clickType;
            if (view.getTag() instanceof ShortVideoAppendageVo) {
                ShortVideoAppendageVo appendageBySmall = (ShortVideoAppendageVo) view.getTag();
                this.attachTipTimer.stop();
                RouteHelper.fromUrl(appendageBySmall.jumpUrl).open(view.getContext());
                activityType = "1";
                clickType = null;
            } else if (view.getTag() instanceof AttachInfoTipVo) {
                AttachInfoTipVo attachInfoTip = (AttachInfoTipVo) view.getTag();
                clickType = attachInfoTip.type;
                if ("2".equals(clickType)) {
                    this.attachTipTimer.stop();
                    RouteHelper.fromUrl(attachInfoTip.jumpUrl).open(view.getContext());
                } else if ("1".equals(attachInfoTip.type)) {
                    // Returns without tracing when there is no vid to load the goods info for.
                    if (currentVideo == null || TextUtils.isEmpty(currentVideo.vid)) {
                        return;
                    }

                    this.attachTipTimer.stop();
                    this.loadAttachInfo(currentVideo.vid);
                    if (attachInfoTip.attachInfo != null) {
                        infoId = attachInfoTip.attachInfo.infoId;
                    }
                }
            } else {
                activityType = null;
                clickType = null;
            }

            this.trace("PageShortVideoDetail", "adInfoModuleClick", new String[]{"adType", "0", "infoId", infoId, "clickType", clickType, "activityType", activityType});
        }
    }

    /**
     * Deletes the current video on the server; a missing item sends a null vid. Success shows the
     * server's tip or a default message, announces "deleteVideoSuccess" through the router and
     * closes the activity. Failure shows the server's message or a default and stays on the page.
     * Errors and failures both clear the busy state and log.
     */
    private void deleteVideo() {
        if (!PatchProxy.proxy(new Object[0], this, this.changeQuickRedirect, false, 33619, new Class[0], Void.TYPE).isSupported) {
            this.setOnBusy(true, false);
            String vid = null;
            if (this.currentItem != null && this.currentItem.shortVideoInfo != null) {
                vid = this.currentItem.shortVideoInfo.vid;
            }

            FormRequestEntity.get().addReqParamInfo(DeleteVideoRequest.class).setVideoId(vid).send(this.getCancellable(), new IReqWithEntityCaller<DeleteShortVideoVo>() {
                public ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(DeleteShortVideoVo vo, IRequestEntity requestEntity) {
                    if (!PatchProxy.proxy(new Object[]{vo, requestEntity}, this, this.changeQuickRedirect, false, 33688, new Class[]{DeleteShortVideoVo.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                        ShortVideoDetailFragment.this.setOnBusy(false);
                        if (vo != null && !ServiceLocator.getStringUtils().isEmpty(vo.getTip(), true)) {
                            ToastBuilder.make(vo.getTip(), CroutonStyle.SUCCESS).show();
                        } else {
                            ToastBuilder.make("删除成功", CroutonStyle.SUCCESS).show();
                        }

                        ApiRouter.getInstance().newRequestBuilder().setModule("main").setController("shortVideo").setAction("deleteVideoSuccess").build().send();
                        ShortVideoDetailFragment.this.getActivity().finish();
                    }
                }

                @Override
                public void onError(ReqError reqError, IRequestEntity requestEntity) {
                    if (!PatchProxy.proxy(new Object[]{reqError, requestEntity}, this, this.changeQuickRedirect, false, 33690, new Class[]{ReqError.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                        ShortVideoDetailFragment.this.setOnBusy(false);
                        Logger.error(logTag, "DeleteShortVideoReq onError: " + (requestEntity == null ? null : requestEntity.getUrl()));
                    }
                }

                @Override
                public void onFail(ResponseErrorEntity errorInfo, IRequestEntity requestEntity) {
                    if (!PatchProxy.proxy(new Object[]{errorInfo, requestEntity}, this, this.changeQuickRedirect, false, 33689, new Class[]{ResponseErrorEntity.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                        ShortVideoDetailFragment.this.setOnBusy(false);
                        if (errorInfo != null && !ServiceLocator.getStringUtils().isEmpty(errorInfo.getRespErrorMsg(), true)) {
                            ToastBuilder.make(errorInfo.getRespErrorMsg(), CroutonStyle.ALERT).show();
                        } else {
                            ToastBuilder.make("删除失败", CroutonStyle.ALERT).show();
                        }

                        Logger.error(logTag, "DeleteShortVideoReq onFail: " + (errorInfo == null ? null : errorInfo.getRespErrorMsg() + "," + errorInfo.getRespCode()));
                    }
                }
            });
        }
    }

    /**
     * Shows and animates the loading spinner only when asked to and only while the current item is
     * a normal video. In every other case the animation stops and the spinner is hidden, so
     * removed videos do not show it. Returns early until initView has created the spinner.
     */
    private void showLoading(boolean showLoading) {
        if (!PatchProxy.proxy(new Object[]{new Byte(showLoading ? (byte) 1 : (byte) 0)}, this, this.changeQuickRedirect, false, 33605, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            if (this.loadingView == null) {
                return;
            }

            // The Animatable from the controller set in initView may be null, which is why both
            // branches check it.
            Animatable animatable = this.loadingView.getController().getAnimatable();
            ShortVideoItemVo item = this.currentItem;
            boolean isVideoNormal = ShortVideoStatusUtils.isVideoNormal(item == null ? null : item.shortVideoInfo);
            if (showLoading && isVideoNormal) {
                this.loadingView.setVisibility(View.VISIBLE);
                if (animatable != null) {
                    animatable.start();
                }
            } else {
                if (animatable != null) {
                    animatable.stop();
                }

                this.loadingView.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Returns the index in sources of the item matching the anchor id. It returns -1 when the list
     * is empty, both anchor ids are empty or nothing matches. Goods mode compares mAnchorInfoId
     * with infoId, other modes compare mAnchorVideoId with vid, and entries that are not short
     * videos are skipped. The loop does not stop at a match, so the last matching item wins, and
     * indexOf then gives the first position equal to it.
     */
    private int findAnchorPosition(ArrayList<ShortVideoItemVo> sources) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{sources}, this, this.changeQuickRedirect, false, 33608, new Class[]{ArrayList.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }

        int index = -1;
        if (!ServiceLocator.getListUtils().isEmpty(sources) && (!TextUtils.isEmpty(this.mAnchorVideoId) || !TextUtils.isEmpty(this.mAnchorInfoId))) {
            for (ShortVideoItemVo source : sources) {
                if (source == null || !source.isShortVideoType() || source.shortVideoInfo == null) {
                    continue;
                }

                if (this.isGoodsMode) {
                    if (!TextUtils.isEmpty(this.mAnchorInfoId) && ServiceLocator.getStringUtils().equals(this.mAnchorInfoId, source.shortVideoInfo.infoId)) {
                        index = sources.indexOf(source);
                    }
                } else if (!TextUtils.isEmpty(this.mAnchorVideoId) && ServiceLocator.getStringUtils().equals(this.mAnchorVideoId, source.shortVideoInfo.vid)) {
                    index = sources.indexOf(source);
                }
            }
        }

        return index;
    }

    /**
     * Null-safe access to the item's attach tip.
     */
    private AttachInfoTipVo getAttachInfoTip(ShortVideoItemVo item) {
        return item != null ? item.attachInfoTip : null;
    }

    /**
     * Null-safe access to the appendage, which lives on shortVideoInfo.adInfo.
     */
    private ShortVideoAppendageVo getAdInfo(ShortVideoItemVo item) {
        if (item != null && item.shortVideoInfo != null) {
            return item.shortVideoInfo.adInfo;
        }

        return null;
    }

    /**
     * Builds videoList from the cached list, keeping only short-video entries, and records in
     * initialPosition where the start page landed in that filtered list. The start page is the
     * cached current video when there is one, otherwise the item whose vid (infoId in goods mode)
     * matches the init id. For example, with a cached list [ad, v1, v2] and v2 as current,
     * initPosition is 2, but initialPosition becomes 1 because the ad is dropped.
     */
    private void initVideoList() {
        if (!PatchProxy.proxy(new Object[0], this, this.changeQuickRedirect, false, 33596, new Class[0], Void.TYPE).isSupported) {
            // The cache is used only when route data can be restored, the page type is not "2",
            // and isVideoIdEmpty() returns true, which it does when mVideoId has non-blank text.
            if (RouteHelper.restoreRouteBus(this.getArguments()) != null && !"2".equals(this.videoType) && !this.isVideoIdEmpty()) {
                this.sourceVideoList = ShortVideoCache.getVideoList();
            }

            if (!ServiceLocator.getListUtils().isEmpty(this.sourceVideoList)) {
                ShortVideoItemVo initVideo = ShortVideoCache.getCurrentVideo();
                int initPosition = -1;
                if (initVideo != null) {
                    initPosition = this.sourceVideoList.indexOf(initVideo);
                }

                for (int i = 0; i < this.sourceVideoList.size(); ++i) {
                    ShortVideoItemVo item = ServiceLocator.getListUtils().get(this.sourceVideoList, i);
                    if (item != null && item.isShortVideoType()) {
                        // When the cached current video was not found in the list, the init id
                        // decides; if nothing matches, initialPosition stays 0.
                        if (initPosition == -1) {
                            if (this.isGoodsMode) {
                                if (item.shortVideoInfo != null && ServiceLocator.getStringUtils().equals(this.mInitInfoId, item.shortVideoInfo.infoId)) {
                                    this.initialPosition = this.videoList.size();
                                }
                            } else if (item.shortVideoInfo != null && ServiceLocator.getStringUtils().equals(this.mInitVideoId, item.shortVideoInfo.vid)) {
                                this.initialPosition = this.videoList.size();
                            }
                        } else if (initVideo == item) {
                            this.initialPosition = this.videoList.size();
                        }

                        this.videoList.add(item);
                    }
                }
            }

            // Cleared so a later screen does not pick up the same cached current video.
            ShortVideoCache.setCurrentVideo(null);
            // isVideoIdEmpty() is true here when mVideoId is set, and that stops paging.
            if (this.isVideoIdEmpty()) {
                this.hasMore = false;
            }

        }
    }

    /**
     * Hides the comment bar and its cover when the keyboard closes. Skipped once the page is gone
     * or the activity is finishing.
     */
    private void hideGuides() {
        if (!PatchProxy.proxy(new Object[0], this, this.changeQuickRedirect, false, 33637, new Class[0], Void.TYPE).isSupported) {
            if (!this.hasCancelCallback()) {
                if (!this.getActivity().isFinishing()) {
                    if (this.bottomCommentLayout != null && this.bottomCommentLayout.getVisibility() == View.VISIBLE) {
                        this.bottomCommentLayout.setVisibility(View.GONE);
                    }

                    if (this.commentCoverView != null && this.commentCoverView.getVisibility() == View.VISIBLE) {
                        this.commentCoverView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Applies autoPlayEnabled to the current player rather than flipping its state: true resumes
     * and hides the play icon, false pauses and shows it. A null icon argument makes it look up
     * the current page's icon. Nothing happens before a page and a player are bound.
     */
    private void togglePlayPause(ZZImageView playPauseIcon) {
        if (!PatchProxy.proxy(new Object[]{playPauseIcon}, this, this.changeQuickRedirect, false, 33649, new Class[]{ZZImageView.class}, Void.TYPE).isSupported) {
            if (this.currentItemView != null) {
                if (this.player != null) {
                    ZZImageView tempPlayPause = playPauseIcon;
                    if (playPauseIcon == null) {
                        tempPlayPause = (ZZImageView) this.currentItemView.findViewById(R.id.iv_play_pause);
                    }

                    if (this.autoPlayEnabled) {
                        this.player.resume();
                        tempPlayPause.setVisibility(View.GONE);
                    } else {
                        this.player.pause();
                        tempPlayPause.setVisibility(View.VISIBLE);
                    }

                }
            }
        }
    }

    /**
     * Adds the last stretch, currentPlayPosition minus pausedPosition, to totalPlayedTime and
     * traces the total when at least 2500 ms were watched. For example, with totalPlayedTime 0,
     * currentPlayPosition 4000 and pausedPosition 1000, 3000 ms are traced as a totalTime of 3.0.
     * totalPlayedTime, pausedPosition and videoDuration are then zeroed whether or not anything
     * was traced; currentPlayPosition is left as it is.
     */
    private void reportPlayTime() {
        if (!PatchProxy.proxy(new Object[0], this, this.changeQuickRedirect, false, 33633, new Class[0], Void.TYPE).isSupported) {
            this.totalPlayedTime = this.totalPlayedTime + this.currentPlayPosition - this.pausedPosition;
            if (this.totalPlayedTime >= 2500.0F && this.currentItem != null && this.currentItem.shortVideoInfo != null) {
                String attachType = null;
                String attachInfoId = null;
                if (this.currentItem.attachInfoTip != null) {
                    if (this.currentItem.attachInfoTip.attachInfo != null) {
                        attachInfoId = this.currentItem.attachInfoTip.attachInfo.infoId;
                    }

                    attachType = this.currentItem.attachInfoTip.type;
                }

                this.trace("PageShortVideoDetail", "videoDetailVideoPlayTime", new String[]{"totalTime", "" + this.totalPlayedTime / 1000.0D, "currentTime", "" + this.currentPlayPosition / 1000.0D, "videoDuration", "" + this.videoDuration, "viewCount", this.currentItem.shortVideoInfo.viewCount, "likeCount", this.currentItem.shortVideoInfo.likeCount, "commentCount", "" + this.currentItem.shortVideoInfo.commentCount, "attachType", attachType, "attachInfoId", attachInfoId, "mute", this.isMuted() ? "1" : "0"});
            }

            this.totalPlayedTime = 0.0F;
            this.pausedPosition = 0.0F;
            this.videoDuration = 0.0F;
        }
    }

    /**
     * Compares height divided by width with 1.87, so 2340 by 1080 (ratio 2.17) counts as tall and
     * 1920 by 1080 (ratio 1.78) does not. A reported height of 0 counts as tall without computing
     * the ratio. The flag is static and is not cleared here.
     */
    private void initScreenRatio() {
        if (!PatchProxy.proxy(new Object[0], this, this.changeQuickRedirect, false, 33595, new Class[0], Void.TYPE).isSupported) {
            int width = ServiceLocator.getDeviceInfo().getScreenWidth();
            int height = ServiceLocator.getDeviceInfo().getScreenHeight();
            if (height == 0) {
                isTallScreen = true;
                return;
            }

            // Aspect ratios of at least 1.87 count as tall screens
            if (height * 1.0D / width * 1.0D >= 1.87D) {
                isTallScreen = true;
            }

        }
    }

    /**
     * Finds the views and sets up the back, report and delete entries, the loading spinner,
     * pull-to-refresh, the empty and error placeholder and the paged RecyclerView, then the
     * comment bar and swipe guide. It runs from onCreateView and depends on onCreate having set
     * the mode flags and created the presenter, which the adapter and refresh listeners use.
     */
    private void initView(View rootView) {
        if (!PatchProxy.proxy(new Object[]{rootView}, this, this.changeQuickRedirect, false, 33600, new Class[]{View.class}, Void.TYPE).isSupported) {
            this.headBarLayout = (ZZRelativeLayout) rootView.findViewById(R.id.rl_head_bar);
            this.bottomKeyboardPlaceHolder = (ZZTextView) rootView.findViewById(R.id.bottom_key_board_place_holder);
            ImageView back = (ZZImageView) rootView.findViewById(R.id.iv_back);
            this.reportView = (ZZTextView) rootView.findViewById(R.id.tvReportShortVideo);
            this.deleteView = (ZZTextView) rootView.findViewById(R.id.tvDeleteShortVideo);
            // Full-screen pages get no back button.
            if (this.isFullScreen) {
                back.setVisibility(View.GONE);
            } else {
                back.setVisibility(View.VISIBLE);
                back.setOnClickListener(new View.OnClickListener() {
                    public ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        if (PatchProxy.proxy(new Object[]{v}, this, this.changeQuickRedirect, false, 33700, new Class[]{View.class}, Void.TYPE).isSupported) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }

                        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                        if (ShortVideoDetailFragment.this.getActivity() != null) {
                            ShortVideoDetailFragment.this.getActivity().finish();
                        }

                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }

            // Report is offered only outside full-screen and self-video modes; playVideoAt hides
            // it again on the user's own videos.
            if (!this.isFullScreen && !this.isSelfVideo) {
                this.reportView.setVisibility(View.VISIBLE);
                this.reportView.setOnClickListener(new View.OnClickListener() {
                    public ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        if (PatchProxy.proxy(new Object[]{v}, this, this.changeQuickRedirect, false, 33717, new Class[]{View.class}, Void.TYPE).isSupported) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }

                        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                        ShortVideoDetailFragment.this.reportVideo();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                this.initReportEntrance();
            } else {
                this.reportView.setVisibility(View.GONE);
            }

            this.updateDeleteEntrance(this.isSelfVideo);
            // From KitKat on, the status bar is made translucent, so the head bar gets a top
            // margin equal to the status bar height to stay below it.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                StatusBarUtils.setStatusBarTranslucent(this.getActivity().getWindow());
                ((RelativeLayout.LayoutParams) this.headBarLayout.getLayoutParams()).setMargins(0, StatusBarUtils.getStatusBarHeight(), 0, 0);
            }

            this.loadingView = (ZZSimpleDraweeView) rootView.findViewById(R.id.sdv_video_loading);
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setUri(Uri.parse("res://" + ServiceLocator.getAppInfo().getContext().getPackageName() + "/" + R.drawable.sv_video_loading)).setAutoPlayAnimations(true).setOldController(this.loadingView.getController()).build();
            this.loadingView.setController(controller);
            this.loadingView.setVisibility(View.GONE);
            this.pullToRefreshView = (PullToRefreshShortVideoRecyclerView) rootView.findViewById(R.id.short_video_ptr);
            // Pull to refresh exists only in full-screen mode. It reloads from offset "0", which
            // onVideoLoaded treats as a fresh start and uses to clear the lists.
            if (this.isFullScreen) {
                this.pullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                this.pullToRefreshView.applyDarkHeaderStyle();
                this.pullToRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
                    public ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                        if (!PatchProxy.proxy(new Object[]{refreshView}, this, this.changeQuickRedirect, false, 33718, new Class[]{PullToRefreshBase.class}, Void.TYPE).isSupported) {
                            ShortVideoDetailFragment.this.presenter.loadVideos(ShortVideoDetailFragment.this.mVideoId, "0", ShortVideoDetailFragment.this.mRequestUrl, ShortVideoDetailFragment.this.mRequestCommonParams, ShortVideoDetailFragment.this.mUserId, ShortVideoDetailFragment.this.mTopicId, ShortVideoDetailFragment.this.mTopicSort, ShortVideoDetailFragment.this.mTabType);
                        }
                    }
                });
            } else {
                this.pullToRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
            }

            this.recyclerView = (RecyclerView) this.pullToRefreshView.getRefreshableView();
            this.bottomTipView = (ZZTextView) rootView.findViewById(R.id.tv_bottom_tip);
            this.bottomTipView.setText("");
            this.placeHolderLayout = new DefaultPlaceHolderLayout(this.getActivity());
            this.placeHolderLayout.setPlaceHolderBackgroundColor(0);
            // Tapping the placeholder retries the load from the current mOffset.
            PlaceHolderAttacher.attachToView(this.pullToRefreshView, this.placeHolderLayout, new OnPlaceHolderStateClickListener() {
                public ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onStateClick(IPlaceHolderLayout.State placeHolderState) {
                    if (!PatchProxy.proxy(new Object[]{placeHolderState}, this, this.changeQuickRedirect, false, 33719, new Class[]{IPlaceHolderLayout.State.class}, Void.TYPE).isSupported) {
                        ShortVideoDetailFragment.this.presenter.loadVideos(ShortVideoDetailFragment.this.mVideoId, ShortVideoDetailFragment.this.mOffset, ShortVideoDetailFragment.this.mRequestUrl, ShortVideoDetailFragment.this.mRequestCommonParams, ShortVideoDetailFragment.this.mUserId, ShortVideoDetailFragment.this.mTopicId, ShortVideoDetailFragment.this.mTopicSort, ShortVideoDetailFragment.this.mTabType);
                    }
                }
            });
            if (this.isFullScreen && this.rootView != null) {
                // -16777216 is 0xFF000000, opaque black.
                this.rootView.setBackgroundColor(-16777216);
            }

            this.layoutManager = new ViewPagerLayoutManager(this.getActivity(), 1, false);
            this.recyclerView.setLayoutManager(this.layoutManager);
            // The adapter needs the presenter from onCreate, and its flags follow the modes. The
            // count indicator shows in special mode. Red packages show only outside special mode
            // and without a user filter. Full screen has no header, and self videos get no comment
            // entry.
            this.adapter = new ShortVideoDetailAdapter(this.presenter, this);
            this.adapter.setItemListener(this);
            this.adapter.setShowCountIndicator(this.isSpecialMode);
            this.adapter.setShowRedPackage(!this.isSpecialMode && TextUtils.isEmpty(this.mUserId));
            this.adapter.setHeaderHidden(this.isFullScreen);
            this.adapter.setCommentVisible(!this.isSelfVideo);
            this.adapter.setCommentEnabled(this.isGoodsMode);
            this.recyclerView.setAdapter(this.adapter);
            RecyclerViewOverScrollDecorAdapter overScrollAdapter = new RecyclerViewOverScrollDecorAdapter(this.recyclerView);
            // Overscroll bounce is allowed at the end of the list but not at its start.
            overScrollAdapter.setStartOverScrollEnabled(false);
            this.overScrollDecor = new OverScrollDecorImpl(overScrollAdapter, 1.5F, 1.0F, -1.0F);
            // Drives playback from page changes. The first page plays when layout completes, a
            // page leaving the screen is released, a selected page plays and may trigger paging,
            // and the layout manager's own load-more request fetches the next page. Each play call
            // passes child index 0 together with the adapter position.
            this.layoutManager.setPageChangeListener(new PageChangeListener() {
                public ChangeQuickRedirect changeQuickRedirect;
                // Starts at 0 and becomes -2 after the first page change that finds red-package
                // activity info; after that the check does not run again for this listener. While
                // no activity info exists, it follows the selected position so each new page
                // checks again. For example, selecting page 1 with no info stores 1, and selecting
                // page 2 later checks again.
                private int lastSelectedPosition = 0;

                @Override
                public void onInitComplete(int position) {
                    if (!PatchProxy.proxy(new Object[]{position}, this, this.changeQuickRedirect, false, 33720, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        ShortVideoDetailFragment.this.logDebug("onInitComplete----position: " + position);
                        ShortVideoDetailFragment.this.playVideoAt(0, position);
                    }
                }

                @Override
                public void onPageReleased(boolean isNext, int position) {
                    if (!PatchProxy.proxy(new Object[]{new Byte(isNext ? (byte) 1 : (byte) 0), position}, this, this.changeQuickRedirect, false, 33721, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        ShortVideoDetailFragment.this.logDebug("释放位置:" + position + " 下一页:" + isNext);
                        ShortVideoDetailFragment.this.releaseVideoAt(position);
                    }
                }

                @Override
                public void onPageSelected(int position, boolean isBottom) {
                    if (!PatchProxy.proxy(new Object[]{position, new Byte(isBottom ? (byte) 1 : (byte) 0)}, this, this.changeQuickRedirect, false, 33722, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                        ShortVideoDetailFragment.this.logDebug("选中位置:" + position + "  是否是滑动到底部:" + isBottom);
                        // At the last page the end tip is set first; loadMoreVideos(false)
                        // replaces it with a loading tip only if it actually sends a request.
                        if (isBottom) {
                            ShortVideoDetailFragment.this.showBottomTip("没有更多了~");
                            ShortVideoDetailFragment.this.loadMoreVideos(false);
                        } else {
                            ShortVideoDetailFragment.this.showBottomTip("");
                        }

                        ShortVideoDetailFragment.this.playVideoAt(0, position);
                        // Counted even when the same position is selected again.
                        ++ShortVideoDetailFragment.pageScrollCount;
                        // Any follow-icon pulse from the previous page stops here.
                        if (ShortVideoDetailFragment.this.pulseAnimatorSet != null && ShortVideoDetailFragment.this.pulseAnimatorSet.isRunning()) {
                            ShortVideoDetailFragment.this.pulseAnimatorSet.cancel();
                        }

                        if (this.lastSelectedPosition >= 0 && position != this.lastSelectedPosition) {
                            RespGetActivityInfo activityInfo = RedPackage64Manager.getActivityInfoCopy();
                            if (activityInfo == null) {
                                this.lastSelectedPosition = position;
                            } else if (activityInfo.getActivityInfo0() != null && activityInfo.getActivityType() == 0) {
                                int status = activityInfo.getActivityInfo0().getStatus();
                                if (status == 0) {
                                    RedPackage64Manager.requestActivityInfo(null, "FINISH_ACTIVITY0_AND_SCROLL_VIDEO");
                                } else if (status == 1) {
                                    RedPackage64Manager.requestActivityInfo(null, "IGNORE_ACTIVITY0_AND_SCROLL_VIDEO");
                                }

                                this.lastSelectedPosition = -2;
                            } else {
                                this.lastSelectedPosition = -2;
                            }

                        }
                    }
                }

                @Override
                public void onLoadMoreRequested() {
                    if (!PatchProxy.proxy(new Object[0], this, this.changeQuickRedirect, false, 33723, new Class[0], Void.TYPE).isSupported) {
                        // Passes true, so no loading tip is shown for this request.
                        ShortVideoDetailFragment.this.loadMoreVideos(true);
                    }
                }
            });
            // The swipe guide checks videoList now, so it can appear only when initVideoList
            // already filled the list from the cache. A list that arrives later through
            // onVideoLoaded is not checked again.
            this.initCommentView(rootView);
            this.showSwipeGuide(rootView);
        }
    }

    /**
     * Wires the comment bar. The cover closes the bar and the keyboard. The watcher caps input at
     * 40 characters and enables send only for non-blank text. The focus listener puts the cursor
     * at the end, and send posts the comment through the presenter.
     */
    private void initCommentView(View rootView) {
        if (!PatchProxy.proxy(new Object[]{rootView}, this, this.changeQuickRedirect, false, 33634, new Class[]{View.class}, Void.TYPE).isSupported) {
            this.commentCoverView = (ZZView) rootView.findViewById(R.id.comment_cover_view);
            this.commentCoverView.setOnClickListener(new View.OnClickListener() {
                public ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    if (PatchProxy.proxy(new Object[]{v}, this, this.changeQuickRedirect, false, 33695, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }

                    AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                    KeyboardUtils.hideKeyboard(ShortVideoDetailFragment.this.commentEditText);
                    ShortVideoDetailFragment.this.bottomCommentLayout.setVisibility(View.GONE);
                    ShortVideoDetailFragment.this.commentCoverView.setVisibility(View.GONE);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            this.commentEditText = (ZZEditText) rootView.findViewById(R.id.ev_add_comment);
            this.bottomCommentLayout = (ZZLinearLayout) rootView.findViewById(R.id.layout_bottom_comment);
            if (this.isGoodsMode) {
                this.commentEditText.setHint(R.string.detail_comment_hint_text_goods);
            } else {
                this.commentEditText.setHint(R.string.detail_comment_hint_text);
            }

            // sendButton is assigned further down, so the watcher and focus listener rely on no
            // text or focus change firing before then.
            this.commentEditText.addTextChangedListener(new TextWatcher() {
                public ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!PatchProxy.proxy(new Object[]{s}, this, this.changeQuickRedirect, false, 33696, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                        if (s == null) {
                            return;
                        }

                        commentInput = s.toString().trim();
                        // Comments are limited to 40 characters
                        if (commentInput.length() > 40) {
                            ToastBuilder.make(isGoodsMode ? "留言不能超过40个字" : "评论不能超过40个字", CroutonStyle.ALERT).showLong();
                            // Truncates the trimmed text and sets it back, which runs this watcher
                            // again with 40 characters. For example, 45 typed characters become
                            // the first 40, with leading and trailing spaces already removed.
                            commentEditText.setText(commentInput.substring(0, 40));
                            // Puts the cursor after the last character of the shortened text.
                            commentEditText.setSelection(commentEditText.getText().length());
                            commentInput = commentEditText.getText().toString().trim();
                        }

                        if (ServiceLocator.getStringUtils().isEmpty(commentInput, true)) {
                            sendButton.setEnabled(false);
                        } else {
                            sendButton.setEnabled(true);
                        }

                    }
                }
            });
            this.commentEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, this.changeQuickRedirect, false, 33697, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                        if (hasFocus) {
                            if (!ServiceLocator.getStringUtils().isEmpty(ShortVideoDetailFragment.this.commentEditText.getText().toString(), true)) {
                                // Setting the same text again and selecting its length moves the
                                // cursor to the end when the field gains focus.
                                ShortVideoDetailFragment.this.commentEditText.setText(ShortVideoDetailFragment.this.commentEditText.getText().toString());
                                ShortVideoDetailFragment.this.commentEditText.setSelection(ShortVideoDetailFragment.this.commentEditText.getText().length());
                                ShortVideoDetailFragment.this.sendButton.setEnabled(true);
                            } else {
                                ShortVideoDetailFragment.this.sendButton.setEnabled(false);
                            }
                        }

                    }
                }
            });
            this.sendButton = (ZZButton) rootView.findViewById(R.id.btn_send);
            this.sendButton.setOnClickListener(new View.OnClickListener() {
                public ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    if (PatchProxy.proxy(new Object[]{v}, this, this.changeQuickRedirect, false, 33698, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }

                    AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                    // Sends only when there is a current item, non-blank input, a shortVideoInfo
                    // and an uploader. Clearing the field afterwards makes the watcher disable
                    // send again.
                    if (currentItem != null && !ServiceLocator.getStringUtils().isEmpty(commentInput, true)) {
                        ShortVideoInfo videoInfo = currentItem.shortVideoInfo;
                        if (videoInfo == null) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }

                        if (videoInfo.userInfo == null) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }

                        presenter.sendComment(videoInfo, commentInput);
                        commentEditText.setText("");
                        KeyboardUtils.hideKeyboard(commentEditText);
                    }

                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    /**
     * Loads the comment-guide and follow-guide flags; full-screen mode treats the comment guide as
     * already shown.
     */
    private void loadPreferences() {
        if (!PatchProxy.proxy(new Object[0], this, this.changeQuickRedirect, false, 33642, new Class[0], Void.TYPE).isSupported) {
            this.commentGuideShown = ServiceLocator.getTrueInstance().getBoolean(this.commentGuideKey, false);
            followGuideShown = ServiceLocator.getTrueInstance().getBoolean(followGuideKey, false);
            if (this.isFullScreen) {
                this.commentGuideShown = true;
            }

        }
    }

    /**
     * Attaches two keyboard listeners. The panel listener resizes the bottom placeholder to the
     * keyboard height while the comment bar is open, and hides the bar and cover when the keyboard
     * closes. The height detector also hides them on close, through hideGuides. onDestroy detaches
     * both, and nothing is attached when the fragment has no activity.
     */
    private void initKeyboard() {
        if (!PatchProxy.proxy(new Object[0], this, this.changeQuickRedirect, false, 33636, new Class[0], Void.TYPE).isSupported) {
            if (this.getActivity() == null) {
                return;
            }

            if (this.keyboardPanel == null) {
                this.keyboardPanel = new KPSwitchPanelLinearLayout(this.getContext());
            }

            KeyboardUtils.attachKeyboardListener(this.getActivity(), this.keyboardPanel, new KeyboardUtils.KeyboardShowingListener() {
                public ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onKeyboardShowing(boolean isShowing) {
                    if (!PatchProxy.proxy(new Object[]{new Byte(isShowing ? (byte) 1 : (byte) 0)}, this, this.changeQuickRedirect, false, 33699, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                        ShortVideoDetailFragment.this.logDebug("onKeyboardShowing: " + isShowing + "      getKeyboardHeight: " + KeyboardUtils.getKeyboardHeight(ShortVideoDetailFragment.this.getActivity()));
                        if (isShowing) {
                            // Resizes only when the comment bar is visible and the height changed,
                            // so repeated reports of the same height leave the layout alone.
                            if (ShortVideoDetailFragment.this.bottomCommentLayout != null && ShortVideoDetailFragment.this.bottomCommentLayout.getVisibility() == View.VISIBLE && ShortVideoDetailFragment.this.keyboardHeight != KeyboardUtils.getKeyboardHeight(ShortVideoDetailFragment.this.getActivity())) {
                                ShortVideoDetailFragment.this.keyboardHeight = KeyboardUtils.getKeyboardHeight(ShortVideoDetailFragment.this.getActivity());
                                ShortVideoDetailFragment.this.bottomKeyboardPlaceHolder.setHeight(ShortVideoDetailFragment.this.keyboardHeight);
                            }
                        } else {
                            ShortVideoDetailFragment.this.bottomCommentLayout.setVisibility(View.GONE);
                            ShortVideoDetailFragment.this.commentCoverView.setVisibility(View.GONE);
                        }

                    }
                }
            });
            this.keyboardHelper = new KeyboardHeightDetector(this.getActivity());
            this.keyboardListener = new KeyboardHeightDetector.KeyboardStateListener() {
                public ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onKeyboardShown(int height) {
                }

                @Override
                public void onKeyboardHidden() {
                    if (!PatchProxy.proxy(new Object[0], this, this.changeQuickRedirect, false, 33701, new Class[0], Void.TYPE).isSupported) {
                        ShortVideoDetailFragment.this.hideGuides();
                    }
                }
            };
            this.keyboardHelper.addListener(this.keyboardListener);
        }
    }

    /**
     * Shows the swipe-up hint once per install, for pages that are not self videos and have at
     * least two items. It records the flag under "guide_video_look_tip" as soon as the hint
     * appears. The hand moves up by 160 dp over 1500 ms and repeats. Tapping the hint traces the
     * click, removes the hint layout from its parent and ends the animation.
     */
    private void showSwipeGuide(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, this.changeQuickRedirect, false, 33606, new Class[]{View.class}, Void.TYPE).isSupported) {
            if (!this.isSelfVideo && ServiceLocator.getListUtils().size(this.videoList) >= 2) {
                boolean isFirstShow = ServiceLocator.getTrueInstance().getBoolean("guide_video_look_tip", false);
                if (!isFirstShow) {
                    this.guideLayout = (ZZRelativeLayout) view.findViewById(R.id.rl_pop_guide);
                    this.guideLayout.setVisibility(View.VISIBLE);
                    this.trace("PageShortVideoDetail", "shortVideoDetailGuideShow", new String[0]);
                    ServiceLocator.getTrueInstance().putBoolean("guide_video_look_tip", true);
                    ImageView imageView = (ZZImageView) view.findViewById(R.id.iv_move_hand);
                    final ObjectAnimator translationAnimation = ObjectAnimator.ofFloat(imageView, "translationY", new float[]{imageView.getTranslationY(), -ServiceLocator.getDimensionUtils().dp2px(160.0F)});
                    translationAnimation.setDuration(1500L);
                    translationAnimation.start();
                    translationAnimation.setRepeatCount(-1);
                    // 1 is ValueAnimator.RESTART, so each cycle jumps back to the start position.
                    translationAnimation.setRepeatMode(1);
                    this.guideLayout.setOnClickListener(new View.OnClickListener() {
                        public ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v);
                            if (PatchProxy.proxy(new Object[]{v}, this, this.changeQuickRedirect, false, 33726, new Class[]{View.class}, Void.TYPE).isSupported) {
                                NBSActionInstrumentation.onClickEventExit();
                                return;
                            }

                            AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                            ShortVideoDetailFragment.this.trace("PageShortVideoDetail", "shortVideoDetailGuideClick", new String[0]);
                            ViewGroup parentView = (ViewGroup) ShortVideoDetailFragment.this.guideLayout.getParent();
                            if (parentView != null) {
                                parentView.removeView(ShortVideoDetailFragment.this.guideLayout);
                            }

                            if (translationAnimation != null) {
                                translationAnimation.end();
                            }

                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                }
            }

        }
    }

    /**
     * Decides whether playback may start on the current connection, checking in order. No network
     * gives false, and WiFi or a connected NetworkState gives true. Otherwise the saved
     * "ShortVideoAutoPlay" choice gives true along with a one-time mobile-data toast. With none of
     * these, it shows the network alert if that has not been shown yet and returns false.
     * tryAutoPlay calls it just for these side effects.
     */
    private boolean canAutoPlay() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, this.changeQuickRedirect, false, 33647, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else if (!ServiceLocator.getDeviceInfo().isNetworkAvailable()) {
            return false;
        } else if (ServiceLocator.getDeviceInfo().isWifi()) {
            return true;
        } else if (NetworkState.getInstance().isConnected()) {
            return true;
        } else if (ServiceLocator.getFalseInstance().getBoolean("ShortVideoAutoPlay", false)) {
            if (this.shouldShowDataToast) {
                // 0 is Toast.LENGTH_SHORT.
                Toast.makeText(ServiceLocator.getAppInfo().getContext(), "使用流量播放中", 0).show();
                this.shouldShowDataToast = false;
            }

            return true;
        } else {
            if (this.isNetworkAlertNeeded()) {
                this.showNetworkAlert();
            }

            return false;
        }
    }

    // Mute mode 0 means muted
    private boolean isMuted() {
        return this.muteMode == 0;
    }

    /**
     * True until showNetworkAlert has run in this process, since
     * ShortVideoSettings.networkAlertShown is static.
     */
    private boolean isNetworkAlertNeeded() {
        return !ShortVideoSettings.networkAlertShown;
    }

    /**
     * Returns true when mVideoId has non-blank text. Callers use this result, as returned, to
     * decide whether to show placeholders and whether to stop paging.
     */
    private boolean isVideoIdEmpty() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, this.changeQuickRedirect, false, 33597, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else {
            return !ServiceLocator.getStringUtils().isEmpty(this.mVideoId, true);
        }
    }

    /**
     * Starts the stay timer only if it is not already running, so overlapping lifecycle calls do
     * not restart it.
     */
    private void startRecordTime() {
        if (!PatchProxy.proxy(new Object[0], this, this.changeQuickRedirect, false, 33631, new Class[0], Void.TYPE).isSupported) {
            if (this.timeTracer != null) {
                if (!this.timeTracer.isStarted()) {
                    this.timeTracer.start();
                }

            }
        }
    }

    /**
     * Skips the call when mOffset equals the offset already requested, so repeated bottom events
     * for one page send a single request. lastOffset is set as soon as the request is sent, not on
     * success. onVideoLoadFailed resets it to "-2" so a failed page can be requested again.
     */
    private void loadMoreVideos(boolean showLoading) {
        if (!PatchProxy.proxy(new Object[]{new Byte(showLoading ? (byte) 1 : (byte) 0)}, this, this.changeQuickRedirect, false, 33604, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            if (!ServiceLocator.getStringUtils().equals(this.lastOffset, this.mOffset)) {
                // No request is sent once the end of the list was reached, or when there is no
                // request URL.
                if (!this.hasMore) {
                    return;
                }

                if (ServiceLocator.getStringUtils().isEmpty(this.mRequestUrl, true)) {
                    return;
                }

                // The loading tip appears only for the bottom-of-list call from onPageSelected;
                // the layout manager's load-more request passes true and shows no tip.
                if (!showLoading) {
                    this.showBottomTip("努力加载中...");
                }

                this.logDebug("loadMoreData----->mRequestUrl: " + this.mRequestUrl + "     mOffset:" + this.mOffset + "      mLastOffset: " + this.lastOffset);
                this.presenter.loadVideos(this.mVideoId, this.mOffset, this.mRequestUrl, this.mRequestCommonParams, this.mUserId, this.mTopicId, this.mTopicSort, this.mTabType);
                this.lastOffset = this.mOffset;
            }

        }
    }

    /**
     * Sends the stay duration of the current visit when the timer is running and a page has
     * played, then resets the timer. The watched-time report follows in every case.
     */
    private void traceTime() {
        if (!PatchProxy.proxy(new Object[0], this, this.changeQuickRedirect, false, 33632, new Class[0], Void.TYPE).isSupported) {
            if (this.timeTracer != null && this.timeTracer.isStarted()) {
                if (this.isStayTraceEnabled) {
                    this.trace("PageShortVideoDetail", "videoDetailStayDuration", new String[]{"time", "" + this.timeTracer.getElapsedTime(), "mute", this.isMuted() ? "1" : "0"});
                }

                this.timeTracer.reset();
            }

            this.reportPlayTime();
        }
    }

    /**
     * Runs after a successful login. It asks for the new login uid and passes it to the adapter,
     * then replays a like or follow recorded by onItemUpdated if it belongs to the page still
     * selected. The replay runs right after the request is sent, without waiting for the uid to
     * arrive.
     */
    private void fetchLoginUid() {
        if (!PatchProxy.proxy(new Object[0], this, this.changeQuickRedirect, false, 33651, new Class[0], Void.TYPE).isSupported) {
            if (this.hasCancelCallback()) {
                return;
            }

            ApiRouter.getInstance().newRequestBuilder().setModule("main").setController("ApiBradge").setAction("getLoginUid").build().send(new ApiCallback(String.class) {
                public ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(int statusCode, Object result) {
                    if (!PatchProxy.proxy(new Object[]{statusCode, result}, this, this.changeQuickRedirect, false, 33705, new Class[]{Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
                        handleLoginUid(statusCode, (String) result);
                    }
                }

                public void handleLoginUid(int statusCode, String loginUid) {
                    if (!PatchProxy.proxy(new Object[]{statusCode, loginUid}, this, this.changeQuickRedirect, false, 33704, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        ShortVideoDetailFragment.this.mLoginedUid = loginUid;
                        if (!ShortVideoDetailFragment.this.hasCancelCallback()) {
                            if (ShortVideoDetailFragment.this.adapter != null) {
                                ShortVideoDetailFragment.this.adapter.setCurrentUserId(ShortVideoDetailFragment.this.mLoginedUid);
                            }
                        }
                    }
                }
            });
            // Replay the like or follow action that was pending on login
            if (this.currentItemView != null && this.pendingItem != null && this.pendingPosition == this.currentSelectedPosition) {
                // updateType 1 replays the thumb-up with "1", updateType 2 replays a follow, and
                // other types replay nothing.
                if (1 == this.updateType) {
                    ThumbUpView likeView = (ThumbUpView) this.currentItemView.findViewById(R.id.thumbUpView);
                    ZZTextView likeCountView = (ZZTextView) this.currentItemView.findViewById(R.id.tv_like_num);
                    this.presenter.onThumbUpClicked(this.pendingItem, likeView, likeCountView, this.pendingPosition, "1");
                } else if (2 == this.updateType) {
                    SimpleDraweeView followView = (SimpleDraweeView) this.currentItemView.findViewById(R.id.iv_fellow_status);
                    this.presenter.onFollowClicked(true, this.pendingItem, followView, this.pendingPosition);
                }
            }

        }
    }

    /**
     * Makes the page at adapter position childIndex the current one; the first argument is the
     * RecyclerView child index passed to getChildAt. If that position is already current and
     * playing, it only logs. Otherwise it flushes the previous page's watch time and binds the new
     * page's player, cover and icon. It applies render mode and mute, starts or pauses playback
     * per canAutoPlay, and reports the previous item's view time and a slide event. Finally it
     * updates the report and delete entries and zeroes the progress counters.
     */
    private void playVideoAt(int position, int childIndex) {
        if (!PatchProxy.proxy(new Object[]{position, childIndex}, this, this.changeQuickRedirect, false, 33616, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            this.currentItemView = this.recyclerView.getChildAt(position);
            this.currentViewHolder = (ShortVideoDetailAdapter.DetailViewHolder) this.recyclerView.findViewHolderForAdapterPosition(childIndex);
            if (this.currentItemView != null) {
                if (this.currentSelectedPosition == childIndex && this.player != null && this.isPlayerPlaying()) {
                    this.logDebug("playVideo.mCurrentSelectedPosition: " + this.currentSelectedPosition);
                } else {
                    this.isStayTraceEnabled = true;
                    this.attachTipTimer.resetSecondDuration();
                    // Computed before reportPlayTime zeroes the totals. For example,
                    // totalPlayedTime 0, currentPlayPosition 7000 and pausedPosition 0 give 7.0 s,
                    // which a videoDuration of 6.5 clamps to 6.5.
                    float currentProgressSeconds = (this.totalPlayedTime + this.currentPlayPosition - this.pausedPosition) / 1000.0F;
                    // Copied now because reportPlayTime resets videoDuration to 0.
                    float duration = this.videoDuration;
                    if (currentProgressSeconds > duration) {
                        currentProgressSeconds = duration;
                    }

                    this.reportPlayTime();
                    RedPackage64Manager.pauseCounting();
                    this.videoView = (ZZVideoView) this.currentItemView.findViewById(R.id.video_view);
                    // The page's player is read from its video view's tag under
                    // R.string.video_detail_play_tag.
                    this.player = (TXVodPlayer) this.videoView.getTag(R.string.video_detail_play_tag);
                    this.videoView.onResume();
                    this.coverView = (ZZSimpleDraweeView) this.currentItemView.findViewById(R.id.sdv_video_cover);
                    this.playPauseIcon = (ZZImageView) this.currentItemView.findViewById(R.id.iv_play_pause);
                    this.currentItem = ServiceLocator.getListUtils().get(this.videoList, childIndex);
                    String tempVideoUrl = this.currentVideoUrl;
                    // Cleared first, so a page that is not a normal short video leaves no URL
                    // behind.
                    this.currentVideoUrl = null;
                    playingVideoUrl = null;
                    if (this.currentItem != null && this.currentItem.isShortVideoType() && ShortVideoStatusUtils.isVideoNormal(this.currentItem.shortVideoInfo)) {
                        this.currentVideoUrl = this.currentItem.shortVideoInfo.videoUrl;
                        playingVideoUrl = this.currentVideoUrl;
                        // A new URL restarts the loop count; returning to the same URL keeps it.
                        if (!ServiceLocator.getStringUtils().equals(tempVideoUrl, this.currentVideoUrl)) {
                            this.progressCount = 0;
                        }

                        if (this.isGoodsMode) {
                            this.refreshLikeState(this.currentItem.shortVideoInfo.infoId);
                        }

                        ShortVideoInfo shortVideoInfo = this.currentItem.shortVideoInfo;
                        this.updateFollowIcon(shortVideoInfo.userInfo);
                        // Re-enables the tip timer's callback when its first phase has already
                        // finished.
                        if (this.attachTipTimer.isPhaseOneDone()) {
                            this.attachTipTimer.enableCallback();
                        }

                        String videoId = shortVideoInfo.vid;
                        // An empty vid, or the vid whose tip timer already ran out, has its
                        // appendage collapsed.
                        if (this.currentViewHolder != null && (TextUtils.isEmpty(videoId) || ServiceLocator.getStringUtils().equals(this.lastPlayedVid, videoId))) {
                            this.currentViewHolder.updateAppendage(false);
                        }

                        ShortVideoAppendageVo smallAppendageVo = shortVideoInfo.adInfo;
                        if (smallAppendageVo != null && smallAppendageVo.isValidSmall()) {
                            this.trace("PageShortVideoDetail", "adInfoModuleShow", new String[]{"adType", "0", "activityType", "1"});
                        }

                        // Render mode 0 for items flagged to fill the screen, 1 otherwise.
                        if (shortVideoInfo.isRenderModeFullFillScreen()) {
                            this.player.setRenderMode(0);
                        } else {
                            this.player.setRenderMode(1);
                        }

                        this.player.setMute(this.isMuted());
                        this.logDebug("playVideo.position: " + childIndex + "    mTXVodPlayer：" + this.player);
                        if (this.canAutoPlay()) {
                            this.showLoading(true);
                            this.player.resume();
                            this.playPauseIcon.setVisibility(View.GONE);
                        } else {
                            this.playPauseIcon.setVisibility(View.VISIBLE);
                            this.player.pause();
                        }

                        // Skipped on the first call, while currentSelectedPosition is still -1.
                        // The values reported are those captured before reportPlayTime ran.
                        if (this.currentSelectedPosition >= 0) {
                            this.previousItem = ServiceLocator.getListUtils().get(this.videoList, this.currentSelectedPosition);
                            if (this.previousItem != null && this.previousItem.shortVideoInfo != null) {
                                ShortVideoInfo preShortVideoInfo = this.previousItem.shortVideoInfo;
                                if (!TextUtils.isEmpty(preShortVideoInfo.vid)) {
                                    this.presenter.reportViewTime(preShortVideoInfo.vid, "" + duration, "" + currentProgressSeconds);
                                }
                            }
                        }

                        // The slide event and the viewed report are sent only when the position
                        // really changed.
                        if (this.currentSelectedPosition != childIndex) {
                            String attachInfoTipType = null;
                            String attachInfoId = null;
                            if (this.currentItem.attachInfoTip != null) {
                                attachInfoTipType = this.currentItem.attachInfoTip.type;
                                AttachGoodInfoVo goodInfoVo = this.currentItem.attachInfoTip.attachInfo;
                                if (goodInfoVo != null) {
                                    attachInfoId = goodInfoVo.infoId;
                                }
                            }

                            this.trace("PageShortVideoDetail", "videoDetailPageSlide", new String[]{"viewCount", shortVideoInfo.viewCount, "likeCount", shortVideoInfo.likeCount, "commentCount", "" + shortVideoInfo.commentCount, "attachType", attachInfoTipType, "attachInfoId", attachInfoId, "mute", this.isMuted() ? "1" : "0"});
                            this.presenter.reportVideoViewed(shortVideoInfo, this.mFrom);
                        }
                    } else if (this.currentItem != null && this.currentItem.isShortVideoType() && !ShortVideoStatusUtils.isVideoNormal(this.currentItem.shortVideoInfo)) {
                        this.showLoading(false);
                    }

                    if (!this.isFullScreen && !this.isSelfVideo) {
                        boolean isNeedReport;
                        if (this.currentItem != null && this.currentItem.shortVideoInfo != null && this.currentItem.shortVideoInfo.userInfo != null) {
                            // isNeedReport is true when the uploader is the logged-in user; report
                            // is then hidden and the delete entry may be offered.
                            isNeedReport = ServiceLocator.getStringUtils().equals(this.mLoginedUid, this.currentItem.shortVideoInfo.userInfo.uid);
                        } else {
                            isNeedReport = false;
                        }

                        if (isNeedReport) {
                            this.reportView.setVisibility(View.GONE);
                        } else {
                            this.reportView.setVisibility(View.VISIBLE);
                        }

                        this.updateDeleteEntrance(isNeedReport);
                    } else {
                        this.reportView.setVisibility(View.GONE);
                        this.updateDeleteEntrance(this.isSelfVideo);
                    }

                    // Updated last, after the previous-item report above has used the old
                    // position.
                    this.currentSelectedPosition = childIndex;
                    this.presenter.onPageSelected(childIndex);
                    // The chained assignment zeroes all four counters for the new page.
                    this.currentPlayPosition = this.totalPlayedTime = this.pausedPosition = this.videoDuration = 0.0F;
                }
            }
        }
    }

    /**
     * Puts back the saved volume on stream 3 with no flags and marks it restored. Does nothing
     * without a context or when no volume was saved.
     */
    private void restoreVolume() {
        if (!PatchProxy.proxy(new Object[0], this, this.changeQuickRedirect, false, 33664, new Class[0], Void.TYPE).isSupported) {
            if (this.getContext() != null) {
                if (this.originalVolume == -1) {
                    return;
                }

                AudioManager audioManager = (AudioManager) this.getContext().getSystemService(Context.AUDIO_SERVICE);
                audioManager.setStreamVolume(3, this.originalVolume, 0);
                this.volumeRestored = true;
            }

        }
    }

    /**
     * Stops the page at position as it leaves the screen. It hides the play icon and follow guide,
     * pauses the view, and seeks the player to 0 before pausing it, so coming back starts from the
     * beginning. The follow button is hidden when the uploader is followed or is the logged-in
     * user. Positions without a bound DetailViewHolder are skipped.
     */
    private void releaseVideoAt(int position) {
        if (!PatchProxy.proxy(new Object[]{position}, this, this.changeQuickRedirect, false, 33620, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            RecyclerView.ViewHolder holder = this.recyclerView.findViewHolderForAdapterPosition(position);
            if (holder instanceof ShortVideoDetailAdapter.DetailViewHolder) {
                View view = holder.itemView;
                if (view != null) {
                    view.findViewById(R.id.iv_play_pause).setVisibility(View.GONE);
                    ZZVideoView videoView = (ZZVideoView) view.findViewById(R.id.video_view);
                    videoView.onPause();
                    TXVodPlayer player = (TXVodPlayer) videoView.getTag(R.string.video_detail_play_tag);
                    player.seek(0);
                    player.pause();
                    view.findViewById(R.id.view_follow_guide).setVisibility(View.GONE);
                    ShortVideoItemVo currentItem = ServiceLocator.getListUtils().get(this.videoList, position);
                    if (currentItem != null && currentItem.isShortVideoType() && ShortVideoStatusUtils.isVideoNormal(currentItem.shortVideoInfo) && currentItem.shortVideoInfo.userInfo != null) {
                        ImageView followView = (SimpleDraweeView) view.findViewById(R.id.iv_fellow_status);
                        if (currentItem.shortVideoInfo.userInfo.isFollewed() || ServiceLocator.getStringUtils().equals(this.mLoginedUid, currentItem.shortVideoInfo.userInfo.uid)) {
                            followView.setVisibility(View.GONE);
                        }
                    }

                    this.logDebug("releaseVideo.position: " + position + "     txVodPlayer: " + player);
                }
            }

        }
    }

    /**
     * Opens the report page for a normal current video after checking login; a removed video only
     * shows why it is unavailable. Logged-in users in goods mode go to the stored
     * "moreItemReportJumpUrl" with bereporteduid, infoid and from set. Other logged-in users go to
     * reportUrl with its placeholders filled, and users not logged in are sent to login.
     */
    private void reportVideo() {
        if (!PatchProxy.proxy(new Object[0], this, this.changeQuickRedirect, false, 33602, new Class[0], Void.TYPE).isSupported) {
            if (this.currentItem != null && ShortVideoStatusUtils.isVideoNormal(this.currentItem.shortVideoInfo)) {
                UserStateObserver.observeLoginState(new UserStateObserver.LoginStateListener() {
                    public ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onLoginStateChanged(boolean isLogin) {
                        if (!PatchProxy.proxy(new Object[]{new Byte(isLogin ? (byte) 1 : (byte) 0)}, this, this.changeQuickRedirect, false, 33725, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                            if (isLogin) {
                                if (isGoodsMode) {
                                    // A missing uploader is reported with an empty uid.
                                    String bereportedUid = currentItem.shortVideoInfo.userInfo == null ? "" : currentItem.shortVideoInfo.userInfo.uid;
                                    String infoId = currentItem.shortVideoInfo.infoId;
                                    String jumpUrl = BaseStoreImpl.getInstance().get("moreItemReportJumpUrl", String.class);
                                    if (!TextUtils.isEmpty(jumpUrl)) {
                                        String fromUid = String.valueOf(bereportedUid);
                                        Uri uri = Uri.parse(jumpUrl);
                                        // For a non-network link the parameters go into its "url"
                                        // query value, which is passed on as a route parameter; a
                                        // network link gets the parameters directly.
                                        if (!UriUtil.isNetworkUri(uri)) {
                                            String redirectUrl2 = UriUtil.insertOrReplaceUrlParams(uri.getQueryParameter("url"), new String[]{"bereporteduid", fromUid, "infoid", infoId, "from", "1"});
                                            RouteHelper.fromUrl(jumpUrl).withParam("url", redirectUrl2).open(ShortVideoDetailFragment.this.getActivity());
                                        } else {
                                            RouteHelper.fromUrl(UriUtil.insertOrReplaceUrlParams(jumpUrl, new String[]{"bereporteduid", fromUid, "infoid", infoId, "from", "1"})).open(ShortVideoDetailFragment.this.getActivity());
                                        }
                                    }
                                } else if (currentItem.shortVideoInfo != null && currentItem.shortVideoInfo.userInfo != null) {
                                    RouteHelper.fromUrl(reportUrl.replace("{$bereporteduid}", currentItem.shortVideoInfo.userInfo.uid).replace("{$videoId}", currentItem.shortVideoInfo.vid)).open(ShortVideoDetailFragment.this.getActivity());
                                }
                            } else {
                                ApiRouter.getInstance().newRequestBuilder().setModule("main").setController("publishModule").setAction("publishJumpToLogin").build().send((ApiCallback) null);
                            }

                        }
                    }
                });
            } else {
                ToastBuilder.make(ShortVideoStatusUtils.getDisplayRemoveDesc(this.currentItem == null ? null : this.currentItem.shortVideoInfo), CroutonStyle.ALERT).show();
            }

        }
    }

    /**
     * Called when one of the dialog types registered in onCreateView opens. It flushes stay and
     * watch time and pauses playback.
     */
    @Override
    public void onDialogCreated() {
        if (!PatchProxy.proxy(new Object[0], this, this.changeQuickRedirect, false, 33658, new Class[0], Void.TYPE).isSupported) {
            this.traceTime();
            if (this.player != null) {
                this.player.pause();
            }

        }
    }

    /**
     * Stores the mute mode and syncs the live module on every call. Only when toast is true does
     * it trace the tap and apply the mode to the player, so other callers set the player
     * themselves. For example, muteMode 1 makes isMuted() false and sends liveMute true.
     */
    public void setMute(int muteMode, boolean toast) {
        if (!PatchProxy.proxy(new Object[]{muteMode, new Byte(toast ? (byte) 1 : (byte) 0)}, this, this.changeQuickRedirect, false, 33665, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            this.muteMode = muteMode;
            this.syncLiveMute(!this.isMuted());
            if (toast) {
                this.trace("PageShortVideoDetail", "muteClick", new String[]{"mute", this.isMuted() ? "1" : "0"});
                if (this.player != null) {
                    this.player.setMute(this.isMuted());
                }
            }

        }
    }

    /**
     * Handles a loaded page: it ends any refresh, takes the server's next offset, and either marks
     * the end on an empty page or appends the video entries. offset is the one that was requested,
     * and "" or "0" rebuilds the lists and looks up an anchor position. The adapter is rebound
     * with the whole list each time and scrolls to an anchor above 0.
     */
    @Override
    public void onVideoLoaded(ShortVideoVo shortVideoVo, String offset) {
        if (!PatchProxy.proxy(new Object[]{shortVideoVo, offset}, this, this.changeQuickRedirect, false, 33607, new Class[]{ShortVideoVo.class, String.class}, Void.TYPE).isSupported) {
            if (this.pullToRefreshView != null && this.pullToRefreshView.isRefreshing()) {
                this.pullToRefreshView.onRefreshComplete();
            }

            if (shortVideoVo != null) {
                this.mOffset = shortVideoVo.offset;
                List<ShortVideoItemVo> shortVideoList = shortVideoVo.shortVideoList;
                int anchorPosition = -1;
                if (ServiceLocator.getListUtils().isEmpty(shortVideoList)) {
                    this.hasMore = false;
                    // isVideoIdEmpty() is true when mVideoId is set, so placeholders are used only
                    // in that case.
                    if (this.isVideoIdEmpty()) {
                        this.placeHolderLayout.showEmpty();
                    }

                    this.showBottomTip("没有更多了~");
                } else {
                    if (this.isVideoIdEmpty()) {
                        this.placeHolderLayout.showSuccess();
                    }

                    ArrayList<ShortVideoItemVo> videoItemList = new ArrayList<>();
                    for (ShortVideoItemVo video : shortVideoList) {
                        if (video != null && video.isVideoType()) {
                            videoItemList.add(video);
                        }
                    }

                    // An empty or zero offset means the list was loaded from the start
                    if ("".equals(offset) || "0".equals(offset)) {
                        this.videoList.clear();
                        if (this.sourceVideoList != null) {
                            this.sourceVideoList.clear();
                        }

                        // The anchor is looked up in the new page only. After the clear that page
                        // also starts videoList, so the index is valid there.
                        anchorPosition = this.findAnchorPosition(videoItemList);
                    }

                    this.videoList.addAll(videoItemList);
                    if (this.sourceVideoList != null) {
                        this.sourceVideoList.addAll(shortVideoList);
                    }

                    // A single-video screen, with mVideoId set, does not page further; other
                    // screens assume more pages exist until an empty one arrives.
                    if (!ServiceLocator.getStringUtils().isEmpty(this.mVideoId, true)) {
                        this.hasMore = false;
                    } else {
                        this.hasMore = true;
                    }
                }

                this.adapter.setCurrentUserId(this.mLoginedUid);
                this.adapter.setVideoList(this.videoList);
                this.adapter.notifyDataSetChanged();
                // An anchor at 0 needs no scroll.
                if (anchorPosition > 0) {
                    this.layoutManager.scrollToPosition(anchorPosition);
                }
            }
        }
    }

    /**
     * Only the "SmallAppendageByVideo" action is handled; other actions and null arguments are
     * ignored.
     */
    @Override
    public void onItemAction(String action, View view, ShortVideoItemVo item) {
        if (!PatchProxy.proxy(new Object[]{action, view, item}, this, this.changeQuickRedirect, false, 33654, new Class[]{String.class, View.class, ShortVideoItemVo.class}, Void.TYPE).isSupported) {
            if (item != null && view != null && "SmallAppendageByVideo".equals(action)) {
                this.onAppendageClick(view, item.shortVideoInfo);
            }

        }
    }

    /**
     * When a tracked dialog closes and the page is playable, resumes timing and playback and hides
     * the cover.
     */
    @Override
    public void onDialogDestroyed() {
        if (!PatchProxy.proxy(new Object[0], this, this.changeQuickRedirect, false, 33659, new Class[0], Void.TYPE).isSupported) {
            if (this.isPlayable()) {
                this.startRecordTime();
                this.resumePlayer(true);
            }

        }
    }

    /**
     * Runs canAutoPlay for its toast or network alert and ignores the result; it does not start
     * playback itself.
     */
    public void tryAutoPlay() {
        if (!PatchProxy.proxy(new Object[0], this, this.changeQuickRedirect, false, 33645, new Class[0], Void.TYPE).isSupported) {
            this.canAutoPlay();
        }
    }

    /**
     * Records the like or follow reported by the adapter so that fetchLoginUid can replay it after
     * login. Unlike the other methods, it has no PatchProxy check.
     */
    @Override
    public void onItemUpdated(int type, ShortVideoItemVo item, int position) {
        this.updateType = type;
        this.pendingItem = item;
        this.pendingPosition = position;
    }

    /**
     * Public form of isMuted.
     */
    public boolean isMutedNow() {
        return this.muteMode == 0;
    }

    public void resumeSystemPlayback() {
        if (!PatchProxy.proxy(new Object[0], this, this.changeQuickRedirect, false, 33668, new Class[0], Void.TYPE).isSupported) {
            // On devices matched by the NotificationUtil device check below API 23, playback
            // restarts from 0 using the stored URL. setAutoPlay(false) keeps startPlay from
            // playing by itself, and the following resumePlayer resumes it if allowed.
            if (NotificationUtil.isOppoDevice() && Build.VERSION.SDK_INT < Build.VERSION_CODES.M && this.player != null && this.canAutoPlay() && !TextUtils.isEmpty(this.currentVideoUrl)) {
                this.player.setAutoPlay(false);
                this.player.seek(0);
                this.player.startPlay(this.currentVideoUrl);
            }

        }
    }

    /**
     * Ignores the network info and re-runs the auto-play check on every change.
     */
    @Override
    public void onNetworkChanged(Context context, @Nullable NetworkInfo info) {
        if (!PatchProxy.proxy(new Object[]{context, info}, this, this.changeQuickRedirect, false, 33646, new Class[]{Context.class, NetworkInfo.class}, Void.TYPE).isSupported) {
            this.tryAutoPlay();
        }
    }

    /**
     * Updates the current item's comment count when the changed video is the current one, matched
     * by infoId in goods mode and by vid otherwise. The model is updated even when its page view
     * is gone. Goods mode shows a fixed label instead of the number.
     */
    @Override
    public void onCommentCountChanged(String videoId, String infoId, String commentCount) {
        if (!PatchProxy.proxy(new Object[]{videoId, infoId, commentCount}, this, this.changeQuickRedirect, false, 33635, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            if (!this.hasCancelCallback() && !this.getActivity().isFinishing()) {
                if (this.currentItem != null && this.currentItem.shortVideoInfo != null) {
                    boolean isValid;
                    if (this.isGoodsMode) {
                        isValid = infoId != null && infoId.equals(this.currentItem.shortVideoInfo.infoId);
                    } else {
                        isValid = videoId != null && videoId.equals(this.currentItem.shortVideoInfo.vid);
                    }

                    if (isValid) {
                        this.currentItem.shortVideoInfo.commentCount = commentCount;
                        if (this.currentItemView == null) {
                            return;
                        }

                        TextView commentCountView = (ZZTextView) this.currentItemView.findViewById(R.id.tv_comment_num);
                        if (this.isGoodsMode) {
                            commentCountView.setText("留言");
                        } else {
                            commentCountView.setText(this.currentItem.shortVideoInfo.commentCount);
                        }

                    }
                }
            }
        }
    }

    /**
     * When a request code was given, puts the current vid and infoId, the item's index in
     * sourceVideoList and the next offset into the activity result, with mRequestCode as the
     * result code. The list itself goes back through ShortVideoCache, and the bundle's list entry
     * is set to null. This method does not close the activity.
     */
    public void finish() {
        if (!PatchProxy.proxy(new Object[0], this, this.changeQuickRedirect, false, 33627, new Class[0], Void.TYPE).isSupported) {
            if (this.mRequestCode > 0) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                String videoId = "";
                String infoId = "";
                if (this.currentItem != null && this.currentItem.shortVideoInfo != null) {
                    videoId = this.currentItem.shortVideoInfo.vid;
                    infoId = this.currentItem.shortVideoInfo.infoId;
                }

                int currentVideoIndexInList = -1;
                // The index stays -1 when nothing is selected or there is no source list.
                ShortVideoItemVo targetVideo = ServiceLocator.getListUtils().get(this.videoList, this.currentSelectedPosition);
                if (targetVideo != null && this.sourceVideoList != null) {
                    currentVideoIndexInList = this.sourceVideoList.indexOf(targetVideo);
                }

                bundle.putString("initVideoId", videoId);
                bundle.putString("initInfoId", infoId);
                bundle.putInt("initVideoPosition", currentVideoIndexInList);
                bundle.putString("offset", this.mOffset);
                bundle.putParcelableArrayList("short_video_list_data", null);
                ShortVideoCache.setVideoList(this.sourceVideoList);
                intent.putExtras(bundle);
                this.getActivity().setResult(this.mRequestCode, intent);
            }

        }
    }

    /**
     * Ends any refresh and resets lastOffset so the same page can be requested again. It shows the
     * error placeholder only when isVideoIdEmpty() is true, then traces the failure and shows the
     * end tip.
     */
    @Override
    public void onVideoLoadFailed(String offset) {
        if (!PatchProxy.proxy(new Object[]{offset}, this, this.changeQuickRedirect, false, 33609, new Class[]{String.class}, Void.TYPE).isSupported) {
            if (this.pullToRefreshView != null && this.pullToRefreshView.isRefreshing()) {
                this.pullToRefreshView.onRefreshComplete();
            }

            this.lastOffset = "-2";
            if (this.isVideoIdEmpty()) {
                this.placeHolderLayout.showError();
            }

            this.trace("PageShortVideoDetail", "videoDetailRequestFail", new String[0]);
            this.showBottomTip("没有更多了~");
        }
    }

    /**
     * Visible means not hidden and not between onStop and the next onStart or onResume.
     */
    public boolean isVisibleToUser() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, this.changeQuickRedirect, false, 33613, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else {
            return !this.isHidden() && !this.isInBackground;
        }
    }

    /**
     * Turns route parameters into mode flags and sets the starting mute mode before anything else
     * reads them. It then registers receivers, requests the login uid, creates the presenter,
     * loads the cached list and registers with ApiRouter. The watch timer and stay timer are
     * created last, still before onCreateView and the first playVideoAt use them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, this.changeQuickRedirect, false, 33594, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            this.adShowThresholdMs = 3000;
            this.isFullScreen = "1".equals(this.fullScreenModel);
            this.isSelfVideo = "1".equals(this.selfVideoModel);
            this.isGoodsMode = "1".equals(this.videoType);
            this.isSpecialMode = "2".equals(this.videoType);
            // Non-full-screen pages start unmuted (mode 1) and full-screen pages muted (mode 0);
            // passing false leaves the player and tracking untouched.
            this.setMute(!this.isFullScreen ? 1 : 0, false);
            this.loadPreferences();
            // Goods mode listens for collection changes and full screen listens for mute changes;
            // both receivers share one LocalBroadcastManager.
            if (this.getContext() != null && this.isGoodsMode) {
                this.localBroadcastManager = LocalBroadcastManager.getInstance(this.getContext());
                this.collectionReceiver = new ShortVideoDetailFragment.CollectionStateReceiver();
                IntentFilter collectionFilter = new IntentFilter();
                collectionFilter.addAction("com.ralsavex.collection.state.change");
                this.localBroadcastManager.registerReceiver(this.collectionReceiver, collectionFilter);
            }

            if (this.getContext() != null && this.isFullScreen) {
                if (this.localBroadcastManager == null) {
                    this.localBroadcastManager = LocalBroadcastManager.getInstance(this.getContext());
                }

                this.muteReceiver = new ShortVideoDetailFragment.MuteOptReceiver();
                IntentFilter muteFilter = new IntentFilter();
                muteFilter.addAction("com.ralsavex.mute.state.change");
                this.localBroadcastManager.registerReceiver(this.muteReceiver, muteFilter);
            }

            ApiRouter.getInstance().newRequestBuilder().setModule("main").setController("ApiBradge").setAction("getLoginUid").build().send(new ApiCallback(String.class) {
                public ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(int statusCode, Object result) {
                    if (!PatchProxy.proxy(new Object[]{statusCode, result}, this, this.changeQuickRedirect, false, 33685, new Class[]{Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
                        handleLoginUid(statusCode, (String) result);
                    }
                }

                public void handleLoginUid(int statusCode, String loginUid) {
                    if (!PatchProxy.proxy(new Object[]{statusCode, loginUid}, this, this.changeQuickRedirect, false, 33684, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        ShortVideoDetailFragment.this.mLoginedUid = loginUid;
                        // Binds the cached list here when onCreateView ran before the uid arrived;
                        // otherwise onCreateView has already bound it.
                        if (ShortVideoDetailFragment.this.pendingLoginRefresh) {
                            ShortVideoDetailFragment.this.adapter.setVideoList(ShortVideoDetailFragment.this.videoList);
                            ShortVideoDetailFragment.this.adapter.setCurrentUserId(ShortVideoDetailFragment.this.mLoginedUid);
                            ShortVideoDetailFragment.this.adapter.notifyDataSetChanged();
                            // Scrolls to the start page found by initVideoList.
                            ShortVideoDetailFragment.this.layoutManager.scrollToPosition(ShortVideoDetailFragment.this.initialPosition);
                            ShortVideoDetailFragment.this.pendingLoginRefresh = false;
                        }

                    }
                }
            });
            // The presenter must exist before onCreateView, which hands it to the adapter and may
            // call loadVideos.
            this.presenter = new ShortVideoDetailPresenter((BaseActivity) this.getActivity(), this, this.mFrom, this.reportFrom, this.mTopicId, this.mTopicFrom, this.mRequestCommonParams, this.extraParam);
            this.presenter.setGoodsMode(this.isGoodsMode);
            this.initScreenRatio();
            this.initVideoList();
            // Registration lets the @ApiMethod handlers receive router notifications; onDestroy
            // unregisters.
            ApiRouter.getInstance().register(this);
            this.trace("PageShortVideoDetail", "videoDetailShow", new String[0]);
            this.attachTipTimer = new WatchTimer(10000L, 5000L);
            this.attachTipTimer.setListener(this);
            this.timeTracer = TimeTraceManger.newInstance(1);
        }
    }

    /**
     * Inflates and sets up the view, then shows data. A cached list is bound at once when the
     * login uid is known and deferred to the uid callback otherwise; without a cached list the
     * presenter loads the first page. It also registers the dialog-lifecycle callbacks that pause
     * playback for two dialog types. Every return path ends the NBS session.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, this.changeQuickRedirect, false, 33598, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            View returnValue = (View) proxyResult.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return returnValue;
        } else {
            this.rootView = inflater.inflate(R.layout.fragment_short_video_detail, container, false);
            this.initView(this.rootView);
            if (!ServiceLocator.getListUtils().isEmpty(this.videoList)) {
                if (!ServiceLocator.getStringUtils().isEmpty(this.mLoginedUid, true)) {
                    this.adapter.setVideoList(this.videoList);
                    this.adapter.setCurrentUserId(this.mLoginedUid);
                    this.adapter.notifyDataSetChanged();
                    this.layoutManager.scrollToPosition(this.initialPosition);
                } else {
                    // The uid callback from onCreate binds the list when the uid arrives.
                    this.pendingLoginRefresh = true;
                }
            } else {
                // Loads the first page from mOffset, "0" by default, which onVideoLoaded treats as
                // a fresh start.
                this.presenter.loadVideos(this.mVideoId, this.mOffset, this.mRequestUrl, this.mRequestCommonParams, this.mUserId, this.mTopicId, this.mTopicSort, this.mTabType);
            }

            this.tryAutoPlay();
            if (this.getActivity() != null && this.getActivity().getSupportFragmentManager() != null) {
                // Registered with recursive set to true, so dialogs in child fragment managers are
                // seen too.
                this.dialogLifeCallback = new SVDialogLifeCallbackManager(this).addDialogType("publishGuideModule").addDialogType("RecordVideoPopWithPublishDialog");
                this.getActivity().getSupportFragmentManager().registerFragmentLifecycleCallbacks(this.dialogLifeCallback, true);
            }

            View view = this.rootView;
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return view;
        }
    }

    /**
     * Releases everything tied to the screen: saved volume, the current player (stopped with
     * stopPlay(true)), the video view, keyboard listeners, all adapter players, dialog callbacks,
     * overscroll, broadcast receivers and router registration. If red-package activity type 0 is
     * still at status 0, a final request reports that the detail screen was left.
     */
    @Override
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, this.changeQuickRedirect, false, 33626, new Class[0], Void.TYPE).isSupported) {
            super.onDestroy();
            this.isInBackground = true;
            if (!this.volumeRestored) {
                this.restoreVolume();
            }

            if (this.player != null) {
                this.player.pause();
                this.player.stopPlay(true);
                this.player = null;
            }

            if (this.videoView != null) {
                this.videoView.onDestroy();
                this.videoView = null;
            }

            KeyboardUtils.detachKeyboardListener(this.getActivity(), null);
            if (this.keyboardHelper != null) {
                this.keyboardHelper.removeListener(this.keyboardListener);
                this.keyboardHelper = null;
            }

            if (this.adapter != null) {
                this.adapter.releaseAllPlayers();
            }

            if (this.getActivity() != null && this.getActivity().getSupportFragmentManager() != null && this.dialogLifeCallback != null) {
                this.getActivity().getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(this.dialogLifeCallback);
                this.dialogLifeCallback.clear();
                this.dialogLifeCallback = null;
            }

            if (this.overScrollDecor != null) {
                this.overScrollDecor.detach();
            }

            this.bottomKeyboardPlaceHolder = null;
            this.stateHolder = null;
            if (this.localBroadcastManager != null) {
                if (this.collectionReceiver != null) {
                    this.localBroadcastManager.unregisterReceiver(this.collectionReceiver);
                }

                if (this.muteReceiver != null) {
                    this.localBroadcastManager.unregisterReceiver(this.muteReceiver);
                }
            }

            ApiRouter.getInstance().unregister(this);
            RespGetActivityInfo activityInfo = RedPackage64Manager.getActivityInfoCopy();
            if (activityInfo != null && activityInfo.getActivityInfo0() != null && activityInfo.getActivityType() == 0 && activityInfo.getActivityInfo0().getStatus() == 0) {
                RedPackage64Manager.requestActivityInfo(null, "FINISH_ACTIVITY0_AND_EXIT_DETAIL");
            }

        }
    }

    /**
     * Router notification handled on the main thread. When followUid is the current uploader, it
     * sets isFocus to "1" or "0" from followStatus, then refreshes the follow button and copies
     * the state to every item by the same uploader. Requests missing either value, or arriving
     * while no page is current, are ignored.
     */
    @ApiMethod(
            action = "notificationFollowStatusUpdate",
            workThread = false
    )
    @Keep
    public void onFollowStatusUpdate(ApiRequest request) {
        if (!PatchProxy.proxy(new Object[]{request}, this, this.changeQuickRedirect, false, 33638, new Class[]{ApiRequest.class}, Void.TYPE).isSupported) {
            if (!this.hasCancelCallback() && request != null && request.getParams() != null && this.currentItem != null && this.currentItemView != null) {
                String followStatus = request.getParams().getString("followStatus");
                String followUid = request.getParams().getString("followUid");
                if (!ServiceLocator.getStringUtils().isEmpty(followStatus, true) && !ServiceLocator.getStringUtils().isEmpty(followUid, true)) {
                    ShortVideoInfo info = this.currentItem.shortVideoInfo;
                    if (info == null) {
                        return;
                    }

                    ShortVideoUser followUser = info.userInfo;
                    if (followUser == null) {
                        return;
                    }

                    if (ServiceLocator.getStringUtils().equals(followUid, followUser.uid)) {
                        if ("1".equals(followStatus)) {
                            followUser.isFocus = "1";
                        } else if ("0".equals(followStatus)) {
                            followUser.isFocus = "0";
                        }
                    }

                    // Runs even when the uid belongs to someone else, which only reapplies the
                    // current uploader's state.
                    this.updateFollowIcon(followUser);
                    this.onFollowChanged(followUser);
                }
            }
        }
    }

    /**
     * Hiding flushes timing and pauses playback. Showing restarts timing, restarts the stream
     * below API 23 on devices matched by the NotificationUtil check just as resumeSystemPlayback
     * does, and resumes with the cover hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!PatchProxy.proxy(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, this.changeQuickRedirect, false, 33615, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            super.onHiddenChanged(hidden);
            if (hidden) {
                this.traceTime();
                if (this.player != null) {
                    this.player.pause();
                }
            } else {
                this.startRecordTime();
                if (NotificationUtil.isOppoDevice() && Build.VERSION.SDK_INT < Build.VERSION_CODES.M && this.player != null && this.canAutoPlay() && !TextUtils.isEmpty(this.currentVideoUrl)) {
                    this.player.setAutoPlay(false);
                    this.player.seek(0);
                    this.player.startPlay(this.currentVideoUrl);
                }

                this.resumePlayer(true);
            }

        }
    }

    /**
     * Router notification handled on the main thread; only a successful login result triggers
     * fetchLoginUid.
     */
    @ApiMethod(
            action = "notificationLoginResult",
            workThread = false
    )
    @Keep
    public void onLoginResult(ApiRequest request) {
        if (!PatchProxy.proxy(new Object[]{request}, this, this.changeQuickRedirect, false, 33650, new Class[]{ApiRequest.class}, Void.TYPE).isSupported) {
            if (request != null && request.getParams() != null) {
                LoginResultParams params = (LoginResultParams) request.getParams().getParcelable("loginResultParams");
                if (params == null) {
                    return;
                }

                if (params.isLoginSuccess()) {
                    this.fetchLoginUid();
                }

            }
        }
    }

    @Override
    public void onPause() {
        if (!PatchProxy.proxy(new Object[0], this, this.changeQuickRedirect, false, 33623, new Class[0], Void.TYPE).isSupported) {
            super.onPause();
            this.isInBackground = false;
        }
    }

    /**
     * Receives events from page players; most handling applies only to the current player, found
     * by comparing with this.player. Per the log labels: loading shows the spinner, while loading
     * end and begin hide it. The first frame hides the cover and prepared resumes playback if
     * allowed. Progress drives appendages, the cover, the follow guide and watch time, and
     * negative codes are errors.
     */
    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle bundle) {
        if (!PatchProxy.proxy(new Object[]{player, event, bundle}, this, this.changeQuickRedirect, false, 33621, new Class[]{TXVodPlayer.class, Integer.TYPE, Bundle.class}, Void.TYPE).isSupported) {
            boolean isRemoved;
            // Event 2009 returns at once, without logging.
            if (event == 2009) {
                return;
            }

            if (event == 2006) {
                this.logDebug("onPlayEvent, play_evt_play_end, player = " + player + "         mTXVodPlayer: " + this.player + "         mTXVodPlayer.isPlaying: " + this.isPlayerPlaying());
            } else if (event == 2007) {
                if (this.player == player) {
                    this.showLoading(true);
                }

                this.logDebug("onPlayEvent, play_evt_play_loading, player = " + player + "         mTXVodPlayer: " + this.player + "         mTXVodPlayer.isPlaying: " + this.isPlayerPlaying());
            } else if (event == 2014) {
                if (this.player == player) {
                    this.showLoading(false);
                }

                this.logDebug("onPlayEvent, play_evt_vod_loading_end, player = " + player + "         mTXVodPlayer: " + this.player + "         mTXVodPlayer.isPlaying: " + this.isPlayerPlaying());
            } else if (event == 2003) {
                isRemoved = false;
                if (this.player == player && this.coverView != null && this.coverView.getVisibility() == View.VISIBLE) {
                    this.coverView.setVisibility(View.GONE);
                    // Records the URL with the red-package manager once its cover is removed.
                    RedPackage64Manager.recordShownKey(this.currentVideoUrl);
                    isRemoved = true;
                }

                this.logDebug("onPlayEvent, event I FRAME, cover is remove: " + isRemoved + "     player = " + player + "         mTXVodPlayer: " + this.player + "         mTXVodPlayer.isPlaying: " + this.isPlayerPlaying());
            } else if (event == 2013) {
                if (this.player == player) {
                    // Passing false keeps the cover until the first-frame event removes it.
                    this.resumePlayer(false);
                }

                this.logDebug("onPlayEvent, event prepared, player = " + player + "         mTXVodPlayer: " + this.player + "         mTXVodPlayer.isPlaying: " + this.isPlayerPlaying());
            } else if (event == 2004) {
                if (this.player == player) {
                    this.showLoading(false);
                    // Red-package counting resumes only before the first loop of this URL.
                    if (this.progressCount == 0) {
                        RedPackage64Manager.resumeCounting(this.currentVideoUrl);
                    }
                }

                this.isVideoBeginning = true;
                this.logDebug("onPlayEvent, event begin,  player = " + player + "         mTXVodPlayer: " + this.player + "         mTXVodPlayer.isPlaying: " + this.isPlayerPlaying());
            } else if (event == 2005) {
                int progress = bundle.getInt("EVT_PLAY_PROGRESS_MS");
                if (this.player == player) {
                    this.handleAdProgress(bundle.getInt("EVT_PLAY_PROGRESS_MS"));
                }

                // Also hides a still-visible cover when a playing current player reports progress
                // between 500 and 1000 ms.
                if (progress > 500 && progress < 1000 && this.player == player && this.isPlayerPlaying()) {
                    if (this.coverView != null && this.coverView.getVisibility() == View.VISIBLE) {
                        this.coverView.setVisibility(View.GONE);
                    }
                }

                // The follow guide needs the flag unset, the current player past 5000 ms, at least
                // 5 page selections, a page view and no guide yet in this fragment. The item must
                // also report isFollowVideo() false, isMyVideo false and isVideoNormal true.
                if (!followGuideShown && this.player == player && progress > 5000 && pageScrollCount >= 5 && this.currentItemView != null && this.followGuideView == null) {
                    if (this.currentItem != null && !this.currentItem.isFollowVideo() && !this.currentItem.isMyVideo(this.mLoginedUid) && this.currentItem.isVideoNormal()) {
                        this.followGuideView = this.currentItemView.findViewById(R.id.view_follow_guide);
                        this.showFollowGuide();
                    }
                }

                if (this.player == player) {
                    if (this.isVideoBeginning) {
                        this.isVideoBeginning = false;
                    } else {
                        // getDuration is read on every progress event after the first one.
                        float totalDuration = this.videoDuration = this.player.getDuration();
                        float currentProgress = (float) progress;
                        float lastProgress = this.currentPlayPosition;
                        // Progress going backwards means the video looped
                        if (currentProgress < lastProgress) {
                            ++this.progressCount;
                            // Example: with currentPlayPosition 14800, a progress of 200 counts as
                            // a loop, and a duration of 15.0 adds 15000 ms to totalPlayedTime.
                            this.totalPlayedTime += totalDuration * 1000.0F;
                            // Counting pauses on the first loop; later loops do not pause it
                            // again.
                            if (1 == this.progressCount) {
                                RedPackage64Manager.pauseCounting();
                            }
                        } else if (lastProgress == currentProgress) {
                            if (!this.currentItem.isVideoPause()) {
                                this.pausedPosition = currentProgress;
                            }

                            if (ServiceLocator.getStringUtils().equals(this.currentVideoUrl, playingVideoUrl)) {
                                RedPackage64Manager.pauseCounting();
                            }
                        }

                        this.currentPlayPosition = currentProgress;
                    }
                }

                // Any player, current or not, is paused when the fragment is not playable.
                if (player != null && !this.isPlayable()) {
                    player.pause();
                }
            } else if (event < 0) {
                String errorDesc = null;
                if (this.player == player) {
                    // -2303 shows the not-found message; every other negative code shows the
                    // generic failure message.
                    if (event != -2303) {
                        errorDesc = "视频播放失败~";
                    } else {
                        errorDesc = "视频不存在了~";
                    }

                    ToastBuilder.make(errorDesc, CroutonStyle.ALERT).show();
                    RedPackage64Manager.pauseCounting();
                }

                // The error trace is sent for any player's error; errorDesc stays null when the
                // event is not from the current player.
                if (this.currentItem != null && this.currentItem.shortVideoInfo != null) {
                    this.trace("PageShortVideoDetail", "videoDetailVideoPlayError", new String[]{"errorDesc", errorDesc, "videoUrl", this.currentItem.shortVideoInfo.videoUrl, "eventCode", "" + event});
                }

                this.logDebug("onPlayEvent：" + event + "      desc = " + errorDesc + "    player = " + player + "         mTXVodPlayer: " + this.player);
            }

        }
    }

    /**
     * Re-registers for network changes and resumes the video view. It then either resumes the
     * current player, if canAutoPlay allows, the item is not marked paused and the fragment is
     * playable, or pauses it and shows the play icon. Both paths notify the presenter and sync the
     * live mute once before ending the NBS session.
     */
    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        if (PatchProxy.proxy(new Object[0], this, this.changeQuickRedirect, false, 33611, new Class[0], Void.TYPE).isSupported) {
            NBSFragmentSession.fragmentResumeEnd(this);
            return;
        }

        super.onResume();
        this.isInBackground = false;
        NetworkChangedReceiver.addListener(this);
        if (this.videoView != null) {
            this.videoView.onResume();
        }

        if (this.player != null) {
            boolean isPlayable = false;
            if (this.canAutoPlay() && (this.currentItem == null || !this.currentItem.isVideoPause()) && this.isPlayable()) {
                isPlayable = true;
            }

            if (isPlayable) {
                this.resumeSystemPlayback();
                this.resumePlayer(true);
                this.presenter.onResume();
                this.syncLiveMute(!this.isMuted());
                NBSFragmentSession.fragmentResumeEnd(this);
                return;
            }

            this.player.pause();
            if (this.playPauseIcon != null) {
                this.playPauseIcon.setVisibility(View.VISIBLE);
            }
        }

        this.presenter.onResume();
        this.syncLiveMute(!this.isMuted());
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    /**
     * Starts stay timing when the fragment is not hidden; inside a view pager it also waits for
     * isUserVisible. onStop uses the same conditions when flushing.
     */
    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        if (PatchProxy.proxy(new Object[0], this, this.changeQuickRedirect, false, 33614, new Class[0], Void.TYPE).isSupported) {
            NBSFragmentSession.fragmentStartEnd(this);
            return;
        }

        super.onStart();
        this.isInBackground = false;
        if (!this.isHidden()) {
            if (this.showInViewPager) {
                if (this.isUserVisible) {
                    this.startRecordTime();
                }
            } else {
                this.startRecordTime();
            }
        }

        NBSFragmentSession.fragmentStartEnd(this);
    }

    /**
     * Marks the page as in the background, stops network updates, and pauses the view and the
     * player. It flushes timing under the same conditions as onStart and sends liveMute false to
     * the live module.
     */
    @Override
    public void onStop() {
        if (!PatchProxy.proxy(new Object[0], this, this.changeQuickRedirect, false, 33624, new Class[0], Void.TYPE).isSupported) {
            super.onStop();
            this.isInBackground = true;
            NetworkChangedReceiver.removeListener(this);
            if (this.videoView != null) {
                this.videoView.onPause();
            }

            if (this.player != null) {
                this.player.pause();
            }

            if (!this.isHidden()) {
                if (this.showInViewPager) {
                    if (this.isUserVisible) {
                        this.traceTime();
                    }
                } else {
                    this.traceTime();
                }
            }

            this.syncLiveMute(false);
        }
    }

    /**
     * Attaches the keyboard listeners once the view exists; initKeyboard returns early without an
     * activity.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, this.changeQuickRedirect, false, 33599, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            super.onViewCreated(view, savedInstanceState);
            this.initKeyboard();
        }
    }

    /**
     * Playable means visible to the user; in a view pager the last visibility hint must also be
     * true.
     */
    public boolean isPlayable() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, this.changeQuickRedirect, false, 33612, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else if (this.showInViewPager) {
            return this.isVisibleToUser() && this.isUserVisible;
        } else {
            return this.isVisibleToUser();
        }
    }

    /**
     * Tracks the pager's visibility hint: it starts or flushes timing, then resumes or pauses the
     * player with the same checks as onResume. It can run before onCreate, while the timer and
     * player are still null, and then those steps have no effect.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (!PatchProxy.proxy(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, this.changeQuickRedirect, false, 33667, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            super.setUserVisibleHint(isVisibleToUser);
            this.isUserVisible = isVisibleToUser;
            if (isVisibleToUser) {
                this.startRecordTime();
            } else {
                this.traceTime();
            }

            if (this.player != null) {
                boolean isPlayable = false;
                if (this.canAutoPlay() && (this.currentItem == null || !this.currentItem.isVideoPause()) && this.isPlayable()) {
                    isPlayable = true;
                }

                if (isPlayable) {
                    this.resumeSystemPlayback();
                    this.resumePlayer(true);
                } else {
                    this.player.pause();
                    if (this.playPauseIcon != null) {
                        this.playPauseIcon.setVisibility(View.VISIBLE);
                    }
                }

            }
        }
    }

    /**
     * WatchTimer callback. It expands a valid appendage on the current page and traces it, then
     * remembers the vid so that playVideoAt collapses that appendage when the video is shown
     * again. Ignored once the activity is gone or finishing, or before the adapter exists.
     */
    @Override
    public void onTimeUp() {
        if (!PatchProxy.proxy(new Object[0], this, this.changeQuickRedirect, false, 33653, new Class[0], Void.TYPE).isSupported) {
            if (this.getActivity() != null && !this.getActivity().isFinishing() && this.adapter != null) {
                ShortVideoAppendageVo smallAppendageVo = this.getAdInfo(this.currentItem);
                if (this.currentViewHolder != null && smallAppendageVo != null && smallAppendageVo.isValid()) {
                    this.currentViewHolder.updateAppendage(true);
                    this.trace("PageShortVideoDetail", "adInfoModuleShow", new String[]{"adType", "1", "activityType", "1"});
                }

                if (this.currentItem != null) {
                    this.lastPlayedVid = this.currentItem.shortVideoInfo.vid;
                }

            }
        }
    }

    /**
     * Sends a track event through the presenter together with the current item's info; does
     * nothing before onCreate creates the presenter. params are given as key-value pairs in
     * sequence.
     */
    public void trace(String pageType, String actionType, String... params) {
        if (!PatchProxy.proxy(new Object[]{pageType, actionType, params}, this, this.changeQuickRedirect, false, 33662, new Class[]{String.class, String.class, String[].class}, Void.TYPE).isSupported) {
            if (this.presenter != null) {
                this.presenter.onTrackEvent(pageType, actionType, this.currentItem == null ? null : this.currentItem.shortVideoInfo, params);
            }

        }
    }

    /**
     * Copies the follow state to every loaded item by the same uploader, so pages bound later show
     * it.
     */
    @Override
    public void onFollowChanged(ShortVideoUser followUser) {
        if (!PatchProxy.proxy(new Object[]{followUser}, this, this.changeQuickRedirect, false, 33640, new Class[]{ShortVideoUser.class}, Void.TYPE).isSupported) {
            if (!this.hasCancelCallback() && !ServiceLocator.getListUtils().isEmpty(this.videoList) && followUser != null) {
                for (ShortVideoItemVo vo : this.videoList) {
                    if (vo == null) {
                        continue;
                    }

                    if (vo.shortVideoInfo != null && vo.shortVideoInfo.userInfo != null && ServiceLocator.getStringUtils().equals(vo.shortVideoInfo.userInfo.uid, followUser.uid)) {
                        vo.shortVideoInfo.userInfo.isFocus = followUser.isFocus;
                    }
                }
            }
        }
    }

    private void logDebug(String message) {
    }

    @Override
    public void onNetStatus(TXVodPlayer player, Bundle bundle) {
    }

    /**
     * Registered in goods mode for collection-state broadcasts. It sets the like state of every
     * item with the broadcast infoId ("1" liked, "0" or any other value not liked) and redraws the
     * current page if it matches. Broadcasts without an infoId extra, or with a null infoId, are
     * ignored.
     */
    public class CollectionStateReceiver extends BroadcastReceiver {
        public ChangeQuickRedirect changeQuickRedirect;

        public CollectionStateReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isLike = false;
            if (!PatchProxy.proxy(new Object[]{context, intent}, this, this.changeQuickRedirect, false, 33727, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                if (isGoodsMode) {
                    if (intent.hasExtra("infoId")) {
                        String infoId = intent.getStringExtra("infoId");
                        if (infoId == null) {
                            return;
                        }

                        String optType = intent.getStringExtra("optType");
                        if ("1".equals(optType)) {
                            isLike = true;
                        } else if ("0".equals(optType)) {
                            isLike = false;
                        }

                        for (ShortVideoItemVo vo : videoList) {
                            if (vo != null && vo.shortVideoInfo != null && ServiceLocator.getStringUtils().equals(vo.shortVideoInfo.infoId, infoId)) {
                                vo.shortVideoInfo.setLike(isLike);
                            }
                        }

                        refreshLikeState(infoId);
                    }

                }
            }
        }
    }

    /**
     * Registered in full-screen mode. While the page is visible, any mute-state broadcast switches
     * it to unmuted, traces the change if it was muted, and refreshes the mute icons. setMute is
     * called with false, so the player is unmuted directly afterwards.
     */
    public class MuteOptReceiver extends BroadcastReceiver {
        public ChangeQuickRedirect changeQuickRedirect;

        public MuteOptReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!PatchProxy.proxy(new Object[]{context, intent}, this, this.changeQuickRedirect, false, 33728, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                if (isFullScreen && isVisibleToUser()) {
                    if (isMuted()) {
                        trace("PageShortVideoDetail", "videoDetailMuteVolumeChange", new String[0]);
                    }

                    setMute(1, false);
                    if (adapter != null) {
                        adapter.refreshMuteIcons();
                    }

                    if (player != null) {
                        player.setMute(isMuted());
                    }

                }
            }
        }
    }
}
