/*
 * Declares the view handles of the image-editing screen for data binding. The screen has a title
 * bar with close and delete controls and a count label, a paging preview, and a list of selected
 * items. It also has a bottom menu of four tool entries: beauty, crop, mosaic and brush, each a
 * container holding an icon and a label. A subclass looks the views up and passes them to the
 * constructor, which only stores them, so every field is fixed once built. The one bindable
 * variable is a ToolbarClickListener, and the subclass's setViewModel stores it and schedules the
 * rebind that attaches click handlers.
 */
package com.ralsavex.module.media.store.picker.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.module.media.store.picker.business.ToolbarClickListener;

public abstract class MediaStoreActivityEditImageBinding extends ViewDataBinding {
    /**
     * Static patch-redirect slot that starts null; the subclass declares its own field of the same
     * name, and that is the one its PatchProxy calls use.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    public final LinearLayout beautyContainer;

    @NonNull
    public final ImageView beautyIcon;

    @NonNull
    public final TextView beautyText;

    @NonNull
    public final ConstraintLayout bottomMenu;

    @NonNull
    public final LinearLayout brushContainer;

    @NonNull
    public final ImageView brushIcon;

    @NonNull
    public final TextView brushText;

    @NonNull
    public final LinearLayout cropContainer;

    @NonNull
    public final ImageView cropIcon;

    @NonNull
    public final TextView cropText;

    @NonNull
    public final LinearLayout mosaicContainer;

    @NonNull
    public final ImageView mosaicIcon;

    @NonNull
    public final TextView mosaicText;

    @NonNull
    public final ViewPager2 previewPager;

    @NonNull
    public final RecyclerView selectedList;

    @NonNull
    public final TextView submitButton;

    @NonNull
    public final AppCompatImageView closeButton;

    @NonNull
    public final ConstraintLayout titleBar;

    @NonNull
    public final TextView titleBarCount;

    @NonNull
    public final TextView deleteButton;

    /**
     * Receives every toolbar and menu click once bound; it is null until setViewModel runs, and
     * while it is null the subclass attaches no click handlers at all.
     */
    @Bindable
    protected ToolbarClickListener viewModel;

    /**
     * Arguments arrive in this fixed order, not in the layout's slot order; the subclass casts
     * each one from its bindings array, so any reordering here must be mirrored there.
     * _localFieldCount goes straight to ViewDataBinding.
     */
    public MediaStoreActivityEditImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                              LinearLayout beautyContainer, ImageView beautyIcon,
                                              TextView beautyText, ConstraintLayout bottomMenu,
                                              LinearLayout brushContainer, ImageView brushIcon,
                                              TextView brushText, LinearLayout cropContainer,
                                              ImageView cropIcon, TextView cropText, LinearLayout mosaicContainer,
                                              ImageView mosaicIcon, TextView mosaicText,
                                              ViewPager2 previewPager, RecyclerView selectedList,
                                              TextView submitButton,
                                              AppCompatImageView closeButton, ConstraintLayout titleBar,
                                              TextView titleBarCount, TextView deleteButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.beautyContainer = beautyContainer;
        this.beautyIcon = beautyIcon;
        this.beautyText = beautyText;
        this.bottomMenu = bottomMenu;
        this.brushContainer = brushContainer;
        this.brushIcon = brushIcon;
        this.brushText = brushText;
        this.cropContainer = cropContainer;
        this.cropIcon = cropIcon;
        this.cropText = cropText;
        this.mosaicContainer = mosaicContainer;
        this.mosaicIcon = mosaicIcon;
        this.mosaicText = mosaicText;
        this.previewPager = previewPager;
        this.selectedList = selectedList;
        this.submitButton = submitButton;
        this.closeButton = closeButton;
        this.titleBar = titleBar;
        this.titleBarCount = titleBarCount;
        this.deleteButton = deleteButton;
    }

    /**
     * The subclass stores the listener, marks it dirty and requests a rebind; passing null removes
     * all seven click handlers at the next binding pass.
     */
    public abstract void setViewModel(@Nullable ToolbarClickListener viewModel);
}
