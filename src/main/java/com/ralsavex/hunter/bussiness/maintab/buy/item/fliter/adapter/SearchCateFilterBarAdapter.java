/*
 * Adapter for a horizontal list of filter categories that tracks one selected category id. Each
 * bind shows the name and marks the row bold with a visible marker when its id equals the selected
 * one. A click, selectCate, or setCateList routes through updateSelectedCate. That method records
 * the id, notifies the listener and redraws every row.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.adapter;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.FilterCateVo;

import util.lib.common.export.UtilExport;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class SearchCateFilterBarAdapter extends RecyclerView.Adapter {
	private List<FilterCateVo> cateList;
	private OnCateSelectedListener listener;
	/**
	 * An empty id means no selection; the bind check treats empty as matching no row.
	 */
	private String cateId = "";

	public SearchCateFilterBarAdapter(List<FilterCateVo> list) {
		this.cateList = list;
	}

	public void selectCate(FilterCateVo cate) {
		updateSelectedCate(cate);
	}

	/**
	 * The listener is called without a null check, so it must be set before any selection happens,
	 * including the one setCateList makes.
	 */
	private void updateSelectedCate(FilterCateVo cate) {
		cateId = cate.getCateId();
		listener.onCateSelected(cate);
		// A full redraw is needed because both the newly selected row and the previously selected
		// row change their look.
		notifyDataSetChanged();
	}

	public String getSelectedCateId() {
		return cateId;
	}

	@Override
	public int getItemCount() {
		return cateList.size();
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		NBSActionInstrumentation.setRowTagForList(holder,position);
		// The cast holds because onCreateViewHolder only ever creates MyViewHolder.
		MyViewHolder cateItem = (MyViewHolder) holder;
		bindCateItem(cateItem,position);
	}

	public void bindCateItem(@NonNull MyViewHolder holder, int position) {
		FilterCateVo filterCateVo = cateList.get(position);
		holder.nameView.setText(filterCateVo.getCateName());
		// Example: with cateId "5", only the row whose id is "5" is bold with the marker shown;
		// all others are normal with the marker hidden, not gone, so row width stays the same.
		if (!UtilExport.string().isEmpty(cateId, true) && UtilExport.string().isEqual(cateId, filterCateVo.getCateId())) {
			holder.selectedMark.setVisibility(View.VISIBLE);
			holder.nameView.setTypeface(null, Typeface.BOLD);
		} else {
			holder.selectedMark.setVisibility(View.INVISIBLE);
			holder.nameView.setTypeface(null, Typeface.NORMAL);
		}
		holder.bind(position);
	}

	@NonNull
	@Override
	public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.mo, parent, false);
		return new MyViewHolder(viewItem);
	}

	@NBSInstrumented
	public class MyViewHolder extends RecyclerView.ViewHolder {
		public View root;
		public TextView nameView;
		public View selectedMark;

		public MyViewHolder(View itemView) {
			super(itemView);
			root = itemView;
			nameView = itemView.findViewById(R.id.gv);
			selectedMark = itemView.findViewById(R.id.gr);
		}

		private void onItemClick(FilterCateVo cateItem, View view) {
			NBSActionInstrumentation.onClickEventEnter(view);
			updateSelectedCate(cateItem);
			NBSActionInstrumentation.onClickEventExit();
		}

		public void bind(int position) {
			FilterCateVo cateItem = cateList.get(position);
			// The listener captures the item at bind time; rebinding after a list change replaces
			// it with the new item.
			root.setOnClickListener((view) -> {
				onItemClick(cateItem,view);
			});
		}
	}

	public void setOnCateSelectedListener(OnCateSelectedListener listener) {
		this.listener = listener;
	}

	public interface OnCateSelectedListener {
		void onCateSelected(FilterCateVo cate);
	}

	@SuppressLint("NotifyDataSetChanged")
	public void setCateList(List<FilterCateVo> cates) {
		// An empty or null list leaves no rows, yet selects and reports a fixed fallback category
		// with id 101.
		if (UtilExport.array().isEmpty(cates)) {
			cateList = new ArrayList<>();
			FilterCateVo mobile = new FilterCateVo("101", "手机");
			updateSelectedCate(mobile);
		} else {
			cateList = cates;
			// A non-empty list always selects its first entry, which replaces any earlier
			// selection.
			updateSelectedCate(cates.get(0));
		}
		this.notifyDataSetChanged();
	}
}
