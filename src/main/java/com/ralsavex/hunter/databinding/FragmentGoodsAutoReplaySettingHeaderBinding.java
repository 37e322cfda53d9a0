/*
 * Binding whose root view is a single TextView, so getRoot hands back the header text view itself
 * rather than a container. getRoot asks the Robust patch hook first and only falls through to
 * getHeaderText when no patch takes the call.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 商品自动回复页面头部视图绑定
 *
 */
public final class FragmentGoodsAutoReplaySettingHeaderBinding implements ViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    private TextView headerText;

    /**
     * 获取标题
     *
     * @return 标题
     */
    @NonNull
    public TextView getHeaderText() {
        return headerText;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Passing this with false marks an instance call; a patch result skips the field read.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11588, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }

        return getHeaderText();
    }
}
