/*
 * Declares the child view handles and the two bindable variables of a config-parameter row for
 * data binding. A concrete subclass passes the views into the constructor and turns the variables
 * into text on the name and selected-value views.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.hunter.bussiness.goods.vo.ConfigParamsInfo;
import com.ralsavex.uilib.common.ZZTextView;

/**
 * Base class for databinding
 */
public abstract class ItemIphonePublishConfigParamsBinding extends ViewDataBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    
    @NonNull
    public final ImageView icon;
    @NonNull
    public final View divider;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final RelativeLayout rowLayout;
    @NonNull
    public final ZZTextView nameText;
    @NonNull
    public final ZZTextView selectedValueText;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final ZZTextView extraText;

    /**
     * Reached through setVariable with id 5 in the subclass.
     */
    @Bindable
    protected String keyword;
    /**
     * Source of the name and selected-value texts. The subclass setter marks bit 0x2 dirty and
     * requests a rebind when it changes.
     */
    @Bindable
    protected ConfigParamsInfo.PropertiesBean properties;

    /**
     * Hands the root and the observable field count to the base class, then keeps each child view
     * in a final field so callers reach it directly.
     */
    public ItemIphonePublishConfigParamsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView icon, View divider, LinearLayout container, RecyclerView recyclerView, RelativeLayout rowLayout
        , ZZTextView nameText, ZZTextView selectedValueText, TextView hintText, ZZTextView extraText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.divider = divider;
        this.container = container;
        this.recyclerView = recyclerView;
        this.rowLayout = rowLayout;
        this.nameText = nameText;
        this.selectedValueText = selectedValueText;
        this.hintText = hintText;
        this.extraText = extraText;
    }
}
