/*
 * Runs one topic page inside ShortVideoTopicActivity: once its view exists it requests the topic
 * details, turns the response into an optional header item plus one video-module item, and shows
 * them through an adapter on a pull-to-refresh recycler view. The response decides whether the
 * header is a banner image, a title block or absent, and that choice sets hasBanner, which the
 * scroll listener reads to fade the activity's top title in as the title block scrolls away.
 * itemList is created in onCreate and handed to the adapter by reference, so later loads refill
 * that same list and notify the adapter. A placeholder layout around the content shows loading,
 * content or error, and a tap on it repeats the request.
 */
package com.ralsavex.shortvideo.topic;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.netcontroller.entity.FormRequestEntity;
import com.ralsavex.netcontroller.entity.ReqMethod;
import com.ralsavex.netcontroller.entity.ResponseErrorEntity;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.netcontroller.interfaces.IRequestEntity;
import com.ralsavex.hunter.R;
import com.ralsavex.shortvideo.home.bean.ShortVideoItemVo;
import com.ralsavex.shortvideo.home.bean.ShortVideoVo;
import com.ralsavex.shortvideo.tracking.StatHelper;
import com.ralsavex.uilib.homescroll.HomeRecyclerView;
import com.ralsavex.uilib.homescroll.PullToRefreshHomeRecyclerView;
import com.ralsavex.uilib.pulltorefresh.PullToRefreshBase;
import com.ralsavex.uilib.util.StatusBarUtils;
import com.ralsavex.uilib.zzplaceholder.IPlaceHolderLayout;
import com.ralsavex.uilib.zzplaceholder.LottiePlaceHolderLayout;
import com.ralsavex.uilib.zzplaceholder.OnPlaceHolderStateClickListener;
import com.ralsavex.uilib.zzplaceholder.PlaceHolderAttacher;
import com.ralsavex.util.interf.RunWorkThread;
import com.ralsavex.zzrouter.annotation.RouteParam;

import app.common.util.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

@RouteParam
@NBSInstrumented
public class ShortVideoTopicFragmentV2 extends BaseFragment {

    /**
     * Set only in onAttach when the host is a ShortVideoTopicActivity; while it is null,
     * showTopicData does nothing and the scroll listener never changes the title alpha.
     */
    ShortVideoTopicActivity activity;
    private LottiePlaceHolderLayout placeHolderLayout;
    @RouteParam(name = "topicId")
    private String topicId = "";
    /**
     * Passed to the adapter through setOffset in onCreateView; stays 0 unless a value is supplied.
     */
    @RouteParam(name = "type")
    private int type = 0;
    @RouteParam(name = "from")
    private String from = "";
    private List<ShortVideoItemVo> itemList;
    private ShortVideoTopicAdapterV2 adapter;
    protected HomeRecyclerView recyclerView;
    private PullToRefreshHomeRecyclerView refreshLayout;
    private LinearLayoutManager layoutManager;
    private String topicTitle;
    private View rootView;
    /**
     * While true, the scroll listener leaves the top title alpha untouched.
     */
    private boolean hasBanner = false;//是否存在顶部做的banner
    /**
     * Pull-to-refresh is handed to the adapter; before onCreateView has built the adapter the pull
     * does nothing.
     */
    protected PullToRefreshBase.OnRefreshListener<HomeRecyclerView> refreshListener = new PullToRefreshBase.OnRefreshListener<HomeRecyclerView>() {
        @Override
        public void onRefresh(PullToRefreshBase<HomeRecyclerView> refreshView) {
            if (adapter != null) {
                adapter.refreshItemFragments();
            }
        }
    };

    /**
     * 获取"来源属性"
     */
    public String getFrom() {
        return from;
    }

    /**
     * Falls back to "1" when there is no adapter yet or its current tab is empty; otherwise
     * returns the adapter's value unchanged.
     */
    public String getTabType() {
        String tag = "1";
        if (adapter != null) {
            String temp = adapter.getCurrentTab();
            if (!TextUtils.isEmpty(temp)) {
                tag = temp;
            }
        }
        return tag;
    }

