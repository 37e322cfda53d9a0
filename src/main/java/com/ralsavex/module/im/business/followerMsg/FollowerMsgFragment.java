/*
 * Shows a paged list of followed goods and, when an item is tapped, opens that item's detail page
 * through the router. The first screen comes from updateData, which fetches page 1, replaces the
 * shared list mDataList and sets mNextPageNumber to 2; loadData then appends later pages and
 * advances that counter. Both paths hand the same list to notifyDataListChanged, which refreshes
 * the adapter and resizes the list header. A full-page LoadingFragment covers the first load and
 * is removed in updateDataFinish, and PromptView shows the empty or failed states. Every method
 * first asks PatchProxy and skips its own body when the call is reported as supported.
 */
package com.ralsavex.module.im.business.followerMsg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.page.JumpingEntrancePublicActivity;
import com.ralsavex.base.page.LoadingFragment;
import com.ralsavex.base.page.pulltorefresh.PullToRefreshBaseFragmentV3;
import com.ralsavex.module.im.vo.GetFollowerAddInfosResp;
import com.ralsavex.netcontroller.entity.FormRequestEntity;
import com.ralsavex.netcontroller.entity.ResponseErrorEntity;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.netcontroller.interfaces.IRequestEntity;
import com.ralsavex.uilib.common.PromptView;
import com.ralsavex.zzrouter.annotation.Route;
import com.ralsavex.zzrouter.vo.RouteBus;

import app.res.color.ClientLogUtil;
import com.ralsavex.hunter.R;
import app.ui.callback.ViewEventListener;
import app.im.request.FollowerAddInfosRequest;
import app.common.util.ServiceLocator;
import app.router.RouteJumper;
import app.router.core.RouteHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注喜欢物品的展示列表界面
 */
@NBSInstrumented
@Route(action = "jump", pageType = "followerMsgList", tradeLine = "core")
public class FollowerMsgFragment extends PullToRefreshBaseFragmentV3 implements RouteJumper {

    /**
     * Read by each PatchProxy.proxy call in this class; it is static, so one value serves every
     * instance.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private PromptView mPromptView;
    private View mRecyclerViewHeader;
    private FollowerMsgAdapter mAdapter;
    /**
     * Height used for the header while the first adapter row is of view type 0, taken in
     * onCreateView from the header's layout params or 15dp.
     */
    private int mRecyclerViewHeaderHeight;
    private int mRecyclerViewHeaderColor;
    /**
     * Page number the next loadData requests; it starts at 1, updateData resets it to 2, and each
     * successful load-more raises it by one.
     */
    private int mNextPageNumber = 1;
    /**
     * Single list shared by refresh, which clears and refills it, and load-more, which appends to
     * it; the adapter receives this same list.
     */
    private List<GetFollowerAddInfosResp.Goods> mDataList = new ArrayList<>();
    /**
     * Created lazily or recovered by tag in showLoadingFullPage, so a recreated fragment reuses an
     * already-added loading page instead of adding a second one.
     */
    private LoadingFragment mLoadingFragment;

    /**
     * 第一次除了展示空界面 另外需要全屏的loading
     */
    private void initData() {
        // When PatchProxy reports the call as supported, the method returns here without running
        // its own body.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24124, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The loading page is added before the request is sent; updateDataFinish removes it on
        // success, failure and error alike.
        showLoadingFullPage(true);
        updateData();
    }

