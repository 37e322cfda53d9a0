/*
 * Declares the data-binding base for a short function item. It holds a RecyclerView, a
 * LinearLayout container, two ZZTextViews and a bindable PropertiesBean, and leaves setProperties
 * to a subclass.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.hunter.bussiness.bpartner.vo.BpConfigParamsInfo;
import com.ralsavex.uilib.common.ZZTextView;

public abstract class ItemBpFunctionShortBinding extends ViewDataBinding {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Protected so the implementing subclass's setter can store the bean.
     */
    @Bindable
    protected BpConfigParamsInfo.PropertiesBean properties;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final ZZTextView titleText;
    @NonNull
    public final ZZTextView subtitleText;


    /**
     * Forwards component, root and local field count to ViewDataBinding and stores the four views
     * in the order they are passed.
     */
    public ItemBpFunctionShortBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView list
        , LinearLayout container
        , ZZTextView titleText
        , ZZTextView subtitleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.list = list;
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
    public abstract void setProperties(@Nullable BpConfigParamsInfo.PropertiesBean properties);

}
