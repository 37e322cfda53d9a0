/*
 * Shows report items side by side in a RecyclerView. Each cell holds the item's name and a status
 * icon, and gets an equal share of the display width. Callers pass the list through setItems and a
 * tap callback through setListener. Binding reads the current list, and a tap on a cell passes
 * that item's key to the callback. Each method except setListener and the holder constructor first
 * asks PatchProxy whether a loaded patch handles the call; if it does, the method returns the
 * patch's result instead of running its own body.
 */
package com.ralsavex.hunter.bussiness.bpartner.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevo.inspectiontools.force.vo.IosReportItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;

import app.util2.UtilsRegistry;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class BpAggregationAdapter extends RecyclerView.Adapter {
    /**
     * Patch hook passed to every PatchProxy.proxy call in the adapter; a supported result makes
     * the calling method return early.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * setItems stores the caller's list itself, not a copy, so the adapter and the caller share
     * one list.
     */
    private List<IosReportItem> items = new ArrayList<>();

    /**
     * Fills one cell: name text, status icon, a tap handler bound to this item, and a width equal
     * to the display width split evenly over all items.
     */
    public void bindItem(@NonNull ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 3694, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        IosReportItem item = UtilsRegistry.CollectionUtils.getItem(items, position);
        holder.nameView.setText(item.name);
        String status = item.status;
        // "normal", "common" and "judge" share one icon. Any other status, null included, clears
        // the icon, so a recycled holder does not keep the icon from its last item.
        if ("normal".equals(status) || "common".equals(status) || "judge".equals(status)) {
            holder.iconView.setImageResource(R.drawable.aor);
        } else if ("warning".equals(status)) {
            holder.iconView.setImageResource(R.drawable.aw1);
        } else if ("exception".equals(status)) {
            holder.iconView.setImageResource(R.drawable.a4r);
        } else {
            holder.iconView.setImageDrawable(null);
        }
        // The lambda captures the item for this position, so a tap reports the key of the item
        // bound most recently to this holder; each rebind replaces the listener.
        holder.itemView.setOnClickListener(view -> onItemClick(item, view));

        // Integer division splits the width evenly and drops the remainder. With a display width
        // of 1080 and 7 items, each cell gets 154 and 2 are left over. getItemCount is at least 1
        // here, because a cell is only bound for an existing position.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UtilsRegistry.ScreenUtils.getDisplayWidth() / getItemCount(), ViewGroup.LayoutParams.MATCH_PARENT);
        holder.itemView.setLayoutParams(params);
    }

    @NonNull
    public ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 3693, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
        if (proxy.isSupported) {
            return (ViewHolder) proxy.result;
        }
        // Inflated without attaching, so the RecyclerView adds the view itself; bindItem later
        // replaces its layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.n8, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    public int getItemCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3695, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return UtilsRegistry.CollectionUtils.getSize(items);
    }

    /**
     * All cells are redrawn, not just changed ones, because each cell's width depends on the item
     * count.
     */
    public void setItems(List<IosReportItem> items) {
        if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 3691, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Tap callback; receives the key of the tapped item.
     */
    public interface OnKeyClickListener {
        void onKeyClick(String key);
    }

    /**
     * The enter and exit hooks bracket both the patched path and the normal path, so each enter is
     * matched by an exit. The tap is tracked before the callback runs; with no listener set, the
     * tap is only tracked.
     */
    private void onItemClick(IosReportItem item, View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{item, v}, this, changeQuickRedirect, false, 3698, new Class[]{IosReportItem.class, View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        if (listener != null) {
            listener.onKeyClick(item.key);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Inner holder that finds the name and icon views once per inflated cell, so binding does not
     * search the view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private TextView nameView;
        private ImageView iconView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.bmx);
            iconView = itemView.findViewById(R.id.a_6);
        }
    }

    /**
     * May be null. onItemClick reads it on each tap, so it can be set or changed after cells are
     * bound.
     */
    private OnKeyClickListener listener;

    public void setListener(OnKeyClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The row tag is set before the patch check, so it is applied even when a patch takes over
        // binding.
        NBSActionInstrumentation.setRowTagForList(viewHolder, i);
        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(i)}, this, BpAggregationAdapter.changeQuickRedirect, false, 3696, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The cast relies on onCreateViewHolder building its holders through createItemViewHolder.
        bindItem((ViewHolder) viewHolder, i);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{viewGroup, new Integer(i)}, this, BpAggregationAdapter.changeQuickRedirect, false, 3697, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (proxy.isSupported) {
            return (RecyclerView.ViewHolder) proxy.result;
        }
        return this.createItemViewHolder(viewGroup, i);
    }
}
