/*
 * Shows one topic's videos in a two-column staggered list inside a scrolling parent, paging them
 * from a topic-detail request keyed by topic id, sort tab and an offset. requestData blocks
 * overlapping or hidden loads and calls loadData, whose callbacks all end in applyList, which
 * updates the shared item list, the adapter state and the loading flag. Items can also be handed
 * over early through setPendingData, which onCreate picks up. Visibility callbacks drive an
 * elapsed-time trace and an exposure count taken from the furthest visible position, and returning
 * from the detail screen refreshes rows whose like counts changed.
 */
package com.ralsavex.shortvideo.topic;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.netcontroller.entity.FormRequestEntity;
import com.ralsavex.netcontroller.entity.ReqMethod;
import com.ralsavex.netcontroller.entity.ResponseErrorEntity;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.netcontroller.interfaces.IRequestEntity;
import com.ralsavex.shortvideo.cache.ShortVideoCache;
import com.ralsavex.shortvideo.home.adapter.ShortVideoHomeItemAdapter;
import com.ralsavex.shortvideo.home.adapter.ShortVideoRecommendAdapter;
import com.ralsavex.shortvideo.home.bean.ShortVideoBanner;
import com.ralsavex.shortvideo.home.bean.ShortVideoInfo;
import com.ralsavex.shortvideo.home.bean.ShortVideoItemVo;
import com.ralsavex.shortvideo.home.bean.ShortVideoTopic;
import com.ralsavex.shortvideo.home.bean.ShortVideoVo;
import com.ralsavex.shortvideo.tracking.StatHelper;
import com.ralsavex.shortvideo.utils.TimeTraceManger;
import com.ralsavex.shortvideo.vo.GroupBannerInfoItemVo;
import com.ralsavex.shortvideo.vo.GroupBannerInfoVo;
import com.ralsavex.uilib.common.ZZRecyclerView;
import com.ralsavex.uilib.homescroll.ScrollableChild;
import com.ralsavex.util.interf.RunWorkThread;

import app.common.util.ServiceLocator;
import app.router.core.RouteHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：二级领域列表
 */
@NBSInstrumented
public class ShortVideoTopicItemFragment extends ScrollableChild {
    /**
     * Patch redirect consulted by the proxy checks at the top of most methods; when a check
     * reports the call as supported, the method returns that result instead of running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Sort tab from the arguments; sent as the request's sort, passed to the detail screen as
     * topicSort, and appended to every trace event.
     */
    private String tabName;
    private String topicId;
    private String fromSource;
    /**
     * Set through setTopicFragment; each request callback calls its stopRefresh, and onSuccess
     * treats a response as failed while this is null.
     */
    private ShortVideoTopicFragmentV2 parentTopicFragment;
    private ShortVideoRecommendAdapter recommendAdapter;
    /**
     * The one list the adapter is built on, so each change here must be followed by an adapter
     * notify; it is created in onCreate and is null before then.
     */
    private List<ShortVideoItemVo> shortVideoItems;
    /**
     * Like counts by item index, snapshotted on each video click and compared again when the
     * detail screen returns.
     */
    private Map<Integer, String> likeCountMap;
    private ZZRecyclerView recyclerView;
    private StaggeredGridLayoutManager layoutManager;
    /**
     * Held so onDestroyView can detach it from the parent list.
     */
    private RecyclerView.OnScrollListener parentScrollListener;

