/*
 * Shows a single loading row whose height is fixed in pixels. onCreateViewHolder and
 * onBindViewHolder hand off to createLoadingViewHolder and bindLoadingViewHolder, which subclasses
 * can override. The create step inflates the shared loading layout and forces its height, while
 * the bind step does nothing by default.
 */
package com.ralsavex.neko.child;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ui.R;
import app.common.util.ServiceLocator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 子Adapter的默认Loading，固定高度
 */
@NBSInstrumented
public class ChildLoadingAdapter extends ChildAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int loadingHeight;

    public ChildLoadingAdapter() {
        // The default height is whatever dpToPx returns for 80.
        this(ServiceLocator.dimension().dpToPx(80.0F));
    }

    public ChildLoadingAdapter(int height) {
        loadingHeight = height;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this,
                changeQuickRedirect, false, 33108, new Class[]{ViewGroup.class, int.class},
                RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        return createLoadingViewHolder(parent, viewType);
    }

    public ViewHolder createLoadingViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this,
                changeQuickRedirect, false, 33106, new Class[]{ViewGroup.class, int.class}, ViewHolder.class);
        if (result.isSupported) {
            return (ViewHolder) result.result;
        }
        // Inflating with the parent but attachToRoot false gives the view layout params from the
        // parent, which the next step needs to set the height.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_child_loading, parent, false);
        // If no layout params exist, the layout's own height stays.
        if (view.getLayoutParams() != null) {
            view.getLayoutParams().height = loadingHeight;
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Runs before the patch check, so the row is tagged even when a patch replaces the bind.
        NBSActionInstrumentation.setRowTagForList(holder, position);
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 33107,
                new Class[]{RecyclerView.ViewHolder.class, int.class}, void.class).isSupported) {
            return;
        }
        // The cast relies on onCreateViewHolder having built this class's ViewHolder.
        bindLoadingViewHolder((ViewHolder) holder, position);
    }

    /**
     * Left empty so subclasses can fill the loading row; the default row shows only the inflated
     * layout.
     */
    public void bindLoadingViewHolder(@NonNull ViewHolder holder, int position) {

    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same fixed view type.
        return 65535;
    }

    @Override
    public int getItemCount() {
        // Always exactly one loading row.
        return 1;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
