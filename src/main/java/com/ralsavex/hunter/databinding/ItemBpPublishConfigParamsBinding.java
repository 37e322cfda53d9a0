/*
 * Declares the data-binding base for a publish config-params item. It holds nine views, from an
 * icon and a divider to a RecyclerView, a RelativeLayout row and four text views. It also keeps a
 * bindable title string and a PropertiesBean, which subclasses must set through setTitle and
 * setProperties.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.hunter.bussiness.bpartner.vo.BpConfigParamsInfo;
import com.ralsavex.uilib.common.ZZTextView;

public abstract class ItemBpPublishConfigParamsBinding extends ViewDataBinding {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Both bindable fields are protected so the implementing subclass can store them in its
     * setters.
     */
    @Bindable
    protected String title;
    @Bindable
    protected BpConfigParamsInfo.PropertiesBean properties;
    @NonNull
    public final ImageView icon;
    /**
     * Typed as a plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View divider;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final RelativeLayout rowLayout;
    @NonNull
    public final ZZTextView titleText;
    @NonNull
    public final ZZTextView subtitleText;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final ZZTextView valueText;


    public ItemBpPublishConfigParamsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView icon
        , View divider
        , LinearLayout container
        , RecyclerView list
        , RelativeLayout rowLayout
        , ZZTextView titleText
        , ZZTextView subtitleText
        , TextView hintText
        , ZZTextView valueText
    ) {
        // Forwards the component, root and local field count to ViewDataBinding, then assigns the
        // nine views in parameter order; each is final and cannot be replaced later.
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.divider = divider;
        this.container = container;
        this.list = list;
        this.rowLayout = rowLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.hintText = hintText;
        this.valueText = valueText;
    }
    public abstract void setTitle(@Nullable String title);
    public abstract void setProperties(@Nullable BpConfigParamsInfo.PropertiesBean properties);

}
