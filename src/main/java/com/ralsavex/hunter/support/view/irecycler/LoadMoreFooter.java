/*
 * Builds a list footer lazily: the first showLoading or showNoMoreData call inflates a group
 * layout holding two ViewStubs and hands it to the FooterHost through addFooterView. Each stub is
 * inflated at most once, on demand, and the listener hears about each child as it is created. Both
 * show methods toggle their own child, then resize the shared footer container from whichever
 * children are visible. The host must be non-null at construction, and the listener must be set
 * before a child's first inflation to get that child's creation callback.
 */
package com.ralsavex.hunter.support.view.irecycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;

import lib.common.ui.util.core.UiUtil;
import foundation.shared.kit.recycler.FooterHost;

/**
 * 加载更多模块。包含了正在加载和加载完毕两种状态。
 */
public class LoadMoreFooter {
    /**
     * When this is set and PatchProxy reports a call as supported, each guarded method returns
     * straight away without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public final static int loadingLayoutId = R.layout.check_base_loading_more_layout;
    public final static int noMoreLayoutId = R.layout.check_base_no_more_data_single_image;
    /**
     * Converted to pixels once, when the class loads; noMoreHeight below does the same with 120dp,
     * but per instance.
     */
    public final static int loadingHeight = UiUtil.DENSITY.toPx(50.0F);
    protected final String tag = LoadMoreFooter.class.getSimpleName();
    /**
     * 要添加footer的View的包装类。例如ListView、RecyclerView
     */
    protected FooterHost creator;
    /**
     * 我加入到以上包装类里的主体容器
     */
    protected View footerView;
    /**
     * 正在加载的占位组件，出现加载动画提示
     */
    protected ViewStub loadingStub;
    /**
     * 加载更多的占位组件，提示加载更多或到底
     */
    protected ViewStub noMoreStub;
    /**
     * Height given to the footer while the no-more child is visible and setFooterVisibility is
     * hiding a child, as well as when the no-more child is shown.
     */
    private final int noMoreHeight = UiUtil.DENSITY.toPx(120.0F);
    /**
     * 正在加载的容器
     */
    protected View loadingView;
    /**
     * 加载更多的容器
     */
    protected View noMoreView;
    protected FooterListener listener;
    private int loadingResId;
    private int noMoreResId;

    public LoadMoreFooter(FooterHost creator, int noMoreResId) {
        // Uses the default loading layout, so callers only choose the no-more layout.
        this(creator, loadingLayoutId, noMoreResId);
    }

    public LoadMoreFooter(FooterHost creator, int loadingResId, int noMoreResId) {
        this.creator = creator;
        // A null host fails here with a RuntimeException, so later methods can call creator
        // without checking it.
        checkCreator();
        this.loadingResId = loadingResId;
        this.noMoreResId = noMoreResId;
    }

