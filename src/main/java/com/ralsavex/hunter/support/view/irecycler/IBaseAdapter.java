/*
 * Holds the items a RecyclerView shows and tells the list of each change: setData replaces the
 * contents, addAll appends to them and clear empties them, each followed by a notify call.
 * getItemCount is the list size. onBindViewHolder stores each row's position as its view tag,
 * which IViewHolder's click handler reads to find the clicked item, so subclasses that override it
 * must call super.
 */
package com.ralsavex.hunter.support.view.irecycler;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Base adapter of recyclerview.
 * Just for binding and show data.
 */
@NBSInstrumented
public abstract class IBaseAdapter<T, K extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<K> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The adapter's own list; setData and addAll copy items into it and do not keep the caller's
     * list.
     */
    protected List<T> data = new ArrayList<>();
    protected ItemClickListener<T> onItemClickListener;

    /**
     * set datas
     *
     * @param data data
     */
    public void setData(List<T> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 17437,
                new Class[]{List.class}, void.class).isSupported) {
            return;
        }
        // The list is cleared first, so setData(null) leaves it empty with one full refresh.
        this.data.clear();
        if (data == null) {
            notifyDataSetChanged();
            return;
        }
        addAll(data);
    }

    /**
     * notify data added to last position
     * if the data is null, then return.
     *
     * @param data data to add
     */
    public void addAll(List<T> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 17438,
                new Class[]{List.class}, void.class).isSupported) {
            return;
        }
        if (data == null) {
            return;
        }
        // With 3 items held and 2 added, this reports an insert of 2 items at position 3; under a
        // HeaderFooterRecyclerView the wrapper's observer shifts that position past the headers.
        int p = this.data.size();
        int l = data.size();
        this.data.addAll(data);
        // 原列表为空或没有新增数据时整体刷新
        if (p > 0 && l > 0) {
            notifyItemRangeInserted(p, l);
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * clear all datas
     */
    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17439, new Class[0],
                void.class).isSupported) {
            return;
        }
        data.clear();
        notifyDataSetChanged();
    }

    /**
     * get binding dataList
     *
     * @return List<T> datas
     */
    public List<T> getData() {
        // Returns the live list, not a copy; changes made through it send no notification.
        return data;
    }

    /**
     * get count of binding data
     *
     * @return count of binding data
     */
    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17441,
                new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return data.size();
    }

    /**
     * 设置item的点击事件
     *
     * @param onItemClickListener 事件监听者
     */
    public void setOnItemClickListener(ItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 获取item的点击事件
     *
     * @return item的点击事件
     */
    public ItemClickListener<T> getOnItemClickListener() {
        return this.onItemClickListener;
    }

    @CallSuper
    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 17440,
                new Class[]{RecyclerView.ViewHolder.class, int.class}, void.class).isSupported) {
            return;
        }
        // The tag is the position passed in. Under a HeaderFooterRecyclerView that position has
        // already had the header count taken off, so it indexes data directly.
        holder.itemView.setTag(position);
    }
}
