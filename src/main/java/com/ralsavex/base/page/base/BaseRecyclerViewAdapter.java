/*
 * Adapts a List of T into RecyclerView rows, leaving only onBindItem to subclasses.
 * onCreateViewHolder calls createItemViewHolder, which inflates layoutRes into a plain
 * BaseRecyclerViewHolder. onBindViewHolder calls bindItem, which looks up the item, attaches click
 * and long-click listeners that call OnItemActionListener with the holder, position, item and
 * extra, and then calls onBindItem. The listener can come from setListener or, if none is set,
 * from a context that implements the interface. Every method except the constructor and
 * setListener first lets PatchProxy take over the call.
 */
package com.ralsavex.base.page.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 基础Adapter
 */
@NBSInstrumented
public abstract class BaseRecyclerViewAdapter<T, VH extends BaseRecyclerViewHolder> extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    @LayoutRes
    protected int layoutRes;
    /**
     * The adapter owns this list. setItems replaces its contents rather than the reference, so
     * later changes to a caller's list are not seen until setItems runs again.
     */
    protected List<T> items;
    protected Context context;
    protected LayoutInflater inflater;
    /**
     * This may stay null. attachListeners fills it from context on the first bind if context
     * implements the interface.
     */
    protected BaseRecyclerViewHolder.OnItemActionListener<T> listener;
    /**
     * Passed unchanged to every click and long-click callback, so a receiver can tell which screen
     * the event came from.
     */
    protected Object extra;

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param layout  条目布局
     * @param extra   条目的扩展属性。可为 Activity、Fragment 等。用于点击事件时的传参。
     */
    public BaseRecyclerViewAdapter(Context context, @LayoutRes int layout, @Nullable Object extra) {
        this.context = context;
        this.layoutRes = layout;
        this.extra = extra;
        this.items = new ArrayList<>();
        // Created once from the constructor's context and reused for every item view.
        inflater = LayoutInflater.from(context);
    }

    /**
     * 创建条目View
     *
     * @param parent 父View
     */
    public View createItemView(@NonNull ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent}, this,
                changeQuickRedirect, false, 1638, new Class[]{ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // attachToRoot is false so the parent only supplies layout params. RecyclerView adds the
        // returned view itself.
        return inflater.inflate(layoutRes, parent, false);
    }

    /**
     * 绑定Item
     *
     * @param holder   ViewHolder
     * @param position 索引
     */
    public void bindItem(@NonNull VH holder, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{holder, position}, this,
                changeQuickRedirect, false, 1639,
                new Class[]{BaseRecyclerViewHolder.class, int.class}, Void.TYPE);
        if (result.isSupported) {
            return;
        }
        // position must lie in 0 to items.size() minus 1, otherwise the ArrayList lookup throws.
        T item = items.get(position);
        // Listeners go on before onBindItem, so a subclass that sets its own listener on itemView
        // during binding replaces these.
        attachListeners(holder, item, position);
        onBindItem(holder, item, position);
    }

    /**
     * 子类实现条目的数据绑定操作。
     *
     * @param holder   BaseRecyclerViewHolder
     * @param item     条目实体
     * @param position 条目索引
     */
    public abstract void onBindItem(@NonNull VH holder, T item, int position);

    /**
     * 创建 ViewHolder
     *
     * @param parent   父View
     * @param viewType 类型
     * @return ViewHolder
     */
    @NonNull
    public VH createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this,
                changeQuickRedirect, false, 1637, new Class[]{ViewGroup.class, int.class},
                BaseRecyclerViewHolder.class);
        if (result.isSupported) {
            return (VH) result.result;
        }
        // The default holder is a plain BaseRecyclerViewHolder cast without a check. A subclass
        // whose VH is a subtype must override this method, otherwise it fails where it first uses
        // the holder as its own type.
        return (VH) new BaseRecyclerViewHolder(createItemView(parent));
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 1643, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return items.size();
    }

    /**
     * 设置Items
     *
     * @param records records
     */
    @SuppressWarnings("unchecked")
    public void setItems(@NonNull List<T> records) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{records}, this,
                changeQuickRedirect, false, 1628, new Class[]{List.class}, Void.TYPE);
        if (result.isSupported) {
            return;
        }

        // A null list is ignored and the current items are kept, while an empty list clears all
        // rows.
        if (records == null) {
            return;
        }
        this.items.clear();
        this.items.addAll(records);
        // This is a full refresh, so every visible row is rebound, which also refreshes the
        // position and item captured by its listeners.
        notifyDataSetChanged();
    }

    /**
     * 设置条目监听
     *
     * @param listener {@link BaseRecyclerViewHolder.OnItemActionListener}
     */
    public void setListener(BaseRecyclerViewHolder.OnItemActionListener<T> listener) {
        this.listener = listener;
    }

    /**
     * 为条目设置点击与长按监听
     *
     * @param holder   {@link BaseRecyclerViewHolder}
     * @param item     实体
     * @param position 条目索引
     */
    @SuppressWarnings("unchecked")
    public void attachListeners(@NonNull final BaseRecyclerViewHolder holder, final T item, final int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{holder, item, new Integer(position)}, this,
                changeQuickRedirect, false, 1640, new Class[]{BaseRecyclerViewHolder.class, Object.class, int.class},
                Void.TYPE);
        if (result.isSupported) {
            return;
        }

        // The fallback is stored in the field, so later binds skip this check. Calling setListener
        // afterwards still replaces it.
        if (listener == null && context instanceof BaseRecyclerViewHolder.OnItemActionListener) {
            listener = (BaseRecyclerViewHolder.OnItemActionListener<T>) context;
        }
        // With no listener from either source, no click or long-click handlers are set on the row.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this,
                            changeQuickRedirect, false, 1648, new Class[]{View.class},
                            Void.TYPE);
                    if (result.isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }

                    // The tracking call runs before the item callback.
                    AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                    // position and item are the values captured when this holder was last bound.
                    listener.onItemClick(holder, position, item, extra);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onLongClick(View v) {
                    NBSActionInstrumentation.onLongClickEventEnter(v);
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this,
                            changeQuickRedirect, false, 1649,
                            new Class[]{View.class}, Boolean.TYPE);
                    if (result.isSupported) {
                        boolean returnValue = (Boolean) result.result;
                        NBSActionInstrumentation.onLongClickEventExit();
                        return returnValue;
                    }

                    listener.onItemLongClick(holder, position, item, extra);
                    NBSActionInstrumentation.onLongClickEventExit();
                    // Returning true consumes the long press, so the click listener does not also
                    // fire when the finger lifts.
                    return true;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The row tag is set before the patch check, so it is applied even when a patch replaces
        // the rest of the method.
        NBSActionInstrumentation.setRowTagForList(holder, position);
        PatchProxyResult result = PatchProxy.proxy(new Object[]{holder, position}, this,
                changeQuickRedirect, false, 1646,
                new Class[]{RecyclerView.ViewHolder.class, int.class}, Void.TYPE);
        if (result.isSupported) {
            return;
        }
        // The unchecked cast relies on every holder having come from createItemViewHolder.
        bindItem((VH) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this,
                changeQuickRedirect, false, 1647, new Class[]{ViewGroup.class, int.class},
                RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        return createItemViewHolder(parent, viewType);
    }
}
