/*
 * Shows a pull-to-refresh list of goods that can be attached to a short video, loads them page by
 * page through MyAttachGoodsRequest, and returns at most one selected item to the caller. onCreate
 * wires the list, the refresh and scroll listeners and the placeholder, then starts a first-page
 * load. loadData sends the request, and every outcome goes to dealMyAttachGoodsInfo, which
 * replaces the list for the first page or appends to it for later pages. The mOffset, isLoading
 * and hasMoreData fields carry state between those two methods: loadData sets isLoading, the
 * result handler clears it, and mOffset passes the server's offset on to the next request.
 */
package com.ralsavex.shortvideo.publish.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.util.ServiceLocator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.base.page.pulltorefresh.FooterLoadMoreProxy;
import com.ralsavex.netcontroller.entity.FormRequestEntity;
import com.ralsavex.netcontroller.entity.ResponseErrorEntity;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.netcontroller.interfaces.IRequestEntity;
import com.ralsavex.hunter.R;
import com.ralsavex.shortvideo.publish.adapter.SVRelateGoodsAdapter;
import com.ralsavex.shortvideo.request2.MyAttachGoodsRequest;
import com.ralsavex.shortvideo.view.SimplePlaceHolderLayout;
import com.ralsavex.shortvideo.vo.MyAttachGoodsInfo;
import com.ralsavex.uilib.pulltorefresh.PullToRefreshBase;
import com.ralsavex.uilib.pulltorefresh.PullToRefreshRecyclerView;
import com.ralsavex.hunter.support.ui.swipemenu.SwipeMenuRecyclerView;
import com.ralsavex.uilib.zzplaceholder.IPlaceHolderLayout;
import com.ralsavex.uilib.zzplaceholder.OnPlaceHolderStateClickListener;
import com.ralsavex.uilib.zzplaceholder.PlaceHolderAttacher;
import com.ralsavex.zzrouter.annotation.Route;
import com.ralsavex.zzrouter.annotation.RouteParam;

import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Package: com.ralsavex.shortvideo.publish.fragment
 * ClassName: SVRelateGoodsActivity
 * Description: 短视频关联商品页面
 */
