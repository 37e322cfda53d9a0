/*
 * Abstract data-binding base for a child value row. It holds the row's layout, its value text, and
 * one bindable item that the subclass's setItem writes and its binding pass reads to fill
 * valueText.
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

public abstract class BpItemPublishConfigChildBinding extends ViewDataBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    public final RelativeLayout itemLayout;
    @NonNull
    public final ZZTextView valueText;
    /**
     * The value entry whose text is shown in valueText; null clears that text on the next pass.
     */
    @Bindable
    protected BpConfigParamsInfo.PropertiesBean.ValuesBean mItem;

    /**
     * The subclass supplies both views from its mapped binding slots and passes a local field
     * count of 0.
     */
    public BpItemPublishConfigChildBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout itemLayout, ZZTextView valueText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemLayout = itemLayout;
        this.valueText = valueText;
    }

    public abstract void setItem(@Nullable BpConfigParamsInfo.PropertiesBean.ValuesBean v);
}
