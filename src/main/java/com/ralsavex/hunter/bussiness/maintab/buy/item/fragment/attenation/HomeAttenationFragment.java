/*
 * Shows a page of followed-content modules in a two-column staggered list and rebuilds it from
 * each successful HomeAttenationPageRequest. Every network load goes through requestData: the
 * first load after view creation, pull-to-refresh, placeholder retry, and the scroll-to-top,
 * login, user-change and location bus events all call it. On success it takes out a
 * notification-tip module, stores pageVo, rebuilds the child pages through moduleHelper and
 * refreshes the adapter. Whether pageVo is null decides whether the loading placeholder is shown.
 * Most methods first ask PatchProxy whether a replacement is supported, and if so return its
 * result instead of running their own body.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.fragment.attenation;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralsavex.hunter.support.eventbus.EventBusHelper;
import com.ralsavex.check.base.location.event.LocationEvent;
import com.ralsavex.hunter.support.neko.child.ChildAdapter;
import com.ralsavex.hunter.support.neko.child.ChildPage;
import com.ralsavex.hunter.support.neko.parent.ParentFragment;
import com.ralsavex.hunter.support.util.ViewTouchUtils;
import com.ralsavex.hunter.support.util.ViewUtils;
import com.ralsavex.hunter.support.view.pulltorefresh.PtrFrameLayout;
import com.ralsavex.hunter.support.view.pulltorefresh.handler.PullRefreshBaseHandler;
import com.ralsavex.hunter.support.view.pulltorefresh.header.RefreshHeaderFactory;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.maintab.buy.api.request.HomeAttenationPageRequest;
import com.ralsavex.hunter.bussiness.maintab.buy.event.ScrollToTopEvent;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fragment.attenation.view.HomeAttenationOpenNotifactionTipView;
import com.ralsavex.hunter.bussiness.maintab.buy.item.vo.HomeAttenationPageVo;
import com.ralsavex.hunter.bussiness.maintab.buy.item.vo.HomeAttenationVo;
import com.ralsavex.hunter.common.util.AppUtils;
import com.ralsavex.hunter.common.view.ZZStaggeredGridLayoutManager;
import com.ralsavex.hunter.login.event.LoginEvent;
import com.ralsavex.hunter.login.event.UserChangeEvent;
import com.ralsavex.hunter.statistics.trace.Analytics;
import com.ralsavex.hunter.support.ui.image.ZZSimpleDraweeView;
import com.ralsavex.hunter.support.ui.placeholder.LottiePlaceHolderLayout;
import com.ralsavex.hunter.support.ui.placeholder.PlaceHolderHelper;
import com.ralsavex.netcontroller.entity.FormRequestEntity;
import com.ralsavex.netcontroller.entity.ResponseErrorEntity;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.netcontroller.interfaces.IRequestEntity;
import com.ralsavex.uilib.zzplaceholder.IPlaceHolderLayout;
import com.ralsavex.uilib.zzplaceholder.PlaceHolderCallback;

import lib.base.util.core.common.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 关注
 */
@NBSInstrumented
public class HomeAttenationFragment extends ParentFragment implements PlaceHolderCallback, View.OnClickListener {

    /**
     * Passed to every PatchProxy.proxy call in the outer class; each anonymous and inner class
     * declares its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private View rootView;
    private ImageView backButton;
    private ZZSimpleDraweeView headerImage;
    private HomeAttenationOpenNotifactionTipView notificationTipView;
    private PtrFrameLayout refreshLayout;
    /**
     * The last page that loaded successfully. It stays null until the first non-null response, and
     * a later null response keeps the previous value. Each requestData(pageVo == null) call uses
     * its null-ness to choose whether to show the loading placeholder.
     */
    private HomeAttenationPageVo pageVo;
    private LottiePlaceHolderLayout placeHolderLayout;
    /**
     * Created in onCreateView and given each new module list in refreshModules. createChildren
     * builds the child pages from it, so it must be set before any children are created.
     */
    private HomeAttenationModuleHelper moduleHelper;
    /**
     * Holds the module with id openNotificationTip taken from a response, or null. After each
     * successful load it goes to notificationTipView instead of becoming a child page.
     */
    private HomeAttenationVo notificationTipVo;

    // -1 after scrolling down, 1 after scrolling up
    private int scrollDirection = 0;

