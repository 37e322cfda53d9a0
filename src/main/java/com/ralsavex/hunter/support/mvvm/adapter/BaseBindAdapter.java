/*
 * Binds an observable list to a RecyclerView through data binding. onCreateViewHolder inflates the
 * layout that the subclass picks for each view type. onBindViewHolder later fetches that row's
 * binding back from the item view and hands it, with the item and position, to the subclass's
 * bindItem. A subclass only supplies getLayoutId and bindItem. Each overridden method first offers
 * the call to a patch redirect, and when the redirect reports support its result is returned and
 * the body is skipped.
 */
package com.ralsavex.hunter.support.mvvm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public abstract class BaseBindAdapter<T, B extends ViewDataBinding> extends RecyclerView.Adapter {

    public static ChangeQuickRedirect changeQuickRedirect;
    protected Context context;
    protected ObservableArrayList<T> items = new ObservableArrayList<>();
    protected ItemBinder listener;

    public interface ItemBinder<E> {

        void bind(E item, int pos);

    }

    /**
     * This replaces the default empty list with the caller's list, which may be null; getItemCount
     * guards that case.
     */
    public BaseBindAdapter(Context context, ObservableArrayList<T> items) {
        this.context = context;
        this.items = items;
    }

    public void setListener(ItemBinder listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 15219, new Class[]{}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // A null list counts as zero rows, so the adapter can be built before its data exists.
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 15221, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The binding is recovered from the item view rather than stored in the holder. This works
        // because onCreateViewHolder created the view through DataBindingUtil.inflate.
        bindItem(DataBindingUtil.getBinding(holder.itemView), items.get(position), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 15220, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        // attachToParent is false because RecyclerView adds the row view to the parent itself.
        return proxy.isSupported ? (RecyclerView.ViewHolder) proxy.result : new BaseBindingViewHolder(DataBindingUtil.inflate(LayoutInflater.from(context), getLayoutId(viewType), parent, false).getRoot());
    }

    public abstract void bindItem(B binding, T item, int position);

    @LayoutRes
    public abstract int getLayoutId(int viewType);


    public class BaseBindingViewHolder extends RecyclerView.ViewHolder {

        public BaseBindingViewHolder(View itemView) {
            super(itemView);
        }

    }

}