    /**
     * 获取topicId
     */
    public String getTopicId() {
        return topicId;
    }

    /**
     * 获取topicTitle
     */
    public String getTopicTitle() {
        return topicTitle;
    }

    /**
     * Always asks for the first page (offset "0", sort "1") of the current topicId. Every callback
     * first ends any running refresh animation, so a pull is never left spinning.
     */
    public void requestTopicData() {
        StatHelper.reportEventWithParams("videoShortHome", "topicShow", "tab", "1", "topicId", topicId, "from", from);
        FormRequestEntity.get()
            .setMethod(ReqMethod.GET)
            .addReqParamInfo(TopicDetailRequest.class)
            .withOffset("0")
            .withTopicId(topicId)
            .withSort("1")
            .send(getCancellable(), new IReqWithEntityCaller<ShortVideoVo>() {
                @RunWorkThread(isMainThread = true)
                @Override
                public void onSuccess(ShortVideoVo data, IRequestEntity requestEntity) {
                    stopRefresh();
                    // Content is shown before the null check, so a null body switches straight on
                    // to the error state below.
                    placeHolderLayout.showContent();
                    if (data != null) {
                        List<ShortVideoItemVo> topicItemList = new ArrayList<>();
                        // The branch order makes the picture win: picUrl set together with topic
                        // "x" still gives a banner. With picUrl empty, topic "x" and desc empty,
                        // the third branch adds a title item and clears hasBanner. When all three
                        // are empty, no header is added and hasBanner keeps its previous value.
                        if (TextUtils.isEmpty(data.topic) && TextUtils.isEmpty(data.desc) && TextUtils.isEmpty(data.picUrl)) {
                            //当没有话题名称、话题描述或者顶部图片的时候
                        } else if (!TextUtils.isEmpty(data.picUrl)) {
                            //当存在顶部图片的时候，就不存在话题名称和话题描述
                            hasBanner = true;
                            ShortVideoItemVo bannerVo = new ShortVideoItemVo();
                            bannerVo.setTopicBannerUrl(data.picUrl, data.picWidth, data.picHeight);
                            topicItemList.add(bannerVo);
                        } else if (!TextUtils.isEmpty(data.topic) || !TextUtils.isEmpty(data.desc)) {
                            //当存在话题名称或者话题描述，且顶部图片不存在的时候
                            hasBanner = false;
                            ShortVideoItemVo topicItemVo = new ShortVideoItemVo();
                            topicItemVo.setTopicTitleAndSubTitle(data.topic, data.desc);
                            topicItemList.add(topicItemVo);
                        }

                        // One module item is always appended, even with no videos, so the list
                        // holds one item without a header and two with one; the response offset is
                        // stored with it.
                        List<ShortVideoItemVo> videoList = new ArrayList<>();
                        if (data.shortVideoList != null && data.shortVideoList.size() > 0) {
                            videoList.addAll(data.shortVideoList);
                        }
                        ShortVideoItemVo realModuleVo = new ShortVideoItemVo();
                        realModuleVo.setRealData(videoList, data.getOffset());
                        topicItemList.add(realModuleVo);

                        showTopicData(data, topicItemList);
                    } else {
                        placeHolderLayout.showError();
                    }
                }

                @RunWorkThread(isMainThread = true)
                @Override
                public void onError(ReqError reqError, IRequestEntity requestEntity) {
                    stopRefresh();
                    placeHolderLayout.showError();
                }

                @RunWorkThread(isMainThread = true)
                @Override
                public void onFail(ResponseErrorEntity errorEntity, IRequestEntity requestEntity) {
                    stopRefresh();
                    placeHolderLayout.showError();
                }
            });
    }

