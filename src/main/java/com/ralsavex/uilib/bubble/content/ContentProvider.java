/*
 * Builds bubble content from a layout: createView inflates the layout given by getLayoutId without
 * a parent, then passes the root view to bindViews so a subclass can find and fill its child views
 * before the view is returned.
 */
package com.ralsavex.uilib.bubble.content;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 气泡内容的提供者
 *
 */
public abstract class ContentProvider implements ViewBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 布局id
     *
     * @return 布局id
     */
    public abstract int getLayoutId();

    /**
     * 根据布局视图进行子View实例获取
     *
     * @param view 布局视图
     */
    public abstract void bindViews(View view);

    /**
     * 获取气泡内容视图
     *
     * @param context 上下文
     * @return 气泡内容视图
     */
    public View createView(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 36892, new Class[]{Context.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // With a null parent, the root element's layout_ attributes are not turned into layout
        // params.
        View view = LayoutInflater.from(context).inflate(getLayoutId(), null, false);
        bindViews(view);
        return view;
    }
}
