/*
 * Defines the base of a binding that holds seven views handed in by a subclass constructor,
 * including a RecyclerView, plus two bindable values; the subclass implements both setters and
 * fills nameView and selectedView from properties.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.hunter.bussiness.goods.vo.ConfigParamsInfo;
import com.ralsavex.uilib.common.ZZTextView;

public abstract class ItemPublishConfigParamsBinding extends ViewDataBinding {

    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    public final View divider;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final RelativeLayout titleLayout;
    @NonNull
    public final ZZTextView nameView;
    @NonNull
    public final ZZTextView selectedView;
    @NonNull
    public final ZZTextView hintView;
    /**
     * Both bindable fields are protected for the subclass and start null, since nothing here
     * assigns them.
     */
    @Bindable
    protected ConfigParamsInfo.PropertiesBean properties;
    @Bindable
    protected String selectedValue;

    /**
     * The constructor only stores each view it is given; which inflated view fills which parameter
     * is settled by the subclass's slot casts.
     */
    public ItemPublishConfigParamsBinding(Object _bindingComponent, View _root, int _localFieldCount, View divider, LinearLayout container, RecyclerView recyclerView, RelativeLayout titleLayout, ZZTextView nameView, ZZTextView selectedView, ZZTextView hintView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.container = container;
        this.recyclerView = recyclerView;
        this.titleLayout = titleLayout;
        this.nameView = nameView;
        this.selectedView = selectedView;
        this.hintView = hintView;
    }

    public abstract void setProperties(@Nullable ConfigParamsInfo.PropertiesBean properties);

    public abstract void setSelectedValue(@Nullable String selectedValue);

}
