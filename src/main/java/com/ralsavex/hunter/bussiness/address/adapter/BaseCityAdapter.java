/*
 * Abstract base for list adapters over a plain list of region rows. It keeps the context and the
 * list for subclasses, which supply getView, and answers count, item and id from that list. A
 * hot-patch hook is checked first in getCount and getItem and can replace their results.
 */
package com.ralsavex.hunter.bussiness.address.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 基础省市县适配器.
 */

public abstract class BaseCityAdapter<T> extends BaseAdapter {

    /**
     * Patch hook for this class. When a patch handles a call, PatchProxy reports isSupported and
     * the method returns the patched result instead of running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Size taken once at construction. getCount reads the live list instead, so this value does
     * not follow later changes to the list.
     */
    protected int count;
    protected Context context;
    protected List<T> items;

    public BaseCityAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
        count = items == null ? 0 : items.size();
    }

    @Override
    public int getCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3367,
                new Class[]{}, int.class);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }

        return items != null ? items.size() : 0;
    }

    @Nullable
    @Override
    public Object getItem(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this,
                changeQuickRedirect, false, 3368, new Class[]{int.class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }

        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
