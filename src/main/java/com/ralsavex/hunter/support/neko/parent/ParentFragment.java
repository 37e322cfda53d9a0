/*
 * Hosts a list of ChildPage sections in one two-span grid RecyclerView and merges each page's
 * ChildAdapter into a single ParentAdapter. A subclass supplies the pages through createChildren.
 * initializeChildren builds them once, and initChildAdapters picks an adapter for each page by its
 * request id, or defers the whole load when a type-2 page reports canGoBack. Later per-page
 * results come back through refreshChild, which acts only while loadPending is set and the
 * caller's id matches this instance's fragmentId. Fragment lifecycle, back, visibility,
 * activity-result and state callbacks are forwarded to the pages, most of them only once
 * initialized is true, and onCreateView must have run before pages are shown so the adapter and
 * list view exist.
 */
package com.ralsavex.hunter.support.neko.parent;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.dortefen.log.Logger;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.support.eventbus.EventBusHelper;
import com.ralsavex.hunter.support.neko.child.ChildAdapter;
import com.ralsavex.hunter.support.neko.child.ChildLoadingAdapter;
import com.ralsavex.hunter.support.neko.child.ChildPage;
import com.ralsavex.hunter.support.page.CheckBaseFragment;

import app.util2.UtilsRegistry;

import java.util.ArrayList;
import java.util.List;

/**
 * 组合多个ChildFragment的容器Fragment
 */
@NBSInstrumented
public abstract class ParentFragment extends CheckBaseFragment {

    /**
     * Shared by every instance; onCreate takes the next value for fragmentId, so the first created
     * fragment gets 1 and the next gets 2.
     */
    private static long idCounter = 1L;

    /**
     * Read by each PatchProxy.proxy call at the top of the methods below; when the result reports
     * isSupported, the method returns at once, or returns the patched result, and its own body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Built anew in each onCreateView; setupRecyclerView fills it with all child adapters, and
     * attachChildAdapter replaces single slots.
     */
    protected ParentAdapter adapter;

    /**
     * Pages in display order; an index here is also the slot index passed to the ParentAdapter. It
     * stays null until createChildren runs, and releaseChildren resets it to null.
     */
    protected List<ChildPage> children;
    /**
     * Taken from the inflated root in onCreateView and cleared in onDestroyView; the attach
     * listener checks for null before using it.
     */
    protected RecyclerView recyclerView;

    /**
     * Kept so setupRecyclerView can remove the previous listener before adding a new one;
     * otherwise each refresh would add another listener, and onItemSelected would be called once
     * per copy.
     */
    private RecyclerView.OnChildAttachStateChangeListener attachListener;

    /**
     * ChildFragment是否已创建
     */
    protected boolean initialized;

    /**
     * 是否已展示子ChildAdapter
     */
    protected boolean loadPending;

    /**
     * Zero until onCreate assigns a value from idCounter; refreshChild drops callbacks whose id
     * differs, so results aimed at another instance are ignored.
     */
    long fragmentId = 0L;

    @Nullable
    public List<ChildPage> getChildren() {
        return children;
    }

    public int getLayoutId() {
        return R.layout.check_order_fragment_neko;
    }


    public long getFragmentId() {
        return fragmentId;
    }

    public ParentAdapter getAdapter() {
        return adapter;
    }

    /**
     * The inflated layout root is cast directly, so a layout from getLayoutId whose root is not a
     * RecyclerView fails here with ClassCastException.
     */
    @NonNull
    public RecyclerView asRecyclerView(View view) {
        return (RecyclerView) view;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public abstract List<ChildPage> createChildren();

    /**
     * Only attachChildAdapter consults this; returning null, as here, makes it fall back to
     * choosing an adapter by request id. initChildAdapters does not call it.
     */
    public ChildAdapter createChildAdapter(ChildPage childPage, int position, int requestId) {
        return null;
    }

    /**
     * Called from initChildAdapters when a type-2 page reports canGoBack; in that case
     * setupRecyclerView is not called, and the list keeps whatever adapters it already had.
     */
    public void onChildrenDeferred() {

    }

    /**
     * 创建并且添加所有的ChildFragment
     */
    public void initChildAdapters() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15312, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Set before building so refreshChild calls are accepted; it is reset below if the load is
        // deferred.
        loadPending = true;
        List<ChildAdapter> adapters = new ArrayList<>();
        boolean isAsync = false;
        // Each page yields at most one entry, in the same order as children. A null page adds a
        // null placeholder so later indexes still line up, and an unlisted request id adds
        // nothing.
        for (ChildPage childPage : children) {
            if (childPage == null) {
                adapters.add(null);
                continue;
            }
            switch (childPage.getRequestId()) {
                case 1:
                    adapters.add(childPage.getAdapter());
                    break;
                // A type-2 page whose canGoBack is true marks the whole load as deferred, though
                // the loop still runs to the end and collects the other pages' adapters.
                case 2:
                    if (childPage.canGoBack()) {
                        isAsync = true;
                    } else {
                        adapters.add(childPage.getAdapter());
                    }
                    break;
                // Type 3 shows a ChildLoadingAdapter placeholder, which a later refreshChild can
                // replace through attachChildAdapter.
                case 3:
                    adapters.add(new ChildLoadingAdapter());
                    break;
            }
        }

        // With a deferred load the collected list is dropped, and loadPending false makes
        // refreshChild ignore results until initChildAdapters runs again. Example: pages with ids
        // 1, 2 (canGoBack true) and 3 show nothing here and call onChildrenDeferred instead.
        if (isAsync) {
            loadPending = false;
            onChildrenDeferred();
        } else {
            setupRecyclerView(adapters);
        }
    }

