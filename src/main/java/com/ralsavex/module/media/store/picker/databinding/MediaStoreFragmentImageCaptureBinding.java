/*
 * Exposes thirty-five final, typed view references for the image capture layout. They cover the
 * camera preview and focus point, the tip and recommendation areas, a title bar with camera and
 * torch switches and a template sample. They also cover a bottom area with capture, save and
 * submit controls, previous and next group buttons, a selected list, and a bounding box overlay
 * with its guide views. The constructor only stores the views a subclass passes in. An instance
 * comes from inflate, where an installed Robust patch may supply the binding; otherwise the layout
 * is inflated with the default binding component.
 */
package com.ralsavex.module.media.store.picker.databinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;

public abstract class MediaStoreFragmentImageCaptureBinding extends ViewDataBinding {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The next four fields are the bounding box views; the Impl fills them from slots 33, 32, 34
     * and 31, whose ids all start with bbox_.
     */
    @NonNull
    public final android.widget.FrameLayout firstGuideFrame;
    @NonNull
    public final android.widget.TextView guideBanner;
    @NonNull
    public final android.widget.TextView dragHint;
    @NonNull
    public final com.ralsavex.module.media.store.picker.bbox.BBoxOverlayView overlayView;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout bottomLayout;
    /**
     * A CameraX PreviewView, the first id-mapped view (slot 1, camera_preview); focusPointView is
     * the next slot, 2.
     */
    @NonNull
    public final androidx.camera.view.PreviewView cameraPreview;
    /**
     * recommendArea and recommendText come from camera_recommend_area and
     * camera_recommend_area_text (slots 3 and 7); templateRecommendArea below is a separate
     * ImageView in slot 4.
     */
    @NonNull
    public final android.widget.ImageView recommendArea;
    @NonNull
    public final android.widget.TextView recommendText;
    @NonNull
    public final android.widget.ImageView templateRecommendArea;
    /**
     * Declared as a plain View, so only View methods are available without a cast; it is filled
     * from slot 23 (capture_button).
     */
    @NonNull
    public final android.view.View captureButton;
    /**
     * tipsLayout is cl_tips in slot 5; tipsText further down is tips in slot 6.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout tipsLayout;
    /**
     * The root of the layout, taken from slot 0 rather than by id, so it has no entry in the
     * Impl's id table.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.TextView descriptionText;
    @NonNull
    public final android.view.View focusPointView;
    /**
     * The group buttons keep their texts in separate fields. Name fields come from the _group_name
     * ids and title fields from the _title ids; for example, groupNextName is slot 30 and
     * groupNextTitle is slot 29.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout groupNextButton;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView groupNextName;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView groupNextTitle;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout groupPrevButton;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView groupPrevName;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView groupPrevTitle;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView multiShotHint;
    /**
     * Neither field is a Button type: saveButton is an AppCompatTextView from slot 14, and
     * submitButton is a TextView from slot 24.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView saveButton;
    /**
     * A RecyclerView filled from the selected_container id in slot 21, so the field name differs
     * from the id.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView selectedList;
    @NonNull
    public final android.widget.TextView submitButton;
    /**
     * switchContainer is a LinearLayoutCompat from slot 10; the camera and torch switch buttons
     * follow in slots 11 and 12.
     */
    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat switchContainer;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView switchCameraButton;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView switchTorchButton;
    /**
     * templateSample (slot 15) and the template_sample_img, template_sample_des and
     * template_sample_bottom_text views (slots 16, 17 and 18) fill the four template fields.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout templateSample;
    @NonNull
    public final android.widget.TextView templateBottomText;
    @NonNull
    public final android.widget.TextView templateDesc;
    @NonNull
    public final android.widget.ImageView templateImage;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tipsText;
    /**
     * titleCloseButton, titleBar and titleText come from title_bar_close, title_bar_container and
     * title_bar_text, in slots 9, 8 and 13.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView titleCloseButton;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout titleBar;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleText;

    public MediaStoreFragmentImageCaptureBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout firstGuideFrame
        , android.widget.TextView guideBanner
        , android.widget.TextView dragHint
        , com.ralsavex.module.media.store.picker.bbox.BBoxOverlayView overlayView
        , androidx.constraintlayout.widget.ConstraintLayout bottomLayout
        , androidx.camera.view.PreviewView cameraPreview
        , android.widget.ImageView recommendArea
        , android.widget.TextView recommendText
        , android.widget.ImageView templateRecommendArea
        , android.view.View captureButton
        , androidx.constraintlayout.widget.ConstraintLayout tipsLayout
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , android.widget.TextView descriptionText
        , android.view.View focusPointView
        , androidx.constraintlayout.widget.ConstraintLayout groupNextButton
        , androidx.appcompat.widget.AppCompatTextView groupNextName
        , androidx.appcompat.widget.AppCompatTextView groupNextTitle
        , androidx.constraintlayout.widget.ConstraintLayout groupPrevButton
        , androidx.appcompat.widget.AppCompatTextView groupPrevName
        , androidx.appcompat.widget.AppCompatTextView groupPrevTitle
        , androidx.appcompat.widget.AppCompatImageView multiShotHint
        , androidx.appcompat.widget.AppCompatTextView saveButton
        , androidx.recyclerview.widget.RecyclerView selectedList
        , android.widget.TextView submitButton
        , androidx.appcompat.widget.LinearLayoutCompat switchContainer
        , androidx.appcompat.widget.AppCompatImageView switchCameraButton
        , androidx.appcompat.widget.AppCompatImageView switchTorchButton
        , androidx.constraintlayout.widget.ConstraintLayout templateSample
        , android.widget.TextView templateBottomText
        , android.widget.TextView templateDesc
        , android.widget.ImageView templateImage
        , androidx.appcompat.widget.AppCompatTextView tipsText
        , androidx.appcompat.widget.AppCompatImageView titleCloseButton
        , androidx.constraintlayout.widget.ConstraintLayout titleBar
        , androidx.appcompat.widget.AppCompatTextView titleText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstGuideFrame = firstGuideFrame;
        this.guideBanner = guideBanner;
        this.dragHint = dragHint;
        this.overlayView = overlayView;
        this.bottomLayout = bottomLayout;
        this.cameraPreview = cameraPreview;
        this.recommendArea = recommendArea;
        this.recommendText = recommendText;
        this.templateRecommendArea = templateRecommendArea;
        this.captureButton = captureButton;
        this.tipsLayout = tipsLayout;
        this.rootLayout = rootLayout;
        this.descriptionText = descriptionText;
        this.focusPointView = focusPointView;
        this.groupNextButton = groupNextButton;
        this.groupNextName = groupNextName;
        this.groupNextTitle = groupNextTitle;
        this.groupPrevButton = groupPrevButton;
        this.groupPrevName = groupPrevName;
        this.groupPrevTitle = groupPrevTitle;
        this.multiShotHint = multiShotHint;
        this.saveButton = saveButton;
        this.selectedList = selectedList;
        this.submitButton = submitButton;
        this.switchContainer = switchContainer;
        this.switchCameraButton = switchCameraButton;
        this.switchTorchButton = switchTorchButton;
        this.templateSample = templateSample;
        this.templateBottomText = templateBottomText;
        this.templateDesc = templateDesc;
        this.templateImage = templateImage;
        this.tipsText = tipsText;
        this.titleCloseButton = titleCloseButton;
        this.titleBar = titleBar;
        this.titleText = titleText;
    }
    @NonNull
    public static MediaStoreFragmentImageCaptureBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Robust hot-patch redirect, if one is installed
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 28126, new Class[]{android.view.LayoutInflater.class, ViewGroup.class, boolean.class}, MediaStoreFragmentImageCaptureBinding.class);
        // A handled patch's binding is cast and returned without inflating; attachToRoot reaches
        // the patch boxed as a Byte of 1 or 0.
        if (result.isSupported) {
            return (MediaStoreFragmentImageCaptureBinding) result.result;
        }
        // Without a patch, inflation uses the default component from DataBindingUtil, which is
        // null unless one was set.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Skips the Robust check and accepts any component object.
     */
    @Deprecated
    @NonNull
    public static MediaStoreFragmentImageCaptureBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.media_store_fragment_image_capture. With attachToRoot true, the new
        // view is added to root.
        return androidx.databinding.ViewDataBinding.<MediaStoreFragmentImageCaptureBinding>inflateInternal(inflater, R.layout.media_store_fragment_image_capture, root, attachToRoot, component);
    }
}
