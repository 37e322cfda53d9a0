/*
 * Binds the image-editing layout to a ToolbarClickListener. The constructor finds the views
 * through mapBindings, clears their binding tags, and calls invalidateAll, which sets a dirty bit
 * and requests a rebind. setViewModel, called directly or via setVariable, stores the listener and
 * sets a second bit. executeBindings takes and clears both bits under the object lock; if either
 * was set, it points seven cached click adapters at the listener and attaches them to the seven
 * clickable views, or attaches null when there is no listener. Each adapter records the click for
 * tracking and forwards it to one listener method, and several methods first offer the call to
 * PatchProxy and skip their body when it reports the call supported.
 */
package com.ralsavex.module.media.store.picker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.module.media.store.picker.BindingIds;
import com.ralsavex.hunter.R;
import com.ralsavex.module.media.store.picker.business.ToolbarClickListener;

public class MediaStoreActivityEditImageBindingImpl extends MediaStoreActivityEditImageBinding {
    /**
     * Patch-redirect slot used by the PatchProxy calls in this class's own methods; it starts
     * null, and each nested listener class has a separate one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public MediaStoreActivityEditImageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills a 21-slot array, indices 0 to 20. Slots 8 to 20
        // come from the ids in sViewsWithIds; slots 0 to 7 are the tagged views whose tags the
        // next constructor clears.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    /**
     * Casts each slot to its view type in the order the superclass expects; a ClassCastException
     * here means the layout and this slot table disagree. For example, slot 8 (preview_container)
     * becomes previewPager, and slot 11 (selected_container) becomes selectedList. The 0 passed
     * first is the count of observed local fields.
     */
    private MediaStoreActivityEditImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.ImageView) bindings[13]
                , (android.widget.TextView) bindings[14]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.ImageView) bindings[19]
                , (android.widget.TextView) bindings[20]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.ImageView) bindings[15]
                , (android.widget.TextView) bindings[16]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.ImageView) bindings[17]
                , (android.widget.TextView) bindings[18]
                , (androidx.viewpager2.widget.ViewPager2) bindings[8]
                , (androidx.recyclerview.widget.RecyclerView) bindings[11]
                , (android.widget.TextView) bindings[3]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[2]
        );
        // Clears the tags of slots 0 to 7 now that the array holds those views; they are exactly
        // the views with no entry in sViewsWithIds.
        this.beautyContainer.setTag(null);
        this.brushContainer.setTag(null);
        this.cropContainer.setTag(null);
        // Slot 0 is the layout root, held as a ConstraintLayout with no public field.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mosaicContainer.setTag(null);
        this.submitButton.setTag(null);
        this.closeButton.setTag(null);
        this.deleteButton.setTag(null);
        // setRootTag links the root view to this binding. invalidateAll then replaces the initial
        // -1 dirty value with bit 0x2 and schedules the first binding pass.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * sIncludes stays null because no layouts are included; sViewsWithIds maps each untagged view
     * id to its slot in the bindings array.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Covers slots 8 to 20 only. A new id-only view needs an entry here, a larger slot count
        // in mapBindings (21 now) and a cast in the constructor.
        sViewsWithIds.put(R.id.preview_container, 8);
        sViewsWithIds.put(R.id.title_bar_container, 9);
        sViewsWithIds.put(R.id.title_bar_count, 10);
        sViewsWithIds.put(R.id.selected_container, 11);
        sViewsWithIds.put(R.id.bottom_menu, 12);
        sViewsWithIds.put(R.id.beautifyIcon, 13);
        sViewsWithIds.put(R.id.beautifyText, 14);
        sViewsWithIds.put(R.id.cropIcon, 15);
        sViewsWithIds.put(R.id.cropText, 16);
        sViewsWithIds.put(R.id.mosaicIcon, 17);
        sViewsWithIds.put(R.id.mosaicText, 18);
        sViewsWithIds.put(R.id.brushIcon, 19);
        sViewsWithIds.put(R.id.brushText, 20);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // cached click listeners, created on the first binding
    private BeautyClickListener beautyListener;
    private DeleteClickListener deleteListener;
    private BrushClickListener brushListener;
    private CropClickListener cropListener;
    private MosaicClickListener mosaicListener;
    private SubmitClickListener submitListener;
    private CloseClickListener closeListener;

    /**
     * Click adapter for closeButton. Each click opens the instrumentation scope, offers the call
     * to PatchProxy, records the click with AutoTrackClick, forwards it to onClickClose, then
     * closes the scope. executeBindings attaches it only after setModel has received a non-null
     * listener.
     */
    @NBSInstrumented
    public static class CloseClickListener implements android.view.View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private ToolbarClickListener model;

        /**
         * Stores the model and returns this, or null when the model is null, so the result can go
         * straight to setOnClickListener and a null model yields no handler.
         */
        public CloseClickListener setModel(ToolbarClickListener model) {
            this.model = model;
            return null == model ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Enter and exit are paired; the early return below calls onClickEventExit itself, so
            // the scope opened here is also closed on that path.
            NBSActionInstrumentation.onClickEventEnter(arg0);
            // When PatchProxy reports the call supported, the rest is skipped and no click is
            // tracked or forwarded.
            if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 28078, new Class[]{android.view.View.class}, Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // Tracking runs before forwarding, so the click is recorded even if the listener
            // method throws.
            AutoTrackClick.INSTANCE.autoTrackOnClick(arg0);
            this.model.onClickClose(arg0);

            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Same sequence as CloseClickListener; bound to submitButton and forwarding to onClickSubmit.
     */
    @NBSInstrumented
    public static class SubmitClickListener implements android.view.View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private ToolbarClickListener model;

        public SubmitClickListener setModel(ToolbarClickListener model) {
            this.model = model;
            return null == model ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            NBSActionInstrumentation.onClickEventEnter(arg0);
            if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 28079, new Class[]{android.view.View.class}, Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            AutoTrackClick.INSTANCE.autoTrackOnClick(arg0);
            this.model.onClickSubmit(arg0);

            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Same sequence as CloseClickListener; bound to beautyContainer and forwarding to
     * onClickBeauty.
     */
    @NBSInstrumented
    public static class BeautyClickListener implements android.view.View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private ToolbarClickListener model;

        public BeautyClickListener setModel(ToolbarClickListener model) {
            this.model = model;
            return null == model ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            NBSActionInstrumentation.onClickEventEnter(arg0);
            if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 28080, new Class[]{android.view.View.class}, Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            AutoTrackClick.INSTANCE.autoTrackOnClick(arg0);
            this.model.onClickBeauty(arg0);

            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Same sequence as CloseClickListener; bound to deleteButton and forwarding to onClickDelete.
     */
    @NBSInstrumented
    public static class DeleteClickListener implements android.view.View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private ToolbarClickListener model;

        public DeleteClickListener setModel(ToolbarClickListener model) {
            this.model = model;
            return null == model ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            NBSActionInstrumentation.onClickEventEnter(arg0);
            if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 28081, new Class[]{android.view.View.class}, Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            AutoTrackClick.INSTANCE.autoTrackOnClick(arg0);
            this.model.onClickDelete(arg0);

            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Same sequence as CloseClickListener; bound to brushContainer and forwarding to onClickBrush.
     */
    @NBSInstrumented
    public static class BrushClickListener implements android.view.View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private ToolbarClickListener model;

        public BrushClickListener setModel(ToolbarClickListener model) {
            this.model = model;
            return null == model ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            NBSActionInstrumentation.onClickEventEnter(arg0);
            if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 28082, new Class[]{android.view.View.class}, Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            AutoTrackClick.INSTANCE.autoTrackOnClick(arg0);
            this.model.onClickBrush(arg0);

            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Same sequence as CloseClickListener; bound to cropContainer and forwarding to onClickCrop.
     */
    @NBSInstrumented
    public static class CropClickListener implements android.view.View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private ToolbarClickListener model;

        public CropClickListener setModel(ToolbarClickListener model) {
            this.model = model;
            return null == model ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            NBSActionInstrumentation.onClickEventEnter(arg0);
            if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 28083, new Class[]{android.view.View.class}, Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            AutoTrackClick.INSTANCE.autoTrackOnClick(arg0);
            this.model.onClickCrop(arg0);

            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Same sequence as CloseClickListener; bound to mosaicContainer and forwarding to
     * onClickMosaic.
     */
    @NBSInstrumented
    public static class MosaicClickListener implements android.view.View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private ToolbarClickListener model;

        public MosaicClickListener setModel(ToolbarClickListener model) {
            this.model = model;
            return null == model ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            NBSActionInstrumentation.onClickEventEnter(arg0);
            if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 28077, new Class[]{android.view.View.class}, Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            AutoTrackClick.INSTANCE.autoTrackOnClick(arg0);
            this.model.onClickMosaic(arg0);

            NBSActionInstrumentation.onClickEventExit();
        }
    }

    // dirty flag
    private  long dirtyFlags = -1L;

    /**
     * Bit 0x1 marks a viewModel change and bit 0x2 a full rebind. This method sets the value to
     * 0x2 outright, dropping a pending 0x1, which changes nothing because executeBindings tests
     * both bits with one mask, 0x3. requestRebind then schedules executeBindings.
     */
    @Override
    public void invalidateAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28073, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true while any bit is left, including the initial -1. After executeBindings
        // clears the bits it returns false until the next invalidateAll or setViewModel.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * @param variableId
     * @param variable
     * @return {@code true} if the variable is set, {@code false} if the variable is unknown
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // When a patch supports the call, its boolean result is returned as is.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{variableId, variable}, this, changeQuickRedirect, false, 28074, new Class[]{int.class, Object.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        boolean variableSet = true;
        // Only BindingIds.firstId is known here. Its value is cast to ToolbarClickListener, so a
        // value of another type throws ClassCastException, while null is accepted and clears the
        // listener. Any other id changes nothing and returns false.
        if(BindingIds.firstId == variableId) {
            setViewModel((com.ralsavex.module.media.store.picker.business.ToolbarClickListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;    }

    /**
     * viewModel change
     * @param viewModel
     */
    @Override
    public void setViewModel(@Nullable ToolbarClickListener viewModel) {
        if (PatchProxy.proxy(new Object[]{viewModel}, this, changeQuickRedirect, false, 28075, new Class[]{ToolbarClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The field is written outside the lock and only the bit is set under it. Example: after
        // construction dirtyFlags is 0x2, this call makes it 0x3, and the next pass sees 0x3 & 0x3
        // != 0.
        this.viewModel = viewModel;
        synchronized(this) {
            this.dirtyFlags |= 0x1L;
        }
        // Announces the firstId change to observers of this binding, then schedules the pass that
        // reads the stored field.
        notifyPropertyChanged(BindingIds.firstId);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28076, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Snapshot and reset happen under one lock, so a concurrent setViewModel either lands in
        // this snapshot or leaves its bit set for the next pass.
        long dirtyFlagsLocal = 0;
        synchronized(this) {
            dirtyFlagsLocal = dirtyFlags;
            dirtyFlags = 0;
        }
        // viewModel
        ToolbarClickListener viewModel = this.viewModel;
        // These start null and stay null when there is no viewModel, so the attach step below then
        // removes every handler.
        BeautyClickListener beautyViewModelOnClickAndroidViewViewAndroidViewObjectAndroidViewViewAndroidViewObject = null;
        DeleteClickListener deleteViewModelOnClickAndroidViewViewAndroidViewObjectAndroidViewViewAndroidViewObject = null;
        BrushClickListener brushViewModelOnClickAndroidViewViewAndroidViewObjectAndroidViewViewAndroidViewObject = null;
        CropClickListener cropViewModelOnClickAndroidViewViewAndroidViewObjectAndroidViewViewAndroidViewObject = null;
        MosaicClickListener mosaicViewModelOnClickAndroidViewViewAndroidViewObjectAndroidViewViewAndroidViewObject = null;
        SubmitClickListener submitViewModelOnClickAndroidViewViewAndroidViewObjectAndroidViewViewAndroidViewObject = null;
        CloseClickListener closeViewModelOnClickAndroidViewViewAndroidViewObjectAndroidViewViewAndroidViewObject = null;

        // Adapters are created or retargeted only when a listener exists. Each is reused across
        // passes, so setModel overwrites its model rather than a new adapter being made.
        if ((dirtyFlagsLocal & 0x3L) != 0 && viewModel != null) {
            if (this.mosaicListener == null) {
                this.mosaicListener = new MosaicClickListener();
            }
            mosaicViewModelOnClickAndroidViewViewAndroidViewObjectAndroidViewViewAndroidViewObject = this.mosaicListener.setModel(viewModel);
            if (this.closeListener == null) {
                this.closeListener = new CloseClickListener();
            }
            closeViewModelOnClickAndroidViewViewAndroidViewObjectAndroidViewViewAndroidViewObject = this.closeListener.setModel(viewModel);
            if (this.submitListener == null) {
                this.submitListener = new SubmitClickListener();
            }
            submitViewModelOnClickAndroidViewViewAndroidViewObjectAndroidViewViewAndroidViewObject = this.submitListener.setModel(viewModel);
            if (this.beautyListener == null) {
                this.beautyListener = new BeautyClickListener();
            }
            beautyViewModelOnClickAndroidViewViewAndroidViewObjectAndroidViewViewAndroidViewObject = this.beautyListener.setModel(viewModel);
            if (this.deleteListener == null) {
                this.deleteListener = new DeleteClickListener();
            }
            deleteViewModelOnClickAndroidViewViewAndroidViewObjectAndroidViewViewAndroidViewObject = this.deleteListener.setModel(viewModel);
            if (this.brushListener == null) {
                this.brushListener = new BrushClickListener();
            }
            brushViewModelOnClickAndroidViewViewAndroidViewObjectAndroidViewViewAndroidViewObject = this.brushListener.setModel(viewModel);
            if (this.cropListener == null) {
                this.cropListener = new CropClickListener();
            }
            cropViewModelOnClickAndroidViewViewAndroidViewObjectAndroidViewViewAndroidViewObject = this.cropListener.setModel(viewModel);
        }
        // Runs whenever a bit is set, even with a null viewModel. Example: setViewModel(null) sets
        // 0x1, the block above is skipped, and all seven views get setOnClickListener(null).
        if ((dirtyFlagsLocal & 0x3L) != 0) {
            this.beautyContainer.setOnClickListener(beautyViewModelOnClickAndroidViewViewAndroidViewObjectAndroidViewViewAndroidViewObject);
            this.brushContainer.setOnClickListener(brushViewModelOnClickAndroidViewViewAndroidViewObjectAndroidViewViewAndroidViewObject);
            this.cropContainer.setOnClickListener(cropViewModelOnClickAndroidViewViewAndroidViewObjectAndroidViewViewAndroidViewObject);
            this.mosaicContainer.setOnClickListener(mosaicViewModelOnClickAndroidViewViewAndroidViewObjectAndroidViewViewAndroidViewObject);
            this.submitButton.setOnClickListener(submitViewModelOnClickAndroidViewViewAndroidViewObjectAndroidViewViewAndroidViewObject);
            this.closeButton.setOnClickListener(closeViewModelOnClickAndroidViewViewAndroidViewObjectAndroidViewViewAndroidViewObject);
            this.deleteButton.setOnClickListener(deleteViewModelOnClickAndroidViewViewAndroidViewObjectAndroidViewViewAndroidViewObject);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the local field count is 0, so no field
        // change ever causes a rebind.
        return false;
    }
}
