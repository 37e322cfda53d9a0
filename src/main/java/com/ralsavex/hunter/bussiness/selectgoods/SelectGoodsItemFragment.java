/*
 * Shows a paged list of goods for the current user and keyword, fetched with
 * LocationApi.getChatSkuList, inside a Lottie placeholder layout that switches between loading,
 * empty, error and content. onCreateView builds the placeholder and calls initView, which wires
 * the adapter and scroll listener and then calls refresh for page 1; scrolling to the end calls
 * loadMore, which appends the next page. Both paths share goodsList, pageIndex and the adapter's
 * footer and selectable flags. Item checks from the adapter are passed on to an
 * OnItemCheckListener together with the matching goods item.
 */
package com.ralsavex.hunter.bussiness.selectgoods;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.selectgoods.adapter.SelectGoodsFeedAdapter;
import com.ralsavex.hunter.bussiness.selectgoods.vo.SelectGoodsItemVo;
import com.ralsavex.hunter.bussiness.selectgoods.vo.SelectGoodsVo;
import com.ralsavex.hunter.bussiness.selectlocation.vo.LocationApi;
import com.ralsavex.hunter.login.session.LoginInfoManager;
import com.ralsavex.hunter.support.ui.placeholder.LottiePlaceHolderLayout;
import com.ralsavex.module.network.retrofitzz.ZZCallback;
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig;
import com.ralsavex.uilib.common.ZZRecyclerView;
import com.ralsavex.uilib.zzplaceholder.IPlaceHolderLayout;
import com.ralsavex.uilib.zzplaceholder.LottiePlaceHolderVo;
import com.ralsavex.uilib.zzplaceholder.OnPlaceHolderStateClickListener;
import com.ralsavex.uilib.zzplaceholder.PlaceHolderAttacher;

import app.util2.UtilsRegistry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 商品item Fragment
 */
@NBSInstrumented
public class SelectGoodsItemFragment extends BaseFragment implements OnPlaceHolderStateClickListener {
    private ZZRecyclerView recyclerView;
    private SelectGoodsFeedAdapter adapter;
    private List<SelectGoodsItemVo> goodsList;
    private LottiePlaceHolderLayout placeHolderLayout;
    private LottiePlaceHolderVo placeHolderVo;

    private String keyword;
    /**
     * Next page number to request: refresh asks for page 1 and onGoodsLoaded then sets it to 2,
     * and each non-null loadMore result adds one, so after a refresh and two successful loads the
     * next request is for page 4.
     */
    private int pageIndex = 1;
    /**
     * Written by onScrolled and read when scrolling stops, to tell whether the last item has been
     * reached.
     */
    private int lastVisiblePosition;
    private String emptyText;

    /**
     * 商品项选中接口
     */
    public interface OnItemCheckListener {
        void onItemChecked(SelectGoodsItemFragment fragment, SelectGoodsItemVo selectGoodsItemVo, int position, boolean isCheck);
    }

    /**
     * May stay null, in which case item checks are simply not forwarded.
     */
    private OnItemCheckListener listener;

    public void setListener(OnItemCheckListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The placeholder layout, not the inflated view, is returned as the fragment's root;
        // PlaceHolderAttacher gets both views and this fragment as the state-click listener.
        View view = inflater.inflate(R.layout.kh, container, false);
        recyclerView = view.findViewById(R.id.avi);
        placeHolderLayout = new LottiePlaceHolderLayout(getContext());
        placeHolderVo = new LottiePlaceHolderVo();
        placeHolderLayout.setLottiePlaceHolderVo(placeHolderVo);
        PlaceHolderAttacher.attachToView(view, placeHolderLayout, this);
        // Must run after placeHolderVo is created, since it writes the empty text into it.
        showEmptyHint();
        // initView ends with refresh, which calls placeHolderLayout.showLoading, so the
        // placeholder has to exist before this call.
        initView();
        return placeHolderLayout;
    }

    public void showEmptyHint() {
        emptyText = "没有宝贝哦~";
        placeHolderVo.setEmptyText("没有宝贝哦~");
    }

