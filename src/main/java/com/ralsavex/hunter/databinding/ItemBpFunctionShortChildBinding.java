/*
 * Declares the data-binding base for a short function child item. It holds a RelativeLayout, a
 * ZZTextView and a bindable ValuesBean that a subclass sets through setValues.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.hunter.bussiness.bpartner.vo.BpConfigParamsInfo;
import com.ralsavex.uilib.common.ZZTextView;

public abstract class ItemBpFunctionShortChildBinding extends ViewDataBinding {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Protected so the subclass's setValues can store it before requesting a rebind.
     */
    @Bindable
    protected BpConfigParamsInfo.PropertiesBean.ValuesBean values;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final ZZTextView valueText;


    public ItemBpFunctionShortChildBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout rootLayout
        , ZZTextView valueText
    ) {
        // Passes the count on to ViewDataBinding and keeps both views as final fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.valueText = valueText;
    }
    public abstract void setValues(@Nullable BpConfigParamsInfo.PropertiesBean.ValuesBean values);

}