    public void stopRefresh() {
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.onRefreshComplete();
        }
    }

    /**
     * Needs both data and a host activity; without the activity even the list is left unchanged.
     * The list is refilled in place because the adapter holds this same instance.
     */
    public void showTopicData(ShortVideoVo data, List<ShortVideoItemVo> topicItemList) {
        if (data != null && activity != null) {
            if (itemList != null) {
                itemList.clear();
                itemList.addAll(topicItemList);
                adapter.notifyDataSetChanged();
            }
            topicTitle = data.topic;
            if (data.shareInfo != null) {
                activity.setShareInfo(data.shareInfo);
            }
            activity.setTopTitle(data.topic);
            activity.changePostButtonState(data.postButton);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof ShortVideoTopicActivity) {
            this.activity = (ShortVideoTopicActivity) activity;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        itemList = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        // The inflated root is cast to PullToRefreshHomeRecyclerView below, so the layout's root
        // must be that type; container must be non-null because its context builds the
        // placeholder.
        rootView = inflater.inflate(R.layout.fragment_short_video_topic, null);
        placeHolderLayout = new LottiePlaceHolderLayout(container.getContext());
        // Any placeholder state that is tapped starts a full reload.
        PlaceHolderAttacher.attachToView(rootView, placeHolderLayout, new OnPlaceHolderStateClickListener() {
            @Override
            public void onStateClick(IPlaceHolderLayout.State state) {
                placeHolderLayout.showLoading();
                requestTopicData();
            }
        });
        refreshLayout = (PullToRefreshHomeRecyclerView) rootView;
        refreshLayout.setOnRefreshListener(refreshListener);
        recyclerView = (HomeRecyclerView) refreshLayout.getRefreshableView();
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter receives the same list that showTopicData later refills.
        adapter = new ShortVideoTopicAdapterV2(itemList, topicId, from);
        adapter.setFragment(this);
        adapter.setOffset(type);
        adapter.setRecyclerView(recyclerView);
        // Initial estimate that is replaced by the measured height at first layout. For example, a
        // 2160 px height minus 44 dp at density 3 (132 px) minus a 72 px status bar gives 1956.
        int viewHeight = ServiceLocator.getScreenInfo().getScreenHeight() - ServiceLocator.getDisplayUtils().dp2px(44.0F) - StatusBarUtils.getStatusBarHeight();
        adapter.setViewHeight(viewHeight);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The title only fades when there is no banner and the first item is the title
                // block. Example: a title view 300 px high whose bottom sits at 150 gives alpha 1
                // - 150/300 = 0.5; fully visible (bottom 300) gives 0. Once it has scrolled off,
                // or its height is still 0, the alpha is 1.
                if (activity != null && itemList.size() > 0 && !hasBanner) {
                    ShortVideoItemVo firstVo = itemList.get(0);
                    if (firstVo != null && firstVo.viewType == ShortVideoItemVo.VIEW_TYPE_TOPIC_TITLE) {
                        if (layoutManager.findFirstVisibleItemPosition() == 0) {
                            View firstView = layoutManager.getChildAt(0);
                            if (firstView.getHeight() == 0 || firstView.getBottom() < 0) {
                                activity.setTopTitleAlpha(1);
                            } else {
                                float alpha = 1 - ((float) firstView.getBottom() / firstView.getHeight());
                                activity.setTopTitleAlpha(alpha);
                            }
                        } else {
                            activity.setTopTitleAlpha(1);
                        }
                    }
                }
            }
        });
        // Runs once: after the first layout it swaps in the measured height when that is non-zero,
        // then removes itself so later layouts don't reset the adapter.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int viewHeight = rootView.getMeasuredHeight();
                if (viewHeight != 0) {
                    adapter.setViewHeight(viewHeight);
                }
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // The fragment's view is the placeholder layout rather than rootView, so that is the view
        // onViewCreated receives.
        return placeHolderLayout;
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // The first load starts here, after onCreateView has created the placeholder and the
        // adapter that the callbacks use.
        requestTopicData();
    }
}
