/*
 * A child adapter backed by an item list, whose row count is the list size unless a patch redirect
 * supplies one. Subclasses fill items and create and bind the holders.
 */
package com.ralsavex.hunter.support.neko.child;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public abstract class IChildAdapter<T,V extends RecyclerView.ViewHolder> extends ChildAdapter<V> {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The list starts empty, so a fresh adapter shows no rows.
     */
    protected List<T> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15263, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return this.items.size();
    }

}
