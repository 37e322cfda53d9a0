/*
 * Gives child adapters a backing list whose size is the item count, unless a Robust hot patch
 * supplies the count instead.
 */
package com.ralsavex.check.base.neko.child;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public abstract class IChildAdapter<T, V extends RecyclerView.ViewHolder> extends ChildAdapter<V> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Starts empty, so a new adapter reports 0 rows until a subclass adds items.
     */
    protected List<T> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1574, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        return items.size();
    }
}