    /**
     * 初始化视图
     */
    public void initView() {
        goodsList = new ArrayList<>();
        adapter = new SelectGoodsFeedAdapter(goodsList);
        adapter.setSelectListener(new SelectGoodsFeedAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelected(int position, boolean isChecked) {
                // The item passed on is looked up in goodsList by the adapter position it reports.
                if (listener != null) {
                    listener.onItemChecked(
                            SelectGoodsItemFragment.this,
                            UtilsRegistry.CollectionUtils.getItem(goodsList, position),
                            position,
                            isChecked);
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when scrolling has stopped on the last item (20 items with the
                // last visible at 19 gives 20 >= 20), no footer is showing, which means no load is
                // in flight, and selectable is false, which stays so until a page comes back
                // empty.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 >= adapter.getItemCount()
                        && !adapter.isShowFooter()
                        && !adapter.isSelectable()) {
                    loadMore();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast depends on the LinearLayoutManager set in initView.
                lastVisiblePosition = ((LinearLayoutManager) SelectGoodsItemFragment.this.recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            }
        });
        refresh();
    }

    /**
     * 加载更多
     */
    public void loadMore() {
        LocationApi api = ZZGlobalConfig.getClientConfig().create(LocationApi.class);
        // Requests pages of 20 with a fixed "false" flag, and with whatever keyword was last set.
        api.getChatSkuList(LoginInfoManager.getShared().getUid(), String.valueOf(pageIndex), String.valueOf(20), "false", keyword).send(new ZZCallback<SelectGoodsItemVo[]>() {
            @Override
            public void onSuccess(@Nullable SelectGoodsItemVo[] result) {
                SelectGoodsVo data = new SelectGoodsVo();
                if (result != null) {
                    data.setInfos(Arrays.asList(result));
                }
                onMoreGoodsLoaded(data);
            }

            @Override
            public void onError(@NonNull Throwable t) {
                onMoreGoodsLoaded(null);
            }

            @Override
            public void onFail(int errorCode, @Nullable String errorMsg) {
                onMoreGoodsLoaded(null);
            }
        });
        // The footer marks a load in progress so the scroll check above will not start another;
        // onMoreGoodsLoaded hides it again.
        adapter.setShowFooter(true);
    }

    /**
     * 刷新
     */
    public void refresh() {
        placeHolderLayout.showLoading();
        pageIndex = 1;
        adapter.setSelectable(false);
        LocationApi api = ZZGlobalConfig.getClientConfig().create(LocationApi.class);
        api.getChatSkuList(LoginInfoManager.getShared().getUid(), String.valueOf(pageIndex), String.valueOf(20), "false", keyword).send(new ZZCallback<SelectGoodsItemVo[]>() {
            @Override
            public void onSuccess(@Nullable SelectGoodsItemVo[] result) {
                SelectGoodsVo data = new SelectGoodsVo();
                if (result != null) {
                    data.setInfos(Arrays.asList(result));
                }
                onGoodsLoaded(data);
            }

            @Override
            public void onError(@NonNull Throwable t) {
                onGoodsLoaded(null);
            }

            @Override
            public void onFail(int errorCode, @Nullable String errorMsg) {
                onGoodsLoaded(null);
            }
        });
    }

    /**
     * 更多数据完成回调
     */
    private void onMoreGoodsLoaded(SelectGoodsVo data) {
        // A null result means the request failed: the list is left as it was and pageIndex is not
        // advanced, so the next scroll to the end asks for the same page again.
        adapter.setShowFooter(false);
        if (data != null && !UtilsRegistry.CollectionUtils.isEmpty(data.getInfos())) {
            goodsList.addAll(data.getInfos());
        }
        if (data != null) {
            pageIndex++;
        }
        // An empty page sets selectable to true, and from then on the scroll listener stops
        // calling loadMore until refresh resets it.
        if (data != null && UtilsRegistry.CollectionUtils.isEmpty(data.getInfos())) {
            adapter.setSelectable(true);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 加载完成
     */
    private void onGoodsLoaded(SelectGoodsVo result) {
        // The list is cleared even when the request failed, so the error state is shown over an
        // empty list.
        goodsList.clear();
        if (result != null && !UtilsRegistry.CollectionUtils.isEmpty(result.getInfos())) {
            goodsList.addAll(result.getInfos());
        }
        adapter.notifyDataSetChanged();
        // Null means failure and shows the error state; a successful but empty reply shows the
        // empty state with the "没有宝贝哦~" text.
        if (result == null) {
            placeHolderLayout.showError();
        } else {
            if (UtilsRegistry.CollectionUtils.isEmpty(goodsList)) {
                placeHolderLayout.showEmpty();
            } else {
                placeHolderLayout.showContent();
            }
        }
        if (result != null) {
            // Page 1 has just been loaded, so the next loadMore asks for page 2.
            pageIndex = 2;
        }
        // Same rule as for loadMore: an empty first page sets selectable to true, which stops
        // further paging.
        if (result != null && UtilsRegistry.CollectionUtils.getSize(result.getInfos()) == 0) {
            adapter.setSelectable(true);
        }
    }

    @Override
    public void onStateClick(IPlaceHolderLayout.State state) {
        // Returns without reloading when hasCancelCallback reports true.
        if (hasCancelCallback()) {
            return;
        }
        // A tap on a placeholder state reloads from page 1, but only once onCreateView has set up
        // the list.
        if (recyclerView != null) {
            placeHolderLayout.showLoading();
            refresh();
        }
    }

    /**
     * Only stores the keyword; nothing reloads here, so it is used by the next refresh or
     * loadMore.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
