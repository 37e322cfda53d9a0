package com.ralsavex.module.media.store.picker.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the selected template image item: the slot, its template and picked images, the
 * video and delete icons, the selection and cover marks, the tip and the template name.
 */
public abstract class MediaStoreAdapterTemplateImageSelectedBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imgContent;

    @NonNull
    public final ImageView imgIconDelete;

    @NonNull
    public final ImageView imgIconVideo;

    @NonNull
    public final ImageView imgTemplate;

    @NonNull
    public final ConstraintLayout itemContent;

    @NonNull
    public final View selectedMark;

    @NonNull
    public final TextView templateTip;

    @NonNull
    public final AppCompatTextView textCoverMark;

    @NonNull
    public final AppCompatTextView textTemplateName;

    protected MediaStoreAdapterTemplateImageSelectedBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                            ImageView imgContent, ImageView imgIconDelete, ImageView imgIconVideo,
                                                            ImageView imgTemplate, ConstraintLayout itemContent, View selectedMark,
                                                            TextView templateTip, AppCompatTextView textCoverMark,
                                                            AppCompatTextView textTemplateName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgContent = imgContent;
        this.imgIconDelete = imgIconDelete;
        this.imgIconVideo = imgIconVideo;
        this.imgTemplate = imgTemplate;
        this.itemContent = itemContent;
        this.selectedMark = selectedMark;
        this.templateTip = templateTip;
        this.textCoverMark = textCoverMark;
        this.textTemplateName = textTemplateName;
    }
}
