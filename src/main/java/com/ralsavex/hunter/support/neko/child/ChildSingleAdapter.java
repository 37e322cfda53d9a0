/*
 * An adapter that hands all row work to a SingleAdapterCallback. The callback decides how many
 * rows exist, builds and binds each row's view, and is told to refresh when the adapter is
 * selected. onCreateViewHolder routes through createChildHolder, which wraps the callback's view
 * in a ViewHolder. onBindViewHolder routes through bindChildHolder, which passes the item view
 * back to the callback. Each overridden call is first offered to a patch redirect, which skips the
 * body when it handles the call.
 */
package com.ralsavex.hunter.support.neko.child;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ChildSingleAdapter extends ChildAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;
    private SingleAdapterCallback callback;

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * SingleChildPage implements this interface. createView must return a non-null view, because
     * RecyclerView.ViewHolder rejects a null item view.
     */
    public interface SingleAdapterCallback {

        void onRefresh();

        View createView(ViewGroup viewGroup);

        void bindView(View view);

        int getCount();

    }

    public ChildSingleAdapter(SingleAdapterCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onItemSelected(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 15254, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With a null callback, selection does nothing, matching the zero rows that getItemCount
        // reports.
        if (callback != null) {
            callback.onRefresh();
        }
    }

    public void bindChildHolder(ViewHolder viewHolder, int pos) {
        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(pos)}, this, changeQuickRedirect, false, 15250, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Binding ignores the position, so the callback's bindView handles every row the same way.
        callback.bindView(viewHolder.itemView);
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15251, new Class[0], Integer.TYPE);
        // With no callback there are zero rows, so creation and binding, which use the callback
        // without a null check, are not reached.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : callback == null ? 0 : callback.getCount();
    }

    public ViewHolder createChildHolder(ViewGroup viewGroup, int viewType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{viewGroup, new Integer(viewType)}, this, changeQuickRedirect, false, 15249, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
        return proxy.isSupported ? (ViewHolder) proxy.result : new ViewHolder(callback.createView(viewGroup));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
        NBSActionInstrumentation.setRowTagForList(viewHolder, pos);
        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(pos)}, this, changeQuickRedirect, false, 15255, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The cast relies on createChildHolder having produced every holder.
        bindChildHolder((ViewHolder) viewHolder, pos);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{viewGroup, new Integer(viewType)}, this, changeQuickRedirect, false, 15256, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        return proxy.isSupported ? (RecyclerView.ViewHolder) proxy.result : createChildHolder(viewGroup, viewType);
    }

}