@NBSInstrumented
@Route(action = "jump", pageType = "relateGoods", tradeLine = "shortVideo")
@RouteParam
public class SVRelateGoodsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static redirect object passed to every PatchProxy.proxy call in this class; when a call
     * reports isSupported, the method returns at once (with the proxied result where it has one)
     * and its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Offset that marks a first-page load; loadData and dealMyAttachGoodsInfo compare against it
     * to choose between resetting the list and appending to it.
     */
    private static final String FIRST_OFFSET = "0";

    /**
     * Goods handed in by the router; only element 0 is used, to preselect an item in the adapter.
     */
    @RouteParam(name = "relateGoodInfos")
    private ArrayList<MyAttachGoodsInfo.GoodsInfo> relateGoodInfos;
    private PullToRefreshRecyclerView mPullToRefreshView;
    private SwipeMenuRecyclerView mRecyclerView;
    /**
     * 列表加载更多
     */
    protected FooterLoadMoreProxy mLoadMoreProxy;
    /**
     * 是否正在加载数据
     */
    protected boolean isLoading = false;
    /**
     * 是否还有更多数据
     */
    protected boolean hasMoreData = true;

    /**
     * 滑动列表记录最后的position
     */
    private int lastVisibleItemPosition = -1;
    /**
     * Offset for the next page request; reset to "0" on refresh and overwritten by the offset in
     * each successful response.
     */
    private String mOffset = FIRST_OFFSET;

    /**
     * One list instance that accumulates all loaded pages and is handed to the adapter after every
     * response; cleared when a first-page response arrives.
     */
    private List<MyAttachGoodsInfo.GoodsInfo> mGoodsInfos = new ArrayList<>();
    private SVRelateGoodsAdapter mGoodsAdapter;
    private SimplePlaceHolderLayout mSimplePlaceHolderLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        // The create-end instrumentation call is made before returning so it stays paired with the
        // begin call above.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 35217, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relate_goods);

        // 页面控件初始化
        findViewById(R.id.close_page).setOnClickListener(this);
        findViewById(R.id.submit).setOnClickListener(this);

        // 关联商品列表
        mPullToRefreshView = findViewById(R.id.goods_recycler);
        // 设置刷新
        mPullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // The cast assumes the layout's refreshable view is a SwipeMenuRecyclerView; any other
        // type throws ClassCastException here.
        mRecyclerView = (SwipeMenuRecyclerView) mPullToRefreshView.getRefreshableView();
        // 列表为白色背景
        mRecyclerView.setBackgroundColor(ServiceLocator.resources().getColor(R.color.white));

        mGoodsAdapter = new SVRelateGoodsAdapter();
        // Element 0 of the passed-in goods becomes the adapter's single selection, which the
        // submit button later reads back.
        mGoodsAdapter.setSelectedGoods(ServiceLocator.lists().getItem(relateGoodInfos, 0));
        mRecyclerView.setAdapter(mGoodsAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 列表设置下拉刷新监听
        mPullToRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<SwipeMenuRecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<SwipeMenuRecyclerView> refreshView) {
                if (PatchProxy.proxy(new Object[]{refreshView}, this, changeQuickRedirect, false, 35224, new Class[]{PullToRefreshBase.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A pull-down always asks for the first page; if a load is already running,
                // loadData ignores this call, and dealMyAttachGoodsInfo reissues it once that load
                // ends because the view is still refreshing.
                loadData(FIRST_OFFSET);
            }
        });

        // 列表设置监听
        mRecyclerView.addOnScrollListener(getOnScrollListener());
        // 底部"已经到底了"
        mLoadMoreProxy = new FooterLoadMoreProxy(mRecyclerView, R.layout.layout_sv_no_more_data_single_image);

        // 页面状态icon设置
        mSimplePlaceHolderLayout = new SimplePlaceHolderLayout(this);
        PlaceHolderAttacher.attachToView(mPullToRefreshView, mSimplePlaceHolderLayout, new OnPlaceHolderStateClickListener() {
            @Override
            public void onStateClick(IPlaceHolderLayout.State state) {
                // Only the ERROR state reacts to a click: it shows the loading state and reloads
                // page one.
                if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 35225, new Class[]{IPlaceHolderLayout.State.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (state == IPlaceHolderLayout.State.ERROR) {//点击重试
                    mSimplePlaceHolderLayout.showLoading();
                    loadData(FIRST_OFFSET);
                }
            }
        });

        // mOffset is still "0" at this point, so this first load takes the first-page path in both
        // loadData and the result handler.
        mSimplePlaceHolderLayout.showLoading();
        // 加载数据
        loadData(mOffset);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 获取监听滚动事件，并做相应处理
     *
     * @return 滑动监听
     */
    private RecyclerView.OnScrollListener getOnScrollListener() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35218, new Class[0], RecyclerView.OnScrollListener.class);
        if (result.isSupported) {
            return (RecyclerView.OnScrollListener) result.result;
        }
        // 加载更多
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (PatchProxy.proxy(new Object[]{recyclerView, newState}, this, changeQuickRedirect, false, 35226, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                // Load-more fires when the last visible position is within 8 of the end; with 20
                // items, positions 12 to 19 trigger it. The visibleItemCount check matters for an
                // empty list, where totalItemCount is 0 and the initial -1 position would
                // otherwise pass (-1 >= -8).
                if (visibleItemCount > 0 && lastVisibleItemPosition >= totalItemCount - 8) {
                    //触发加载更多
                    if (hasMoreData) {
                        // If the first page failed, mOffset is still "0", so this call is handled
                        // as a first-page load rather than a page append.
                        loadData(mOffset);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 35227, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onScrolled(recyclerView, dx, dy);
                // Updated on every scroll so that onScrollStateChanged can read it; the cast
                // relies on the LinearLayoutManager set in onCreate.
                lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            }
        };
    }

    /**
     * 加载列表数据
     */
    private void loadData(String offset) {
        if (PatchProxy.proxy(new Object[]{offset}, this, changeQuickRedirect, false, 35219, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // 正在加载时，自动忽略
        if (isLoading) {
            return;
        }
        isLoading = true;

        // 刷新时将上次的记录清空
        if (FIRST_OFFSET.equals(offset)) {
            // Refresh resets paging: the offset returns to the start, paging is re-enabled, and
            // the "no more" footer is hidden.
            mOffset = offset;
            hasMoreData = true;
            mLoadMoreProxy.setNoMoreShown(false);
        } else {
            // 显示加载进度
            mLoadMoreProxy.setLoadingShown(true);
        }

        // Each of the three callbacks funnels into dealMyAttachGoodsInfo: success passes no
        // message, a request error passes a fixed network message, and a server failure passes the
        // server's message.
        FormRequestEntity.get().addReqParamInfoWithType(MyAttachGoodsRequest.class).offset(offset).send(getCancellable(), new IReqWithEntityCaller<MyAttachGoodsInfo>() {

            @Override
            public void onSuccess(@Nullable MyAttachGoodsInfo data, IRequestEntity entity) {
                if (PatchProxy.proxy(new Object[]{data, entity}, this, changeQuickRedirect, false, 35228, new Class[]{MyAttachGoodsInfo.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                    return;
                }
                // data may be null here; dealMyAttachGoodsInfo then takes its failure branch with
                // a null message.
                dealMyAttachGoodsInfo(data, null);
            }

            @Override
            public void onError(ReqError e, IRequestEntity entity) {
                if (PatchProxy.proxy(new Object[]{e, entity}, this, changeQuickRedirect, false, 35230, new Class[]{ReqError.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                    return;
                }
                dealMyAttachGoodsInfo(null, "网络异常，请稍后重试");
            }

            @Override
            public void onFail(ResponseErrorEntity errorEntity, IRequestEntity entity) {
                if (PatchProxy.proxy(new Object[]{errorEntity, entity}, this, changeQuickRedirect, false, 35229, new Class[]{ResponseErrorEntity.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                    return;
                }
                dealMyAttachGoodsInfo(null, errorEntity.getRespErrorMsg());
            }
        });
    }

    /**
     * Applies one response. mOffset still holds the offset that was requested, so it decides
     * whether this result replaces the list or extends it.
     */
    private void dealMyAttachGoodsInfo(MyAttachGoodsInfo myAttachGoodsInfo, String msg) {
        if (PatchProxy.proxy(new Object[]{myAttachGoodsInfo, msg}, this, changeQuickRedirect, false, 35220, new Class[]{MyAttachGoodsInfo.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // 首页刷新的逻辑
        if (FIRST_OFFSET.equals(mOffset)) {
            if (mPullToRefreshView != null && mPullToRefreshView.isRefreshing()) {
                // Ends the pull-to-refresh spinner for a first-page result, which also keeps the
                // re-load check at the end of this method from firing again.
                mPullToRefreshView.onRefreshComplete();
            }

            // The list is cleared before the result is checked, so a failed refresh leaves an
            // empty list behind the error state.
            mGoodsInfos.clear();
            if (myAttachGoodsInfo == null) {
                // 加载失败
                mSimplePlaceHolderLayout.showError(msg);
            } else {
                List<MyAttachGoodsInfo.GoodsInfo> goodsInfos = myAttachGoodsInfo.infos;
                if (ServiceLocator.lists().isEmpty(goodsInfos)) {
                    // 无内容
                    mSimplePlaceHolderLayout.showEmpty("没有可关联的商品哦～");
                } else {
                    // 有内容
                    mGoodsInfos.addAll(goodsInfos);
                    mSimplePlaceHolderLayout.showContent();
                }
                // 加载更多的处理
                mOffset = myAttachGoodsInfo.offset;
            }
        } else {
            // A failed load-more keeps the existing items and only shows a toast; hasMoreData is
            // left unchanged, so the next scroll tries the same offset again.
            mLoadMoreProxy.setLoadingShown(false);
            if (myAttachGoodsInfo == null) {
                // 加载失败
                ToastBuilder.make(msg, CroutonStyle.NOTICE).show();
            } else {
                List<MyAttachGoodsInfo.GoodsInfo> goodsInfos = myAttachGoodsInfo.infos;
                if (ServiceLocator.lists().isEmpty(goodsInfos)) {
                    // 没有更多数据
                    hasMoreData = false;
                    mLoadMoreProxy.setNoMoreShown(true);
                } else {
                    // 还有更多数据
                    mGoodsInfos.addAll(goodsInfos);
                }
                // 加载更多的处理
                mOffset = myAttachGoodsInfo.offset;
            }
        }
        // isLoading must be cleared before the refresh check below; otherwise the reload call
        // would be dropped by the guard in loadData.
        isLoading = false;
        // The same list instance is passed on every response, both after a replace and after an
        // append.
        mGoodsAdapter.setGoodsList(mGoodsInfos);
        // 加载更多期间触发的下拉刷新，在此重新加载首页
        if (mPullToRefreshView != null && mPullToRefreshView.isRefreshing()) {
            // A pull-down made during a load-more was ignored by loadData; it runs now that the
            // earlier load has finished.
            loadData(FIRST_OFFSET);
        }
    }

    @Override
    public void onClick(View v) {
        // Every path through onClick reaches a matching onClickEventExit call, so the
        // instrumentation enter and exit stay paired.
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 35221, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        super.onClick(v);
        if (R.id.close_page == v.getId()) {
            // Closing does not call setResult, so the caller gets Android's default
            // RESULT_CANCELED.
            finish();
        } else if (R.id.submit == v.getId()) {
            // The launching intent is reused as the result data, under the same "relateGoodInfos"
            // key the route parameter uses; with no selection, the caller receives an empty list
            // rather than no extra.
            Intent intent = getIntent();
            ArrayList<MyAttachGoodsInfo.GoodsInfo> goodsInfos = new ArrayList<>();
            if (null != mGoodsAdapter.getSelectedGoods()) {
                goodsInfos.add(mGoodsAdapter.getSelectedGoods());
            }
            intent.putParcelableArrayListExtra("relateGoodInfos", goodsInfos);
            setResult(RESULT_OK, intent);
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The lifecycle and input overrides from here on only wrap the superclass calls with
        // instrumentation hooks; onStop reports once, before calling super.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

}
