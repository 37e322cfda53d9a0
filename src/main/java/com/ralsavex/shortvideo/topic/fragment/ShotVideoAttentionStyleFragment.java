/*
 * Shows a topic page: a pull-to-refresh list whose root view is wrapped in a placeholder layout
 * that switches between loading, error and content states. After the view is created,
 * loadTopicData requests the topic's videos. A successful response goes to bindTopicData, which
 * builds a banner item and a video block for the adapter and pushes the title, share info and
 * post-button state to the hosting ShortVideoTopicActivity. Error and failure responses, and
 * clicks on the placeholder, end the pull indicator and show the error state or retry the request.
 * The content height handed to the adapter starts as a screen-based estimate and is replaced by
 * the measured height after the first layout pass.
 */
package com.ralsavex.shortvideo.topic.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.netcontroller.entity.FormRequestEntity;
import com.ralsavex.netcontroller.entity.ResponseErrorEntity;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.netcontroller.interfaces.IRequestEntity;
import com.ralsavex.hunter.R;
import com.ralsavex.shortvideo.comment.request.TopicVideoListRequest;
import com.ralsavex.shortvideo.home.bean.ShortVideoItemVo;
import com.ralsavex.shortvideo.home.bean.ShortVideoShare;
import com.ralsavex.shortvideo.home.bean.ShortVideoVo;
import com.ralsavex.shortvideo.tracking.StatHelper;
import com.ralsavex.shortvideo.topic.ShortVideoTopicActivity;
import com.ralsavex.shortvideo.topic.adapter.ShotVideoAttentionStyleTopicAdapter;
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

@NBSInstrumented
@RouteParam
public class ShotVideoAttentionStyleFragment extends BaseFragment {
    /**
     * Checked by PatchProxy at the start of every method; when the proxy reports the call as
     * supported, the patched path handles it and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only when the attaching activity is a ShortVideoTopicActivity; while it stays null,
     * bindTopicData ignores every response.
     */
    public ShortVideoTopicActivity topicActivity;
    private PullToRefreshHomeRecyclerView pullToRefreshView;
    protected HomeRecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    public ShotVideoAttentionStyleTopicAdapter adapter;
    /**
     * Route parameters are injected before onCreateView, which reads topicId, from and type to
     * build the adapter; topicId is also the key of the list request.
     */
    @RouteParam(name = "topicId")
    private String topicId = "";
    @RouteParam(name = "type")
    private int type = 0;
    @RouteParam(name = "from")
    private String from = "";
    /**
     * Written from the response's topic field on each successful bind and not read again in this
     * class.
     */
    private String topicName;
    private LottiePlaceHolderLayout placeHolderLayout;
    /**
     * Inflated layout that the placeholder wraps; the global-layout listener measures it, not the
     * placeholder.
     */
    private View contentView;

