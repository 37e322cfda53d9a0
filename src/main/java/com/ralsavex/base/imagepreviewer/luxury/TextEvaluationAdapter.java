/*
 * Feeds a RecyclerView with evaluation entries, one inflated row per item showing a title, its
 * content and an optional tip icon. onCreateViewHolder and onBindViewHolder pass through a proxy
 * check and then delegate to createItemViewHolder and bindItem, which do the work. The item list
 * is held by reference, so the row count follows the list's current size.
 */
package com.ralsavex.base.imagepreviewer.luxury;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;
import com.ralsavex.uilib.util.FrescoImageUtils;

import com.ralsavex.hunter.R;

import java.util.List;

@NBSInstrumented
public class TextEvaluationAdapter extends RecyclerView.Adapter {

    /**
     * Hook read by each PatchProxy.proxy call here; a supported result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ZZTextView contentView;
        ZZSimpleDraweeView tipIconView;
        ZZTextView titleView;

        /**
         * This caches the three child views once per holder so binding does not search the row
         * again.
         */
        ViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.text_content_title_one);
            contentView = view.findViewById(R.id.text_content_value_one);
            tipIconView = view.findViewById(R.id.img_text_tip);
        }
    }

    private final List<TextContentVo.EvaluationItem> items;

    public TextEvaluationAdapter(List<TextContentVo.EvaluationItem> items) {
        // The list is stored as given and must not be null, because getItemCount calls size on it.
        this.items = items;
    }

    public void bindItem(@NonNull ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 827, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        TextContentVo.EvaluationItem item = items.get(position);
        holder.titleView.setText(item.getTitle());
        holder.contentView.setText(item.getContent());
        // Both branches set visibility because holders are recycled. Without GONE, a row that once
        // showed an icon would keep it for an item without a tip.
        if (item.isShowTip()) {
            holder.tipIconView.setVisibility(View.VISIBLE);
            // The icon URL goes through the resize helper before loading, and is loaded without
            // auto-play.
            FrescoImageUtils.setImageUrlNoAutoPlay(holder.tipIconView, FrescoImageUtils.resizeUrl(item.getTipIconUrl(), 0));
        } else {
            holder.tipIconView.setVisibility(View.GONE);
        }
    }

    @NonNull
    public ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 826, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
        if (result.isSupported) {
            return (ViewHolder) result.result;
        }
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_previewer_orginal_text_content_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 828, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The size is read on every call, so list changes show up only after the adapter is
        // notified.
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The row tag is set before the proxy check, so instrumentation sees every bind even when
        // the body is skipped.
        NBSActionInstrumentation.setRowTagForList(viewHolder, position);
        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(position)}, this, changeQuickRedirect, false, 829, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The cast holds for holders made by createItemViewHolder, the only type this adapter's
        // own path creates.
        bindItem((ViewHolder) viewHolder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{viewGroup, new Integer(viewType)}, this, changeQuickRedirect, false, 830, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        return createItemViewHolder(viewGroup, viewType);
    }
}
