/*
 * Horizontal category bar that fetches its categories from a URL, shows them through
 * SearchCateListFilterBarAdapter, and forwards user picks and taps on the extend button to
 * listeners set by the host. loadCates sends the request through FilterApi. Success, error and
 * failure all end in applyCates, which stores the list, gives it to the adapter and then reports
 * it to the caller, with null on error or failure. The current selection is held in the adapter:
 * selectCate sets it from code and getActiveCateId reads it back.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.adapter.SearchCateListFilterBarAdapter;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.FilterApi;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.FilterCateVo;
import com.ralsavex.hunter.support.listener.ResultListener;
import com.ralsavex.uilib.common.ZZFrameLayout;
import com.ralsavex.uilib.common.ZZLinearLayout;
import com.ralsavex.module.network.retrofitzz.ZZCallback;
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig;

import app.util2.UtilsRegistry;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类选择控件
 */
public class SearchCateListFilterBar extends ZZFrameLayout {
    ZZFrameLayout container;
    RecyclerView recyclerView;
    ZZLinearLayout extendButton;
    SearchCateListFilterBarAdapter adapter;
    CateChangeListener cateChangeListener;
    ExtendClickListener extendClickListener;
    List<FilterCateVo> cateList;

    public SearchCateListFilterBar(Context context) {
        super(context);
        initView();
    }

    public SearchCateListFilterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SearchCateListFilterBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The request is enqueued, so the listener is called later from the callback, not before this
     * method returns.
     */
    private void requestCates(String url, ResultListener<List<FilterCateVo>> listener) {
        ZZGlobalConfig
                .getClientConfig()
                .create(FilterApi.class)
                .queryCateList(url)
                .enqueue(new ZZCallback<List<FilterCateVo>>() {
                    public void handleCates(@Nullable List<FilterCateVo> filterCateVos) {
                        applyCates(filterCateVos, listener);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Errors and failed responses both apply a null list, so the stored list
                        // and the adapter are reset and the listener receives null.
                        applyCates(null, listener);
                    }

                    @Override
                    public void onFail(int errCode, @Nullable String message) {
                        applyCates(null, listener);
                    }

                    @Override
                    public void onSuccess(@Nullable List<FilterCateVo> filterCateVos) {
                        handleCates(filterCateVos);
                    }
                });
    }

    /**
     * 执行UI绘制
     *
     * @param cates 分类列表
     */
    private void applyCates(@Nullable List<FilterCateVo> cates, ResultListener<List<FilterCateVo>> listener) {
        // The list is stored before the adapter and the listener see it, so getCateList already
        // returns the new list inside the listener's onResult.
        this.cateList = cates;

        adapter.setCateList(cates);

        if (listener != null) {
            listener.onResult(cates);
        }
    }

    /**
     * 选择分类
     *
     * @param cate 分类对象
     */
    private void onCateSelected(FilterCateVo cate) {
        // The listener is called without a null check, so setOnCateChange must be called before
        // any category can be picked.
        cateChangeListener.onCateChanged(cate.getCateId());
    }

    private void initView() {
        // With attachToRoot set to true, inflate returns the root passed in, so container is this
        // bar itself and the cast holds.
        container = (ZZFrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.rd, this, true);
        recyclerView = (RecyclerView) container.findViewById(R.id.jh);
        extendButton = (ZZLinearLayout) container.findViewById(R.id.ji);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // Starting with an empty list lets the adapter be attached before any categories arrive.
        List<FilterCateVo> data = new ArrayList<>();
        adapter = new SearchCateListFilterBarAdapter(data);
        adapter.setCateSelectListener(this::onCateSelected);
        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Items after the first get a 20dp left gap, and the last one gets a 30dp right
                // gap; a single item gets only the right gap, since position 0 is also the last.
                int position = parent.getChildAdapterPosition(view);

                if (position > 0) {
                    outRect.left = UtilsRegistry.dimension.dp2px(20f);
                }

                if (position == adapter.getItemCount() - 1) {
                    outRect.right = UtilsRegistry.dimension.dp2px(30f);
                }
            }
        });

        extendButton.setOnClickListener(this::handleExtendClick);
    }

    private void handleExtendClick(View view) {
        // The listener is called without a null check, so setOnCateBoxContainerExtendClick must be
        // called before the extend button can be tapped.
        this.extendClickListener.onClick();
    }

    /**
     * 选择分类
     * @param cate 分类对象
     */
    public void selectCate(FilterCateVo cate) {
        adapter.chooseCate(cate);
    }

    /**
     * 加载筛选的分类
     */
    public void loadCates(String url, ResultListener<List<FilterCateVo>> listener) {
        requestCates(url, listener);
    }

    /**
     * 获取当前选中的分类ID
     * @return 分类ID
     */
    public String getActiveCateId(){
        return adapter.getSelectedCateId();
    }

    public List<FilterCateVo> getCateList(){
        // Null before the first load completes and after an errored or failed request.
        return this.cateList;
    }

    /**
     * 设置添加事件点击的回调
     * @param extendClickListener 监听器
     */
    public void setOnCateBoxContainerExtendClick(ExtendClickListener extendClickListener) {
        this.extendClickListener = extendClickListener;
    }

    /**
     * 设置分类事件切换的回调
     * @param cateChangeListener 监听器
     */
    public void setOnCateChange(CateChangeListener cateChangeListener) {
        this.cateChangeListener = cateChangeListener;
    }

    /**
     * 监听添加事件的点击回调
     */
    public interface ExtendClickListener {
        void onClick();
    }

    /**
     * 监听选中分类选中后的回调
     */
    public interface CateChangeListener {
        void onCateChanged(String newCateId);
    }
}