    /**
     * 展示或者刷新当前ParentFragment
     */
    public void setupRecyclerView(List<ChildAdapter> adapters) {
        if (PatchProxy.proxy(new Object[]{adapters}, this, changeQuickRedirect, false, 15301, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }

        // Requires adapter and recyclerView from onCreateView. Null entries are passed on as given
        // and skipped in the loop below.
        adapter.setChildAdapters(adapters);
        if (adapters != null) {
            for (ChildAdapter adapter : adapters) {
                if (adapter == null) {
                    continue;
                }
                // Each entry is read as {viewType, maxCount}. For example, {7, 12} lets the shared
                // recycled view pool keep up to 12 spare views of type 7. Entries that are null,
                // not two long, or have a count of zero or less are skipped.
                List<int[]> spanSizes = adapter.getSpanSizes();
                if (UtilsRegistry.collectionUtils.isEmpty(spanSizes)) {
                    continue;
                }
                for (int[] spanSize : spanSizes) {
                    if (spanSize == null || spanSize.length != 2 || spanSize[1] <= 0) {
                        continue;
                    }
                    recyclerView.getRecycledViewPool().setMaxRecycledViews(spanSize[0], spanSize[1]);
                }
            }
        }
        // A new two-span grid manager is built on every call and replaces the previous one.
        GridLayoutManager manager = new GridLayoutManager(null, 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int getSpanSize(int i) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 15323, new Class[]{Integer.TYPE}, Integer.TYPE);
                if (result.isSupported) {
                    return ((Integer) result.result).intValue();
                }
                // 每行列数换算为占用的跨度
                int inspanspan = adapter.getColumnCount(i);
                return 2 - inspanspan + 1;
            }
        });
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        if (attachListener != null) {
            recyclerView.removeOnChildAttachStateChangeListener(attachListener);
        }
        attachListener = new RecyclerView.OnChildAttachStateChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChildViewAttachedToWindow(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 15324, new Class[]{View.class}, Void.TYPE).isSupported || recyclerView == null) {
                    return;
                }

                // The attached view's adapter position is turned into a ParentAdapter view type
                // and then mapped to a child index to find the owning ChildAdapter.
                // getChildPosition converts the same position into the index within that child,
                // and a null child adapter means nothing is notified.
                int position = recyclerView.getChildAdapterPosition(view);
                int viewType = ParentAdapter.ViewTypeMapper.toChildIndex(recyclerView.getAdapter().getItemViewType(position));
                ChildAdapter adapter = ParentFragment.this.adapter.getChildAdapter(viewType);
                if (adapter != null) {
                    adapter.onItemSelected(ParentFragment.this.adapter.getChildPosition(position));
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        };
        recyclerView.addOnChildAttachStateChangeListener(attachListener);
    }

    /**
     * 初始化所有ChildPage并展示
     */
    public void initializeChildren() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15298, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Runs at most once until releaseChildren clears initialized. Pages are created only when
        // the list is null or empty, so a list supplied earlier is reused.
        if (initialized) {
            return;
        }
        if (UtilsRegistry.collectionUtils.isEmpty(children)) {
            children = createChildren();
        }
        // If createChildren gave nothing, initialized stays false and a later call tries again.
        if (UtilsRegistry.collectionUtils.isEmpty(children)) {
            return;
        }
        // Every entry is dereferenced in these loops, so children must hold no null here, even
        // though initChildAdapters tolerates nulls. All pages get onRestoreState(null) before any
        // page gets onDetach.
        for (ChildPage childPage : children) {
            childPage.onRestoreState(null);
        }
        for (ChildPage childPage : children) {
            childPage.onDetach();
        }
        initChildAdapters();
        // This is set only after initChildAdapters returns, and attachChildAdapter requires it, so
        // refreshChild has no effect before this point.
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void refreshChild(long fragmentId, ChildPage childFragment) {
        if (PatchProxy.proxy(new Object[]{new Long(fragmentId), childFragment}, this, changeQuickRedirect, false, 15313, new Class[]{Long.TYPE, ChildPage.class}, Void.TYPE).isSupported) {
            return;
        }

        // Each guard drops the refresh silently: a cancel callback from the base class, a deferred
        // or unstarted load, a fragmentId from another instance, or a page not found in children.
        // indexOf matches by equals, and the page's index becomes its slot in the ParentAdapter.
        if (hasCancelCallback()) return;
        if (!loadPending) return;
        if (fragmentId != getFragmentId()) {
            return;
        }
        if (childFragment == null || children == null) {
            return;
        }
        int position = children.indexOf(childFragment);
        if (position < 0) {
            return;
        }
        attachChildAdapter(childFragment, position);
    }

    /**
     * 添加单个ChildFragment
     * <p>
     * 在局部刷新的场景调用
     *
     * @param childFragment 待添加的Fragment
     * @param position 待添加到的位置
     */
    private void attachChildAdapter(ChildPage childFragment, int position) {
        if (PatchProxy.proxy(new Object[]{childFragment, new Integer(position)}, this, changeQuickRedirect, false, 15314, new Class[]{ChildPage.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // The subclass hook gets the first say; only when it returns null does the request-id
        // switch decide, and an unlisted id leaves the slot unchanged.
        if (childFragment == null || !initialized) {
            return;
        }
        boolean isAsync = false;
        ChildAdapter adapter = createChildAdapter(childFragment, position, childFragment.getRequestId());
        if (adapter == null) {
            switch (childFragment.getRequestId()) {
                case 1:
                    adapter = childFragment.getAdapter();
                    break;
                case 2:
                    if (childFragment.canGoBack()) {
                        isAsync = true;
                    } else {
                        adapter = childFragment.getAdapter();
                    }
                    break;
                case 3:
                    adapter = new ChildLoadingAdapter();
                    break;
                default:
                    return;
            }
        }

        // Deferring here clears loadPending, so further refreshChild calls are ignored until
        // initChildAdapters sets it again. Otherwise only the one slot at position is replaced,
        // with no full setupRecyclerView pass.
        if (isAsync) {
            loadPending = false;
        } else if (ParentFragment.this.adapter != null) {
            ParentFragment.this.adapter.setChildAdapter(position, adapter);
        }
    }

    public void releaseChildren() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15297, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Clearing initialized and children makes the next initializeChildren call createChildren
        // again. Each page gets onResumePage before the list is dropped, so entries must be
        // non-null.
        initialized = false;
        if (children != null) {
            for (ChildPage childFragment : children) {
                childFragment.onResumePage();
            }
            children = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 15320, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }

        // Every page sees every result; no page consumes the request code on behalf of the others.
        super.onActivityResult(requestCode, resultCode, data);
        if (children == null) {
            return;
        }
        for (ChildPage childFragment : children) {
            childFragment.onResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onBackPressedDispatch() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15322, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Pages are asked in order, and the first that returns true from interceptBack stops the
        // loop, so later pages are not asked. Null entries are skipped, and with no pages the back
        // press is not consumed.
        boolean result = false;
        List<ChildPage> children = getChildren();
        if (children != null) {
            for (ChildPage child : children) {
                if (child != null && child.interceptBack()) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 15299, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onCreate(savedInstanceState);
        // Each new instance, including one recreated from saved state, takes a fresh id, so
        // refreshChild rejects results tied to an older id.
        fragmentId = idCounter++;
        // Pages are rebuilt and restored from savedInstanceState only when initialized is already
        // true on entry.
        if (!initialized) {
            return;
        }
        children = createChildren();

        for (ChildPage childFragment : children) {
            childFragment.onRestoreState(savedInstanceState);
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The instrumentation begin call is paired with an end call on both return paths.
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 15300, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            View result = (View) proxyResult.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return result;
        }

        // Every new view starts uninitialized; initializeChildren must then be called to create
        // the pages and fill the new adapter.
        initialized = false;
        View view = inflater.inflate(getLayoutId(), container, false);
        recyclerView = asRecyclerView(view);
        adapter = new ParentAdapter();
        if (initialized) {
            for (ChildPage childFragment : children) {
                childFragment.onDetach();
            }
            initChildAdapters();
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15308, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onDestroy();
        // Requests are cancelled and the event bus registration removed only when the pages were
        // initialized and are still held; after releaseChildren neither happens.
        if (!initialized) {
            return;
        }
        if (children == null) {
            return;
        }
        for (ChildPage child : children) {
            child.cancelRequest();
        }
        EventBusHelper.unregister(this);
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15307, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onDestroyView();
        // Dropping the view reference makes the attach listener's null check skip late callbacks.
        // The pages stay in children and each gets onResumePage.
        recyclerView = null;
        if (children == null) {
            return;
        }
        for (ChildPage childFragment : children) {
            childFragment.onResumePage();
        }
    }

    @Override
    public void onFragmentVisibleChanged(boolean isVisibleToUser) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15321, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Logs with the base-class TAG and then passes the flag to every page; this runs without
        // an initialized check, as long as children exists.
        Logger.f("FragmentLifeCycle: %s onFragmentVisibleChanged visible:%b", TAG, isVisibleToUser);
        if (children == null) {
            return;
        }
        for (ChildPage childFragment : children) {
            childFragment.onVisibleChanged(isVisibleToUser);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.proxy(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15306, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        super.onHiddenChanged(hidden);
        // hidden is passed unchanged to onUserVisible. The visibility callback, which gets the
        // inverse !hidden, fires only while resumed, because onPause and onResume report
        // visibility otherwise.
        if (!initialized) {
            return;
        }
        if (children == null) {
            return;
        }
        for (ChildPage childFragment : children) {
            childFragment.onUserVisible(hidden);
        }
        if (isResumed()) {
            onFragmentVisibleChanged(!hidden);
        }
    }

    @Override
    public void onLowMemory() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15311, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onLowMemory();
        if (children == null) {
            return;
        }
        // Every held page receives onEnter, with no initialized check.
        for (ChildPage childFragment : children) {
            childFragment.onEnter();
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15304, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onPause();
        if (!initialized) {
            return;
        }
        if (children == null) {
            return;
        }
        // Pages get onLeave first. Invisibility is then reported only when not hidden, since
        // hiding already reported it through onHiddenChanged.
        for (ChildPage child : children) {
            child.onLeave();
        }
        if (!isHidden()) {
            onFragmentVisibleChanged(false);
        }
    }

    @Override
    public void onResume() {
        // Every exit path below closes this instrumentation bracket with fragmentResumeEnd.
        NBSFragmentSession.fragmentResumeBegin(this);
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15303, new Class[0], Void.TYPE).isSupported) {
            NBSFragmentSession.fragmentResumeEnd(this);
            return;
        }

        super.onResume();
        if (!initialized) {
            NBSFragmentSession.fragmentResumeEnd(this);
            return;
        }
        if (children == null) {
            NBSFragmentSession.fragmentResumeEnd(this);
            return;
        }
        for (ChildPage child : children) {
            child.onDestroyPage();
        }

        if (!isHidden()) {
            if (getView() != null) {
                // requestApplyInsets exists from API 20 (KITKAT_WATCH), and older versions use
                // requestFitSystemWindows. Insets are re-requested before visibility is reported
                // as true.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                    getView().requestApplyInsets();
                } else {
                    getView().requestFitSystemWindows();
                }
            }
            onFragmentVisibleChanged(true);
        }
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 15309, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onSaveInstanceState(outState);
        // Pages write through onCreated into the same outState bundle, so their keys share one
        // namespace.
        if (!initialized) {
            return;
        }
        if (children == null) {
            return;
        }
        for (ChildPage childFragment : children) {
            childFragment.onCreated(outState);
        }
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15302, new Class[0], Void.TYPE).isSupported) {
            NBSFragmentSession.fragmentStartEnd(this);
            return;
        }

        super.onStart();
        // Only an initialized fragment that holds pages forwards onShow, and every branch ends the
        // instrumentation bracket.
        if (initialized) {
            if (children == null) {
                NBSFragmentSession.fragmentStartEnd(this);
                return;
            }
            for (ChildPage child : children) {
                child.onShow();
            }
            NBSFragmentSession.fragmentStartEnd(this);
        } else {
            NBSFragmentSession.fragmentStartEnd(this);
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15305, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onStop();
        // Each held page gets onHide only after initialization.
        if (!initialized) {
            return;
        }
        if (children == null) {
            return;
        }
        for (ChildPage child : children) {
            child.onHide();
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 15310, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onViewStateRestored(savedInstanceState);
        // Pages receive the restored bundle, which may be null, through onSaveState, but only when
        // initialized.
        if (!initialized) {
            return;
        }
        if (children == null) {
            return;
        }
        for (ChildPage childFragment : children) {
            childFragment.onSaveState(savedInstanceState);
        }
    }
}
