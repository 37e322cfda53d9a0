/*
 * Supplies a one-row child section that shows a loading placeholder inflated from
 * check_order_adapter_child_loading, with its height forced to a chosen pixel value. RecyclerView
 * calls onCreateViewHolder and onBindViewHolder. These delegate to createLoadingHolder and
 * bindLoadingItem, so subclasses can override those two hooks instead. The public methods with
 * bodies first let a Robust PatchProxy hot patch take over, returning early when it is supported.
 */
package com.ralsavex.check.base.neko.child;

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

import framework.common.util.base.AppServices;

@NBSInstrumented
public class ChildLoadingAdapter extends ChildAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Row height in pixels, written into the inflated view's layout params.
     */
    private int height;

    public ChildLoadingAdapter() {
        // Default height comes from dp2px(80f) on the app's dimension utility.
        this(AppServices.getDimensUtil().dp2px(80f));
    }

    public ChildLoadingAdapter(int height) {
        this.height = height;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports the same fixed view type, whatever the position.
        return 0xffff;
    }

    @Override
    public int getItemCount() {
        // The section always contributes exactly one row.
        return 1;
    }

    /**
     * Empty hook: the placeholder gets no binding unless a subclass adds it.
     */
    public void bindLoadingItem(ViewHolder holder, int position) {
    }

    public ViewHolder createLoadingHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 1556, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
        if (proxy.isSupported) {
            return (ViewHolder) proxy.result;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.check_order_adapter_child_loading, parent, false);
        // Inflating with the parent and attachToRoot false lets the parent supply layout params.
        // The null check skips the height override when none were set.
        if (view.getLayoutParams() != null) {
            view.getLayoutParams().height = height;
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Instrumentation tags the row before the patch check, so tagging happens even when a
        // patch replaces the rest of the body.
        NBSActionInstrumentation.setRowTagForList(holder,position);
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 1557, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        bindLoadingItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 1558, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (proxy.isSupported) {
            return (RecyclerView.ViewHolder) proxy.result;
        }
        return createLoadingHolder(parent, viewType);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
