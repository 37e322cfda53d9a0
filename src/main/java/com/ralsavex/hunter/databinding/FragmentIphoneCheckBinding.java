/*
 * Binds a layout whose root is a RelativeLayout holding a LinearLayout container, three TextViews
 * and an ImageView, each found by id. bind is the only way to build an instance: it checks the
 * five children in a fixed order and throws a NullPointerException naming the first id it cannot
 * find. bind and getRoot defer to the Robust patch hook when it supports the call.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;

/**
 * 验机页视图绑定
 *
 */
public final class FragmentIphoneCheckBinding implements ViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    private final RelativeLayout root;
    /** 容器 */
    @NonNull
    public final LinearLayout container;
    /** 标题文本 */
    @NonNull
    public final TextView titleText;
    /** 子标题文本 */
    @NonNull
    public final TextView subtitleText;
    /** 结果文本 */
    @NonNull
    public final TextView resultText;
    /** 状态图标 */
    @NonNull
    public final ImageView statusIcon;

    /**
     * Private; bind calls it only once all five views are non-null.
     */
    private FragmentIphoneCheckBinding(@NonNull RelativeLayout root, @NonNull LinearLayout container, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView resultText, @NonNull ImageView statusIcon) {
        this.root = root;
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.resultText = resultText;
        this.statusIcon = statusIcon;
    }

    /**
     * 绑定视图
     *
     * @param rootView view
     *
     * @return new binding
     */
    @NonNull
    public static FragmentIphoneCheckBinding bind(@NonNull View rootView) {
        // Static call, so there is no receiver; a patch result replaces the lookup.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 11611, new Class[]{View.class}, FragmentIphoneCheckBinding.class);
        if (proxyResult.isSupported) {
            return (FragmentIphoneCheckBinding) proxyResult.result;
        }

        // id is overwritten before each findViewById, so a break leaves it on the failed id. For
        // example, if R.id.ag5 and R.id.blw resolve but R.id.bmm does not, the message names
        // R.id.bmm.
        int id;
        missingId:
        {
            id = R.id.ag5;
            LinearLayout container = rootView.findViewById(R.id.ag5);
            if (container == null) {
                break missingId;
            }

            id = R.id.blw;
            TextView titleText = rootView.findViewById(R.id.blw);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.bmm;
            TextView subtitleText = rootView.findViewById(R.id.bmm);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.bn_;
            TextView resultText = rootView.findViewById(R.id.bn_);
            if (resultText == null) {
                break missingId;
            }

            id = R.id.c46;
            ImageView statusIcon = rootView.findViewById(R.id.c46);
            if (statusIcon == null) {
                break missingId;
            }

            // The root view must itself be a RelativeLayout, or this cast throws
            // ClassCastException.
            return new FragmentIphoneCheckBinding((RelativeLayout) rootView, container, titleText, subtitleText, resultText, statusIcon);
        }
        // Only reached through a break out of the labeled block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * 获取视图
     *
     * @return 视图
     */
    @NonNull
    public RelativeLayout getRootLayout() {
        return root;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Instance call with this as receiver; a supported result skips getRootLayout.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11612, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }

        // Unpatched, returns the RelativeLayout that bind received.
        return getRootLayout();
    }
}
