/*
 * Shows a paged feed as one child section inside a parent staggered-grid RecyclerView. When
 * onPayload gets a new page object, it adds three footers to the wrapper adapter (placeholder,
 * loading and end) and calls refresh, which resets paging and calls requestFeed. The response goes
 * to onFeedLoaded, which adds a title row, filters the list, moves the startId/pageIndex cursor
 * and appends the rows. The fields startId, pageIndex, hasMore and isLoading are shared by the
 * load-more listener, the request and its callbacks. placeHolderLayout, loadingView and endView
 * are used without null checks, so the footers must exist before any request.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.fragment.attenation;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.ralsavex.hunter.support.neko.child.ChildAdapter;
import com.ralsavex.hunter.support.neko.child.ChildPage;
import com.ralsavex.hunter.support.neko.parent.ParentAdapter;
import com.ralsavex.hunter.support.util.ZZSmoothScroller;
import com.ralsavex.check.base.view.irecycler.LoadMoreListener;
import com.ralsavex.check.base.view.irecycler.OnItemBindListener;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.maintab.buy.item.adapter.AttenationItemAdapter;
import com.ralsavex.hunter.bussiness.maintab.buy.item.adapter.FeedWrapperAdapter;
import com.ralsavex.hunter.bussiness.maintab.buy.item.vo.HomeAttenationPageVo;
import com.ralsavex.hunter.bussiness.maintab.buy.model.attenation.AttenationFeedItemVo;
import com.ralsavex.hunter.bussiness.maintab.buy.model.attenation.AttenationFeedVo;
import com.ralsavex.hunter.bussiness.maintab.buy.net.request.AttenationFeedRequest;
import com.ralsavex.hunter.statistics.trace.Analytics;
import com.ralsavex.hunter.support.ui.placeholder.LottiePlaceHolderLayout;
import com.ralsavex.netcontroller.entity.FormRequestEntity;
import com.ralsavex.netcontroller.entity.ResponseErrorEntity;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.netcontroller.interfaces.IRequestEntity;
import com.ralsavex.uilib.zzplaceholder.IPlaceHolderLayout;
import com.ralsavex.uilib.zzplaceholder.LottiePlaceHolderVo;
import com.ralsavex.uilib.zzplaceholder.PlaceHolderCallback;

import lib.base.util.core.common.CollectionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeAttenationFeedChildFragment extends ChildPage implements OnItemBindListener, PlaceHolderCallback {

    /**
     * Converted from dp to pixels once, at construction: 5dp and 10dp paddings, a 50dp loading
     * footer, a 120dp end footer and a 12dp scroll offset.
     */
    private final int smallPadding = CollectionUtils.dimenUtil.dp2px(5.0F);
    private final int mediumPadding = CollectionUtils.dimenUtil.dp2px(10.0F);
    private final int loadingHeight = CollectionUtils.dimenUtil.dp2px(50.0F);
    private final int endHeight = CollectionUtils.dimenUtil.dp2px(120.0F);
    private final int scrollOffset = CollectionUtils.dimenUtil.dp2px(12.0F);


    private FeedWrapperAdapter feedWrapperAdapter = new FeedWrapperAdapter();
    private AttenationItemAdapter itemAdapter;

    protected boolean pageVoChanged = false;

    protected HomeAttenationPageVo pageVo;

    private View loadingView;

    private View endView;

    private LottiePlaceHolderLayout placeHolderLayout;
    private int placeholderHeight;

    /**
     * "--100000" marks a request for the first page: it picks the first-page UI and is sent as an
     * empty start id. After a page loads, this field holds the last item's next start id, and a
     * blank value means no further page.
     */
    private String startId = "--100000";
    /**
     * Sent with every request and increased only when a page yields items after filtering.
     */
    private int pageIndex = 1;
    /**
     * Gates the load-more listener, and is set again after each response.
     */
    private boolean hasMore;
    /**
     * While a request is in flight, further requestFeed calls return at once; a response or a
     * failure clears it.
     */
    private boolean isLoading;

    private LoadMoreListener loadMoreListener = new LoadMoreListener() {
        @Override
        public void onLoadMore() {
            // Passes the current cursor back, so the next page continues from the last loaded
            // item.
            if (hasMore) {
                requestFeed(startId);
            }
        }
    };

    /**
     * The highest child-relative position seen in this feed; it only grows until refresh resets it
     * to -1.
     */
    private int lastVisiblePosition = -1;

    /**
     * 滚动状态变化时记录最后可见的位置
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            // Any exception, such as the cast to StaggeredGridLayoutManager failing, is printed
            // and ignored so that scrolling carries on.
            try {
                recordLastVisiblePosition();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void appendFeedItems(List<AttenationFeedItemVo> list) {
        if (CollectionUtils.listUtil.isEmpty(list)) {
            return;
        }

        if (parent != null && parent.getRecyclerView() != null && parent.getRecyclerView().getAdapter() != null) {
            RecyclerView.Adapter adapter = parent.getRecyclerView().getAdapter();
            // The insertion point is the parent's item count minus this adapter's footers; for
            // example, 30 items and 3 footers give 27, so a 10-item page is announced as inserted
            // at 27–36.
            int previousItemCountCount = adapter.getItemCount() - feedWrapperAdapter.getFooterCount();
            int newItemCount = list.size();
            itemAdapter.getData().addAll(list);
            // If nothing came before, a ranged insert has no anchor, so the whole data set is
            // refreshed instead.
            if (previousItemCountCount > 0 && newItemCount > 0) {
                adapter.notifyItemRangeInserted(previousItemCountCount, newItemCount);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void recordLastVisiblePosition() {
        if (parent != null && parent.getRecyclerView() != null && parent.getRecyclerView().getLayoutManager() != null) {
            StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) parent.getRecyclerView().getLayoutManager();
            if (layoutManager != null) {
                int lastRecyclerViewPos = 0;
                // Gives one last-visible position per span, and the loop keeps the largest; spans
                // reporting [14, 17] yield 17.
                int[] lastVisibleItemPositions = layoutManager.findLastVisibleItemPositions(null);
                if (lastVisibleItemPositions != null) {
                    for (int i = 0; i < lastVisibleItemPositions.length; i++) {
                        if (lastRecyclerViewPos < lastVisibleItemPositions[i]) {
                            lastRecyclerViewPos = lastVisibleItemPositions[i];
                        }
                    }
                }

                ParentAdapter parentAdapter = parent.getAdapter();
                int lastVisibleService = parentAdapter.getChildPosition(lastRecyclerViewPos);
                int type = parentAdapter.getItemViewType(lastRecyclerViewPos);

                int group = ParentAdapter.ViewTypeMapper.toChildIndex(type);

                // Rows that belong to other children of the parent never move the recorded
                // position.
                if (!(parentAdapter.getChildAdapter(group) instanceof FeedWrapperAdapter)) {
                    return;
                }

                if (lastVisibleService > lastVisiblePosition) {
                    lastVisiblePosition = lastVisibleService;
                }
            }
        }
    }

    /**
     * A full span makes footers stretch across every column of the staggered grid.
     */
    private StaggeredGridLayoutManager.LayoutParams createFullSpanParams(int width, int height) {
        StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(width, height);
        layoutParams.setFullSpan(true);
        return layoutParams;
    }

    private void initLoadingView() {
        // Inflated and added as a footer only once; later calls only hide it again.
        if (loadingView == null) {
            loadingView = LayoutInflater.from(parent.getContext()).inflate(R.layout.uf, null);
            loadingView.setBackgroundColor(Color.parseColor("#FAFAFB"));
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
            loadingView.setLayoutParams(createFullSpanParams(-1, -2));
            loadingView.setPadding(0, smallPadding, 0, smallPadding);
            feedWrapperAdapter.addFooter(loadingView);
        }
        toggleViewHeight(loadingView, false, loadingHeight);
    }

    private void initEndView() {
        if (endView == null) {
            endView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ug, null);
            endView.setBackgroundColor(Color.parseColor("#FAFAFB"));
            endView.setLayoutParams(createFullSpanParams(-1, -2));
            endView.setPadding(0, 0, 0, mediumPadding);
            feedWrapperAdapter.addFooter(endView);
        }
        toggleViewHeight(endView, false, endHeight);
    }

    private void initPlaceHolder() {
        if (placeHolderLayout == null) {
            // The height is fixed when the placeholder is created: the parent view's current
            // height, or 500dp if there is no view.
            placeholderHeight = parent.getView() != null ? parent.getView().getHeight() : CollectionUtils.dimenUtil.dp2px(500.0F);

            placeHolderLayout = new LottiePlaceHolderLayout(parent.getContext());
            placeHolderLayout.setLayoutParams(createFullSpanParams(-1, placeholderHeight));
            // Retry on the placeholder reaches onPlaceHolderRetry, which reloads from the first
            // page.
            placeHolderLayout.setPlaceHolderCallback(this);
            placeHolderLayout.setPlaceHolderBackgroundColor(Color.parseColor("#FAFAFB"));

            LottiePlaceHolderVo lottieVo = new LottiePlaceHolderVo();
            lottieVo.setEmptyText(CollectionUtils.resUtil.getString(R.string.ic));
            placeHolderLayout.setLottiePlaceHolderVo(lottieVo);

            feedWrapperAdapter.addFooter(placeHolderLayout);
        }
    }

    private void requestFeed(String startId) {
        if (isLoading) {
            return;
        }

        // Checks the field, which holds the last known next id, rather than the argument. A blank
        // cursor means the feed is exhausted, so only the end footer is shown.
        if (CollectionUtils.stringUtil.isEmpty(this.startId, true)) {
            toggleViewHeight(endView, true, endHeight);
            return;
        }
        this.startId = startId;
        isLoading = true;

        // The first page shows the full-height placeholder with its loading animation; later pages
        // show only the small loading footer.
        boolean loadingFirst = CollectionUtils.stringUtil.isEqual(startId, "--100000");

        if (loadingFirst) {
            toggleViewHeight(placeHolderLayout, true, placeholderHeight);
            toggleViewHeight(loadingView, false, loadingHeight);
            toggleViewHeight(endView, false, endHeight);
            placeHolderLayout.showLoading();
        } else {
            toggleViewHeight(placeHolderLayout, false, placeholderHeight);
            toggleViewHeight(loadingView, true, loadingHeight);
            toggleViewHeight(endView, false, endHeight);
        }
        Analytics.trace("buyPage", "attenationPageLoadingCounts");

        // The first-page marker is never sent; the first request carries an empty start id.
        String attentionQid = CollectionUtils.stringUtil.isEqual(this.startId, "--100000") ? "" : this.startId;
        FormRequestEntity.get()
                .addReqParamInfo(AttenationFeedRequest.class)
                .setStartId(attentionQid)
                .setPageIndex(pageIndex)
                .send(parent.getCancellable(), new IReqWithEntityCaller<AttenationFeedVo>() {
                    @Override
                    public void onSuccess(@Nullable AttenationFeedVo data, IRequestEntity requestEntity) {
                        if (data != null) {
                            // Arrays.asList is fixed-size, so the list is copied into an ArrayList
                            // so that onFeedLoaded can insert the title row at index 0.
                            onFeedLoaded(data, data.getList() == null ? null : new ArrayList<>(Arrays.asList(data.getList())));
                        }
                    }

                    @Override
                    public void onFail(ResponseErrorEntity responseErrorEntity, IRequestEntity requestEntity) {
                        // Both failure paths clear isLoading, so a retry or a load-more can send
                        // again, and show the error state.
                        onRequestFailed();
                    }

                    @Override
                    public void onError(ReqError reqError, IRequestEntity requestEntity) {
                        onRequestFailed();
                    }
                });
    }

    private void refresh(boolean scrollToHead) {
        if (scrollToHead) {
            smoothScrollToHead();
        }

        // Resets paging to the first page. isLoading is cleared first so that requestFeed does not
        // drop the new request.
        lastVisiblePosition = -1;
        startId = "--100000";
        pageIndex = 1;
        isLoading = false;
        hasMore = false;
        // itemAdapter is null until onDetach has created one.
        if (null != itemAdapter) {
            itemAdapter.clear();
        }
        requestFeed(startId);
    }

    private void onRequestFailed() {
        isLoading = false;
        placeHolderLayout.showError();
    }

    private void onFeedLoaded(AttenationFeedVo pageVo, List<AttenationFeedItemVo> list) {
        String title = pageVo.getTitle();

        // A non-blank title becomes a type-100 row at the head of the page. It is inserted before
        // filterSupportType runs, so the same filter applies to it.
        if (!CollectionUtils.stringUtil.isEmpty(title, true)) {
            if (list == null) {
                list = new ArrayList<>();
            }
            AttenationFeedItemVo titleItem = new AttenationFeedItemVo();
            titleItem.setType(100);
            titleItem.setTitle(title);
            list.add(0, titleItem);
        }
        List<AttenationFeedItemVo> filteredList = AttenationFeedItemVo.filterSupportType(list);
        isLoading = false;
        // Provisional value; it is recomputed from the new cursor below.
        hasMore = !CollectionUtils.listUtil.isEmpty(filteredList);

        // The loading footer stays visible only for pages after the first, and only while more are
        // expected.
        toggleViewHeight(loadingView, !CollectionUtils.stringUtil.isEmpty(this.startId, true)
                && !CollectionUtils.stringUtil.isEqual(this.startId, "--100000") && hasMore, loadingHeight);

        // this.startId is still the id that was requested here, because it changes only further
        // down. An empty first page shows the empty state and stops; otherwise the placeholder is
        // hidden and old rows are cleared before appending.
        if (CollectionUtils.stringUtil.isEmpty(this.startId, true)
                || CollectionUtils.stringUtil.isEqual(this.startId, "--100000")) {
            if (CollectionUtils.listUtil.isEmpty(filteredList)) {
                placeHolderLayout.showEmpty();
                toggleViewHeight(placeHolderLayout, true, placeholderHeight);
                return;
            }
            placeHolderLayout.showSuccess();
            toggleViewHeight(placeHolderLayout, false, placeholderHeight);

            itemAdapter.clear();
        }

        if (!CollectionUtils.listUtil.isEmpty(filteredList)) {
            AttenationFeedItemVo lastItem = CollectionUtils.listUtil.getItem(filteredList, CollectionUtils.listUtil.getSize(filteredList) - 1);
            // The last item's next start id becomes the cursor; if it is blank, hasMore turns
            // false and the load-more listener stops requesting.
            this.startId = lastItem.getNextStartId();
            hasMore = !CollectionUtils.stringUtil.isEmpty(this.startId, true);
            pageIndex++;
        }

        appendFeedItems(filteredList);
        // The end footer is shown after every successful page.
        toggleViewHeight(endView, true, endHeight);
    }

    private void smoothScrollToHead() {
        if (parent != null && parent.getRecyclerView() != null && parent.getRecyclerView().getLayoutManager() != null) {
            // scroll to the head of this child
            int preTabPosition = parent.getAdapter().toParentPosition(getPageIndex(), 0);
            RecyclerView.SmoothScroller smoothScroller = new ZZSmoothScroller(parent.getContext()) {
                @Override
                public int calculateDyToMakeVisible(View view, int snapPreference) {
                    // Shifts the computed scroll distance by scrollOffset plus one pixel, so the
                    // head stops that far from the standard snap position.
                    return super.calculateDyToMakeVisible(view, snapPreference) - scrollOffset - 1;
                }
            };
            smoothScroller.setTargetPosition(preTabPosition);
            parent.getRecyclerView().getLayoutManager().startSmoothScroll(smoothScroller);
        }
    }

    /**
     * Does nothing if the view is already in the requested state. Hiding sets the size to 0×0 and
     * GONE so the row takes no room in the grid; showing restores full width at the given height.
     * The view and its layout params must be non-null.
     */
    private void toggleViewHeight(View view, boolean isShow, int height) {
        if ((view.getVisibility() == View.VISIBLE && isShow) || (view.getVisibility() == View.GONE && !isShow)) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (isShow) {
            layoutParams.height = height;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            view.setVisibility(View.VISIBLE);
        } else {
            layoutParams.height = 0;
            layoutParams.width = 0;
            view.setVisibility(View.GONE);
        }
        view.setLayoutParams(layoutParams);
    }

    @Override
    public void onPayload(Object... datas) {
        super.onPayload(datas);
        if (datas == null || datas.length < 1) {
            return;
        }
        // Uses an identity check, so only a different instance rebuilds. The footers are created
        // once, then the feed reloads without scrolling.
        if (datas[0] instanceof HomeAttenationPageVo && pageVo != datas[0]) {
            pageVoChanged = true;
            pageVo = (HomeAttenationPageVo) datas[0];
            initPlaceHolder();
            initLoadingView();
            initEndView();
            refresh(false);
        }
    }


    @Override
    public ChildAdapter getAdapter() {
        return feedWrapperAdapter;
    }

    @Override
    public void onItemBind(int position, Object data, View itemView) {
        // The cast requires every bound item to be an AttenationFeedItemVo.
        onFeedItemBind(position, (AttenationFeedItemVo) data, itemView);
    }

    /**
     * Empty hook called for each bound item; subclasses can override it.
     */
    public void onFeedItemBind(int position, AttenationFeedItemVo itemVo, View itemView) {

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // A new inner adapter is created on each show. The scroll listeners added here are removed
        // in onResumePage, keeping them paired.
        itemAdapter = new AttenationItemAdapter();
        itemAdapter.setListener(this);
        // Only the inner adapter is replaced; the footers stay on feedWrapperAdapter.
        feedWrapperAdapter.setWrappedAdapter(itemAdapter);
        requestData(1);
        if (parent != null && parent.getRecyclerView() != null) {
            parent.getRecyclerView().addOnScrollListener(loadMoreListener);
            parent.getRecyclerView().addOnScrollListener(scrollListener);
        }
    }

    @Override
    public void onPlaceHolderRetry(IPlaceHolderLayout.State state) {
        // Every placeholder state retries the same way: a reload from the first page without
        // scrolling.
        refresh(false);
    }

    @Override
    public void onResumePage() {
        super.onResumePage();
        if (parent != null && parent.getRecyclerView() != null) {
            parent.getRecyclerView().removeOnScrollListener(loadMoreListener);
            parent.getRecyclerView().removeOnScrollListener(scrollListener);
        }
    }

    @Override
    public void onUserVisible(boolean isVisibleToUser) {
        super.onUserVisible(isVisibleToUser);
    }
}
