/*
 * Drives the buy channel's home page. It fetches one page description from the home-page API,
 * keeps it in pageVo, and spreads its modules over child pages shown in a two-column staggered
 * RecyclerView that ParentFragment hosts. Loads start from several places: the delayed first load
 * in onViewCreated, placeholder clicks, pull-to-refresh, later resumes or visibility changes, and
 * bus events. Every response goes through handlePageData, which rebuilds the adapter when the
 * module id sequence changed and otherwise only notifies children; on resume-driven loads it posts
 * the page as an event instead. onCreateView creates the placeholder, the refresh layout and the
 * factory that these load paths use.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.maintab.buy.event.FlagEvent;
import com.ralsavex.hunter.bussiness.maintab.buy.event.HomeItemPageEvent;
import com.ralsavex.hunter.bussiness.maintab.buy.event.LoadEvent;
import com.ralsavex.hunter.bussiness.maintab.buy.event.RefreshEvent;
import com.ralsavex.hunter.bussiness.maintab.buy.item.vo.HomeItemModuleVo;
import com.ralsavex.hunter.bussiness.maintab.buy.item.vo.HomeItemPageVo;
import com.ralsavex.hunter.bussiness.maintab.buy.item.vo.ShopCartApi;
import com.ralsavex.hunter.bussiness.maintab.buy.model.BuyHomeApi;
import com.ralsavex.hunter.bussiness.maintab.buy.model.viewmodel.HomePageVoModel;
import com.ralsavex.hunter.bussiness.maintab.buy.tracking.TrackingHelper;
import com.ralsavex.hunter.bussiness.maintab.buy.imagecache.ImageLoader;
import com.ralsavex.hunter.common.lego.LegoTracer;
import com.ralsavex.hunter.common.view.ZZStaggeredGridLayoutManager;
import com.ralsavex.hunter.login.event.LoginShowHolder;
import com.ralsavex.hunter.login.event.LoginTipMarker;
import com.ralsavex.hunter.login.event.LoginTypeInfoHolder;
import com.ralsavex.hunter.login.session.LoginInfoManager;
import com.ralsavex.hunter.support.eventbus.EventBusHelper;
import com.ralsavex.hunter.support.location2.LocationRecord;
import com.ralsavex.hunter.support.neko.child.ChildAdapter;
import com.ralsavex.hunter.support.neko.child.ChildPage;
import com.ralsavex.hunter.support.neko.parent.ParentFragment;
import com.ralsavex.hunter.support.ui.placeholder.LottiePlaceHolderLayout;
import com.ralsavex.hunter.support.ui.placeholder.PlaceHolderAttacher;
import com.ralsavex.hunter.support.util.ScrollableViewUtils;
import com.ralsavex.hunter.support.util.ServerTime;
import com.ralsavex.hunter.support.util.ViewTouchUtils;
import com.ralsavex.hunter.support.view.pulltorefresh.PtrFrameLayout;
import com.ralsavex.hunter.support.view.pulltorefresh.handler.PullRefreshBaseHandler;
import com.ralsavex.hunter.support.view.pulltorefresh.header.RefreshHeaderFactory;
import com.ralsavex.module.network.retrofitzz.ZZCallback;
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig;
import com.ralsavex.uilib.zzplaceholder.IPlaceHolderLayout;
import com.ralsavex.uilib.zzplaceholder.OnPlaceHolderStateClickListener;

import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;
import app.util2.UtilsRegistry;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description : 购买频道 子父下的首页
 *
 */
