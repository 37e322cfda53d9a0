package com.ralsavex.hunter.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.ralsavex.uilib.image.ZZSimpleDraweeView;

/**
 * Base binding of layout fragment_android_check; the fields are named after the view ids. No
 * variables.
 */
public abstract class FragmentAndroidCheckBinding extends ViewDataBinding {

    @NonNull
    public final EditText sl;
    @NonNull
    public final ImageView a6o;
    @NonNull
    public final ImageView a9t;
    @NonNull
    public final FrameLayout ag5;
    @NonNull
    public final LinearLayout ag8;
    @NonNull
    public final ZZSimpleDraweeView ahn;
    @NonNull
    public final ZZSimpleDraweeView aho;
    @NonNull
    public final ZZSimpleDraweeView ahp;
    @NonNull
    public final RelativeLayout aye;
    @NonNull
    public final TextView bjm;
    @NonNull
    public final TextView bm6;
    @NonNull
    public final TextView bn;
    @NonNull
    public final TextView bt2;
    @NonNull
    public final ImageView c46;

    protected FragmentAndroidCheckBinding(Object _bindingComponent, View _root, int _localFieldCount,
            EditText sl, ImageView a6o, ImageView a9t, FrameLayout ag5, LinearLayout ag8, ZZSimpleDraweeView
            ahn, ZZSimpleDraweeView aho, ZZSimpleDraweeView ahp, RelativeLayout aye, TextView bjm, TextView bm6,
            TextView bn, TextView bt2, ImageView c46) {
        super(_bindingComponent, _root, _localFieldCount);
        this.sl = sl;
        this.a6o = a6o;
        this.a9t = a9t;
        this.ag5 = ag5;
        this.ag8 = ag8;
        this.ahn = ahn;
        this.aho = aho;
        this.ahp = ahp;
        this.aye = aye;
        this.bjm = bjm;
        this.bm6 = bm6;
        this.bn = bn;
        this.bt2 = bt2;
        this.c46 = c46;
    }
}
