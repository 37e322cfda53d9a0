/*
 * Declares the template media tabs layout's five views as final public fields. The constructor
 * sets them once from views its subclass looks up, and all binding behaviour is left to that
 * subclass.
 */
package com.ralsavex.module.media.store.picker.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class MediaStoreFragmentTemplateMediaTabsBinding extends ViewDataBinding {

    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    public final TextView imageCapture;
    @NonNull
    public final View indicator;
    @NonNull
    public final TextView mediaPicker;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout tabContainer;
    @NonNull
    public final TextView videoCapture;

    /**
     * Arguments arrive in the declared order from the subclass, which passes bindings slots 3, 5,
     * 2, 1 and 4.
     */
    public MediaStoreFragmentTemplateMediaTabsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView imageCapture
        , View indicator
        , TextView mediaPicker
        , androidx.constraintlayout.widget.ConstraintLayout tabContainer
        , TextView videoCapture
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageCapture = imageCapture;
        this.indicator = indicator;
        this.mediaPicker = mediaPicker;
        this.tabContainer = tabContainer;
        this.videoCapture = videoCapture;
    }


}
