/*
 * Shows report items as cells that split the screen width evenly, each with a name and a status
 * icon, and passes a tapped item's key to a registered listener. setItems swaps in the list and
 * refreshes; RecyclerView then calls onCreateViewHolder and onBindViewHolder, which hand off to
 * createItemViewHolder and bindItem. Every method except setOnKeyClickListener and the holder
 * constructor first calls PatchProxy.proxy, and when that reports isSupported its result replaces
 * the method body.
 */
package com.ralsavex.hunter.bussiness.check.fragment;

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
import com.ralsavex.module.coreutils.interf.ValueConverter;

import app.lib.util.AppHolder;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class AggregationAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts empty so getItemCount works before setItems. setItems stores the caller's list itself
     * rather than a copy, so later edits to that list show up on the next bind.
     */
    private List<IosReportItem> items = new ArrayList<>();
    /**
     * Null until setOnKeyClickListener is called; while null, taps are still tracked but nothing
     * is forwarded.
     */
    private OnKeyClickListener listener;

    /**
     * Runs on each cell tap. The instrumentation enter and exit calls bracket the handler, so the
     * early return also calls onClickEventExit and the pair stays balanced.
     */
    private void onItemClick(IosReportItem item, View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (PatchProxy.proxy(new Object[]{item, view}, this, changeQuickRedirect, false, 4432, new Class[]{IosReportItem.class, View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(view);
        OnKeyClickListener listener = this.listener;
        if (listener != null) {
            // Only the item's key leaves the adapter; the listener gets no position or view.
            listener.onKeyClick(item.key);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Besides text and icon, this resets the click listener and cell size, since the holder may be
     * recycled from another position.
     */
    public void bindItem(@NonNull ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 4428, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final IosReportItem item = AppHolder.CollectionUtils.getItem(items, position);
        holder.titleView.setText(item.name);
        final String status = item.status;
        // Three statuses share one icon. Any other status, null included, clears the icon, so a
        // recycled holder does not keep the icon from its last item.
        if ("normal".equals(status) || "common".equals(status) || "judge".equals(status)) {
            holder.statusIcon.setImageResource(R.drawable.aor);
        } else if ("warning".equals(status)) {
            holder.statusIcon.setImageResource(R.drawable.aw1);
        } else if ("exception".equals(status)) {
            holder.statusIcon.setImageResource(R.drawable.a4r);
        } else {
            holder.statusIcon.setImageDrawable(null);
        }
        // The lambda captures this item, so a recycled holder reports the item it was most
        // recently bound to.
        holder.itemView.setOnClickListener(view -> {
            onItemClick(item, view);
        });
        ValueConverter converter;
        // Width is the screen width divided by the item count, minus toPixels(8). Example: a 1080
        // px screen, 4 items and toPixels(8) = 24 give 1080 / 4 - 24 = 246; integer division drops
        // any remainder. Through onBindViewHolder there is at least one item, so the divisor is
        // not zero.
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AppHolder.Dimens.getScreenWidth() / getItemCount() - (converter = AppHolder.app).toPixels(8.0F), LinearLayout.LayoutParams.MATCH_PARENT);
        // The margin is added after the width cut, so each cell's footprint is its share minus the
        // gap between toPixels(8) and toPixels(6).
        layoutParams.leftMargin = converter.toPixels(6.0F);
        holder.itemView.setLayoutParams(layoutParams);
    }

    @NonNull
    public ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 4427, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
        if (result.isSupported) {
            return (ViewHolder) result.result;
        }
        // Inflated against the parent but not attached; bindItem later replaces the layout params.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.n5, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4429, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return AppHolder.CollectionUtils.size(items);
    }

    public void setItems(List<IosReportItem> items) {
        if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 4425, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.items = items;
        // Rebinding every cell also recomputes the widths, which depend on the item count.
        notifyDataSetChanged();
    }

    public void setOnKeyClickListener(OnKeyClickListener listener) {
        this.listener = listener;
    }

    /**
     * Inner class, so each holder refers to its adapter; the title and icon views are looked up
     * once here.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private TextView titleView;
        private ImageView statusIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = ((TextView) itemView.findViewById(R.id.bmx));
            statusIcon = ((ImageView) itemView.findViewById(R.id.a_6));
        }
    }

    public interface OnKeyClickListener {
        void onKeyClick(String key);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Row tagging runs before the proxy check, so it happens on both paths.
        NBSActionInstrumentation.setRowTagForList(holder, position);
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 4430, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The cast holds because onCreateViewHolder returns holders built by createItemViewHolder
        // unless the proxy supplies one.
        bindItem((ViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 4431, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        return createItemViewHolder(parent, viewType);
    }
}
