/*
 * Renders a child list whose rows are built and filled entirely by an ItemCallback. The callback
 * gives the row count, creates each row view, resets it and binds it by position, and hears when
 * the child becomes visible. Create and bind calls pass through overridable createItemViewHolder
 * and bindItemViewHolder, and each adapter method first lets a loaded patch take over.
 */
package com.ralsavex.neko.child;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 子Adapter的默认ItemAdapter
 */
@NBSInstrumented
public class ChildSingleAdapter extends ChildAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Drives count, creation, binding and visibility; when null the adapter reports zero rows and
     * ignores visibility, while create and bind require it to be set.
     */
    private ItemCallback itemCallback;

    @Override
    public void onItemVisible(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 33114,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // The index is dropped; onItemShown gets no position.
        if (itemCallback != null) {
            itemCallback.onItemShown();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this,
                changeQuickRedirect, false, 33116, new Class[]{ViewGroup.class, int.class},
                RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        return createItemViewHolder(parent, viewType);
    }

    public ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this,
                changeQuickRedirect, false, 33109, new Class[]{ViewGroup.class, int.class}, ViewHolder.class);
        if (result.isSupported) {
            return (ViewHolder) result.result;
        }
        // The callback makes a new view for each holder; the adapter holds no layout of its own.
        return new ViewHolder(itemCallback.createView(parent));
    }

    public void bindItemViewHolder(@NonNull ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 33110,
                new Class[]{ViewHolder.class, int.class}, void.class).isSupported) {
            return;
        }
        // prepareView runs before bindView on every bind, so a recycled view can be reset before
        // new data is written.
        itemCallback.prepareView(holder.itemView);
        itemCallback.bindView(holder.itemView, position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 33115,
                new Class[]{RecyclerView.ViewHolder.class, int.class}, void.class).isSupported) {
            return;
        }
        // The cast relies on onCreateViewHolder having built this class's ViewHolder.
        bindItemViewHolder((ViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33111,
                new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // With a callback reporting 3, RecyclerView asks for positions 0 to 2; a null callback
        // yields 0, so no rows are created.
        return itemCallback != null ? itemCallback.getCount() : 0;
    }

    /**
     * Supplies the rows: getCount sets how many indexes bindView sees, from 0 to getCount minus
     * one.
     */
    public interface ItemCallback {
        View createView(ViewGroup parent);

        /**
         * 每次绑定数据前回调，可对子View进行格式化
         */
        void prepareView(View view);

        /**
         * 获取该子Adapter展示的条目数
         */
        int getCount();

        /**
         * Called with the adapter position, after prepareView on the same view.
         */
        void bindView(View view, int index);

        /**
         * 子Adapter触发Visible可见时
         */
        void onItemShown();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
