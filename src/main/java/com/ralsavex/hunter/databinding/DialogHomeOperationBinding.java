/*
 * Gives typed access to a dialog layout rooted in a ZZRelativeLayout. bind looks up an image view
 * and a drawee view by ID in the given root, and throws a NullPointerException naming the resource
 * of any missing one. It then builds a binding whose rootLayout and container fields both hold the
 * root view. getRoot and getRootLayout return that root, with getRoot first giving a Robust patch
 * the chance to answer.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.common.ZZRelativeLayout;
import com.ralsavex.uilib.image.ZZImageView;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;

public final class DialogHomeOperationBinding implements ViewBinding {

    /**
     * Static hook passed to every PatchProxy call in this class. With no patch loaded, the proxy
     * reports no support and the local code runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    private final ZZRelativeLayout rootLayout;
    @NonNull
    public final ZZImageView image;

    @NonNull
    public final ZZSimpleDraweeView simpleDraweeView;

    @NonNull
    public final ZZRelativeLayout container;

    private DialogHomeOperationBinding(@NonNull ZZRelativeLayout rootLayout, @NonNull ZZImageView image, @NonNull ZZSimpleDraweeView simpleDraweeView, @NonNull ZZRelativeLayout container) {
        this.rootLayout = rootLayout;
        this.image = image;
        this.simpleDraweeView = simpleDraweeView;
        this.container = container;
    }

    /**
     * @return rootLayout
     */
    @NonNull
    public ZZRelativeLayout getRootLayout() {
        return rootLayout;
    }

    /**
     * 将传入的视图初始化为绑定类的绑定对象。
     *
     * @param rootView 要绑定的视图
     * @return 生成的对象
     * @throws NullPointerException rootView中缺少所需的ID。
     */

    @SuppressWarnings("ConstantConditions")
    @NonNull
    public static DialogHomeOperationBinding bind(@NonNull View rootView) {
        // The Object and Class arrays carry rootView and its declared View type. true marks bind
        // as static, hence the null receiver.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 11419, new Class[]{View.class}, DialogHomeOperationBinding.class);
        if (proxyResult.isSupported) {
            return (DialogHomeOperationBinding) proxyResult.result;
        }
        ZZImageView image = rootView.findViewById(R.id.c4_);
        // findViewById searches rootView and its descendants. A null means the layout lacks this
        // ID, so binding fails here with the resource name instead of later at first use.
        if (image == null) {
            String resourceName = rootView.getResources().getResourceName(R.id.c4_);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        ZZSimpleDraweeView simpleDraweeView = rootView.findViewById(R.id.c4a);
        if (simpleDraweeView == null) {
            String resourceName = rootView.getResources().getResourceName(R.id.c4a);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // container is not looked up by ID. It is the root itself, so container and rootLayout are
        // one object, and the cast throws ClassCastException if rootView is not a
        // ZZRelativeLayout.
        ZZRelativeLayout container = (ZZRelativeLayout) rootView;

        return new DialogHomeOperationBinding((ZZRelativeLayout) rootView, image, simpleDraweeView, container);
    }

    /**
     * @return rootLayout
     */
    @Override
    @NonNull
    public View getRoot() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11420, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        return getRootLayout();
    }
}
