/*
 * An adapter that shows exactly one loading row with a caller-chosen height, defaulting to
 * AppHolder.DensityUtil.dp2px(80). onCreateViewHolder goes through createLoadingHolder, which
 * inflates the loading layout and overrides its height. onBindViewHolder goes through
 * bindLoadingHolder, which is empty here and can be overridden to fill the row. Creation and
 * binding are first offered to a patch redirect, which skips the body when it handles the call.
 */
package com.ralsavex.hunter.support.neko.child;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.hunter.R;

import app.lib.util.AppHolder;

@NBSInstrumented
public class ChildLoadingAdapter extends ChildAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;
    private int height;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public ChildLoadingAdapter() {
        this(AppHolder.DensityUtil.dp2px(80.0F));
    }

    public ChildLoadingAdapter(int height) {
        this.height = height;
    }

    public ViewHolder createLoadingHolder(ViewGroup viewGroup, int viewType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{viewGroup, new Integer(viewType)}, this, changeQuickRedirect, false, 15245, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
        if (proxy.isSupported) {
            return (ViewHolder) proxy.result;
        }
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.check_order_adapter_child_loading, viewGroup, false);
        // Inflating with a parent and attachToRoot false gives the view layout params generated by
        // that parent without adding it. Those params are what receive the fixed height.
        if (inflate.getLayoutParams() != null) {
            inflate.getLayoutParams().height = this.height;
        }
        return new ViewHolder(inflate);
    }

    public void bindLoadingHolder(ViewHolder viewHolder, int pos) {
    }

    @Override
    public int getItemCount() {
        // There is always one row, whatever data exists.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports the same fixed view type, so the one holder kind is reused.
        return 65535;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
        NBSActionInstrumentation.setRowTagForList(viewHolder, pos);
        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(pos)}, this, changeQuickRedirect, false, 15246, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The cast holds because onCreateViewHolder builds this class's ViewHolder unless a patch
        // redirect supplies the holder.
        bindLoadingHolder((ViewHolder) viewHolder, pos);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{viewGroup, new Integer(viewType)}, this, changeQuickRedirect, false, 15247, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        return proxy.isSupported ? (RecyclerView.ViewHolder) proxy.result : createLoadingHolder(viewGroup, viewType);
    }
}
