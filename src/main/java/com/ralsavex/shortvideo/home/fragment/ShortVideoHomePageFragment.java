/*
 * A base fragment for one tab of a short-video home feed. It builds a RecyclerView, inside a
 * pull-to-refresh wrapper or bare, and wires it to an adapter and a layout manager that subclasses
 * supply. requestData checks its gates, marks a load in progress and hands the page number to
 * postRequestData. A subclass fetches the page there and reports back through handleData, which
 * merges the rows into mData, moves the adapter's footer state and clears isLoading. Scrolling
 * near the end starts load-more and also pauses or resumes Fresco image loading. Visibility set
 * through setUserVisibleHint drives the first load and stay-time tracking, which starts when the
 * fragment starts or is shown and is reported when it pauses or is hidden.
 */
package com.ralsavex.shortvideo.home.fragment;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.hunter.R;
import com.ralsavex.shortvideo.home.adapter.ShortVideoHomeItemAdapter;
import com.ralsavex.shortvideo.home.bean.ShortVideoTabItem;
import com.ralsavex.shortvideo.home.view.PullToRefreshShortVideoRecyclerView;
import com.ralsavex.shortvideo.tracking.StatHelper;
import com.ralsavex.shortvideo.utils.TimeTraceManger;
import com.ralsavex.uilib.homescroll.ScrollableChild;
import com.ralsavex.uilib.pulltorefresh.PullToRefreshBase;
import com.ralsavex.uilib.util.StatusBarUtils;

import app.common.util.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

/**
 * T is the item type held in mData; subclasses render it through the adapter they return from
 * getRecyclerViewAdapter.
 */
@NBSInstrumented
public abstract class ShortVideoHomePageFragment<T> extends ScrollableChild {
    /**
     * Bundle keys read by initArguments; the tab item under this key is read as a Parcelable.
     */
    public static final String ARGUMENT_TAB = "tabItem";
    public static final String ARGUMENT_NO_DATA_TIP = "noDataTip";
    public static final String ARGUMENT_NO_MORE_DATA_TIP = "noMoreDataTip";
    /**
     * When present, this value overrides the list height that onCreate computes from the screen.
     */
    public static final String ARGUMENT_LIST_HEIGHT = "listHeight";
    protected static final String NEED_PADDING = "needPadding";
    /**
     * 初始加载数据
     */
    public static final int INIT_DATA = 0;
    /**
     * 刷新数据
     */
    public static final int REFRESH_DATA = 1;
    /**
     * 加载更多数据
     */
    public static final int LOAD_MORE_DATA = 2;
    /**
     * Static redirect consulted by every PatchProxy.proxy check in this class; when the proxy
     * result reports isSupported, the method returns at once and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built in onCreateView and null before it, so handleData and requestData check it before use.
     */
    protected ShortVideoHomeItemAdapter adapter;
    protected ShortVideoTabItem tabItem;
    protected PullToRefreshShortVideoRecyclerView mDataPtrView;
    protected RecyclerView mRecyclerView;
    /**
     * 是否懒加载图片
     */
    protected boolean isLazyLoadImage = true;
    protected RecyclerView.LayoutManager mLayoutManager;
    /**
     * The same list instance is handed to the adapter, so pages are merged into it in place and
     * the list is never replaced.
     */
    protected List<T> mData;
    protected String noDataText;
    protected String noMoreDataText;
    /**
     * Passed to adapter.setLayoutHeight; starts as the value computed in onCreate and may be
     * overridden by ARGUMENT_LIST_HEIGHT.
     */
    protected int recyclerViewHeight;
    private boolean mNeedPadding = false;
    /**
     * Set true by requestData just before postRequestData and cleared only by handleData when
     * isEmpty is false; while it is true, requestData and the load-more check do nothing.
     */
    protected boolean isLoading = false;
    /**
     * Set by refreshData and cleared once a request actually starts, so a refresh asked for while
     * hidden runs the next time setUserVisibleHint reports the fragment visible.
     */
    private boolean isNeedRefresh;
    /**
     * 是否使用可下拉刷新的布局
     */
    private boolean isNeedRefreshView = true;
    protected TimeTraceManger timeTraceManger;
    /**
     * 当前的fragment对用户是否可见的标志
     */
    protected boolean isFragmentVisible = false;
    /**
     * 接口加载的页码，-1表示尚未加载
     */
    protected int mPageNum = -1;
    /**
     * 是否还有更多数据
     */
    protected boolean hasMoreData = true;
    /**
     * Left and right padding applied to the RecyclerView in onCreateView.
     */
    protected int lrPadding = ServiceLocator.getDimenUtil().dp2px(6f);
    /**
     * Top offset given to the first row of items; 0 turns the item decoration off, and a tab item
     * with a non-zero topSpace replaces it.
     */
    private int topSpace = ServiceLocator.getDimenUtil().dp2px(12f);
    /**
     * Extra root padding computed in onCreateView and added only when mNeedPadding is set.
     */
    private int mPaddingTop;
    private int mPaddingBottom;