@NBSInstrumented
public class HomeItemFragment extends ParentFragment implements OnPlaceHolderStateClickListener {
    /**
     * Read by every PatchProxy guard below. When the proxy reports a call as supported, its result
     * replaces the rest of that method body, so the code after each guard runs only when the proxy
     * declines the call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static and public, so it reflects the last page processed by any instance. updateSpikeState
     * recomputes it, which happens only on the notifyModules path.
     */
    public static boolean isSpikeActive;
    /**
     * Static and shared by all instances. It starts true, so the first scroll away from idle posts
     * a hidden flag, while an idle state before that posts nothing.
     */
    private static boolean isTabVisible = true;
    /**
     * The Root view.
     */
    private View rootView;
    private LottiePlaceHolderLayout placeHolderLayout;
    private PtrFrameLayout refreshLayout;
    /**
     * Holds the last non-null page from the API and stays null until the first successful load.
     * The pageVo == null checks use this to choose between the loading or fail placeholder and
     * keeping content on screen.
     */
    private HomeItemPageVo pageVo;
    /**
     * Created in onCreateView. It builds the child fragments in createChildren and receives the
     * module list in resetAdapter, so both calls depend on the view already existing.
     */
    private HomeItemFragmentFactory childAdapter;
    /**
     * Kept from createChildren so that updateChildrenPaused can reach the feed children.
     */
    private List<ChildPage> childFragments;
    /**
     * Scoped to the activity, so other fragments of the same activity see the scan URL and session
     * id pushed on each handled page. It stays null when onCreate runs without an activity.
     */
    private HomePageVoModel pageVoModel;
    private ScrollOffsetListener scrollOffsetListener;
    private float touchSlop = ViewConfiguration.get(UtilsRegistry.contextHolder.getContext()).getScaledTouchSlop();
    /**
     * Fixed when the instance is constructed, so every load from this fragment hands the same id
     * to pageVoModel.
     */
    private String sessionId = String.valueOf(System.currentTimeMillis());
    /**
     * Lets onResume and setUserVisibleHint skip their reload until the first onResume has passed,
     * because onViewCreated already schedules the initial load.
     */
    private boolean isFirstResume = true;

    /**
     * The On scroll listener.
     */
    private final RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (PatchProxy.proxy(new Object[]{recyclerView, newState}, this, changeQuickRedirect, false, 6962, new Class[]{RecyclerView.class, int.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onScrollStateChanged(recyclerView, newState);
            // Every state change is forwarded; postVisibilityEvent itself drops repeats.
            postVisibilityEvent(newState);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 6961, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (scrollOffsetListener != null) {
                // Reports the absolute vertical offset from the list top, not the per-call delta
                // dy.
                scrollOffsetListener.onScrollOffsetChanged(recyclerView.computeVerticalScrollOffset());
            }
        }
    };

    private boolean shouldReportShow = true;

    /**
     * Full rebuild for when the module layout changed. The old adapter is detached and its views
     * removed, and pooled view holders are dropped so none built for the previous modules get
     * reused. The factory then receives the new modules, and the children are released and
     * initialized again.
     */
    private void resetAdapter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6943, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (recyclerView != null) {
            recyclerView.swapAdapter(null, true);
            recyclerView.getRecycledViewPool().clear();
        }
        childAdapter.setModules(pageVo.getModules());
        releaseChildren();
        initializeChildren();
    }

