/*
 * Builds the image capture binding from an inflated view tree and keeps a flag saying whether a
 * rebind is pending. mapBindings uses the id table to fill a 35-slot array, and the private
 * constructor casts each slot into the superclass field order. Then the root is tagged, and
 * invalidateAll marks the binding dirty and requests a rebind. executeBindings only clears the
 * flag, since setVariable stores nothing and onFieldChange reports no change.
 */
package com.ralsavex.module.media.store.picker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.hunter.R;

public class MediaStoreFragmentImageCaptureBindingImpl extends MediaStoreFragmentImageCaptureBinding {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids get slots 1 to 34 in this order; slot 0 is reserved for the root, which needs no id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.camera_preview, 1);
        sViewsWithIds.put(R.id.focus_point_view, 2);
        sViewsWithIds.put(R.id.camera_recommend_area, 3);
        sViewsWithIds.put(R.id.camera_template_recommend_area, 4);
        sViewsWithIds.put(R.id.cl_tips, 5);
        sViewsWithIds.put(R.id.tips, 6);
        sViewsWithIds.put(R.id.camera_recommend_area_text, 7);
        sViewsWithIds.put(R.id.title_bar_container, 8);
        sViewsWithIds.put(R.id.title_bar_close, 9);
        sViewsWithIds.put(R.id.switch_button_container, 10);
        sViewsWithIds.put(R.id.switch_camera_button, 11);
        sViewsWithIds.put(R.id.switch_torch_button, 12);
        sViewsWithIds.put(R.id.title_bar_text, 13);
        sViewsWithIds.put(R.id.save_button, 14);
        sViewsWithIds.put(R.id.template_sample, 15);
        sViewsWithIds.put(R.id.template_sample_img, 16);
        sViewsWithIds.put(R.id.template_sample_des, 17);
        sViewsWithIds.put(R.id.template_sample_bottom_text, 18);
        sViewsWithIds.put(R.id.bottom_layout_content, 19);
        sViewsWithIds.put(R.id.description_text, 20);
        sViewsWithIds.put(R.id.selected_container, 21);
        sViewsWithIds.put(R.id.multi_shot_hint, 22);
        sViewsWithIds.put(R.id.capture_button, 23);
        sViewsWithIds.put(R.id.submit_button, 24);
        sViewsWithIds.put(R.id.group_prev_button, 25);
        sViewsWithIds.put(R.id.group_prev_button_title, 26);
        sViewsWithIds.put(R.id.group_prev_button_group_name, 27);
        sViewsWithIds.put(R.id.group_next_button, 28);
        sViewsWithIds.put(R.id.group_next_button_title, 29);
        sViewsWithIds.put(R.id.group_next_button_group_name, 30);
        sViewsWithIds.put(R.id.bbox_overlay_camera, 31);
        sViewsWithIds.put(R.id.bbox_guide_banner, 32);
        sViewsWithIds.put(R.id.bbox_first_guide_camera, 33);
        sViewsWithIds.put(R.id.bbox_guide_drag_me, 34);
    }

    public MediaStoreFragmentImageCaptureBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 35 slots are the root plus 34 ids; a view not found in the tree leaves its slot
        // null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    private MediaStoreFragmentImageCaptureBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass field order, not slot order: firstGuideFrame gets slot
        // 33 (bbox_first_guide_camera), guideBanner 32, dragHint 34, cameraPreview 1 and
        // rootLayout 0. Each cast must match the view's real class, or construction throws
        // ClassCastException. A type change in the layout therefore needs the matching cast and
        // field type here.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[33]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[34]
            , (com.ralsavex.module.media.store.picker.bbox.BBoxOverlayView) bindings[31]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (androidx.camera.view.PreviewView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.view.View) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[20]
            , (android.view.View) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[28]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[30]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[27]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[26]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[22]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[21]
            , (android.widget.TextView) bindings[24]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ImageView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            );
        // rootLayout is the root from slot 0; its tag is cleared before setRootTag attaches this
        // binding to it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called after all fields are set; it replaces the all-ones initial flag with 1 and
        // schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Robust hot-patch redirect, if one is installed
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28129, new Class[0], Void.TYPE).isSupported) {
            // A handled patch leaves the flag as it was and requests no rebind.
            return;
        }
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts, including the all-ones value set at construction before
            // invalidateAll runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored, yet any id is reported as set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is tracked, so changes never mark the binding dirty.
        return false;
    }


    @Override
    public void executeBindings() {
        // Resetting the flag to 0 is the entire rebind; hasPendingBindings then returns false
        // until the next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
