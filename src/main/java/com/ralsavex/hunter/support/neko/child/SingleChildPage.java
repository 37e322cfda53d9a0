/*
 * A page that serves as the callback for its own ChildSingleAdapter and reports a single row.
 */
package com.ralsavex.hunter.support.neko.child;

import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SingleChildPage extends ChildPage implements ChildSingleAdapter.SingleAdapterCallback {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A new adapter replaces this one on every type 1 request, dropping the earlier one.
     */
    private ChildSingleAdapter adapter;

    @Override
    public ChildAdapter getAdapter() {
        return adapter;
    }

    /**
     * Every request, type 1 included, then goes through the parent's cancel check and the refresh.
     */
    @Override
    public void requestData(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 15258, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // request type 1 builds a fresh adapter
        if (1 == type) {
            adapter = new ChildSingleAdapter(this);
        }
        // Until a type 1 request arrives, adapter stays null and getAdapter returns null.
        super.requestData(type);
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public View createView(ViewGroup parent) {
        return null;
    }

    @Override
    public void bindView(View target) {
    }

    @Override
    public int getCount() {
        // Always one row, so once the adapter exists its getItemCount reports 1.
        return 1;
    }

}