    @Override
    public boolean fitsSystemWindows() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.iz;
    }

    /**
     * Looks up views inside rootView, so onCreateView must set rootView first. Both clickable
     * views route to onClick. The refresh layout gets a header from RefreshHeaderFactory and a
     * PullRefreshHandler, which decides when a pull may start and reloads when one does.
     */
    private void bindViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6690, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        backButton = (ImageView) rootView.findViewById(R.id.sp);
        backButton.setOnClickListener(this);

        headerImage = (ZZSimpleDraweeView) rootView.findViewById(R.id.y4);
        headerImage.setOnClickListener(this);

        notificationTipView = (HomeAttenationOpenNotifactionTipView) rootView.findViewById(R.id.a_y);

        refreshLayout = (PtrFrameLayout) rootView.findViewById(R.id.ad1);
        refreshLayout.disableWhenHorizontalMove(true);
        refreshLayout.setHeaderView(RefreshHeaderFactory.createHeader(refreshLayout));
        refreshLayout.setPtrHandler(new PullRefreshHandler());
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6689, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        bindViews();
    }

    private void initPlaceHolderHook() {

    }

    @Override
    public List<ChildPage> createChildren() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6684, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Delegates to moduleHelper with this fragment as parent, so the children follow whatever
        // module list refreshModules last set.
        return moduleHelper.createChildren(this);
    }

    /**
     * Pushes the current pageVo to each child through onPayload before notifyDataSetChanged, so
     * the children already hold the new page when the adapter rebinds. A null child list or
     * adapter is skipped instead of failing.
     */
    private void notifyAdapterChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6693, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getChildren() != null) {
            for (ChildPage child : getChildren()) {
                child.onPayload(pageVo);
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Nullable
    @Override
    public RecyclerView asRecyclerView(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6685, new Class[]{View.class}, RecyclerView.class);
        if (result.isSupported) {
            return (RecyclerView) result.result;
        }
        // Returns the view with id afh inside the given view, or null if it has none, as
        // findViewById does.
        return view.findViewById(R.id.afh);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void setupRecyclerView(List<ChildAdapter> childAdapters) {
        if (PatchProxy.proxy(new Object[]{childAdapters}, this, changeQuickRedirect, false, 6688, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The super call runs first, so the two-column staggered manager set below replaces any
        // layout manager it installed.
        super.setupRecyclerView(childAdapters);
        StaggeredGridLayoutManager layout = new ZZStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE keeps items in their columns instead of moving them to close gaps
        // after a scroll.
        layout.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(layout);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 6709, new Class[]{RecyclerView.class, int.class, int.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A dy of 0 leaves scrollDirection unchanged, so it keeps the last non-zero
                // direction. Example: dy=12 stores -1, and a following dy=0 keeps -1.
                if (dy > 0) {
                    scrollDirection = -1;
                } else if (dy < 0) {
                    scrollDirection = 1;
                }
            }
        });
    }

    @Override
    public boolean onBackPressedDispatch() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6702, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return super.onBackPressedDispatch();
    }

    @Override
    public void onClick(View v) {
        // The NBS enter and exit calls must pair, so exit is called on the patched early-return
        // path as well as at the end.
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6695, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        int i = v.getId();
        // A click on view sp finishes the host activity when one is attached. A click on y4
        // smooth-scrolls the list to the top. Other ids do nothing.
        if (i == R.id.sp) {
            if (getActivity() != null) {
                getActivity().finish();
            }

        } else if (i == R.id.y4) {
            scrollToTop();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ScrollToTopEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 6696, new Class[]{ScrollToTopEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Jumps to the first item without animation, unlike scrollToTop, then reloads. The loading
        // placeholder appears only if nothing has loaded yet.
        recyclerView.scrollToPosition(0);
        requestData(pageVo == null);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The begin and end session calls pair on both the patched path and the normal path.
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 6686, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            View patchedView = (View) result.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return patchedView;
        }
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Order matters here: moduleHelper must exist before children are created,
        // placeHolderLayout must exist before attach, and rootView must be set before initViews
        // looks up views in it.
        moduleHelper = new HomeAttenationModuleHelper();
        placeHolderLayout = new LottiePlaceHolderLayout(inflater.getContext());
        PlaceHolderHelper.attach(rootView, placeHolderLayout, this);
        initPlaceHolderHook();
        initViews();
        // Registered here and unregistered in onDestroyView, so the fragment receives bus events
        // between view creation and view destruction.
        EventBusHelper.register(this);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        // The placeholder layout is returned as the fragment's view, not rootView;
        // PlaceHolderHelper.attach above was given both.
        return placeHolderLayout;
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6699, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
        EventBusHelper.unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.proxy(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6704, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onHiddenChanged(hidden);
        // Reports the page-show event each time the fragment is unhidden. onResume reports the
        // same event on every resume.
        if (!hidden) {
            Analytics.trace("buyPage", "attenationPageShow");
        }
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6703, new Class[0], Void.TYPE).isSupported) {
            NBSFragmentSession.fragmentResumeEnd(this);
            return;
        }
        super.onResume();
        Analytics.trace("buyPage", "attenationPageShow");
        // Hides the tip when AppUtils.isNotificationEnabled() is true and the tip is currently
        // visible. Nothing here makes it visible.
        if (AppUtils.isNotificationEnabled() && notificationTipView != null && notificationTipView.getVisibility() == View.VISIBLE) {
            notificationTipView.setVisibility(View.GONE);
        }
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 6687, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // The first load runs 100 ms later on the placeholder's message queue and shows the
        // loading placeholder.
        placeHolderLayout.postDelayed(new Runnable() {

            public static ChangeQuickRedirect changeQuickRedirect;
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6708, new Class[0], Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                requestData(true);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }, 100);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6700, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onPlaceHolderRetry(IPlaceHolderLayout.State state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 6694, new Class[]{IPlaceHolderLayout.State.class}, Void.TYPE).isSupported) {
            return;
        }
        // Retry always shows the loading placeholder, whatever state is passed in.
        requestData(true);
    }

    /**
     * Sends one HomeAttenationPageRequest tied to getCancellable(). showPlaceHolder only decides
     * whether the loading state is shown first. Callers that pass pageVo == null show loading on a
     * first load and keep the current content on screen during a reload. The error and fail
     * callbacks, and success unless cancelled, each end the refresh layout's refresh.
     */
    public void requestData(boolean showPlaceHolder) {
        if (PatchProxy.proxy(new Object[]{new Byte(showPlaceHolder ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6691, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (showPlaceHolder) {
            placeHolderLayout.showLoading();
        }
        FormRequestEntity.get().addReqParamInfoWithType(HomeAttenationPageRequest.class).send(getCancellable(), new IReqWithEntityCaller<HomeAttenationPageVo>() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(HomeAttenationPageVo pageVo, IRequestEntity requestEntity) {
                if (PatchProxy.proxy(new Object[]{pageVo, requestEntity}, this, changeQuickRedirect, false, 6713, new Class[]{Object.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleSuccess(pageVo, requestEntity);
            }

            private void handleSuccess(@Nullable HomeAttenationPageVo pageVo, IRequestEntity requestEntity) {
                if (PatchProxy.proxy(new Object[]{pageVo, requestEntity}, this, changeQuickRedirect, false, 6710, new Class[]{HomeAttenationPageVo.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                    return;
                }
                // When hasCancelCallback() is true, the response is dropped before any view is
                // touched, including refreshComplete.
                if (hasCancelCallback()) {
                    return;
                }
                refreshLayout.refreshComplete();
                // A null body shows the error placeholder only when no earlier page exists.
                // Otherwise it falls through and renders the previous pageVo again as a success.
                if (pageVo == null) {
                    if (HomeAttenationFragment.this.pageVo == null) {
                        placeHolderLayout.showError();
                        return;
                    }
                } else {
                    List<HomeAttenationVo> moduleVos = pageVo.getModules();

                    // For a non-empty list, the first module with id openNotificationTip is taken
                    // out and kept in notificationTipVo; any later match stays in the list.
                    // Example: modules [a, openNotificationTip, b] leave [a, b] for the children
                    // and send the tip module to notificationTipView.
                    if (!CollectionUtils.LIST.isEmpty(moduleVos)) {
                        notificationTipVo = null;
                        for (HomeAttenationVo moduleVo : moduleVos) {
                            if ("openNotificationTip".equals(moduleVo.getModuleId())) {
                                notificationTipVo = moduleVo;
                                break;
                            }
                        }
                        if (notificationTipVo != null) {
                            // The list is changed in place and set back on the same pageVo, so
                            // pageVo.getModules() no longer contains the tip.
                            moduleVos.remove(notificationTipVo);
                            pageVo.setModules(moduleVos);
                        }
                    }

                    HomeAttenationFragment.this.pageVo = pageVo;
                }

                //标记加载成功
                placeHolderLayout.showSuccess();
                // Runs after showSuccess and before notifyAdapterChanged, so the children are
                // rebuilt from the stored pageVo before they receive the payload and rebind.
                refreshModules();
                //通知adapter刷新
                notifyAdapterChanged();
                // Called on every success that gets this far, with notificationTipVo as it stands
                // after the module scan.
                notificationTipView.setData(notificationTipVo);
            }

            @Override
            public void onError(ReqError reqError, IRequestEntity requestEntity) {
                if (PatchProxy.proxy(new Object[]{reqError, requestEntity}, this, changeQuickRedirect, false, 6712, new Class[]{ReqError.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                    return;
                }
                // On a request error, stops the pull animation, shows the error through AppUtils
                // and switches to the error placeholder, even when a page is already on screen.
                refreshLayout.refreshComplete();
                AppUtils.showReqError(reqError);
                placeHolderLayout.showError();
            }

            @Override
            public void onFail(ResponseErrorEntity responseErrorEntity, IRequestEntity requestEntity) {
                if (PatchProxy.proxy(new Object[]{responseErrorEntity, requestEntity}, this, changeQuickRedirect, false, 6711, new Class[]{ResponseErrorEntity.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Handles a server-reported failure the same way as onError, but uses
                // showResponseError for the message.
                refreshLayout.refreshComplete();
                AppUtils.showResponseError(responseErrorEntity);
                placeHolderLayout.showError();
            }
        });
    }

    /**
     * 刷新模块
     */
    private void refreshModules() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6692, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // moduleHelper takes the new list before the children are released and built again,
        // because createChildren reads from it. pageVo is non-null here: handleSuccess reaches
        // this call only after pageVo has been set or found non-null.
        moduleHelper.setModules(pageVo.getModules());
        releaseChildren();
        initializeChildren();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AttenationNotifyEvent event) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 6697, new Class[]{LoginEvent.class}, Void.TYPE).isSupported) {
            return;
        }

        // Only a successful login reloads. A null event or null login info is ignored.
        if (event != null && event.getLoginTypeInfo() != null && event.getLoginTypeInfo().isLoginSuccess()) {
            requestData(pageVo == null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserChangeEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 6698, new Class[]{UserChangeEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any user change reloads, with no check on the event's contents.
        requestData(pageVo == null);
    }

    /**
     * 位置发生变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LocationEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 6701, new Class[]{LocationEvent.class}, Void.TYPE).isSupported) {
            return;
        }

        if (event == null) {
            return;
        }
        // Only codes 1000 and 1001 trigger a reload; other codes and a null event are ignored.
        if (event.getCode() == 1000L || event.getCode() == 1001L) {
            requestData(pageVo == null);
        }

    }

    /**
     * 滑动到顶部
     */
    private void scrollToTop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6705, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A LinearSmoothScroller animates the list to position 0, with calculateTimeForScrolling
        // overridden to cap the distance used for timing.
        RecyclerView.SmoothScroller scroller = new LinearSmoothScroller(
                recyclerView.getContext()
        ) {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int calculateTimeForScrolling(int dx) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(dx)}, this, changeQuickRedirect, false, 6714, new Class[]{Integer.TYPE}, Integer.TYPE);
                if (result.isSupported) {
                    return (Integer) result.result;
                }

                // Distances beyond 1500 px are timed as 1500 px, so scrolling to the top never
                // takes longer than a 1500 px scroll. Example: a 6000 px distance gets the
                // duration of 1500 px, while 800 px keeps its own duration.
                if (dx > 1500) {
                    dx = 1500;
                }
                return super.calculateTimeForScrolling(dx);
            }
        };
        scroller.setTargetPosition(0);
        // The smooth scroll is skipped when the list has no layout manager.
        if (recyclerView.getLayoutManager() != null) {
            recyclerView.getLayoutManager().startSmoothScroll(scroller);
        }
    }

    /**
     * Controls pull-to-refresh: a pull may start only from the top of the list, and starting one
     * reloads without the loading placeholder.
     */
    public class PullRefreshHandler extends PullRefreshBaseHandler {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean checkCanDoRefresh(ArrayList<View> scrollingViews, float curX, float curY, float dx, float dy) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{scrollingViews, new Float(curX), new Float(curY), new Float(dx), new Float(dy)}, this, changeQuickRedirect, false, 6715, new Class[]{ArrayList.class, Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            if (!ViewUtils.isAtTop(recyclerView)) {
                return false;
            }
            // For a mostly horizontal drag, the pull is refused when the list can scroll
            // horizontally at the touch point, so that scroll gets the drag. The direction passed
            // is -1 for dx > 0 and 1 otherwise. Example: dx=40 and dy=10 checks direction -1.
            if (Math.abs(dx) > Math.abs(dy)) {
                if (ViewTouchUtils.canScrollHorizontallyAt(recyclerView, dx > 0 ? -1 : 1, curX, curY)) {
                    return false;
                }
            }

            return true;
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            if (PatchProxy.proxy(new Object[]{frame}, this, changeQuickRedirect, false, 6716, new Class[]{PtrFrameLayout.class}, Void.TYPE).isSupported) {
                return;
            }
            // Passing false keeps the current content visible. The refresh ends when a request
            // callback calls refreshComplete.
            requestData(false);
        }
    }
}
