/*
 * Binds a layout whose root view is itself a ZZSimpleDraweeView, so the binding holds that one
 * view under two names, root and image. inflate creates it detached, attaches it only on request
 * and then calls bind, which does no id lookup and only checks the view for null. bind, inflate
 * and getRoot defer to the Robust patch hook when it takes the call.
 */
package com.ralsavex.hunter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.support.ui.image.ZZSimpleDraweeView;

import java.util.Objects;

/**
 * 启动页图片页面视图绑定
 *
 */
public final class FragmentLaunchImageBinding implements ViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    private final ZZSimpleDraweeView root;
    /** 启动图 */
    @NonNull
    public final ZZSimpleDraweeView image;

    /**
     * When called from bind, both arguments are the same view.
     */
    private FragmentLaunchImageBinding(@NonNull ZZSimpleDraweeView root, @NonNull ZZSimpleDraweeView image) {
        this.root = root;
        this.image = image;
    }

    /**
     * 绑定视图
     *
     * @param rootView view
     *
     * @return new binding
     */
    @NonNull
    public static FragmentLaunchImageBinding bind(@NonNull View rootView) {
        // Static call with no receiver; a supported patch result skips the check and casts below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 11619, new Class[]{View.class}, FragmentLaunchImageBinding.class);
        if (proxyResult.isSupported) {
            return (FragmentLaunchImageBinding) proxyResult.result;
        }

        // A null view throws NullPointerException with the message rootView before any cast.
        Objects.requireNonNull(rootView, "rootView");

        // There is no child lookup; the root is cast once per field, so a root of another type
        // throws ClassCastException.
        return new FragmentLaunchImageBinding((ZZSimpleDraweeView) rootView, (ZZSimpleDraweeView) rootView);
    }

    /**
     * 加载视图
     *
     * @param inflater   布局加载器
     * @param root       根视图
     * @param attachToRoot 是否添加到根视图
     *
     * @return 绑定对象
     */
    @NonNull
    public static FragmentLaunchImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 11618, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, FragmentLaunchImageBinding.class);
        if (proxyResult.isSupported) {
            return (FragmentLaunchImageBinding) proxyResult.result;
        }

        // false leaves attaching to the step below, while the parent still shapes the layout
        // params.
        View rootView = inflater.inflate(R.layout.jj, root, false);
        if (attachToRoot) {
            root.addView(rootView);
        }
        // bind runs after the optional attach.
        return bind(rootView);
    }

    /**
     * 获取视图
     *
     * @return 视图
     */
    @NonNull
    public ZZSimpleDraweeView getRootLayout() {
        return root;
    }

    @Override
    @NonNull
    public View getRoot() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11620, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }

        // Unpatched, returns the same view that is also exposed as image.
        return getRootLayout();
    }
}
