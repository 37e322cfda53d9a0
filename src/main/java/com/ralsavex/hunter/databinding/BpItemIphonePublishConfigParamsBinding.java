/*
 * Declares the abstract data-binding base for one configuration-parameter list row. It keeps nine
 * view references that a subclass passes up through the constructor, plus two bindable variables
 * that only the subclass's setItem and setValue write. The concrete subclass fills nameText and
 * selectedText from the item during its binding pass.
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

public abstract class BpItemIphonePublishConfigParamsBinding extends ViewDataBinding {
    /**
     * Static patch hook. The subclass declares its own field of this name, which hides this one
     * inside the subclass's PatchProxy calls.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final View dividerView;
    @NonNull
    public final LinearLayout containerLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final RelativeLayout headerLayout;
    @NonNull
    public final ZZTextView nameText;
    @NonNull
    public final ZZTextView selectedText;
    @NonNull
    public final TextView textView;
    @NonNull
    public final ZZTextView hintText;
    /**
     * Row model read during binding for the name and selected-properties texts; a null item clears
     * both texts.
     */
    @Bindable
    protected BpConfigParamsInfo.PropertiesBean mItem;
    /**
     * Written by setValue in the subclass, which marks nothing dirty and requests no rebind.
     */
    @Bindable
    protected String mValue;

    /**
     * Each view argument is stored exactly as given, and the subclass picks them from its mapped
     * binding slots. Swapping two arguments of the same type would bind the wrong views without
     * any error.
     */
    public BpItemIphonePublishConfigParamsBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageView, View dividerView, LinearLayout containerLayout, RecyclerView recyclerView, RelativeLayout headerLayout, ZZTextView nameText, ZZTextView selectedText, TextView textView, ZZTextView hintText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.dividerView = dividerView;
        this.containerLayout = containerLayout;
        this.recyclerView = recyclerView;
        this.headerLayout = headerLayout;
        this.nameText = nameText;
        this.selectedText = selectedText;
        this.textView = textView;
        this.hintText = hintText;
    }

    public abstract void setValue(@Nullable String v);

    public abstract void setItem(@Nullable BpConfigParamsInfo.PropertiesBean v);
}