    /**
     * Measures how long the page stays visible; started on show or resume, reported and reset on
     * hide or pause.
     */
    protected TimeTraceManger timeTraceManager;
    /**
     * Items handed over by setPendingData when they could not be added yet; onCreate moves them
     * into the list once.
     */
    protected List<ShortVideoItemVo> pendingItems;
    protected String pendingOffset;
    /**
     * True once handed-over items have been placed in the list, so later hand-overs are kept as
     * pending instead.
     */
    private boolean dataReady;
    /**
     * Paging cursor sent with each request; reset to "0" on a refresh, replaced from each
     * successful response and from the detail screen's result.
     */
    private String offset;
    private int noMoreViewType;
    /**
     * Fixed pixel height of the list and of the adapter layout, read from the arguments.
     */
    private int height;
    /**
     * Set by requestData before a request and cleared only in applyList, which keeps requests from
     * overlapping.
     */
    protected boolean loading = false;
    /**
     * Mirrors the last setUserVisibleHint value; requests only start while it is true, and onPause
     * and onResume only report or time when it is true.
     */
    protected boolean userVisible = false;
    /**
     * Cleared when a page comes back empty, which stops scroll-triggered loading; set again by a
     * refresh, a non-empty page or a failed request.
     */
    protected boolean hasMore = true;
    /**
     * Device screen height in pixels, used as the bottom edge when measuring which rows are on
     * screen.
     */
    protected int screenHeight;
    /**
     * Index of the last clicked video, compared after return to decide whether to scroll.
     */
    private int clickedPosition = 0;
    /**
     * Item count saved at click time; a different count after return means items were appended.
     */
    private int lastCount = 0;

    /**
     * Reused output buffers for the on-screen location and visible rectangle, so visibility checks
     * allocate nothing per scroll.
     */
    private int[] location = new int[2];
    private Rect visibleRect = new Rect();
    /**
     * Largest adapter position seen crossing the bottom screen edge; -1 until one is found, and
     * never lowered.
     */
    public int exposedPosition = -1;

    /**
     * Returns the inner list to the ScrollableChild base; null before onCreateView.
     */
    @Override
    public RecyclerView getScrollableView() {
        return recyclerView;
    }

