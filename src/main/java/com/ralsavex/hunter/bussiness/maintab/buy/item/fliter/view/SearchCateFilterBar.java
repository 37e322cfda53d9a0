/*
 * Horizontal category filter bar with an expand button. It owns a SearchCateFilterBarAdapter over
 * a RecyclerView. loadCateList requests categories for a strategy id; on the response the adapter
 * takes the list and selects its first entry, which reaches the cate-change listener, and then the
 * caller's callback gets the list. Both listener setters need to be called before loading or
 * clicking, since neither listener is null-checked.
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

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import base.lib.module.webres.common.callback.ResultCallback;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.adapter.SearchCateFilterBarAdapter;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.FilterCateVo;
import com.ralsavex.hunter.bussiness.maintab.buy.net.request.filter.FilterCateListRequest;
import com.ralsavex.uilib.common.ZZFrameLayout;
import com.ralsavex.uilib.common.ZZLinearLayout;
import com.ralsavex.netcontroller.entity.FormRequestEntity;

import util.lib.common.export.UtilExport;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class SearchCateFilterBar extends ZZFrameLayout {
	ZZFrameLayout rootView;
	RecyclerView recyclerView;
	ZZLinearLayout expandContainer;

	OnCateChangeListener cateChangeListener;
	OnExpandClickListener expandClickListener;

	SearchCateFilterBarAdapter adapter;

	/**
	 * Null until the first response; holds the list exactly as the server returned it, even when
	 * it is empty.
	 */
	List<FilterCateVo> cateList;

	public SearchCateFilterBar(@NonNull Context context) {
		super(context);
		initViews();
	}

	public SearchCateFilterBar(
					@NonNull Context context,
					@Nullable AttributeSet attrs
	) {
		super(context, attrs);
		initViews();
	}

	public SearchCateFilterBar(
					@NonNull Context context,
					@Nullable AttributeSet attrs,
					int defStyleAttr
	) {
		super(context, attrs, defStyleAttr);
		initViews();
	}

	public void selectCate(FilterCateVo cate) {
		adapter.selectCate(cate);
	}

	public void loadCateList(String strategyId, ResultCallback<List<FilterCateVo>> callback) {
		requestCateList(strategyId, callback);
	}

	private void requestCateList(String strategyId, ResultCallback<List<FilterCateVo>> callback) {
		// The response list goes to onCateListLoaded; the callback is only called there, after the
		// adapter update.
		FormRequestEntity.get().addReqParamInfoWithType(FilterCateListRequest.class).setStrategyId(strategyId).send(
						null, (list) -> onCateListLoaded(callback, list)
		);
	}

	private void initViews() {
		// With attach set to true, inflate returns this bar itself, so rootView is this view.
		rootView = (ZZFrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.oe, this
						, true);
		recyclerView = rootView.findViewById(R.id.gs);

		expandContainer = rootView.findViewById(R.id.gt);

		LinearLayoutManager manager =
						new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL,
										false);
		recyclerView.setLayoutManager(manager);

		// The adapter starts empty, so the bar shows nothing until a list is loaded.
		List<FilterCateVo> data = new ArrayList<>();

		adapter = new SearchCateFilterBarAdapter(data);
		// The adapter's listener is set before any data arrives, because setCateList selects an
		// entry at once and calls it.
		adapter.setOnCateSelectedListener((filterCateVo) -> onCateSelected(filterCateVo));
		recyclerView.setAdapter(adapter);

		recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(
							@NonNull Rect outRect,
							@NonNull View view,
							@NonNull RecyclerView parent,
							@NonNull RecyclerView.State state
			) {
				// Example with three items: position 0 gets no left gap, positions 1 and 2 get
				// 20dp on the left, and position 2 also gets 30dp on the right.
				int position = parent.getChildAdapterPosition(view);
				if (position > 0) {
					outRect.left = UtilExport.math().dp2px(20);
				}

				if (position == adapter.getItemCount() - 1) {
					outRect.right = UtilExport.math().dp2px(30);
				}
			}
		});

		expandContainer.setOnClickListener(
						(view) -> onExpandClick(view)
		);
	}

	private void onCateListLoaded(ResultCallback<List<FilterCateVo>> callback, List<FilterCateVo> list) {
		cateList = list;
		// This selects the list's first entry, or the fallback when the list is empty, and calls
		// the cate-change listener before the callback below runs.
		adapter.setCateList(list);
		if (callback != null) {
			callback.onResult(list);
		}
	}

	private void onExpandClick(View view) {
		NBSActionInstrumentation.onClickEventEnter(view);
		// Throws if setOnCateBoxContainerExtendClick was never called.
		expandClickListener.onClick();
		NBSActionInstrumentation.onClickEventExit();
	}

	private void onCateSelected(FilterCateVo filterCateVo) {
		// Forwards only the id, whether the selection came from a click, selectCate or a newly
		// loaded list.
		cateChangeListener.onCateChange(filterCateVo.getCateId());
	}

	public String getActiveCateId() {
		// Empty before any selection; after a load it is the first entry's id.
		return adapter.getSelectedCateId();
	}

	/**
	 * 获取分类列表
	 */
	public List<FilterCateVo> getCateList() {
		return cateList;
	}

	public void setOnCateBoxContainerExtendClick(OnExpandClickListener onClickListener) {
		this.expandClickListener = onClickListener;
	}

	public void setOnCateChange(OnCateChangeListener onCateChange) {
		this.cateChangeListener = onCateChange;
	}

	public interface OnCateChangeListener {
		void onCateChange(String cateId);
	}

	public interface OnExpandClickListener {
		void onClick();
	}
}