    /**
     * 缓慢平滑滑到顶部
     */
    private void smoothScrollToTop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6949, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Uses a custom scroller so that a long way back to the top does not take proportionally
        // long.
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public int calculateTimeForScrolling(int dx) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{dx}, this, changeQuickRedirect, false, 6970, new Class[]{Integer.TYPE}, Integer.TYPE);
                if (result.isSupported) {
                    return ((Integer) result.result).intValue();
                }
                // Caps the distance used for timing at 1500 pixels. For dx 4000 the time equals
                // that of a 1500 pixel scroll, while dx 800 is timed as is.
                return super.calculateTimeForScrolling(dx > 1500 ? 1500 : dx);
            }
        };
        smoothScroller.setTargetPosition(0);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null) {
            layoutManager.startSmoothScroll(smoothScroller);
        }
    }

    /**
     * Static, so the comparison with isTabVisible is shared across instances.
     */
    private static void postVisibilityEvent(int newState) {
        if (PatchProxy.proxy(new Object[]{new Integer(newState)}, null, changeQuickRedirect, true, 6934, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only the idle state counts as showing; dragging and settling both count as hidden.
        // Example: idle to dragging posts false, a following settling posts nothing, and the
        // return to idle posts true.
        final boolean nowTabShow = newState == RecyclerView.SCROLL_STATE_IDLE;
        if (nowTabShow == isTabVisible) {
            return;
        }
        isTabVisible = nowTabShow;
        FlagEvent event = new FlagEvent();
        event.setFlag(nowTabShow);
        EventBusHelper.post(event);
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6935, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initRefresh();
    }

    private void updateSpikeState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6945, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reset first, so a null page or a page with no spike module leaves the flag false.
        isSpikeActive = false;
        if (pageVo == null) {
            return;
        }
        // Every matching spike module is evaluated, so when several exist the last one in the list
        // decides the flag.
        for (int i = 0; i < UtilsRegistry.collections.sizeOf(pageVo.getModules()); i++) {
            HomeItemModuleVo moduleVo = UtilsRegistry.collections.getItem(pageVo.getModules(), i);
            if (moduleVo != null && "spike".equals(moduleVo.getModuleId()) && moduleVo.getSpike() != null) {
                HomeItemModuleVo.Spike spike = moduleVo.getSpike();
                // From the start time onward, the flag holds only while the end time is still
                // ahead. A time that getLongValue cannot read falls back to 0.
                if (ServerTime.currentServerTime() - UtilsRegistry.numbers.getLongValue(spike.getStartTime(), 0L) >= 0L) {
                    isSpikeActive = UtilsRegistry.numbers.getLongValue(spike.getEndTime(), 0L) > ServerTime.currentServerTime();
                } else {
                    // This branch is reached only while the start time is still ahead, so the
                    // comparison yields true and an upcoming spike also sets the flag.
                    isSpikeActive = UtilsRegistry.numbers.getLongValue(spike.getStartTime(), 0L) > ServerTime.currentServerTime();
                }
            }
        }
    }

    /**
     * Makes sure a loopBanner module exists, inserting an empty one at index 0 when none is found.
     * Example: modules [A, B] become [loopBanner, A, B], while [A, loopBanner] is left as it is,
     * wherever the banner sits.
     */
    private void ensureLoopBanner(@Nullable HomeItemPageVo homeItemPageVo) {
        if (PatchProxy.proxy(new Object[]{homeItemPageVo}, this, changeQuickRedirect, false, 6941, new Class[]{HomeItemPageVo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (homeItemPageVo == null) {
            return;
        }
        List<HomeItemModuleVo> modules = homeItemPageVo.getModules();
        // A null module list becomes an empty list, so the banner is then added to it below.
        if (modules == null) {
            modules = new ArrayList<>();
            homeItemPageVo.setModules(modules);
        }
        for (int i = 0; i < UtilsRegistry.collections.sizeOf(modules); i++) {
            HomeItemModuleVo moduleVo = UtilsRegistry.collections.getItem(modules, i);
            if (moduleVo != null && "loopBanner".equals(moduleVo.getModuleId())) {
                return;
            }
        }
        // The banner goes into a new list that is set back on the page, so the list object
        // previously returned by getModules is not modified.
        List<HomeItemModuleVo> temp = new ArrayList<>(modules);
        HomeItemModuleVo vo = new HomeItemModuleVo();
        vo.setModuleId("loopBanner");
        temp.add(0, vo);
        homeItemPageVo.setModules(temp);
    }

    /**
     * Compares only the module id sequences, position by position, and ignores module contents.
     * Example: [loopBanner, spike] matches [loopBanner, spike] even when the spike times differ,
     * but not [spike, loopBanner]. A null page on either side never matches, which forces a
     * rebuild.
     */
    private boolean isSameModuleIds(@Nullable HomeItemPageVo old, @Nullable HomeItemPageVo newPageVo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{old, newPageVo}, this, changeQuickRedirect, false, 6940, new Class[]{HomeItemPageVo.class, HomeItemPageVo.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (old == null || newPageVo == null) {
            return false;
        }
        final List<HomeItemModuleVo> modules1 = old.getModules();
        final List<HomeItemModuleVo> modules2 = newPageVo.getModules();
        final int size1 = UtilsRegistry.collections.sizeOf(modules1);
        final int size2 = UtilsRegistry.collections.sizeOf(modules2);
        if (size1 != size2) {
            return false;
        }
        for (int i = 0; i < size1; i++) {
            final HomeItemModuleVo module1 = UtilsRegistry.collections.getItem(modules1, i);
            final HomeItemModuleVo module2 = UtilsRegistry.collections.getItem(modules2, i);
            // A null module counts as a null id, so two null modules at the same index are treated
            // as equal.
            String id1 = module1 == null ? null : module1.getModuleId();
            String id2 = module2 == null ? null : module2.getModuleId();
            if (!TextUtils.equals(id1, id2)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reads rootView, which is why initView runs only after super.onCreateView has produced it.
     */
    private void initRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6936, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        refreshLayout = rootView.findViewById(R.id.at9);
        refreshLayout.disableWhenHorizontalMove(true);
        refreshLayout.setHeaderView(RefreshHeaderFactory.createHeader(refreshLayout));
        // PullRefreshHandler decides when a pull may start, and it reloads through loadPageData.
        refreshLayout.setPtrHandler(new PullRefreshHandler());
    }

    /**
     * Shared failure path for both onFail and onError of the page request.
     */
    private void showError(@Nullable String error) {
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 6938, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // When hasCancelCallback() reports true, the error is neither shown nor applied to any
        // view.
        if (hasCancelCallback()) {
            return;
        }
        refreshLayout.refreshComplete();
        // A null or empty message falls back to a generic server-error text.
        if (error == null || TextUtils.isEmpty(error)) {
            error = "服务端错误，请稍后重试";
        }
        ToastBuilder.makeText(error, CroutonStyle.ALERT).show();
        // Shows the fail placeholder only when no earlier page data exists; otherwise that data
        // stays on screen.
        if (pageVo == null) {
            placeHolderLayout.showFail();
        } else {
            placeHolderLayout.showSuccess();
        }
    }

    /**
     * Light update path for an unchanged module sequence: children receive the page through
     * onPayload, and the adapter rebinds every item.
     */
    private void notifyModules() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6944, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs before the payload goes out, so the static spike flag already matches pageVo when
        // children receive it.
        updateSpikeState();
        if (isInitialized() && getChildren() != null) {
            for (ChildPage page : getChildren()) {
                page.onPayload(pageVo);
            }
        }
        // The null check lets this run before the list has an adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Update children paused.
     *
     * @param paused the paused
     */
    public void updateChildrenPaused(boolean paused) {
        if (PatchProxy.proxy(new Object[]{new Byte(paused ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6954, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only feed children are notified; paused true means not visible, so onPause sends them
        // false.
        if (!UtilsRegistry.collections.isEmpty(childFragments)) {
            for (ChildPage childPage : childFragments) {
                if (childPage instanceof HomeItemFeedChildFragment) {
                    ((HomeItemFeedChildFragment) childPage).onPageVisible(!paused);
                }
            }
        }
    }

    /**
     * 内容开始滚动interface回调
     */
    public void setScrollOffsetListener(ScrollOffsetListener scrollOffsetListener) {
        this.scrollOffsetListener = scrollOffsetListener;
    }

    /**
     * Create children list.
     *
     * @return the list
     */
    @Override
    public List<ChildPage> createChildren() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6929, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Stores the created list for updateChildrenPaused; this requires the childAdapter built
        // in onCreateView.
        childFragments = childAdapter.createChildFragments(this);
        return childFragments;
    }

    /**
     * As recycler view recycler view.
     *
     * @param rootView the root view
     * @return the recycler view
     */
    @Nullable
    @Override
    public RecyclerView asRecyclerView(View rootView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 6930, new Class[]{View.class}, RecyclerView.class);
        if (result.isSupported) {
            return (RecyclerView) result.result;
        }
        return rootView.findViewById(R.id.avo);
    }

    private void onViewInflated() {
    }

    /**
     * Gets layout id.
     *
     * @return the layout id
     */
    @Override
    public int getLayoutId() {
        return R.layout.jc;
    }

    /**
     * Setup recycler view.
     *
     * @param adapters the adapters
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void setupRecyclerView(List<ChildAdapter> adapters) {
        if (PatchProxy.proxy(new Object[]{adapters}, this, changeQuickRedirect, false, 6933, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setupRecyclerView(adapters);
        // Two vertical columns, in which items of different heights fill the columns side by side.
        final StaggeredGridLayoutManager layoutManager = new ZZStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // With gap handling off, the layout manager does not move items to close gaps that appear
        // while scrolling.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(layoutManager);
        // Removing the listener first keeps a single registration when setup runs more than once
        // on the same list.
        recyclerView.removeOnScrollListener(onScrollListener);
        recyclerView.addOnScrollListener(onScrollListener);
    }

    @Override
    public boolean fitsSystemWindows() {
        return false;
    }

    /**
     * On create.
     *
     * @param savedInstanceState the saved instance state
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6928, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        if (getActivity() != null) {
            // Scoped to the activity rather than this fragment, so the data is shared with
            // everything else using that activity's provider.
            pageVoModel = ViewModelProviders.of(getActivity()).get(HomePageVoModel.class);
        }
    }

    /**
     * On create view.
     *
     * @param inflater           the inflater
     * @param container          the container
     * @param savedInstanceState the saved instance state
     * @return the view
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);

        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 6931, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            View view = (View) result.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return view;
        }
        // Must come before initView, whose findViewById call reads rootView.
        rootView = super.onCreateView(inflater, container, savedInstanceState);

        childAdapter = new HomeItemFragmentFactory();

        placeHolderLayout = new LottiePlaceHolderLayout(inflater.getContext());
        // Attaches rootView to the placeholder layout with this fragment as the click listener, so
        // placeholder taps arrive in onStateClick.
        PlaceHolderAttacher.attachPlaceHolder(rootView, placeHolderLayout, this);

        onViewInflated();

        initView();

        // Registered here and unregistered in onDestroyView, so bus events are received only while
        // a view exists.
        EventBusHelper.register(this);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        // The placeholder layout, not rootView, is what this fragment returns as its view.
        return placeHolderLayout;
    }

    /**
     * On destroy view.
     */
    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6952, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
        EventBusHelper.unregister(this);
        ImageLoader.getInstance().clearCache();
    }

    /**
     * On event main thread.
     *
     * @param loadEvent the load event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoadEvent loadEvent) {
        if (PatchProxy.proxy(new Object[]{loadEvent}, this, changeQuickRedirect, false, 6947, new Class[]{LoadEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // The list jumps to the top before reloading.
        recyclerView.scrollToPosition(0);
        // Shows the loading placeholder only if no page has been loaded yet; otherwise the current
        // content stays visible. The response updates the list directly rather than going through
        // HomeItemPageEvent.
        loadPageData(pageVo == null, false);
    }

    /**
     * On hidden changed.
     *
     * @param hidden the hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.proxy(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6958, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onHiddenChanged(hidden);
        // Reports a page show each time the fragment is unhidden; onResume reports separately.
        if (!hidden && shouldReportShow) {
            LegoTracer.traceParams("buyPage", "pageShow");
        }
    }

    /**
     * On pause.
     */
    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6957, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // Pausing tells the feed children that they are no longer visible.
        updateChildrenPaused(true);
    }

    /**
     * On resume.
     */
    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6956, new Class[0], Void.TYPE).isSupported) {
            NBSFragmentSession.fragmentResumeEnd(this);
            return;
        }
        super.onResume();
        if (shouldReportShow) {
            LegoTracer.traceParams("buyPage", "pageShow");
        }
        // The first resume is skipped because onViewCreated already schedules the first load.
        // Later resumes reload without the loading placeholder and pass the page on as a
        // HomeItemPageEvent.
        if (!isFirstResume && isFragmentVisible()) {
            loadPageData(false, true);
        }

        // Cleared only after the check, so the resume that sets it is itself the one skipped.
        isFirstResume = false;
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    /**
     * On start.
     */
    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    /**
     * On view created.
     *
     * @param view               the view
     * @param savedInstanceState the saved instance state
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 6932, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);

        // The first load waits 100 ms after view creation and shows the loading placeholder; the
        // red-packet badge is requested in the same run.
        placeHolderLayout.postDelayed(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6963, new Class[0], Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                loadPageData(true, false);
                requestRedPacketBadge();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }, 100);
    }


    /**
     * On state click.
     *
     * @param newState the new state
     */
    @Override
    public void onStateClick(IPlaceHolderLayout.State newState) {
        if (PatchProxy.proxy(new Object[]{newState}, this, changeQuickRedirect, false, 6946, new Class[]{IPlaceHolderLayout.State.class}, Void.TYPE).isSupported) {
            return;
        }
        // A tap on any placeholder state retries the load with the loading placeholder shown.
        loadPageData(true, false);
    }

    /**
     * Request red packet badge.
     */
    public void requestRedPacketBadge() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6942, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Skipped for users who are not logged in. Failures and errors of this request leave
        // everything unchanged.
        if (!LoginInfoManager.getInstance().isLogged()) {
            return;
        }
        ZZGlobalConfig.getClientConfig().create(ShopCartApi.class)
                .getUnbrowsedRedPacketNum().enqueue(new ZZCallback<Integer>() {
            @Override
            public void onSuccess(@Nullable Integer res) {
                if (PatchProxy.proxy(new Object[]{res}, this, changeQuickRedirect, false, 6968, new Class[]{Integer.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only a positive count posts LoginShowHolder(true); null or zero posts nothing,
                // and nothing in this method hides the badge.
                if (res != null && res > 0) {
                    EventBusHelper.post(new LoginShowHolder(true));
                    LegoTracer.traceParams("buyPage", "redPacketBadgeShow");
                }
            }

            @Override
            public void onFail(int errorCode, @Nullable String errorMsg) {
            }

            @Override
            public void onError(@NonNull Throwable t) {
            }
        });
    }

    /**
     * Sets user visible hint.
     *
     * @param isVisibleForUser the is visible for user
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleForUser) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVisibleForUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6953, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setUserVisibleHint(isVisibleForUser);
        // Feed children are paused while the fragment is not visible to the user, and resumed when
        // it becomes visible again.
        updateChildrenPaused(!isVisibleForUser);

        if (isVisibleForUser) {
            TrackingHelper.trackPageEvent(this, "tabShow");
            // As in onResume, reloads only after the first resume and routes the result through
            // HomeItemPageEvent.
            if (!isFirstResume) {
                loadPageData(false, true);
            }
        }
    }

    /**
     * Load page data.
     *
     * @param refresh    为 true 时显示加载中占位
     * @param fromResume 为 true 时数据通过事件交给子页，否则直接刷新当前列表
     */
    public void loadPageData(boolean refresh, boolean fromResume) {
        if (PatchProxy.proxy(new Object[]{new Byte(refresh ? (byte) 1 : (byte) 0), new Byte(fromResume ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6937, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only the placeholder changes before the request; the previous pageVo stays in place
        // until the response is handled.
        if (refresh) {
            placeHolderLayout.showLoading();
        }
        ZZGlobalConfig.getClientConfig().create(BuyHomeApi.class)
                .getHomePage().enqueue(new ZZCallback<HomeItemPageVo>() {
            @Override
            public void onSuccess(@Nullable HomeItemPageVo res) {
                if (PatchProxy.proxy(new Object[]{res}, this, changeQuickRedirect, false, 6964, new Class[]{HomeItemPageVo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // fromResume becomes handlePageData's refresh flag, which chooses between posting
                // an event and updating the list.
                handlePageData(res, fromResume);
            }

            @Override
            public void onFail(int errorCode, @Nullable String errorMsg) {
                if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg}, this, changeQuickRedirect, false, 6965, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Keeps the server's message; onError below passes null, so showError uses its
                // generic text.
                showError(errorMsg);
            }

            @Override
            public void onError(@NonNull Throwable t) {
                if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 6966, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                showError(null);
            }

        });
    }

    /**
     * Handle page data.
     *
     * @param newPageVo the res
     * @param refresh   the refresh
     */
    public void handlePageData(@Nullable HomeItemPageVo newPageVo, boolean refresh) {
        if (PatchProxy.proxy(new Object[]{newPageVo, new Byte(refresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6939, new Class[]{HomeItemPageVo.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // When hasCancelCallback() reports true, the response is dropped without touching any
        // view.
        if (hasCancelCallback()) {
            return;
        }
        refreshLayout.refreshComplete();
        // Kept so the module ids can still be compared after pageVo is replaced.
        final HomeItemPageVo oldPageVo = pageVo;
        // A null response counts as a failure only when nothing was loaded before. If an older
        // page exists, it is kept and processed again as if newly received.
        if (newPageVo == null) {
            if (oldPageVo == null) {
                placeHolderLayout.showFail();
                return;
            }
        } else {
            pageVo = newPageVo;
        }
        // Every handled page gets its loopBanner module here, before the children or the view
        // model see it.
        ensureLoopBanner(pageVo);
        placeHolderLayout.showSuccess();
        if (pageVoModel != null) {
            // pageVo cannot be null here: a null response either returned above or left the older
            // page in place.
            pageVoModel.setTitleData(pageVo.getScanPageUrl());
            pageVoModel.setMessageData(sessionId);
        }
        // Resume-driven loads hand the page to listeners of HomeItemPageEvent and leave the
        // adapter untouched.
        if (refresh) {
            EventBusHelper.post(new HomeItemPageEvent(pageVo));
        } else {
            // Rebuilds on the first render or when the id sequence changed, then always notifies.
            // Example: old ids [loopBanner, spike] and new ids [loopBanner] rebuild, while
            // identical ids only notify.
            if (!isInitialized() || !isSameModuleIds(oldPageVo, pageVo)) {
                resetAdapter();
            }
            notifyModules();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshEvent refreshEvent) {
        if (PatchProxy.proxy(new Object[]{refreshEvent}, this, changeQuickRedirect, false, 6948, new Class[]{RefreshEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Scrolls back to the top using the capped smooth scroller.
        if (shouldReportShow) {
            smoothScrollToTop();
        }
    }

    /**
     * On event main thread.
     *
     * @param holder the holder
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginTypeInfoHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 6950, new Class[]{LoginTypeInfoHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reloads only after a successful login; a null holder, a null type info or a failed login
        // is ignored.
        if (holder == null || holder.getTypeInfo() == null || !holder.getTypeInfo().isLoginSuccess()) {
            return;
        }
        loadPageData(pageVo == null, false);
    }

    /**
     * On event main thread.
     *
     * @param tipMarker the tip marker
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginTipMarker tipMarker) {
        if (PatchProxy.proxy(new Object[]{tipMarker}, this, changeQuickRedirect, false, 6951, new Class[]{LoginTipMarker.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every marker triggers a reload, showing the loading placeholder only when no page exists
        // yet.
        loadPageData(pageVo == null, false);
    }

    /**
     * On event main thread.
     *
     * @param locationRecord the location record
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LocationRecord locationRecord) {
        if (PatchProxy.proxy(new Object[]{locationRecord}, this, changeQuickRedirect, false, 6955, new Class[]{LocationRecord.class}, Void.TYPE).isSupported) {
            return;
        }
        if (locationRecord == null) {
            return;
        }
        // Only records whose timestamp is exactly 1000 or 1001 trigger a reload; every other
        // location record is ignored.
        if (locationRecord.getTimestamp() == 1000L || locationRecord.getTimestamp() == 1001L) {
            loadPageData(pageVo == null, false);
        }
    }

    /**
     * The interface Scroll offset listener.
     */
    public interface ScrollOffsetListener {
        /**
         * On scroll offset changed.
         *
         * @param offset the offset
         */
        void onScrollOffsetChanged(int offset);
    }

    /**
     * The type Pull refresh handler.
     */
    public class PullRefreshHandler extends PullRefreshBaseHandler {

        /**
         * Can pull down boolean.
         *
         * @param views the views
         * @param x     the x
         * @param y     the y
         * @param dx    the dx
         * @param dy    the dy
         * @return the boolean
         */
        @Override
        public boolean checkCanDoRefresh(ArrayList<View> views, float x, float y, float dx, float dy) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{views, new Float(x), new Float(y), new Float(dx), new Float(dy)}, this, changeQuickRedirect, false, 6971, new Class[]{ArrayList.class, Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE}, Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
            // A pull may start only while the list is scrolled to its top.
            if (!ScrollableViewUtils.isScrollableAtTop(recyclerView)) {
                return false;
            }
            // A mostly horizontal move is refused when canScrollHorizontallyAt reports that the
            // list can scroll that way at (x, y); dx > 0 checks direction -1. Example: dx 30 and
            // dy 10 over such content block the pull, while dx 10 and dy 30 skip this check.
            if (Math.abs(dx) > Math.abs(dy) && ViewTouchUtils.canScrollHorizontallyAt(recyclerView, dx > 0 ? -1 : 1, x, y)) {
                return false;
            }
            return true;
        }

        /**
         * On refresh begin.
         *
         * @param frame the frame
         */
        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            if (PatchProxy.proxy(new Object[]{frame}, this, changeQuickRedirect, false, 6972, new Class[]{PtrFrameLayout.class}, Void.TYPE).isSupported) {
                return;
            }
            // No loading placeholder is shown during a pull, and the response updates the list
            // directly rather than going through HomeItemPageEvent.
            loadPageData(false, false);
        }
    }
}
