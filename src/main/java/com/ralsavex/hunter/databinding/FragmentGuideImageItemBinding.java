/*
 * Binds an item layout whose root is a ZZFrameLayout holding an ImageView and a Button, both found
 * by id. inflate creates the view detached, adds it to the parent only when asked, and hands it to
 * bind. bind throws a NullPointerException naming the first id it cannot find. bind, inflate and
 * getRoot defer to the Robust patch hook when it supports the call.
 */
package com.ralsavex.hunter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.common.ZZFrameLayout;

/**
 * 引导图项目页面视图绑定
 *
 */
public final class FragmentGuideImageItemBinding implements ViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    private final ZZFrameLayout root;
    /** 图片 */
    @NonNull
    public final ImageView image;
    /** 按钮 */
    @NonNull
    public final Button button;

    /**
     * Private; only bind calls it, after both child lookups have succeeded.
     */
    private FragmentGuideImageItemBinding(@NonNull ZZFrameLayout root, @NonNull ImageView image, @NonNull Button button) {
        this.root = root;
        this.image = image;
        this.button = button;
    }

    /**
     * 绑定视图
     *
     * @param rootView view
     *
     * @return new binding
     */
    @NonNull
    public static FragmentGuideImageItemBinding bind(@NonNull View rootView) {
        // Static call with no receiver; a supported patch result skips the lookup.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 11591, new Class[]{View.class}, FragmentGuideImageItemBinding.class);
        if (proxyResult.isSupported) {
            return (FragmentGuideImageItemBinding) proxyResult.result;
        }

        // id tracks the current lookup. If R.id.z1 resolves but R.id.z3 does not, the break leaves
        // id at R.id.z3, and that name goes into the message.
        int id;
        missingId:
        {
            id = R.id.z1;
            ImageView image = rootView.findViewById(R.id.z1);
            if (image == null) {
                break missingId;
            }

            id = R.id.z3;
            Button button = rootView.findViewById(R.id.z3);
            if (button == null) {
                break missingId;
            }

            // The root is cast to ZZFrameLayout, which throws ClassCastException for any other
            // root type.
            return new FragmentGuideImageItemBinding((ZZFrameLayout) rootView, image, button);
        }
        // Only reached through a break, with id still naming the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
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
    public static FragmentGuideImageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 11590, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, FragmentGuideImageItemBinding.class);
        if (proxyResult.isSupported) {
            return (FragmentGuideImageItemBinding) proxyResult.result;
        }

        // With false, the parent only shapes layout params; attaching is done below so it happens
        // only on request.
        View rootView = inflater.inflate(R.layout.jb, root, false);
        // root must be non-null whenever attachToRoot is true, since addView is called on it.
        if (attachToRoot) {
            root.addView(rootView);
        }
        return bind(rootView);
    }

    /**
     * 获取视图
     *
     * @return 视图
     */
    @NonNull
    public ZZFrameLayout getRootLayout() {
        return root;
    }

    @Override
    @NonNull
    public View getRoot() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11592, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }

        // Unpatched, returns the ZZFrameLayout that bind received.
        return getRootLayout();
    }
}
