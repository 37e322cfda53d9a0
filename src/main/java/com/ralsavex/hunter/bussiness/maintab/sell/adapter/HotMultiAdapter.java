/*
 * Lists HotInfoVo rows in a nested RecyclerView, each showing capacity, grade and increase.
 * setItems replaces the rows and notifies, and onCreateViewHolder inflates one layout for every
 * row. onBindViewHolder fills the texts and sets the row container to 60dp when the grade is
 * longer than 20 characters, otherwise 36dp. As in the outer adapter, each adapter method first
 * gives way to a patch in changeQuickRedirect.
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
import com.ralsavex.hunter.bussiness.maintab.sell.vo.HotInfoVo;

import app.lib.util.AppHolder;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class HotMultiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Private backing list, changed only through setItems.
     */
    private List<HotInfoVo> items = new ArrayList<>();

    /**
     * Clears and then copies, so the adapter keeps no reference to the caller's list, and a null
     * list throws from addAll. notifyDataSetChanged rebinds every row, since no per-item diff is
     * made.
     */
    public void setItems(List<HotInfoVo> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 7371, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7374, new Class[]{}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        if (PatchProxy.proxy(new Object[]{holder, position}, this, changeQuickRedirect, false, 7373, new Class[]{RecyclerView.ViewHolder.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the holder type made in onCreateViewHolder is bound; any other holder is left as it
        // is.
        if (holder instanceof ViewHolder) {
            ViewHolder hotViewHolder = (ViewHolder) holder;
            hotViewHolder.capacityView.setText(items.get(position).getCapacity());
            hotViewHolder.gradeView.setText(items.get(position).getGrade());
            hotViewHolder.increaseView.setText(items.get(position).getIncrease());

            // Example: a 25-character grade gives a 60dp row, and a 10-character or null grade
            // gives 36dp. HotBaoMaiAdapter adds up the same values for the block title but skips
            // empty grades.
            if (items.get(position).getGrade() != null && items.get(position).getGrade().length() > 20) {
                // The cast needs container to be the row's root view, whose params the
                // RecyclerView supplies; otherwise it throws ClassCastException.
                ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) hotViewHolder.container.getLayoutParams();
                layoutParams.height = AppHolder.densityUtil.dp2px(60.0F);
                hotViewHolder.container.setLayoutParams(layoutParams);
            } else {
                ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) hotViewHolder.container.getLayoutParams();
                layoutParams.height = AppHolder.densityUtil.dp2px(36.0F);
                hotViewHolder.container.setLayoutParams(layoutParams);
            }

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, viewType}, this, changeQuickRedirect, false, 7372, new Class[]{ViewGroup.class, int.class}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        // There is only one view type, so viewType is not used.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.o4, parent, false));
    }

    /**
     * Static holder that caches the row's views; container is the view whose height
     * onBindViewHolder changes.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView capacityView, gradeView, increaseView;
        LinearLayout container;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            capacityView = itemView.findViewById(R.id.bj7);
            gradeView = itemView.findViewById(R.id.blk);
            increaseView = itemView.findViewById(R.id.bmc);
            container = itemView.findViewById(R.id.agm);
        }
    }
}
