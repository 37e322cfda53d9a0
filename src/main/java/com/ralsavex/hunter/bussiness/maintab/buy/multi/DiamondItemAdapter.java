/*
 * Shows one page of a shared item list in a RecyclerView. pageIndex and pageSize select a window
 * of items, getItemCount sizes that window, and binding maps each local position back to its index
 * in the full list. Holders come from the DiamondHolderFactory, so one layout and one holder type
 * serve every position whatever the viewType. Each method first asks PatchProxy and returns the
 * patched result when that call is supported.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.multi;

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

import java.util.List;

/**
 * 通用的Adapter适配,内部通过控制数据下标,控制数据(也可以说是通过分页将一段数据包装成不同的item数据)
 *
 */
@NBSInstrumented
public class DiamondItemAdapter<T> extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds the caller's list by reference; PageLayout gives the same list to every page's
     * adapter.
     */
    private List<T> items;
    // 数据分页后所在页码
    private int pageIndex;
    // 数据分页后每页数量
    private int pageSize;
    private DiamondHolderFactory holderFactory;

    public DiamondItemAdapter(DiamondHolderFactory holderFactory, List<T> items, int pageIndex, int pageSize) {
        this.items = items;
        this.pageSize = pageSize;
        this.pageIndex = pageIndex;
        this.holderFactory = holderFactory;
    }

    /**
     * 绑定视图
     */
    public void bindHolder(@NonNull AbstractHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 7324, new Class[]{AbstractHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // 当前正确的下标
        int correctIndex = position + pageIndex * pageSize;
        //bind数据
        holder.bindData(holder, items.get(correctIndex), correctIndex);
    }

    @NonNull
    public AbstractHolder createHolder(@NonNull ViewGroup viewGroup, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{viewGroup, new Integer(viewType)}, this, changeQuickRedirect, false, 7323, new Class[]{ViewGroup.class, Integer.TYPE}, AbstractHolder.class);
        if (proxyResult.isSupported) {
            return (AbstractHolder) proxyResult.result;
        }
        //根据工厂构造ViewHolder
        int layoutResId = holderFactory.getLayoutId();
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(layoutResId, viewGroup, false);
        return holderFactory.createHolder(view);
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7322, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // 可见item
        return items.size() > (pageIndex + 1) * pageSize ? pageSize : (items.size() - pageIndex * pageSize);
    }

    @Override
    public long getItemId(int position) {
        // 保证id唯一不重复
        return position + pageIndex * pageSize;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The instrumentation tag is recorded before the patch check, so it runs even when the
        // body is redirected.
        NBSActionInstrumentation.setRowTagForList(holder, position);
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 7325, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The cast relies on every holder here having come from the factory as an AbstractHolder.
        bindHolder((AbstractHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 7326, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        return proxyResult.isSupported ? (RecyclerView.ViewHolder) proxyResult.result : createHolder(parent, viewType);
    }
}