    /**
     * Packs tab, height, topic id, no-more style and source into the arguments under the keys
     * onCreate reads back.
     */
    public static ShortVideoTopicItemFragment newInstance(String tab, int height, String topicId, int noMoreViewType, String from) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{tab, height, topicId, noMoreViewType, from}, null, changeQuickRedirect, true, 35642, new Class[]{String.class, Integer.TYPE, String.class, Integer.TYPE, String.class}, ShortVideoTopicItemFragment.class);
        if (proxyResult.isSupported) {
            return (ShortVideoTopicItemFragment) proxyResult.result;
        }
        ShortVideoTopicItemFragment f = new ShortVideoTopicItemFragment();
        Bundle args = new Bundle();
        args.putString("tab", tab);
        args.putString("topicId", topicId);
        args.putString("from", from);
        args.putInt("height", height);
        args.putInt("noMoreViewType", noMoreViewType);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 35643, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        screenHeight = ServiceLocator.device().getScreenHeight();
        tabName = getArguments().getString("tab");
        topicId = getArguments().getString("topicId");
        fromSource = getArguments().getString("from");
        height = getArguments().getInt("height");
        noMoreViewType = getArguments().getInt("noMoreViewType");

        // Created here, so setPendingData called before this point cannot append and stores its
        // input as pending.
        shortVideoItems = new ArrayList<>();
        likeCountMap = new HashMap<>();
        timeTraceManager = TimeTraceManger.newInstance(1);

        // Pending items are taken only if nothing was placed yet; the list is new at this point,
        // so they become its whole content.
        if (!dataReady && pendingItems != null) {
            shortVideoItems.addAll(pendingItems);
            offset = pendingOffset;
            dataReady = true;
        }
    }

    /**
     * Builds the view in code: a fixed-height two-column vertical staggered grid with item
     * animations off and the adapter over shortVideoItems, then adds scroll listeners to this list
     * and, when present, to the parent list.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The session begin call is matched by an end call on both return paths.
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 35644, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            View view = (View) proxyResult.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return view;
        }
        recyclerView = new ZZRecyclerView(getContext());
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        // With no item animator, range inserts and single-row like updates redraw without
        // animation.
        recyclerView.setItemAnimator(null);
        recyclerView.addOnScrollListener(mScrollableChildListener);
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setFocusable(false);
        recommendAdapter = createRecommendAdapter();
        recyclerView.setAdapter(recommendAdapter);

        // The parent list scrolls this list across the screen without scrolling it, so the parent
        // coming to rest also re-measures exposure while visible.
        if (getParentRecyclerView() != null) {
            parentScrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if (PatchProxy.proxy(new Object[]{recyclerView, newState}, this, changeQuickRedirect, false, 35666, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onScrollStateChanged(recyclerView, newState);
                    if (userVisible && newState == RecyclerView.SCROLL_STATE_IDLE) {
                        updateVisiblePosition();
                    }
                }
            };
            getParentRecyclerView().addOnScrollListener(parentScrollListener);
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (PatchProxy.proxy(new Object[]{recyclerView, newState}, this, changeQuickRedirect, false, 35667, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Image loading pauses while the list is dragged or flinging and resumes when it
                // comes to rest, which is also when exposure is re-measured.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        resumeFrescoLoad();
                        updateVisiblePosition();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        stopFrescoLoad();
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        stopFrescoLoad();
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (PatchProxy.proxy(new Object[]{recyclerView, dx, dy}, this, changeQuickRedirect, false, 35668, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Paging trigger: checked on every scroll step, but only while more pages exist
                // and no request is in flight.
                if (hasMore && !loading) {
                    // The last attached child is the bottom-most laid-out row; when it is within
                    // three positions of the end, the next page is requested. For example, with 24
                    // adapter rows the last index is 23, so a last child at position 20 gives a
                    // distance of 3 and loads; an adapter with one row (last index 0) never loads
                    // here.
                    View lastChild = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
                    boolean needLoadMore = false;
                    if (lastChild != null) {
                        int lastIndex = recyclerView.getAdapter().getItemCount() - 1;
                        int lastAdapterIndex = recyclerView.getChildAdapterPosition(lastChild);
                        needLoadMore = lastIndex != 0 && Math.abs(lastAdapterIndex - lastIndex) <= 3;
                    }
                    // load more
                    if (needLoadMore) {
                        // The footer switches to the loading-more state only while visible and
                        // attached, but requestData is called regardless and applies its own
                        // network and visibility checks.
                        if (userVisible && getActivity() != null) {
                            if (recommendAdapter != null && recommendAdapter.getState() != ShortVideoHomeItemAdapter.STATE_LOAD_MORE) {
                                recommendAdapter.setState(ShortVideoHomeItemAdapter.STATE_LOAD_MORE);
                            }
                        }
                        // 2 marks an append; any non-zero value keeps the existing items and
                        // offset.
                        requestData(2);
                    }
                }
            }
        });
        ZZRecyclerView view = recyclerView;
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    /**
     * Resumes the shared Fresco image pipeline only if it is paused, so repeated idle events do
     * nothing extra.
     */
    private void resumeFrescoLoad() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35657, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (Fresco.getImagePipeline().isPaused()) {
            Fresco.getImagePipeline().resume();
        }
    }

    /**
     * Pauses the shared Fresco pipeline only if it is running.
     */
    private void stopFrescoLoad() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35656, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!Fresco.getImagePipeline().isPaused()) {
            Fresco.getImagePipeline().pause();
        }
    }

    /**
     * Builds the adapter over the same shortVideoItems list this fragment changes, sized and
     * styled from the arguments, and routes its jump, retry and click callbacks back here.
     */
    private ShortVideoRecommendAdapter createRecommendAdapter() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35647, new Class[0], ShortVideoRecommendAdapter.class);
        if (proxyResult.isSupported) {
            return (ShortVideoRecommendAdapter) proxyResult.result;
        }
        ShortVideoRecommendAdapter adapter = new ShortVideoRecommendAdapter(shortVideoItems, getContext());
        adapter.setLayoutHeight(height);
        adapter.setNoMoreStyle(noMoreViewType);
        adapter.setJumpListener(new ShortVideoHomeItemAdapter.OnJumpListener() {
            @Override
            public void onJump() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35669, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Traces the jump, then navigates to the short-video home page.
                trace("videoShortHome", "jumpHome");
                RouteHelper.newJumpBus().setModule("shortVideo").setPage("videoHome").setAction("jump").navigate(ShortVideoTopicItemFragment.this);
            }
        });
        adapter.setRetryListener(new ShortVideoHomeItemAdapter.OnRetryListener() {
            @Override
            public void onRetry(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 35673, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Retry reloads from the first page.
                requestData(0);
            }
        });
        adapter.setOnRecommendListener(new ShortVideoRecommendAdapter.OnRecommendListener() {
            @Override
            public void onVideoClick(ShortVideoInfo video, int position) {
                if (PatchProxy.proxy(new Object[]{video, new Integer(position)}, this, changeQuickRedirect, false, 35670, new Class[]{ShortVideoInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Snapshots state before leaving for the detail screen: the clicked index, the
                // item count and each item's like count by index. onActivityResult compares
                // against these to decide which rows to insert or redraw.
                if (video != null) {
                    clickedPosition = position;
                    likeCountMap.clear();
                    lastCount = shortVideoItems.size();

                    //记录点赞数，当修改后，需要更新其数据view
                    for (int i = 0; i < shortVideoItems.size(); i++) {
                        ShortVideoItemVo data = shortVideoItems.get(i);
                        if (data != null && data.shortVideoInfo != null) {
                            likeCountMap.put(i, data.shortVideoInfo.getLikeCount());
                        }
                    }

                    trace("videoShortHome", "topicItemClick", "type", "1");
                    // The full item list goes to the cache for the detail screen, with the current
                    // offset and topic so that screen can page on; the result comes back through
                    // onActivityResult.
                    ShortVideoCache.setVideoList(shortVideoItems);
                    // The from value is "6" when the tab is "1" and "7" otherwise.
                    RouteHelper.newJumpBus().setModule("shortVideo").setPage("shortVideoDetail").setAction("jump").
                            putString("topicId", topicId).
                            putString("topicSort", tabName).
                            putString("offset", offset).
                            putString("initVideoId", video.vid).
                            putString("requestUrl", "gettopicdetail").
                            putString("topicFrom", fromSource).
                            putInt("requestCode", 1999).
                            putString("from", "1".equals(tabName) ? "6" : "7").
                            setRequestCode(1999).
                            navigate(ShortVideoTopicItemFragment.this);
                }
            }

            @Override
            public void onBannerClick(ShortVideoBanner banner) {
                if (PatchProxy.proxy(new Object[]{banner}, this, changeQuickRedirect, false, 35671, new Class[]{ShortVideoBanner.class}, Void.TYPE).isSupported) {
                    return;
                }

                if (banner == null) {
                    return;
                }
                trace("videoShortHome", "topicItemClick", "type", "3");
                if (!TextUtils.isEmpty(banner.jumpUrl)) {
                    RouteHelper.fromUrl(banner.jumpUrl).launch(getActivity());
                }
            }

            @Override
            public void onTopicClick(ShortVideoTopic topic, String nameTabName) {
                if (PatchProxy.proxy(new Object[]{topic, nameTabName}, this, changeQuickRedirect, false, 35672, new Class[]{ShortVideoTopic.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }

                if (topic == null) {
                    return;
                }
                trace("videoShortHome", "topicItemClick", "type", "2");
                if (!TextUtils.isEmpty(topic.jumpUrl)) {
                    RouteHelper.fromUrl(topic.jumpUrl).launch(getActivity());
                }
            }

            // Group banner clicks are ignored in this list.
            @Override
            public void onGroupBannerItemClick(GroupBannerInfoItemVo item, GroupBannerInfoVo groupBannerInfoVo) {
            }
        });
        return adapter;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 35645, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        if (parentScrollListener != null && getParentRecyclerView() != null) {
            getParentRecyclerView().removeOnScrollListener(parentScrollListener);
        }
        parentScrollListener = null;
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 35658, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1999 && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }

            if (!bundle.containsKey("short_video_list_data")) {
                return;
            }

            List<ShortVideoItemVo> list = ShortVideoCache.getVideoList();
            // Returns early when the cache is empty or the view is torn down, since the steps
            // below need the adapter, the view and the list.
            if (list == null || recommendAdapter == null || recyclerView == null || shortVideoItems == null) {
                return;
            }

            String initVideoId = bundle.getString("initVideoId");
            // When no position is passed, it is found by matching initVideoId against each cached
            // item's vid; it stays -1 if nothing matches.
            int initVideoPosition = bundle.getInt("initVideoPosition", -1);
            if (initVideoPosition == -1) {
                for (int i = 0; i < list.size(); i++) {
                    ShortVideoItemVo data1 = list.get(i);
                    if (data1 == null) {
                        continue;
                    }

                    ShortVideoInfo info = data1.shortVideoInfo;
                    if (info == null) {
                        continue;
                    }
                    if (info.vid != null && info.vid.equals(initVideoId)) {
                        initVideoPosition = i;
                        break;
                    }
                }
            }

            // A count different from the one saved at click time means items were appended on the
            // detail screen; they are announced as a range from the old count, or as a full change
            // if the list was empty, and the offset is taken from the result with "0" as default.
            if (lastCount != shortVideoItems.size()) {
                offset = bundle.getString("offset", "0");
                recommendAdapter.setState(ShortVideoHomeItemAdapter.STATE_IDLE);
                if (lastCount == 0) {
                    recommendAdapter.notifyDataSetChanged();
                } else {
                    recommendAdapter.notifyItemRangeInserted(lastCount, shortVideoItems.size() - lastCount);
                }
            }

            // Scrolls only when the user ended on a different video than the one clicked and a
            // parent list exists: the parent goes to its last row first, then this list to the
            // video's position.
            if (initVideoPosition != -1 && initVideoPosition != clickedPosition) {
                if (getParentRecyclerView() != null) {
                    getParentRecyclerView().scrollToPosition(getParentRecyclerView().getAdapter().getItemCount() - 1);
                    if (recyclerView != null) {
                        recyclerView.scrollToPosition(initVideoPosition);
                    }
                }
            }

            // A failure while updating rows is traced as topicNotifyError instead of propagating.
            try {
                if (initVideoPosition != -1) {
                    //更新点赞数的view
                    if (lastCount > 0 && initVideoPosition < lastCount && (lastCount - 1) < shortVideoItems.size()) {
                        for (int i = 0; i <= (lastCount - 1); i++) {
                            String likeCount = likeCountMap.get(i);
                            ShortVideoItemVo itemVo = shortVideoItems.get(i);
                            boolean needNotify = false;

                            if (likeCount != null && itemVo.shortVideoInfo != null && !likeCount.equals(itemVo.shortVideoInfo.getLikeCount())) {
                                needNotify = true;
                            }

                            if (needNotify) {
                                recommendAdapter.notifyItemChanged(i);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                trace("videoShortHome", "topicNotifyError", "error", e.getMessage() + "");
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 35650, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityCreated(savedInstanceState);
        if (shortVideoItems != null && shortVideoItems.isEmpty()) {
            requestData(0);
        }
    }

    public void setTopicFragment(ShortVideoTopicFragmentV2 fragment) {
        this.parentTopicFragment = fragment;
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35662, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        if (userVisible) {
            reportListExposure();
            traceTime();
        }
    }

    /**
     * Walks attached children from last to first, looking for the one crossing the bottom screen
     * edge (visible top above it, bottom at or below it), and raises exposedPosition to its
     * adapter position. For example, with screen height 2000 a child at position 9 whose visible
     * rect spans 1800 to 2000 gives 9; if exposedPosition was already 12 it stays 12.
     */
    public void updateVisiblePosition() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35660, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (recyclerView == null) {
            return;
        }
        recyclerView.getLocationOnScreen(location);
        // Nothing to measure when the list itself starts at or below the screen bottom.
        if (location[1] >= screenHeight) {
            return;
        }
        int childCount = recyclerView.getChildCount();
        // Zero or one attached child is skipped.
        if (childCount <= 1) {
            return;
        }
        int startPosition = -1;
        int endPosition = -1;
        for (int i = childCount - 1; i >= 0; i--) {
            View child = recyclerView.getChildAt(i);
            if (child != null) {
                child.getGlobalVisibleRect(visibleRect);
                if (visibleRect.top < screenHeight) {
                    if (startPosition == -1) {
                        startPosition = layoutManager.getPosition(child);
                    }
                    if (visibleRect.bottom >= screenHeight) {
                        endPosition = layoutManager.getPosition(child);
                        break;
                    }
                }
            }
        }
        // If no child crossed the edge, endPosition stays -1 and the max leaves the value
        // unchanged.
        exposedPosition = Math.max(exposedPosition, endPosition);
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35661, new Class[0], Void.TYPE).isSupported) {
            NBSFragmentSession.fragmentResumeEnd(this);
            return;
        }
        super.onResume();
        if (userVisible) {
            startRecordTime();
        }
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    private void reportListExposure() {
        // Refreshes exposedPosition, then counts video items at indices up to it and traces the
        // count when positive. For example, with exposedPosition 5 and one non-video row among
        // indices 0 to 5, the count is 5. The position is never reset, so each report covers
        // everything seen so far.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35659, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        updateVisiblePosition();
        if (exposedPosition != -1) {
            int count = 0;
            if (shortVideoItems != null) {
                for (int i = 0; i < shortVideoItems.size(); i++) {
                    ShortVideoItemVo vo = shortVideoItems.get(i);
                    if (i <= exposedPosition && vo != null && vo.isVideoType()) {
                        count++;
                    }
                }
            }
            if (count > 0) {
                trace("videoShortHome", "topicListExposure", "count", count + "");
            }
        }
    }

    /**
     * Starts only an idle timer, so onResume after a visibility change does not restart a running
     * one.
     */
    private void startRecordTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35654, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (timeTraceManager != null && !timeTraceManager.isStarted()) {
            timeTraceManager.start();
        }
    }

    /**
     * Reports the elapsed time only while the timer runs, then resets it so the next start opens a
     * new interval.
     */
    private void traceTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35655, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (timeTraceManager == null) {
            return;
        }
        //上报计时时长
        if (timeTraceManager.isStarted()) {
            trace("videoShortHome", "stateTimeTopic", "time", timeTraceManager.getElapsedTime() + "");
            timeTraceManager.reset();
        }
    }

    /**
     * refresh 0 reloads from the first page; other values append. Offline, an append is not sent
     * and the footer shows failure when the list is empty or idle otherwise, while a refresh still
     * goes ahead. Requests are dropped while one is in flight, while hidden or when detached, and
     * loading is set before loadData so applyList can clear it.
     */
    public void requestData(int refresh) {
        if (PatchProxy.proxy(new Object[]{refresh}, this, changeQuickRedirect, false, 35646, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!ServiceLocator.device().isNetworkAvailable() && refresh != 0) {
            if (recommendAdapter != null) {
                if (shortVideoItems.size() == 0) {
                    recommendAdapter.setState(ShortVideoHomeItemAdapter.STATE_FAIL);
                    recommendAdapter.notifyDataSetChanged();
                } else {
                    recommendAdapter.setState(ShortVideoHomeItemAdapter.STATE_IDLE);
                    recommendAdapter.notifyDataSetChanged();
                }
            }
            return;
        }
        if (loading || !userVisible || getActivity() == null) {
            return;
        }
        // A refresh re-enables paging and shows the full-page loading state only when there is
        // nothing to display yet.
        if (refresh == 0) {
            hasMore = true;
            if (recommendAdapter != null && shortVideoItems.isEmpty()) {
                recommendAdapter.setState(ShortVideoHomeItemAdapter.STATE_LOADING);
                recommendAdapter.notifyDataSetChanged();
            }
        }
        loading = true;
        loadData(refresh);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 35649, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.userVisible = isVisibleToUser;
        if (isVisibleToUser) {
            startRecordTime();
            if (shortVideoItems != null && shortVideoItems.isEmpty()) {
                requestData(0);
            }
        } else {
            reportListExposure();
            traceTime();
        }
    }

    /**
     * Appends the items at once when the list exists and nothing was placed yet; otherwise stores
     * them for onCreate, replacing any earlier pending pair. Before onCreate the list is null, so
     * data always goes to pending; null items also land in pending.
     */
    public void setPendingData(List<ShortVideoItemVo> items, String offset) {
        if (PatchProxy.proxy(new Object[]{items, offset}, this, changeQuickRedirect, false, 35651, new Class[]{List.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!dataReady && shortVideoItems != null && items != null) {
            this.offset = offset;
            shortVideoItems.addAll(items);
            if (recommendAdapter != null) {
                recommendAdapter.notifyDataSetChanged();
            }
            dataReady = true;
        } else {
            pendingItems = items;
            pendingOffset = offset;
        }
    }

    /**
     * Merges a response into the list and sets the adapter footer state. A non-empty page replaces
     * the list on refresh or appends otherwise, so 20 existing items plus 10 new ones inserts
     * positions 20 to 29. An empty page ends paging with no-more, or no-data when the list is
     * empty. A null list means failure: a refresh shows the full failure state, an append returns
     * to idle, and paging stays on so scrolling can retry.
     */
    public void applyList(List<ShortVideoItemVo> moreList, int refresh) {
        if (PatchProxy.proxy(new Object[]{moreList, refresh}, this, changeQuickRedirect, false, 35652, new Class[]{List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (moreList != null) {
            if (moreList.size() > 0) {
                if (refresh == 0) {
                    shortVideoItems.clear();
                }
                int lastIndex = shortVideoItems.size();
                shortVideoItems.addAll(moreList);
                recommendAdapter.setState(ShortVideoHomeItemAdapter.STATE_IDLE);
                // Starting from an empty list, a full change is announced instead of a range
                // insert.
                if (lastIndex == 0) {
                    recommendAdapter.notifyDataSetChanged();
                } else {
                    recommendAdapter.notifyItemRangeInserted(lastIndex, moreList.size());
                }
                hasMore = true;
            } else {
                hasMore = false;
                if (!shortVideoItems.isEmpty()) {
                    recommendAdapter.setState(ShortVideoHomeItemAdapter.STATE_NO_MORE);
                } else {
                    recommendAdapter.setState(ShortVideoHomeItemAdapter.STATE_NO_DATA);
                }
                // Only the position one past the last item is redrawn for the state change.
                recommendAdapter.notifyItemChanged(shortVideoItems.size());
            }
        } else {
            hasMore = true;
            if (refresh == 0) {
                recommendAdapter.setState(ShortVideoHomeItemAdapter.STATE_FAIL);
                recommendAdapter.notifyDataSetChanged();
            } else {
                recommendAdapter.setState(ShortVideoHomeItemAdapter.STATE_IDLE);
                recommendAdapter.notifyItemChanged(shortVideoItems.size());
            }
        }
        // Cleared on every path, which lets requestData send again.
        loading = false;
    }

    /**
     * Sends a GET topic-detail request with the current offset, the topic id and the tab as sort,
     * cancellable through getCancellable. Its callbacks are marked to run on the main thread; each
     * calls the parent's stopRefresh and then applyList.
     */
    private void loadData(final int refresh) {
        if (PatchProxy.proxy(new Object[]{refresh}, this, changeQuickRedirect, false, 35648, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A refresh restarts paging at offset "0" and traces a topicShow event.
        if (refresh == 0) {
            offset = "0";
            trace("videoShortHome", "topicShow");
        }
        FormRequestEntity.get().setMethod(ReqMethod.GET).
                addReqParamInfo(TopicDetailRequest.class).
                withOffset(offset).
                withTopicId(topicId).
                withSort(tabName).
                send(getCancellable(), new IReqWithEntityCaller<ShortVideoVo>() {
                    @RunWorkThread(isMainThread = true)
                    @Override
                    public void onSuccess(ShortVideoVo data, IRequestEntity requestEntity) {
                        if (PatchProxy.proxy(new Object[]{data, requestEntity}, this, changeQuickRedirect, false, 35674, new Class[]{ShortVideoVo.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (parentTopicFragment != null) {
                            parentTopicFragment.stopRefresh();
                        }
                        // A response counts as data only when the parent fragment is set;
                        // otherwise it is applied as a failure and the offset is kept.
                        if (data != null && parentTopicFragment != null) {
                            List<ShortVideoItemVo> startData = new ArrayList<>();
                            if (refresh == 0) {
                                if (!TextUtils.isEmpty(data.topic) || !TextUtils.isEmpty(data.desc) || !TextUtils.isEmpty(data.picUrl)) {
                                    if (!TextUtils.isEmpty(data.topic) || !TextUtils.isEmpty(data.desc)) {
                                        ShortVideoItemVo topicTitleAnSub = new ShortVideoItemVo();
                                        topicTitleAnSub.setTopicTitleAndSubTitle(data.topic, data.desc);
                                        startData.add(topicTitleAnSub);
                                    }
                                    if (!TextUtils.isEmpty(data.picUrl)) {
                                        ShortVideoItemVo itemVo = new ShortVideoItemVo();
                                        itemVo.setTopicBannerUrl(data.picUrl, data.picWidth, data.picHeight);
                                        startData.add(itemVo);
                                    }
                                }
                                ShortVideoItemVo vo = new ShortVideoItemVo();
                                vo.setRealData(shortVideoItems, data.getOffset());
                                startData.add(vo);
                            }

                            // The offset advances before applyList so the next append continues
                            // after this page.
                            offset = data.getOffset();
                            applyList(data.shortVideoList, refresh);
                        } else {
                            applyList(null, refresh);
                        }
                    }

                    @RunWorkThread(isMainThread = true)
                    @Override
                    public void onFail(ResponseErrorEntity errorEntity, IRequestEntity requestEntity) {
                        if (PatchProxy.proxy(new Object[]{errorEntity, requestEntity}, this, changeQuickRedirect, false, 35675, new Class[]{ResponseErrorEntity.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (parentTopicFragment != null) {
                            parentTopicFragment.stopRefresh();
                        }
                        applyList(null, refresh);
                    }

                    @RunWorkThread(isMainThread = true)
                    @Override
                    public void onError(ReqError reqError, IRequestEntity requestEntity) {
                        if (PatchProxy.proxy(new Object[]{reqError, requestEntity}, this, changeQuickRedirect, false, 35676, new Class[]{ReqError.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (parentTopicFragment != null) {
                            parentTopicFragment.stopRefresh();
                        }
                        applyList(null, refresh);
                    }
                });
    }

    /**
     * Appends from, topicId and tab pairs after the caller's key-value pairs before reporting.
     * With keyValues {"type", "1"} the array has 8 slots: type, 1, from, source, topicId, id, tab,
     * tab name. A null keyValues gives just the six appended entries.
     */
    public void trace(String pageType, String actionType, String... keyValues) {
        if (PatchProxy.proxy(new Object[]{pageType, actionType, keyValues}, this, changeQuickRedirect, false, 35663, new Class[]{String.class, String.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }

        int length = keyValues == null ? 0 : keyValues.length;
        String[] values = new String[length + 6];
        if (length > 0) {
            for (int i = 0; i < keyValues.length; i++) {
                values[i] = keyValues[i];
            }
        }

        values[values.length - 2] = "tab";
        values[values.length - 1] = tabName;
        values[values.length - 4] = "topicId";
        values[values.length - 3] = topicId;
        values[values.length - 6] = "from";
        values[values.length - 5] = fromSource;

        StatHelper.reportEventWithParams(pageType, actionType, values);
    }
}
