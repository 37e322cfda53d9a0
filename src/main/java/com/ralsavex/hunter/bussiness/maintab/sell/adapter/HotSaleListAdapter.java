/*
 * Shows a ranked hot-sale list, one row per HotSaleLists entry with its order text, a rank badge
 * background and a model name. setItems replaces the backing list and refreshes all rows. Rows are
 * created through onCreateViewHolder into createHolder and bound through onBindViewHolder into
 * bindHolder. A tap on the whole row or on its click area reports that row's item to the one
 * OnSaleSelectListener, if one is set.
 */
package com.ralsavex.hunter.bussiness.maintab.sell.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.maintab.sell.vo.HotSaleLists;

import app.lib.util.AppHolder;

import java.util.ArrayList;

@NBSInstrumented
public class HotSaleListAdapter extends RecyclerView.Adapter {

	/**
	 * Robust hot-patch hook: a method whose patch reports isSupported returns the patched result
	 * instead of running its own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Null until setItems is called; the count comes from listUtil on whatever reference is held.
	 */
	private ArrayList<HotSaleLists> saleLists;
	private OnSaleSelectListener listener;

	/** Replaces the shown rows. */
	public void setItems(ArrayList<HotSaleLists> items) {
		// The list is kept by reference, not copied, so later edits to it appear only after
		// another notify.
		saleLists = items;
		notifyDataSetChanged();
	}

	/**
	 * The listener is read when a tap happens, not when a row binds, so it can be set or replaced
	 * after rows are shown.
	 */
	public void setListener(OnSaleSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public int getItemCount() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6657, new Class[0], Integer.TYPE);
		if (result.isSupported) {
			return ((Integer) result.result).intValue();
		}
		return AppHolder.listUtil.getCollectionSize(saleLists);
	}

	public void bindHolder(@NonNull MyHolder holder, int position) {
		if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 6656, new Class[]{MyHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// The adapter position selects both the item and the rank badge.
		final HotSaleLists lists = AppHolder.listUtil.getItem(saleLists, position);
		holder.orderText.setText(lists.getOrder());
		holder.orderText.setBackgroundResource(getRankBackground(position));
		holder.modelNameText.setText(lists.getModelName());
		// The click area and the whole row both send the same item to the listener.
		holder.clickArea.setOnClickListener(view -> notifyOrderClick(lists, view));
		holder.itemView.setOnClickListener(view -> notifyItemClick(lists, view));
	}

	@NonNull
	public MyHolder createHolder(@NonNull ViewGroup parent, int viewType) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 6655, new Class[]{ViewGroup.class, Integer.TYPE}, MyHolder.class);
		if (result.isSupported) {
			return (MyHolder) result.result;
		}
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		// attachToRoot is false because RecyclerView attaches row views itself.
		View itemView = inflater.inflate(R.layout.nc, parent, false);
		MyHolder holder = new MyHolder(itemView);
		return holder;
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		NBSActionInstrumentation.setRowTagForList(holder, position);
		if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 6658, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// The cast holds because createHolder always returns a MyHolder.
		bindHolder((MyHolder) holder, position);
	}

	@Override
	@NonNull
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 6659, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
		if (result.isSupported) {
			return (RecyclerView.ViewHolder) result.result;
		}
		return createHolder(parent, viewType);
	}

	public static class MyHolder extends RecyclerView.ViewHolder {
		public static ChangeQuickRedirect changeQuickRedirect;
		private TextView orderText;
		private TextView modelNameText;
		private LinearLayout clickArea;

		public MyHolder(@NonNull View itemView) {
			super(itemView);
			orderText = itemView.findViewById(R.id.bpr);
			modelNameText = itemView.findViewById(R.id.bos);
			clickArea = itemView.findViewById(R.id.agd);
		}
	}

	/**
	 * Gives each of the top three positions its own badge drawable and every later position a
	 * shared one; position 0 gives sb and position 7 gives s9.
	 */
	private int getRankBackground(int position) {
		switch (position) {
			case 0:
				return R.drawable.sb;
			case 1:
				return R.drawable.sa;
			case 2:
				return R.drawable.s_;
			default:
				return R.drawable.s9;
		}
	}

	/**
	 * Receives the tapped row's HotSaleLists item.
	 */
	public interface OnSaleSelectListener {
		void onSaleSelect(HotSaleLists hotSaleLists);
	}

	private void notifyOrderClick(HotSaleLists lists, View view) {
		// Tracing enter and exit stay paired on both return paths; with no listener set, the tap
		// does nothing.
		NBSActionInstrumentation.onClickEventEnter(view);
		if (PatchProxy.proxy(new Object[]{lists, view}, this, changeQuickRedirect, false, 6661,
				new Class[]{HotSaleLists.class, View.class}, Void.TYPE).isSupported) {
			NBSActionInstrumentation.onClickEventExit();
			return;
		}
		if (listener != null) {
			listener.onSaleSelect(lists);
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	private void notifyItemClick(HotSaleLists lists, View view) {
		// Same flow as notifyOrderClick, here for a tap anywhere on the row.
		NBSActionInstrumentation.onClickEventEnter(view);
		if (PatchProxy.proxy(new Object[]{lists, view}, this, changeQuickRedirect, false, 6660,
				new Class[]{HotSaleLists.class, View.class}, Void.TYPE).isSupported) {
			NBSActionInstrumentation.onClickEventExit();
			return;
		}
		if (listener != null) {
			listener.onSaleSelect(lists);
		}
		NBSActionInstrumentation.onClickEventExit();
	}

}
