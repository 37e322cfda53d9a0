/*
 * Base for home-item child pages: it keeps the module descriptors handed over by the factory and
 * builds grid layout params that make a cell span the full width.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.fragment;

import android.view.ViewGroup;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.support.neko.child.SingleChildPage;

import java.util.List;

public abstract class HomeItemBaseFragment extends SingleChildPage {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Descriptors this page shows, assigned through setItems; subclasses iterate it when building
     * their children.
     */
    protected List<HomeItemFragmentFactory.HomeItemDescriptor> items;

    public StaggeredGridLayoutManager.LayoutParams buildFullSpanParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6796,
                            new Class[0], StaggeredGridLayoutManager.LayoutParams.class);
        if (result.isSupported) {
            return (StaggeredGridLayoutManager.LayoutParams) result.result;
        }

        // MATCH_PARENT width with WRAP_CONTENT height; setFullSpan(true) then places the view
        // across all columns of a StaggeredGridLayoutManager.
        StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setFullSpan(true);
        return params;
    }

    public void setItems(List<HomeItemFragmentFactory.HomeItemDescriptor> items) {
        // Keeps the caller's list reference, so later changes to that list are seen here.
        this.items = items;
    }
}
