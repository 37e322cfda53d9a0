/*
 * Looks up child views of a root view by id and caches each one it finds, so repeated lookups skip
 * the view-tree search. setClickListener and setVisible build on findView, and setVisible only
 * switches between VISIBLE and GONE, writing the visibility only when it actually changes. Each
 * method first lets PatchProxy take over the call.
 */
package com.ralsavex.base.page.base;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ViewFinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View rootView;
    /**
     * Created on first use and keyed by view id. It is tied to rootView for the finder's whole
     * lifetime.
     */
    private SparseArray<View> viewCache;

    public ViewFinder(@NonNull View rootView) {
        this.rootView = rootView;
    }

    /**
     * 根据Id查找View
     *
     * @param resId 资源id
     * @return View
     */
    @SuppressWarnings({"unchecked"})
    public <V extends View> V findView(@IdRes int resId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resId}, this, changeQuickRedirect,
                false, 1673, new Class[]{int.class}, View.class);
        if (result.isSupported) {
            return (V) result.result;
        }

        if (viewCache == null) {
            viewCache = new SparseArray<>();
        }

        View view = viewCache.get(resId);
        // A missing id is stored as null and searched for again on every call, because the cache
        // can't tell it apart from an absent entry.
        if (view == null) {
            view = rootView.findViewById(resId);
            viewCache.put(resId, view);
        }
        return (V) view;
    }

    /**
     * 设置监听
     *
     * @param resId    资源id
     * @param listener 监听
     */
    public void setClickListener(@IdRes int resId, View.OnClickListener listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resId, listener}, this,
                changeQuickRedirect, false, 1689, new Class[]{int.class, View.OnClickListener.class}, Void.TYPE);
        if (result.isSupported) {
            return;
        }
        // resId must exist under rootView, otherwise calling setOnClickListener on the null result
        // throws.
        findView(resId).setOnClickListener(listener);
    }

    /**
     * 设置可见性
     *
     * @param resId   资源id
     * @param visible 可见性
     */
    public void setVisible(@IdRes int resId, boolean visible) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resId, Byte.valueOf(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 1687, new Class[]{int.class, boolean.class}, Void.TYPE);
        if (result.isSupported) {
            return;
        }
        // Hiding uses GONE, so the view also gives up its space. A view that is INVISIBLE becomes
        // GONE when visible is false.
        if (visible) {
            // The visibility is written only when it differs, which avoids a needless update. The
            // second findView call is served from the cache.
            if (findView(resId).getVisibility() != View.VISIBLE) {
                findView(resId).setVisibility(View.VISIBLE);
            }
        } else {
            if (findView(resId).getVisibility() != View.GONE) {
                findView(resId).setVisibility(View.GONE);
            }
        }
    }

}
