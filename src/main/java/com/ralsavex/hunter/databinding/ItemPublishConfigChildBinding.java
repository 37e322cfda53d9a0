/*
 * Defines the base of a binding that shows one value's text: it keeps the container and valueView
 * views given by a subclass constructor plus one bindable value, and leaves setValue to the
 * subclass, which is where valueView's text gets refreshed.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.hunter.bussiness.goods.vo.ConfigParamsInfo;
import com.ralsavex.uilib.common.ZZTextView;

public abstract class ItemPublishConfigChildBinding extends ViewDataBinding {

    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final ZZTextView valueView;
    /**
     * value is protected so the subclass can store and read it; nothing here assigns it, so it is
     * null until setValue runs.
     */
    @Bindable
    protected ConfigParamsInfo.PropertiesBean.ValuesBean value;

    public ItemPublishConfigChildBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout container, ZZTextView valueView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.valueView = valueView;
    }

    public abstract void setValue(@Nullable ConfigParamsInfo.PropertiesBean.ValuesBean value);

}