    @Override
    public void onAttach(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 35825, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttach(activity);
        // Other hosts are tolerated, but then no data is ever bound because topicActivity remains
        // null.
        if (activity instanceof ShortVideoTopicActivity) {
            topicActivity = (ShortVideoTopicActivity) activity;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 35826, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            View patchedView = (View) proxyResult.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return patchedView;
        }
        // Inflated without a parent because PlaceHolderAttacher places it inside placeHolderLayout
        // next.
        contentView = inflater.inflate(R.layout.fragment_short_video_topic, null);
        placeHolderLayout = new LottiePlaceHolderLayout(container.getContext());
        // Tapping the placeholder, for example on the error screen, shows loading again and
        // repeats the same request.
        PlaceHolderAttacher.attachToView(contentView, placeHolderLayout, new OnPlaceHolderStateClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStateClick(IPlaceHolderLayout.State newState) {
                if (!PatchProxy.proxy(new Object[]{newState}, this, changeQuickRedirect, false, 35835, new Class[]{IPlaceHolderLayout.State.class}, Void.TYPE).isSupported) {
                    placeHolderLayout.showLoading();
                    loadTopicData();
                }
            }
        });
        // Assumes the layout's root is a PullToRefreshHomeRecyclerView; any other root fails this
        // cast.
        pullToRefreshView = (PullToRefreshHomeRecyclerView) contentView;
        pullToRefreshView.setOnRefreshListener(refreshListener);
        recyclerView = (HomeRecyclerView) pullToRefreshView.getRefreshableView();
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // Built with the route values that are current at this point, so later changes to topicId
        // or from don't reach the adapter.
        adapter = new ShotVideoAttentionStyleTopicAdapter(topicId, from);
        //设置viewHolder关联的fragment
        adapter.setFragment(this);
        adapter.setTopOffset(type);
        adapter.setRecyclerView(recyclerView);
        //todo 暂时默认这个高度
        int height = ServiceLocator.device().getScreenHeight() - ServiceLocator.dimen().dp2px(44f) - StatusBarUtils.getStatusBarHeight();
        adapter.setHeight(height);
        recyclerView.setAdapter(adapter);
        // Runs once, on the first global layout, to replace the estimate with the real measured
        // height.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onGlobalLayout() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35836, new Class[0], Void.TYPE).isSupported) {
                    int height = contentView.getMeasuredHeight();
                    // A measured height of 0 would collapse the adapter's items, so the estimate
                    // is kept in that case.
                    if (height != 0) {
                        adapter.setHeight(height);
                    }
                    // Removed on its first call, even when the height was 0, so later layout
                    // passes don't keep resetting the height.
                    contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        // The placeholder wrapper is the fragment's view, so onViewCreated receives it rather than
        // contentView.
        return placeHolderLayout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 35828, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            super.onViewCreated(view, savedInstanceState);
            // The first load starts in the loading state; the page-show event is reported once per
            // view creation.
            placeHolderLayout.showLoading();
            loadTopicData();
            StatHelper.reportEvent("videoShortHome", "ntTopicDetilShow");
        }
    }

    /**
     * Pulling to refresh only asks the adapter to refresh its fragments; it doesn't request the
     * topic data again.
     */
    protected PullToRefreshBase.OnRefreshListener<HomeRecyclerView> refreshListener = new PullToRefreshBase.OnRefreshListener<HomeRecyclerView>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onRefresh(PullToRefreshBase<HomeRecyclerView> refreshView) {
            // Guards against a pull that arrives while no adapter has been created.
            if (!PatchProxy.proxy(new Object[]{refreshView}, this, changeQuickRedirect, false, 35834, new Class[]{PullToRefreshBase.class}, Void.TYPE).isSupported) {
                if (adapter != null) {
                    adapter.refreshFragments();
                }
            }
        }
    };

    private void loadTopicData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35827, new Class[0], Void.TYPE).isSupported) {
            // Fetches the topic's video list with fixed paging arguments; the callbacks are marked
            // to run on the main thread because they touch views.
            FormRequestEntity.get().addReqParamInfo(TopicVideoListRequest.class).setTopicListParams(topicId, "0", "20", "1").send(getCancellable(), new IReqWithEntityCaller<ShortVideoVo>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @RunWorkThread(isMainThread = true)
                @Override
                public void onError(ReqError reqError, IRequestEntity requestEntity) {
                    // A transport error and a server-side failure are handled the same way: close
                    // the pull indicator and show the error state, whose click retries.
                    if (!PatchProxy.proxy(new Object[]{reqError, requestEntity}, this, changeQuickRedirect, false, 35839, new Class[]{ReqError.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                        stopRefresh();
                        placeHolderLayout.showError();
                    }
                }

                @RunWorkThread(isMainThread = true)
                @Override
                public void onFail(ResponseErrorEntity responseErrorEntity, IRequestEntity requestEntity) {
                    if (!PatchProxy.proxy(new Object[]{responseErrorEntity, requestEntity}, this, changeQuickRedirect, false, 35838, new Class[]{ResponseErrorEntity.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                        stopRefresh();
                        placeHolderLayout.showError();
                    }
                }

                @RunWorkThread(isMainThread = true)
                @Override
                public void onSuccess(@Nullable ShortVideoVo shortVideoVo, IRequestEntity requestEntity) {
                    if (!PatchProxy.proxy(new Object[]{shortVideoVo, requestEntity}, this, changeQuickRedirect, false, 35837, new Class[]{ShortVideoVo.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                        stopRefresh();
                        // Content is shown first; a null body then switches straight to the error
                        // state instead of binding.
                        placeHolderLayout.showContent();
                        if (shortVideoVo != null) {
                            bindTopicData(shortVideoVo);
                        } else {
                            placeHolderLayout.showError();
                        }
                    }
                }
            });
        }
    }

    /**
     * Always produces exactly two list items, the banner first and the video block second, and
     * replaces everything the adapter held before.
     */
    private void bindTopicData(ShortVideoVo s) {
        if (!PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 35829, new Class[]{ShortVideoVo.class}, Void.TYPE).isSupported) {
            if (s != null && topicActivity != null) {
                List<ShortVideoItemVo> topicList = new ArrayList<>();
                // banner高度使用后台给的，不用适配
                if (!TextUtils.isEmpty(s.picUrl)) {
                    ShortVideoItemVo bannerItem = new ShortVideoItemVo();
                    bannerItem.setTopicBannerUrl(s.picUrl, s.picWidth, s.picHeight);
                    topicList.add(bannerItem);
                } else {
                    ShortVideoItemVo bannerItem = new ShortVideoItemVo();
                    bannerItem.setTopicBannerUrl(null, 0, 0);
                    topicList.add(bannerItem);
                }

                List<ShortVideoItemVo> realData = new ArrayList<>();
                ShortVideoItemVo data = new ShortVideoItemVo();
                // A non-empty list is copied and stored with the response offset; an empty list
                // marks the block as empty. A null list leaves the block with neither set.
                if (s.shortVideoList != null && s.shortVideoList.size() > 0) {
                    realData.addAll(s.shortVideoList);
                    data.setRealData(realData, s.getOffset());
                } else {
                    if (s.shortVideoList != null && s.shortVideoList.size() == 0) {
                        data.setEmptyType();
                    }
                }
                topicList.add(data);
                adapter.setItems(topicList);
                topicName = s.topic;

                //设置分享的值
                ShortVideoShare shareInfo = s.shareInfo;
                // Share info is pushed only when present, but the title and post-button state are
                // always updated from the response.
                if (shareInfo != null) {
                    topicActivity.setShareInfo(shareInfo);
                }
                topicActivity.setTopTitle(s.topic);
                topicActivity.changePostButtonState(s.postButton);
            }
        }
    }


    public void stopRefresh() {
        // Completes the pull only when a refresh is in progress, so calls from the request
        // callbacks during the first load, with no pull active, do nothing.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35830, new Class[0], Void.TYPE).isSupported && pullToRefreshView != null && pullToRefreshView.isRefreshing()) {
            pullToRefreshView.onRefreshComplete();
        }
    }

    @Override
    public void onResume() {
        // The monitoring session's begin and end calls bracket the superclass call so that only
        // the lifecycle step itself is timed.
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onStart() {
        // Same bracketing as onResume, here around the start step.
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }
}
