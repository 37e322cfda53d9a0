package com.ralsavex.hunter.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Base binding of layout activity_bp_iphone_check (iPhone USB check): guide picture, step texts,
 * USB status and help text under a title bar. No variables.
 */
public abstract class ActivityBpIphoneCheckBinding extends ViewDataBinding {

    @NonNull
    public final SimpleDraweeView ivGuide;
    @NonNull
    public final LinearLayout llContent;
    @NonNull
    public final LinearLayout llSteps;
    @NonNull
    public final TextView textStep1;
    @NonNull
    public final TextView textStep2;
    @NonNull
    public final TextView textStep3;
    @NonNull
    public final LayoutTitleBarBinding titleBar;
    @NonNull
    public final RelativeLayout titleLayout;
    @NonNull
    public final TextView tvHelp;
    @NonNull
    public final TextView tvStep1;
    @NonNull
    public final TextView tvStep2;
    @NonNull
    public final TextView tvStep3;
    @NonNull
    public final TextView tvStep4;
    @NonNull
    public final TextView tvTip;
    @NonNull
    public final TextView tvUsbStatus;

    protected ActivityBpIphoneCheckBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                           SimpleDraweeView ivGuide, LinearLayout llContent, LinearLayout llSteps,
                                           TextView textStep1, TextView textStep2, TextView textStep3,
                                           LayoutTitleBarBinding titleBar, RelativeLayout titleLayout, TextView tvHelp,
                                           TextView tvStep1, TextView tvStep2, TextView tvStep3, TextView tvStep4,
                                           TextView tvTip, TextView tvUsbStatus) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivGuide = ivGuide;
        this.llContent = llContent;
        this.llSteps = llSteps;
        this.textStep1 = textStep1;
        this.textStep2 = textStep2;
        this.textStep3 = textStep3;
        this.titleBar = titleBar;
        this.titleLayout = titleLayout;
        this.tvHelp = tvHelp;
        this.tvStep1 = tvStep1;
        this.tvStep2 = tvStep2;
        this.tvStep3 = tvStep3;
        this.tvStep4 = tvStep4;
        this.tvTip = tvTip;
        this.tvUsbStatus = tvUsbStatus;
    }
}
