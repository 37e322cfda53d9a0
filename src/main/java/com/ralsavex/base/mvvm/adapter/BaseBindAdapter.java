/*
 * Adapts an ObservableArrayList to a RecyclerView, inflating each row through data binding.
 * onCreateViewHolder inflates the layout that the subclass picks for the view type.
 * onBindViewHolder recovers the binding from the row's root view and passes it to the subclass's
 * bindItem, together with the item and position. Each method first asks PatchProxy, and when the
 * proxy reports the call as supported, the proxy's result is returned and the body is skipped.
 */
package com.ralsavex.base.mvvm.adapter;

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

/**
 * 基于 DataBinding 的 RecyclerView adapter 基类
 */
@NBSInstrumented
public abstract class BaseBindAdapter<T, B extends ViewDataBinding> extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * The constructor replaces this initial list with the caller's list, so the adapter reads that
	 * same list object from then on.
	 */
	protected ObservableArrayList<T> items = new ObservableArrayList<>();
	protected Context context;
    protected ItemCallback callback;

	public BaseBindAdapter(Context context, ObservableArrayList<T> list) {
	    this.context = context;
	    this.items = list;
    }

	public void setCallback(ItemCallback callback) {
		this.callback = callback;
	}

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 130, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // A null or empty list counts as zero rows, so RecyclerView requests no binding from it.
        return items!=null && items.size()>0 ? items.size() : 0;
    }

	/**
	 * 绑定item数据
	 */
	public abstract void bindItem(B binding, T item, int position);


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 132, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // getBinding finds the binding because onCreateViewHolder inflated the row with
        // DataBindingUtil. The cast to B holds only if every layout returned by getLayoutId
        // generates a binding of type B.
        ViewDataBinding binding = DataBindingUtil.getBinding(holder.itemView);
        bindItem((B) binding, items.get(position), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{viewGroup, new Integer(i)}, this, changeQuickRedirect, false, 131, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        // attachToParent is false because RecyclerView attaches the row to the parent itself.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                getLayoutId(i), viewGroup, false);
        // The holder keeps only the root view, so the binding is looked up again on every bind.
        return new BaseBindingViewHolder(binding.getRoot());
    }

    /**
     * 根据 viewType 返回 item 布局
     */
    public @LayoutRes abstract int getLayoutId(int viewType);


    public class BaseBindingViewHolder extends RecyclerView.ViewHolder {
        public BaseBindingViewHolder(View v) {
            super(v);
        }
    }

    public interface ItemCallback<T> {
	    void onItemBound(T obj, int position);
    }

}