    /**
     * 加载更多完成
     *
     * @param hasData true代表是有数据可以点击加载更多 false代表没有更多数据
     */
    private void loadDataFinish(boolean hasData) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasData ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 24128, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Auto-load stays on after failures too (callers pass true), so a later scroll can retry
        // the same page.
        setAutoLoadData(hasData);
        setFooterLoading(false);
        if (!hasData) {
            setFooterNoData(true);
        }
    }

    private void notifyDataListChanged(List<GetFollowerAddInfosResp.Goods> dataList) {
        if (PatchProxy.proxy(new Object[]{dataList}, this, changeQuickRedirect, false, 24129, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mAdapter != null) {
            mAdapter.setGoodsList(dataList);
            mAdapter.notifyDataSetChanged();

            if (mRecyclerViewHeader != null && mRecyclerViewHeader.getLayoutParams() != null) {
                int oldHeaderHeight = mRecyclerViewHeader.getLayoutParams().height;
                // The type of the first row decides the header: type 0 gets the stored height and
                // gray color, anything else a 1px white strip.
                int type = mAdapter.getItemViewType(0);
                int headerHeight = type == 0 ? mRecyclerViewHeaderHeight : 1;
                int headerColor = type == 0 ? mRecyclerViewHeaderColor : ServiceLocator.getAppUtil().getColorById(R.color.colorViewBgWhite);
                // Layout is only requested when the height changes, so the color is also only
                // reapplied on that change.
                if (headerHeight != oldHeaderHeight) {
                    mRecyclerViewHeader.setBackgroundColor(headerColor);
                    mRecyclerViewHeader.getLayoutParams().height = headerHeight;
                    mRecyclerViewHeader.requestLayout();
                }
            }
        }
    }

    private void showLoadingFullPage(boolean showLoading) {
        if (PatchProxy.proxy(new Object[]{showLoading ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 24130, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (showLoading) {
            if (mLoadingFragment == null) {
                // Looking up the tag first finds a loading fragment that the child manager already
                // holds, e.g. after the fragment is recreated.
                mLoadingFragment = (LoadingFragment) getChildFragmentManager().findFragmentByTag("mLoadingFragment");
                if (mLoadingFragment == null) {
                    mLoadingFragment = new LoadingFragment();
                }
            }
            // The commiting flag covers the gap before the asynchronous commit makes isAdded()
            // true, so two quick calls do not add the fragment twice.
            if (!mLoadingFragment.isCommitingAddEvent() && !mLoadingFragment.isAdded()) {
                mLoadingFragment.commitingAddEvent();
                // commitAllowingStateLoss lets the transaction run even after the host state has
                // been saved, where a plain commit would throw.
                getChildFragmentManager()
                        .beginTransaction()
                        .add(R.id.layout_ptr_width_swipe, mLoadingFragment, "mLoadingFragment")
                        .commitAllowingStateLoss();
            }
        } else {
            // Removal also applies while an add is still pending, so a fast refresh result does
            // not leave the loading page on screen.
            if (mLoadingFragment != null && (mLoadingFragment.isAdded() || mLoadingFragment.isCommitingAddEvent())) {
                getChildFragmentManager()
                        .beginTransaction()
                        .remove(mLoadingFragment)
                        .commitAllowingStateLoss();
            }
        }
    }

    @Override
    public Intent jump(Context context, RouteBus routeBus) {
        // A supported PatchProxy result supplies the returned Intent in place of the one built
        // below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, routeBus}, this, changeQuickRedirect, false, 24131, new Class[]{Context.class, RouteBus.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        // The fragment is opened inside a generic host activity titled with the list title;
        // setIgnoreLogin(false) keeps the login requirement.
        return new JumpingEntrancePublicActivity.IntentBuilder()
                .setTarget(context, FollowerMsgFragment.class)
                .setLabelResId(R.string.follower_msg_list_title)
                .setIgnoreLogin(false)
                .getIntent();
    }

    @Override
    public void loadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24127, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.loadData();
        // Requests page mNextPageNumber with 20 items per page, the same size that updateData
        // uses.
        FollowerAddInfosRequest request = FormRequestEntity.get().addReqParamInfoWithType(FollowerAddInfosRequest.class)
                .setPageNumber(mNextPageNumber)
                .setPageSize(20);
        request.send(getCancellable(), new IReqWithEntityCaller<GetFollowerAddInfosResp>() {

            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onSuccess(@Nullable GetFollowerAddInfosResp response, IRequestEntity requestEntity) {
                if (PatchProxy.proxy(new Object[]{response, requestEntity}, this, changeQuickRedirect, false, 24148, new Class[]{GetFollowerAddInfosResp.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null response or list leaves the page counter and data unchanged and keeps
                // auto-load on, so the same page is asked for again.
                if (response == null || response.goodsList == null) {
                    loadDataFinish(true);
                    return;
                }
                // The counter advances even for an empty page; the empty result then ends paging
                // below.
                mNextPageNumber++;
                mDataList.addAll(response.goodsList);
                notifyDataListChanged(mDataList);

                // Only an empty page switches load-more off; a short but non-empty page keeps it
                // on.
                if (response.goodsList.isEmpty()){
                    loadDataFinish(false);
                }else {
                    loadDataFinish(true);
                }
            }

            @Override
            public void onFail(ResponseErrorEntity errorEntity, IRequestEntity requestEntity) {
                if (PatchProxy.proxy(new Object[]{errorEntity, requestEntity}, this, changeQuickRedirect, false, 24149, new Class[]{ResponseErrorEntity.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Failures do not change the list or page counter and leave auto-load enabled for
                // a retry.
                loadDataFinish(true);
            }

            @Override
            public void onError(ReqError reqError, IRequestEntity requestEntity) {
                if (PatchProxy.proxy(new Object[]{reqError, requestEntity}, this, changeQuickRedirect, false, 24150, new Class[]{ReqError.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                    return;
                }
                loadDataFinish(true);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 24122, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The page-show event is logged only on a fresh creation, so restoring from saved state
        // does not count a second view.
        if (savedInstanceState == null) {
            ClientLogUtil.logEvent("pageFollowerMsgList", "pageShow");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The instrumentation session must be closed on every return path, which is why the early
        // return below also calls the end hook.
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 24123, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            View view = (View) result.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return view;
        }
        View baseView = super.onCreateView(inflater, container, savedInstanceState);
        //列表头布局
        mRecyclerViewHeader = getHeaderView();
        // Layout params can be missing, and negative sizes such as WRAP_CONTENT (-2) fail the
        // check below, so the header then falls back to 15dp.
        if (mRecyclerViewHeader.getLayoutParams() != null) {
            mRecyclerViewHeaderHeight = mRecyclerViewHeader.getLayoutParams().height;
        }
        if (mRecyclerViewHeaderHeight <= 0) {
            mRecyclerViewHeaderHeight = ServiceLocator.getMathUtil().dp2px(15.0F);
        }
        mRecyclerViewHeaderColor = ServiceLocator.getAppUtil().getColorById(R.color.zzGrayColorForBackground);
        //初始化空视图
        mPromptView = new PromptView()
                .setEmptyText(ServiceLocator.getAppUtil().getStringById(R.string.no_message))
                .setEmptyImageRes(R.drawable.ic_zz_place_holder_empty)
                .setRetryClickListener(new View.OnClickListener() {

                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view);
                        if(PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 24142, new Class[]{View.class}, Void.TYPE).isSupported){NBSActionInstrumentation.onClickEventExit();return;}
                        AutoTrackClick.INSTANCE.autoTrackOnClick(view);
                        // Retry only runs when hasCancelCallback() is false and the
                        // pull-to-refresh view exists; it then restarts the first-page load with
                        // full loading.
                        if (!hasCancelCallback()) {
                            if (getPullToRefreshView() != null) {
                                initData();
                                // Prompt state 0 is set right away so the failure prompt gives way
                                // to the loading page.
                                if (initPromptView(mPromptView)) {
                                    mPromptView.setState(0);
                                }
                            }
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
        //初始化adapter
        mAdapter = new FollowerMsgAdapter();
        mAdapter.setItemClickListener(new ViewEventListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onViewEvent(View view, int eventType, int index, Object object) {
                if (PatchProxy.proxy(new Object[]{view, eventType, new Integer(index), object}, this, changeQuickRedirect, false, 24143, new Class[]{View.class, int.class, int.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Events whose payload is not a Goods, or whose goodsInfo is null, are ignored
                // without logging.
                if (!(object instanceof GetFollowerAddInfosResp.Goods)) {
                    return;
                }
                //跳转到物品详情 并带上来源信息
                GetFollowerAddInfosResp.Goods data = (GetFollowerAddInfosResp.Goods) object;
                if (data.goodsInfo == null) {
                    return;
                }
                ClientLogUtil.logEvent("pageFollowerMsgList", "itemClick");
                // The detail page receives the item's infoId and metric plus a FROM value of "50".
                RouteHelper.newJumpBus().setTradeLine("core")
                        .setPageType("infoDetail")
                        .setAction("jump")
                        .putString("infoId", data.goodsInfo.infoId)
                        .putString("metric", data.goodsInfo.metric)
                        .putString("FROM", "50")
                        .jumpWithContext(getActivity());

            }
        });
        //初始化列表布局器
        LinearLayoutManager layoutManager = new LinearLayoutManager(container.getContext());
        // The layout manager and adapter must be set before addHeader below, since the header is
        // attached to the adapter.
        getRecyclerView().setLayoutManager(layoutManager);
        //初始化列表view
        getRecyclerView().setAdapter(mAdapter);
        // The header goes onto the adapter's wrapper, so it is added once the adapter is set; its
        // stored height is what notifyDataListChanged restores.
        getRecyclerView().addHeader(mRecyclerViewHeader);
        //立刻开始加载数据
        initData();
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return baseView;
    }

    @Override
    public void updateData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24125, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.updateData();
        FollowerAddInfosRequest request = FormRequestEntity.get().addReqParamInfoWithType(FollowerAddInfosRequest.class)
                .setPageNumber(1)
                .setPageSize(20);
        request.send(getCancellable(), new IReqWithEntityCaller<GetFollowerAddInfosResp>() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(@Nullable GetFollowerAddInfosResp response, IRequestEntity requestEntity) {
                if (PatchProxy.proxy(new Object[]{response, requestEntity}, this, changeQuickRedirect, false, 24144, new Class[]{GetFollowerAddInfosResp.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The counter is reset before the null check, so after a null page-1 response
                // load-more still asks for page 2.
                mNextPageNumber = 2;
                if (response == null || response.goodsList == null) {
                    updateDataFinish(false);
                    // A null response is shown with prompt state 2, the same state used for
                    // failures.
                    if (initPromptView(mPromptView)) {
                        mPromptView.setState(2);
                    }
                    return;
                }

                // Refresh replaces rather than merges, dropping any pages that load-more appended
                // earlier.
                mDataList.clear();
                mDataList.addAll(response.goodsList);
                notifyDataListChanged(mDataList);
                // An empty first page shows prompt state 1 and passes false to updateDataFinish.
                if (mDataList.isEmpty()) {
                    updateDataFinish(false);
                    if (initPromptView(mPromptView)) {
                        mPromptView.setState(1);
                    }
                } else {
                    updateDataFinish(true);
                    // With a page size of 20, a first page of 10 or fewer items, e.g. 8, is
                    // treated as the last page and load-more is turned off; 15 items keep it on.
                    if (mDataList.size() <= 10) {
                        loadDataFinish(false);
                    }
                    if (initPromptView(mPromptView)) {
                        mPromptView.setState(0);
                    }
                }
            }

            @Override
            public void onFail(ResponseErrorEntity errorEntity, IRequestEntity requestEntity) {
                if (PatchProxy.proxy(new Object[]{errorEntity, requestEntity}, this, changeQuickRedirect, false, 24145, new Class[]{ResponseErrorEntity.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                    return;
                }
                // On failure the previously shown list stays in mDataList and the adapter; only
                // the prompt changes.
                updateDataFinish(true);
                if (initPromptView(mPromptView)) {
                    // The server message is shown unless the error entity is null or the message
                    // is empty, in which case a constant server-error text is used.
                    mPromptView.setFailText(errorEntity == null || ServiceLocator.getStringUtil().isEmpty(errorEntity.getRespErrorMsg(), false) ? "服务器异常" : errorEntity.getRespErrorMsg());
                    mPromptView.setState(2);
                }
            }

            @Override
            public void onError(ReqError reqError, IRequestEntity requestEntity) {
                if (PatchProxy.proxy(new Object[]{reqError, requestEntity}, this, changeQuickRedirect, false, 24146, new Class[]{ReqError.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                    return;
                }
                updateDataFinish(true);
                if (initPromptView(mPromptView)) {
                    // Request errors always show a constant network-error text rather than any
                    // detail from reqError.
                    mPromptView.setFailText("网络错误");
                    mPromptView.setState(2);
                }
            }
        });
    }

    @Override
    public void updateDataFinish(boolean isFullRefresh) {
        if (PatchProxy.proxy(new Object[]{isFullRefresh ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 24126, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.updateDataFinish(isFullRefresh);
        // Every refresh completion removes the full-page loading, whatever the outcome of the
        // request.
        showLoadingFullPage(false);
    }

    @Override
    public void onResume() {
        // Lifecycle calls are wrapped in instrumentation begin and end hooks around the superclass
        // call.
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }
}
