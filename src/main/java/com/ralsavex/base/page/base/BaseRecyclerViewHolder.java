/*
 * Wraps a row view for the base adapter and caches child lookups by id, so each view is searched
 * for at most once per holder while it is found. setImageRes and setText2 both go through that
 * cache. OnItemActionListener is the callback shape the adapter uses for row clicks and long
 * clicks.
 */
package com.ralsavex.base.page.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * RecyclerView 基础ViewHolder
 */
public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created on first lookup and kept for the holder's lifetime, so a recycled holder reuses its
     * lookups across rebinds.
     */
    private SparseArray<View> viewCache;

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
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
                false, 1652, new Class[]{int.class}, View.class);
        if (result.isSupported) {
            return (V) result.result;
        }

        if (viewCache == null) {
            viewCache = new SparseArray<>();
        }

        View view = viewCache.get(resId);
        // An id that is not found is stored as null, and SparseArray.get then returns null again,
        // so missing ids are searched for on every call.
        if (view == null) {
            view = itemView.findViewById(resId);
            viewCache.put(resId, view);
        }
        // The cast is unchecked, so a wrong target type only fails at the caller's assignment.
        return (V) view;
    }

    /**
     * 设置图片
     *
     * @param resId      资源id
     * @param drawableId 图片资源id
     */
    public void setImageRes(@IdRes int resId, @DrawableRes int drawableId) {
        // The view under resId must exist in itemView and be an ImageView. A missing id throws a
        // NullPointerException and a wrong type throws a ClassCastException.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resId, drawableId}, this, changeQuickRedirect,
                false, 1661, new Class[]{int.class, int.class}, Void.TYPE);
        if (result.isSupported) {
            return;
        }
        ((ImageView) findView(resId)).setImageResource(drawableId);
    }

    /**
     * 设置文本
     *
     * @param resId 资源id
     * @param text  文本
     */
    public void setText2(@IdRes int resId, String text) {
        // The view under resId must exist in itemView and be a TextView, or the cast or setText
        // call throws.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resId, text}, this,
                changeQuickRedirect, false, 1656, new Class[]{int.class, String.class}, Void.TYPE);
        if (result.isSupported) {
            return;
        }
        ((TextView) findView(resId)).setText(text);
    }

    /**
     * The adapter calls this with the position and item captured at bind time and with its extra
     * object.
     */
    public interface OnItemActionListener<T> {

        /**
         * 条目点击事件
         *
         * @param holder   {@link BaseRecyclerViewHolder}
         * @param position 索引
         * @param record   实体
         * @param extra    扩展属性
         */
        void onItemClick(BaseRecyclerViewHolder holder, int position, T record, Object extra);

        /**
         * 条目长按事件
         *
         * @param holder   {@link BaseRecyclerViewHolder}
         * @param position 索引
         * @param record   实体
         * @param extra    扩展属性
         */
        void onItemLongClick(BaseRecyclerViewHolder holder, int position, T record, Object extra);

    }

}