    /**
     * Reads the fragment arguments; onCreate calls it after computing recyclerViewHeight so that
     * value can act as the default.
     */
    public void initArguments() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34759, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getArguments() != null) {
            tabItem = getArguments().getParcelable(ARGUMENT_TAB);
            if (tabItem != null) {
                // needRefresh and topSpace are taken together, and only when topSpace is non-zero;
                // a tab with topSpace 0 keeps the pull-to-refresh layout and the 12dp default.
                if (tabItem.topSpace != 0) {
                    isNeedRefreshView = tabItem.needRefresh;
                    topSpace = tabItem.topSpace;
                }
            }
            noDataText = getArguments().getString(ARGUMENT_NO_DATA_TIP);
            noMoreDataText = getArguments().getString(ARGUMENT_NO_MORE_DATA_TIP);
            // A missing key keeps the height computed in onCreate.
            recyclerViewHeight = getArguments().getInt(ARGUMENT_LIST_HEIGHT, recyclerViewHeight);
            mNeedPadding = getArguments().getBoolean(NEED_PADDING, false);
        }
    }

    /**
     * Page type passed to trace when reporting stay time.
     */
    public String getLegoPageType() {
        return "videoShortHome";
    }

    /**
     * Returning null turns stay-time tracking off, because startRecordTime and traceTime both
     * return early on null.
     */
    public String getStayTimeLegoPageType() {
        return null;
    }

    /**
     * Key/value pairs placed before the "time" pair in the stay-time report; null means only time
     * is sent.
     */
    public String[] getStayTimeLegoParam() {
        return null;
    }

    /**
     * Must return non-null, otherwise onCreateView throws; the list passed in is mData.
     */
    public abstract ShortVideoHomeItemAdapter getRecyclerViewAdapter(List<T> list);

    /**
     * Must return non-null, otherwise onCreateView throws; a StaggeredGridLayoutManager also
     * changes the top-space decoration and how handleData notifies the adapter.
     */
    public abstract RecyclerView.LayoutManager getLayoutManager();

    public void onListScrollStateChanged(RecyclerView recyclerView, int newState) {
    }

    public void onListScrolled(RecyclerView recyclerView, int dx, int dy) {
    }

    /**
     * Triggers load-more when the last attached child is within two adapter positions of the last
     * adapter item. Example: 20 adapter items give a last index of 19; a last child at position 17
     * gives |17 - 19| = 2, so a load-more is requested. An adapter with exactly one item never
     * triggers.
     */
    private void loadMoreWhenScroll(RecyclerView recyclerView) {
        if (PatchProxy.proxy(new Object[]{recyclerView}, this, changeQuickRedirect, false, 34761, new Class[]{RecyclerView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (hasMoreData && !isLoading) {
            View viewLastItem = recyclerView.getChildAt(recyclerView.getChildCount() - 1);

            boolean isLoadMoreData = false;
            if (viewLastItem != null) {
                int lastItemPosition = recyclerView.getAdapter().getItemCount() - 1;
                int pos = recyclerView.getChildAdapterPosition(viewLastItem);
                if (lastItemPosition != 0) {
                    isLoadMoreData = Math.abs(pos - lastItemPosition) <= 2;
                }
            }
            if (isLoadMoreData) {
                // The footer switches to the load-more state only when visible and not already in
                // it; requestData is still called and applies its own gates.
                if (isFragmentVisible && getActivity() != null && adapter != null
                        && adapter.getState() != ShortVideoHomeItemAdapter.STATE_LOAD_MORE) {
                    adapter.setState(ShortVideoHomeItemAdapter.STATE_LOAD_MORE);
                }
                requestData(LOAD_MORE_DATA);
            }
        }
    }

    /**
     * Exposes the inner list to the ScrollableChild parent; null until onCreateView has run.
     */
    @Nullable
    @Override
    public RecyclerView getScrollableView() {
        return mRecyclerView;
    }

    /**
     * Tries an initial load on attach; requestData does nothing unless the fragment is already
     * marked visible, and the adapter is still null here, so no footer state changes.
     */
    @Override
    public void onAttach(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 34767, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttach(activity);
        requestData(INIT_DATA);
    }

    /**
     * mData must exist before onCreateView builds the adapter on it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 34758, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        mData = new ArrayList<>();
        timeTraceManger = TimeTraceManger.newInstance(1);
        // Visible list height, for example 1920 screen pixels minus a 60 status bar minus a 132
        // tab bar gives 1728.
        recyclerViewHeight = (int) (ServiceLocator.getAppUtil().getScreenHeight() - StatusBarUtils.getStatusBarHeight() - getContext().getResources().getDimension(R.dimen.short_video_home_tab_height));
        initArguments();
    }

    @androidx.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        Object[] objArr = {inflater, container, savedInstanceState};
        Class<?>[] clsArr = {LayoutInflater.class, ViewGroup.class, Bundle.class};
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 34760, clsArr, View.class);
        if (proxy.isSupported) {
            View view = (View) proxy.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return view;
        }
        FrameLayout rootView;
        //初始化xml布局
        if (isNeedRefreshView) {
            rootView = (FrameLayout) inflater.inflate(R.layout.fragment_short_video_home_item, container, false);
            mDataPtrView = (PullToRefreshShortVideoRecyclerView) rootView.getChildAt(0);
            mDataPtrView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            mDataPtrView.setOnRefreshListener(mOnRefreshListener);
            mRecyclerView = (RecyclerView) mDataPtrView.getRefreshableView();
        } else {
            rootView = (FrameLayout) inflater.inflate(R.layout.fragment_short_video_home_item_no_refresh, container, false);
            mRecyclerView = (RecyclerView) rootView.getChildAt(0);
        }

        // 48dp plus the status bar height is added on top of the layout's own top padding, and
        // 10dp at the bottom, only when needPadding was set.
        mPaddingTop = ServiceLocator.getDimenUtil().dp2px(48f) + StatusBarUtils.getStatusBarHeight();
        mPaddingBottom = ServiceLocator.getDimenUtil().dp2px(10f);
        if (mNeedPadding) {
            rootView.setPadding(rootView.getPaddingLeft(), rootView.getPaddingTop() + mPaddingTop,
                    rootView.getPaddingRight(), rootView.getPaddingBottom() + mPaddingBottom);
        }

        adapter = getRecyclerViewAdapter(mData);
        if (adapter == null) {
            RuntimeException runtimeException = new RuntimeException("请先初始化adapter");
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            throw runtimeException;
        }
        //初始化layoutManager
        mLayoutManager = getLayoutManager();
        if (mLayoutManager == null) {
            RuntimeException runtimeException = new RuntimeException("请先初始化LayoutManager");
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            throw runtimeException;
        }

        // The parent's scroll listener comes from ScrollableChild and is added before this
        // fragment's own scroll listener.
        if (mScrollableChildListener != null) {
            mRecyclerView.addOnScrollListener(mScrollableChildListener);
        }
        mRecyclerView.setLayoutManager(mLayoutManager);
        //禁止RecyclerView自己滚动到一个被选中的Item
        mRecyclerView.setFocusable(false);
        // 关闭android阴影效果
        mRecyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);

        mRecyclerView.setVerticalFadingEdgeEnabled(false);

        // The first finalSpanCount positions get topSpace above them, which is one full row: with
        // a two-span staggered grid, positions 0 and 1; with any other manager, only position 0.
        if (topSpace != 0) {
            int spanCount = 1;
            if (mLayoutManager instanceof StaggeredGridLayoutManager) {
                spanCount = ((StaggeredGridLayoutManager) mLayoutManager).getSpanCount();
            }
            final int finalSpanCount = spanCount;
            mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                    if (PatchProxy.proxy(new Object[]{outRect, new Integer(itemPosition), parent}, this, changeQuickRedirect, false, 34781, new Class[]{Rect.class, Integer.TYPE, RecyclerView.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.getItemOffsets(outRect, itemPosition, parent);
                    if (itemPosition < finalSpanCount) {
                        outRect.set(0, topSpace, 0, 0);
                    } else {
                        outRect.set(0, 0, 0, 0);
                    }
                }
            });
        }

        // Replaces whatever padding the layout gave the list, leaving top and bottom at 0.
        mRecyclerView.setPadding(lrPadding, 0, lrPadding, 0);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 34782, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // With lazy loading on, images pause while dragging or settling and resume when
                // idle; otherwise the pipeline is kept running. The Fresco pipeline is shared, so
                // this affects every Fresco load in the process.
                if (isLazyLoadImage) {
                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_DRAGGING:
                            stopFrescoLoad();
                            break;
                        case RecyclerView.SCROLL_STATE_SETTLING:
                            stopFrescoLoad();
                            break;
                        case RecyclerView.SCROLL_STATE_IDLE:
                            resumeFrescoLoad();
                            break;
                    }
                } else {
                    resumeFrescoLoad();
                }

                // The load-more check runs on every state change and again on every onScrolled
                // call.
                loadMoreWhenScroll(recyclerView);
                onListScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 34783, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                onListScrolled(recyclerView, dx, dy);
                loadMoreWhenScroll(recyclerView);
            }
        });

        //设置adapter
        mRecyclerView.setAdapter(adapter);
        // The adapter receives the height computed in onCreate or taken from the arguments.
        adapter.setLayoutHeight(recyclerViewHeight);

        // The retry action on the failure footer restarts from the first page.
        adapter.setRetryListener(new ShortVideoHomeItemAdapter.OnRetryListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onRetry(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 34784, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                /**
                 * 失败时点击重试
                 * */
                requestData(INIT_DATA);
            }
        });
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return rootView;
    }

    /**
     * Receives a page result. Null data means the request failed, an empty list means there are no
     * more rows, and a non-empty list is a page to show. With isEmpty true, failure and empty
     * results change no state, a non-empty page is added without advancing mPageNum, and isLoading
     * stays set.
     */
    public void handleData(List<T> data, int pullFlag, boolean isEmpty) {
        if (PatchProxy.proxy(new Object[]{data, new Integer(pullFlag), new Byte(isEmpty ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 34763, new Class[]{List.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (adapter == null) {
            return;
        }

        // 无下拉刷新布局时 mDataPtrView 为空
        if (mDataPtrView != null && mDataPtrView.isRefreshing()) {
            mDataPtrView.onRefreshComplete();
        }

        if (data != null) {
            int adapterDataCount = data.size();
            if (adapterDataCount > 0) {
                // First loads and refreshes replace the list; load-more appends.
                if (pullFlag == INIT_DATA || pullFlag == REFRESH_DATA) {
                    mData.clear();
                }

                int positionStart = mData.size();
                mData.addAll(data);

                adapter.setState(ShortVideoHomeItemAdapter.STATE_IDLE);
                // On a staggered grid, appends notify only the inserted range. Example: 20 rows
                // plus 10 new rows gives notifyItemRangeInserted(20, 10); a list rebuilt from 0
                // gets a full notify.
                if (mLayoutManager instanceof StaggeredGridLayoutManager) {
                    if (positionStart == 0) {
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.notifyItemRangeInserted(positionStart, data.size());
                    }
                } else {
                    adapter.notifyDataSetChanged();
                }
                if (!isEmpty) {
                    hasMoreData = true;
                    // mPageNum holds the next page to ask for: requestData sets 1 for a first
                    // load, success moves it to 2, and the next load-more asks for page 2.
                    mPageNum++;
                }
            } else {
                if (!isEmpty) {
                    hasMoreData = false;
                    // mPageNum other than 1 means an earlier page already arrived, so an empty
                    // result marks the end of the list; on page 1 it means the tab has no data at
                    // all.
                    if (mPageNum != 1) {
                        adapter.setState(ShortVideoHomeItemAdapter.STATE_NO_MORE);
                    } else {
                        if (pullFlag == INIT_DATA || pullFlag == REFRESH_DATA) {
                            mData.clear();
                        }
                        adapter.setState(ShortVideoHomeItemAdapter.STATE_NO_DATA);
                    }
                    if (mLayoutManager instanceof StaggeredGridLayoutManager && mData.size() > 0) {
                        // Position mData.size() is the footer slot just after the last row.
                        adapter.notifyItemChanged(mData.size());
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        } else {
            if (!isEmpty) {
                hasMoreData = true;
                // A failed first load resets mPageNum to -1, so the next time the fragment is
                // shown or retry is tapped, it loads again.
                if (pullFlag == INIT_DATA) {
                    mPageNum = -1;
                    adapter.setState(ShortVideoHomeItemAdapter.STATE_FAIL);
                    adapter.notifyDataSetChanged();
                } else {
                    // A failed refresh or load-more leaves the rows in place and returns the
                    // footer to idle, so further scrolling can try again.
                    adapter.setState(ShortVideoHomeItemAdapter.STATE_IDLE);
                    if (mLayoutManager instanceof StaggeredGridLayoutManager) {
                        adapter.notifyItemChanged(mData.size());
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }
            }

        }

        if (!isEmpty) {
            isLoading = false;
        }
    }

    /**
     * Hook where a subclass fetches page num for the given flag; it is expected to report back
     * through handleData, and the base version does nothing.
     */
    public void postRequestData(int pullFlag, int num) {
    }

    /**
     * 刷新数据
     */
    public void requestData(final int pullFlag) {
        if (PatchProxy.proxy(new Object[]{new Integer(pullFlag)}, this, changeQuickRedirect, false, 34762, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        //断网时 在视频列表页上拉加载，显示加载更多失败
        if (ServiceLocator.getAppUtil().isNetworkAvailable() || pullFlag == 0) {
            if ((isLoading || !isFragmentVisible || getActivity() == null)) {
                return;
            }
            // A load-more arriving before any first load starts from page 1.
            if (mPageNum == -1) {
                mPageNum = 1;
            }
            if (pullFlag == INIT_DATA || pullFlag == REFRESH_DATA) {
                mPageNum = 1;
                hasMoreData = true;
                if (adapter != null) {
                    adapter.setState(ShortVideoHomeItemAdapter.STATE_LOADING);
                    adapter.notifyDataSetChanged();
                }
            }

            // isLoading is set before postRequestData, so a subclass that calls handleData
            // synchronously still clears it; isNeedRefresh is cleared only after a request starts.
            isLoading = true;
            postRequestData(pullFlag, mPageNum);
            isNeedRefresh = false;
        } else {
            // Offline with no rows shows the failure footer; offline with rows keeps them and
            // returns the footer to idle.
            if (adapter != null) {
                if (mData.size() == 0) {
                    adapter.setState(ShortVideoHomeItemAdapter.STATE_FAIL);
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.setState(ShortVideoHomeItemAdapter.STATE_IDLE);
                    adapter.notifyDataSetChanged();
                }
            }
        }

    }

    /**
     * Resets paging when the view is destroyed, so the next time the fragment becomes visible it
     * requests page 1 again; mData itself is kept.
     */
    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34773, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
        //fragment销毁时请求列表数据页码恢复
        mPageNum = -1;
    }

    /**
     * Pull-to-refresh uses INIT_DATA, which resets paging and replaces the list exactly as
     * REFRESH_DATA would.
     */
    private PullToRefreshBase.OnRefreshListener<RecyclerView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            if (PatchProxy.proxy(new Object[]{refreshView}, this, changeQuickRedirect, false, 34780, new Class[]{PullToRefreshBase.class}, Void.TYPE).isSupported) {
                return;
            }
            requestData(INIT_DATA);
        }
    };

    /**
     * Reports any stay time collected while the fragment was in the foreground.
     */
    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34768, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        traceTime();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    /**
     * Starts stay-time tracking when the fragment starts, if it is also visible.
     */
    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34769, new Class[0], Void.TYPE).isSupported) {
            NBSFragmentSession.fragmentStartEnd(this);
            return;
        }
        super.onStart();
        startRecordTime();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    /**
     * Resumes only when paused, so repeated idle events are harmless.
     */
    private void resumeFrescoLoad() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34766, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (Fresco.getImagePipeline().isPaused()) {
            Fresco.getImagePipeline().resume();
        }
    }

    private void stopFrescoLoad() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34765, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!Fresco.getImagePipeline().isPaused()) {
            Fresco.getImagePipeline().pause();
        }
    }

    /**
     * Returns the largest of the given positions, such as the last visible positions of each
     * staggered span: {14, 17} gives 17. The array needs at least one element.
     */
    public int findMaxPosition(int[] lastVisiblePositions) {
        int maxSize = lastVisiblePositions[0];
        for (int i : lastVisiblePositions) {
            if (i > maxSize) {
                maxSize = i;
            }
        }
        return maxSize;
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34774, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
        }
        isNeedRefresh = true;
        requestData(INIT_DATA);
    }

    /**
     * Scrolls the parent RecyclerView to its last adapter position, then this list to position 0.
     */
    public void scrollToTop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34776, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getParentRecyclerView() != null && getParentRecyclerView().getAdapter() != null) {
            getParentRecyclerView().scrollToPosition(getParentRecyclerView().getAdapter().getItemCount() - 1);
        }
        if (getScrollableView() != null) {
            getScrollableView().scrollToPosition(0);
        }
    }

    public void scrollVisibleFragmentToTop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34775, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isFragmentVisible) {
            scrollToTop();
        }
    }

    /**
     * Each tab getter returns an empty string when there is no tab item; the tab field itself may
     * still be null.
     */
    public String getTabId() {
        if (tabItem != null) {
            return tabItem.tabId;
        }
        return "";
    }

    public String getTabName() {
        if (tabItem != null) {
            return tabItem.tabName;
        }
        return "";
    }

    public String getTabDetailFrom() {
        if (tabItem != null) {
            return tabItem.detailFrom;
        }
        return "";
    }

    public String getExtraParam() {
        if (tabItem != null) {
            return tabItem.extraParam;
        }
        return "";
    }

    public String getReportFrom() {
        if (tabItem != null) {
            return tabItem.reportFrom;
        }
        return "";
    }

    /**
     * 记录时间
     */
    private void startRecordTime(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34770, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if(getStayTimeLegoPageType() == null){
            return;
        }
        if(timeTraceManger != null && !timeTraceManger.isStarted() && isFragmentVisible){
            timeTraceManger.start();
        }
    }

    /**
     * 追踪时间
     */
    private void traceTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34771, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if(getStayTimeLegoPageType() == null){
            return;
        }
        if(timeTraceManger != null && timeTraceManger.isStarted()){
            long time = timeTraceManger.getElapsedTime();
            String[] oldParts = getStayTimeLegoParam();
            String[] timeParts;
            if (oldParts != null) {
                int length = oldParts.length + 2;
                timeParts = new String[length];
                System.arraycopy(oldParts, 0, timeParts, 0, oldParts.length);
                timeParts[length - 2] = "time";
                timeParts[length - 1] = "" + time;
            } else {
                timeParts = new String[]{"time", "" + time};
            }
            trace(getLegoPageType(),getStayTimeLegoPageType(),timeParts);
            timeTraceManger.reset();
        }
    }

    /**
     * Appends reportFrom and ext pairs after the given params before reporting. Example: 4 params
     * give an 8-element array whose last four entries are "reportFrom", getReportFrom(), "ext" and
     * getExtraParam(); null params send only those four.
     */
    public void trace(String pageType,String pageStatus,String...params){
        if (PatchProxy.proxy(new Object[]{pageType, pageStatus, params}, this, changeQuickRedirect, false, 34772, new Class[]{String.class, String.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        int paramsLength = params ==null?0:params.length;
        String[] extraParams = new String[]{"reportFrom",getReportFrom(),"ext",getExtraParam()};
        String[] allParams = new String[paramsLength+4];
        if (paramsLength > 0) {
            System.arraycopy(params, 0, allParams, 0, paramsLength);
        }
        System.arraycopy(extraParams, 0, allParams, paramsLength, 4);
        StatHelper.reportEventWithParams(pageType, pageStatus, allParams);
    }

    /**
     * The visibility flag is updated first because startRecordTime, traceTime and requestData all
     * read it; a visible fragment reloads when it has never loaded or has a refresh pending.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 34764, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setUserVisibleHint(isVisibleToUser);
        this.isFragmentVisible = isVisibleToUser;
        if(isFragmentVisible){
            startRecordTime();
        }else{
            traceTime();
        }
        if(isFragmentVisible && getActivity() != null){
            if(mPageNum == -1 || isNeedRefresh){
                requestData(INIT_DATA);
            }
        }
    }
}
