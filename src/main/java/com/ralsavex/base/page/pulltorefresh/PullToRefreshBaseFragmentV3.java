/*
 * Base fragment for a pull-to-refresh RecyclerView page that also loads further pages when the
 * user scrolls to the end. onCreateView inflates the root layout, wires the refresh and scroll
 * listeners onto the recycler, then builds a FooterLoadMoreProxy on it, in that order. The
 * mIsLoadingData flag is a lock shared by both paths: updateData and loadData set it,
 * updateDataFinish and loadDataFinish clear it, and the footer shows loading or no more data to
 * match. updateData and loadData here only set flags and the footer, so the fetch itself belongs
 * in overrides, which then call the matching finish method.
 */
package com.ralsavex.base.page.pulltorefresh;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.dortefen.log.Logger;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.uilib.common.BaseRecyclerView;
import com.ralsavex.uilib.pulltorefresh.PullRefreshHandler;
import com.ralsavex.uilib.pulltorefresh.PullToRefreshBase;
import com.ralsavex.uilib.pulltorefresh.PullToRefreshRecyclerView;
import com.ralsavex.hunter.support.ui.swipemenu.SwipeMenuRecyclerView;

import com.ralsavex.hunter.R;
import app.common.util.ServiceLocator;

@NBSInstrumented
public abstract class PullToRefreshBaseFragmentV3 extends BaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * True blocks scroll-triggered loading; it always holds the inverse of the last argument to
     * setAutoLoadData.
     */
    protected boolean mIsLoadingData = false;
    private View mRootView;
    private PullToRefreshRecyclerView mDataPtrView;
    private SwipeMenuRecyclerView mRecyclerView;
    private ViewStub mPromptViewStub;
    private View mPromptViewRoot;
    /**
     * Created in initLoadDataFooter; the footer methods check it for null, so they do nothing
     * before onCreateView.
     */
    protected FooterLoadMoreProxy mLoadMoreProxy;
    /**
     * When false, setFooterNoData never shows the no-more footer; toggled by
     * enableFooterNoDataFunc.
     */
    private boolean mFooterNoDataFunc = true;

    public SwipeMenuRecyclerView getRecyclerView() {
        return mRecyclerView;
    }
    public PullToRefreshRecyclerView getPullToRefreshView() {
        return mDataPtrView;
    }

    /**
     * Subclasses may return another layout, but it must contain ptr_recycler_view;
     * viewstub_empty_prompt may be absent, since initPromptView checks the stub for null.
     */
    public int getRootLayoutId(){
        return R.layout.fragment_ptr_with_swipe_rv;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Begin and end session calls must pair, so both branches call fragmentOnCreateViewEnd
        // before returning.
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 1715, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            View patchedView = (View) proxyResult.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return patchedView;
        } else {
            this.mRootView = inflater.inflate(this.getRootLayoutId(), container, false);
            this.mDataPtrView = this.mRootView.findViewById(R.id.ptr_recycler_view);
            this.mPromptViewStub = this.mRootView.findViewById(R.id.viewstub_empty_prompt);
            // Must run before initLoadDataFooter, because it sets mRecyclerView, which the footer
            // proxy uses as its host.
            this.initPullToRefreshView();
            this.initLoadDataFooter();
            View rootView = this.mRootView;
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return rootView;
        }
    }

    public void initLoadDataFooter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1717, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The recycler serves as the FooterHost; passing true keeps the no-more text layout in
        // slot 1.
        this.mLoadMoreProxy = new FooterLoadMoreProxy(mRecyclerView, true);
    }

    public void initPullToRefreshView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1716, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mDataPtrView.setOnRefreshListener(this.mOnRefreshListener);
        // The refreshable view is cast to SwipeMenuRecyclerView, so the layout must place one
        // inside the pull-to-refresh view.
        this.mRecyclerView = (SwipeMenuRecyclerView) this.mDataPtrView.getRefreshableView();
        this.mRecyclerView.setBackgroundColor(ServiceLocator.resources().getColor(R.color.zzGrayColorForBackground));
        this.mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        this.mRecyclerView.setVerticalFadingEdgeEnabled(false);
        // Both listeners are field initializers, so they already exist when this runs during
        // onCreateView.
        this.mRecyclerView.addOnScrollListener(this.mOnLoadListener);
    }

    /**
     * 返回一个默认高度、背景色的头部占位View
     */
    public View getHeaderView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1720, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        } else {
            // Minus one selects the default divider height in getHeaderView(int).
            return getHeaderView(-1);
        }
    }

    public View getHeaderView(int height) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(height)}, this, changeQuickRedirect, false, 1721, new Class[]{Integer.TYPE}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        } else {
            View topView = new View(this.getActivity());
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
            // Any negative height means the default divider height; zero or more is used as
            // pixels, so zero gives an invisible spacer.
            if (height < 0) {
                params.height = this.getResources().getDimensionPixelOffset(R.dimen.normal_divider_height);
            } else {
                params.height = height;
            }

            topView.setLayoutParams(params);
            topView.setBackgroundColor(ServiceLocator.resources().getColor(R.color.zzGrayColorForBackground));
            return topView;
        }
    }

    private PullToRefreshBase.OnRefreshListener<SwipeMenuRecyclerView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener<SwipeMenuRecyclerView>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onRefresh(PullToRefreshBase<SwipeMenuRecyclerView> refreshView) {
            if (PatchProxy.proxy(new Object[]{refreshView}, this, changeQuickRedirect, false, 1729, new Class[]{PullToRefreshBase.class}, Void.TYPE).isSupported) {
                return;
            }
            // A pull gesture goes straight to updateData, which locks scroll loading until
            // updateDataFinish.
            updateData();
        }
    };

    private RecyclerView.OnScrollListener mOnLoadListener = new RecyclerView.OnScrollListener() {
        public static ChangeQuickRedirect changeQuickRedirect;
        // The first onScrolled call only clears this flag and never loads.
        boolean firstScroll = true;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 1731, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 1730, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // The else branch also runs while loading; there it just sets firstScroll to false
            // again.
            if (!firstScroll && !isLoadingData()) {
                // 当最后一个数据item或footer出现在屏幕上时，触发loadData加载更多
                int footerCount = 0;
                if (recyclerView instanceof BaseRecyclerView) {
                    footerCount = ((BaseRecyclerView) recyclerView).getFooterCount();
                }

                View lastDisPlay = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
                boolean isLastTimeVisible;
                if (lastDisPlay != null) {

                    // Footer rows sit after the data, so the last data row is itemCount minus one
                    // minus footerCount.
                    int lastDataPosition = recyclerView.getAdapter().getItemCount() - 1 - footerCount;
                    int lastViewPosition = recyclerView.getChildAdapterPosition(lastDisPlay);
                    // Example: 22 adapter items with 2 footers gives lastDataPosition 19; a last
                    // visible child at 19, 20 or 21 triggers loading, while one at 18 does not.
                    isLastTimeVisible = lastViewPosition - lastDataPosition >= 0 && lastViewPosition - lastDataPosition <= footerCount;
                    Logger.debug(TAG, "onScrolled lastDataPosition=" + lastDataPosition + " lastViewPosition=" + lastViewPosition + " footerCount=" + footerCount + " isLastTimeVisible=" + isLastTimeVisible);
                } else {
                    isLastTimeVisible = false;
                }

                if (isLastTimeVisible) {
                    // loadData sets the lock, so further scrolling does nothing until
                    // loadDataFinish or updateDataFinish(true) clears it.
                    loadData();
                }
            } else {
                firstScroll = false;
            }
        }
    };

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1719, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();

        // The views are dropped with the view hierarchy, while mLoadMoreProxy is kept; afterwards
        // getPullToRefreshView returns null, so updateDataFinish does nothing.
        this.mPromptViewStub = null;
        this.mPromptViewRoot = null;
        this.mDataPtrView = null;
        this.mRecyclerView = null;
    }


    public final void setAutoLoadData(boolean value) {
        // Allowing auto load clears the lock, and forbidding it sets the lock.
        this.mIsLoadingData = !value;
    }

    public final void setFooterLoading(boolean bool) {
        if (PatchProxy.proxy(new Object[]{new Byte(bool ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1726, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mLoadMoreProxy != null) {
            // Showing loading always hides the no-more view; hiding loading hides it as well.
            mLoadMoreProxy.setLoadingShown(bool);
            mLoadMoreProxy.setNoMoreShown(false);
        }
    }

    public final boolean isLoadingData(){
        return mIsLoadingData;
    }

    public void loadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1724, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Locks further scroll loads and shows the loading footer; an override that fetches must
        // end with loadDataFinish or updateDataFinish, or the lock stays set.
        setAutoLoadData(false);

        setFooterLoading(true);
    }

    public void loadDataFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1725, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setAutoLoadData(true);

        setFooterLoading(false);
    }

    public final void setFooterNoData(boolean bool) {
        if (PatchProxy.proxy(new Object[]{new Byte(bool ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1727, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mLoadMoreProxy != null) {
            // Example: with the feature disabled, setFooterNoData(true) hides both the no-more and
            // the loading views.
            mLoadMoreProxy.setNoMoreShown(mFooterNoDataFunc && bool);
            mLoadMoreProxy.setLoadingShown(false);
        }
    }

    public final void enableFooterNoDataFunc(boolean bool) {
        if (PatchProxy.proxy(new Object[]{new Byte(bool ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1728, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mFooterNoDataFunc = bool;
        // Disabling hides a visible no-more view at once; enabling shows nothing until the next
        // setFooterNoData(true).
        if (mLoadMoreProxy != null && !bool) {
            mLoadMoreProxy.setNoMoreShown(false);
        }
    }

    public void updateData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1722, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the lock is set here; the footer is left as it is.
        setAutoLoadData(false);
    }

    public void updateDataFinish(boolean hasNextPage) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasNextPage ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1723, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (getPullToRefreshView() != null) {
            //处理pullToRefresh的问题
            if (getPullToRefreshView().isRefreshing()) {
                // Only a running pull refresh is completed; a reload started elsewhere, such as by
                // onResumeRefresh, leaves it untouched.
                getPullToRefreshView().onRefreshComplete();
            }

            // Example: hasNextPage false keeps scroll loading locked and shows the no-more footer;
            // true unlocks it and hides that footer.
            setAutoLoadData(hasNextPage);
            setFooterNoData(!hasNextPage);
        }
    }

    /**
     * Returns true when a prompt view is attached, now or earlier, and false for a null handler, a
     * missing stub or a non-positive getHeaderHeight value.
     */
    public boolean initPromptView(final PullRefreshHandler pullRefreshHandler) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pullRefreshHandler}, this, changeQuickRedirect, false, 1718, new Class[]{PullRefreshHandler.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else if (pullRefreshHandler == null)
            return false;

        //防止使用inflate时重复加载
        if (pullRefreshHandler.getPulling())
            return true;

        if (pullRefreshHandler.getHeaderHeight() > 0 && mPromptViewStub != null) {
            // The handler's getHeaderHeight value is used as the stub's layout resource;
            // ViewStub.inflate can run only once, which the getPulling check above and setPulling
            // below guard against.
            mPromptViewStub.setLayoutResource(pullRefreshHandler.getHeaderHeight());
            mPromptViewRoot = mPromptViewStub.inflate();
            pullRefreshHandler.attachView(mPromptViewRoot);
            pullRefreshHandler.setPulling(true);
            return true;
        } else {
            return false;
        }


    }
}
