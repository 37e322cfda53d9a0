/*
 * Abstract data binding for the base-info selection screen. It holds fourteen typed view
 * references, including custom progress and notify-list views, plus a bindable view model slot. A
 * generated subclass supplies every view through the constructor in its fixed parameter order. The
 * view model field is protected, so only subclasses and this package can read or assign it
 * directly.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.hunter.bussiness.bpartner.view.BpIphoneItemNotifyListView;
import com.ralsavex.hunter.bussiness.bpartner.view.BpRoundConfigProgressBar;
import com.ralsavex.hunter.bussiness.bpartner.viewmodel.BpSelectBaseInfoViewModel;
import com.ralsavex.uilib.common.ZZLinearLayout;
import com.ralsavex.uilib.common.ZZTextView;

public abstract class FragmentBpIphoneSelectBaseInfoBinding extends ViewDataBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    public final LinearLayout firstContainer;

    @NonNull
    public final RelativeLayout footerLayout;

    @NonNull
    public final TextView headerText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final EditText inputEditText;

    @NonNull
    public final BpIphoneItemNotifyListView notifyListView;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final ZZTextView hintText;

    @NonNull
    public final BpRoundConfigProgressBar progressBar;

    @NonNull
    public final LinearLayout thirdContainer;

    @Bindable
    protected BpSelectBaseInfoViewModel viewModel;

    @NonNull
    public final ZZTextView valueText;

    @NonNull
    public final ZZTextView actionText;

    @NonNull
    public final RelativeLayout secondContainer;

    /**
     * A view passed explicitly in the constructor, separate from the _root handed to
     * ViewDataBinding.
     */
    @NonNull
    public final ZZLinearLayout rootLayout;

    /**
     * The order here differs from the field declarations: rootLayout first, then inputEditText,
     * and hintText last. Subclasses must match this exact sequence, since several neighbouring
     * parameters share a type and a swap would still compile.
     */
    public FragmentBpIphoneSelectBaseInfoBinding(Object _bindingComponent, View _root,
                                                 int _localFieldCount,
                                                 ZZLinearLayout rootLayout,
                                                 EditText inputEditText,
                                                 ImageView iconImage,
                                                 LinearLayout firstContainer,
                                                 RelativeLayout secondContainer,
                                                 LinearLayout thirdContainer,
                                                 BpRoundConfigProgressBar progressBar,
                                                 BpIphoneItemNotifyListView notifyListView,
                                                 RelativeLayout footerLayout,
                                                 TextView headerText,
                                                 ZZTextView valueText,
                                                 TextView labelText, ZZTextView actionText, ZZTextView hintText) {
        // The parent is set up before the final view fields are assigned. viewModel is not touched
        // here.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.inputEditText = inputEditText;
        this.iconImage = iconImage;
        this.firstContainer = firstContainer;
        this.secondContainer = secondContainer;
        this.thirdContainer = thirdContainer;
        this.progressBar = progressBar;
        this.notifyListView = notifyListView;
        this.footerLayout = footerLayout;
        this.headerText = headerText;
        this.valueText = valueText;
        this.labelText = labelText;
        this.actionText = actionText;
        this.hintText = hintText;
    }
}