    private void checkCreator() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17392, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (creator == null) {
            throw new RuntimeException("Do you forget to set IFooterCreator first?");
        }
    }

    /**
     * Toggles one child, then sizes the whole footer from both children. While either child is
     * visible, the footer takes a visible child's height at full width (this call's onShowHeight
     * when its own child is shown). When neither is visible,
     * it collapses to 0x0 and GONE, so the list keeps no blank gap.
     */
    private void setFooterVisibility(View footerContainer, boolean visible, int onShowHeight) {
        if (PatchProxy.proxy(new Object[]{footerContainer, Byte.valueOf(visible ? (byte) 1 : (byte) 0), Integer.valueOf(onShowHeight)}, this, changeQuickRedirect, false, 17398, new Class[]{View.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Visibility is set before heightEnable is computed, because that test reads both
        // children's visibility, including the one just changed.
        footerContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        boolean heightEnable = (loadingView != null && loadingView.getVisibility() == View.VISIBLE)
                || (noMoreView != null && noMoreView.getVisibility() == View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = footerView.getLayoutParams();
        if (heightEnable) {
            // Example: hiding the loading child while the no-more child is visible gives
            // noMoreHeight (120dp in px); showing the loading child gives loadingHeight (50dp in
            // px); hiding no-more while loading is visible gives loadingHeight.
            layoutParams.height = visible ? onShowHeight
                    : ((noMoreView != null && noMoreView.getVisibility() == View.VISIBLE) ? noMoreHeight : loadingHeight);
            // 指定footerView的宽度为match_parent
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            // Width also drops to 0 so the collapsed footer takes no space in either direction.
            layoutParams.height = 0;
            layoutParams.width = 0;
        }
        // Setting the params back asks the footer to lay out again with the new size.
        footerView.setLayoutParams(layoutParams);
        footerView.setVisibility(heightEnable ? View.VISIBLE : View.GONE);
    }

    /**
     * 是否显示正在加载，当浏览滑到底了显示正在加载
     *
     * @param show true-显示 false-不显示
     */
    public void showLoading(boolean show) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17393, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only the first call builds anything, because initStubs skips its work once footerView
        // exists; this ensures the stubs exist before the child is fetched.
        initStubs(loadingResId, noMoreResId);
        // Called for its side effect on loadingView; if the loading layout id is not positive, the
        // stub is never inflated and this method does nothing.
        getLoadingView();
        if (loadingView != null) {
            setFooterVisibility(loadingView, show, loadingHeight);
        }
    }

    /**
     * 是否显示没有更多数据了，当后台返回没有更多数据时显示
     *
     * @param show true-显示 false-不显示
     */
    public void showNoMoreData(boolean show) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17394, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        initStubs(loadingResId, noMoreResId);
        getNoMoreView();
        if (noMoreView != null) {
            setFooterVisibility(noMoreView, show, noMoreHeight);
        }
    }

    /**
     * The listener is only read when a child is first inflated, so one set after that point gets
     * no callback for that child.
     */
    public void setListener(FooterListener listener) {
        this.listener = listener;
    }

    /**
     * 初始化各种展示状态的View存放容器即StubView
     */
    public void initStubs(int loadingResId, int noMoreResId) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(loadingResId), Integer.valueOf(noMoreResId)}, this, changeQuickRedirect, false, 17395, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The ids passed in only take effect on this first pass; later calls with other ids change
        // nothing.
        if (footerView == null) {
            // 初始化整个页脚的父类容器
            footerView =
                    LayoutInflater.from(creator.getContext()).inflate(R.layout.check_base_loading_more_group, creator.getView(), false);

            // 正在加载的占位容器
            loadingStub = footerView.findViewById(R.id.viewstub_loading);
            // The layout must be set on the stub before it is inflated; getLoadingView reads it
            // back and skips inflation if it is not positive.
            loadingStub.setLayoutResource(loadingResId);
            // 已显示完所有数据的占位容器
            noMoreStub = footerView.findViewById(R.id.viewstub_no_data);
            noMoreStub.setLayoutResource(noMoreResId);

            // let creator do something
            creator.addFooterView(footerView);
        }
    }

    /**
     * 初始化正在加载的View
     */
    public View getLoadingView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17396, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // A ViewStub can be inflated only once, so the loadingView null check keeps later calls
        // returning the cached view. The null stub check covers calls made before initStubs.
        if (loadingStub != null && loadingView == null && loadingStub.getLayoutResource() > 0) {
            loadingView = loadingStub.inflate();
            // A new child starts hidden; if the other child is not visible, this also collapses
            // the whole footer until a show call runs.
            setFooterVisibility(loadingView, false, loadingHeight);
            if (listener != null) {
                listener.onLoadingViewCreated(loadingView);
            }
        }
        return loadingView;
    }

    /**
     * 初始化展示已到底的View
     */
    public View getNoMoreView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17397, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Mirrors getLoadingView: this inflates once, only after initStubs and only for a positive
        // layout id.
        if (noMoreStub != null && noMoreView == null && noMoreStub.getLayoutResource() > 0) {
            noMoreView = noMoreStub.inflate();
            setFooterVisibility(noMoreView, false, noMoreHeight);
            if (listener != null) {
                listener.onNoMoreDataViewCreated(noMoreView);
            }
        }
        return noMoreView;
    }

    /**
     * Each callback fires at most once per footer, right after its child is inflated and hidden.
     */
    public interface FooterListener {

        void onLoadingViewCreated(View loadingView);

        void onNoMoreDataViewCreated(View noMoreView);
    }
}
