/*
 * Gives typed access to the root and six child views of one inflated layout, among them a
 * ConstraintLayout Guideline and a CameraPreviewScanView. inflate passes a null parent to
 * inflateWithParent, which inflates the layout, attaches it only on request, and then calls bind.
 * bind looks up each child by id in a fixed order, stops at the first absent one, and throws with
 * its resource name; only when all six are found does it construct the binding. Before running its
 * body, each static method and getRoot checks the Robust PatchProxy and returns the patched result
 * when isSupported is true.
 */
package com.ralsavex.module.ar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;
import com.ralsavex.module.scanner.CameraPreviewScanView;

public final class ScannerArQrCodeArFragmentQrCodeBinding implements ViewBinding {

    /**
     * Static hook that every proxied method passes to PatchProxy together with its arguments and
     * their types.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Root kept as a ConstraintLayout; getRootView returns it with that type and getRoot returns
     * it as a View.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * All public view fields are final, non-null references set once by the constructor from
     * bind's checked lookups.
     */
    @NonNull
    public final ImageView album;
    @NonNull
    public final ImageView flashlight;
    /**
     * A Guideline is a real View inside the ConstraintLayout, so it can be found by id like the
     * other children.
     */
    @NonNull
    public final Guideline scanBottomGuide;
    @NonNull
    public final LinearLayout permissionHint;
    @NonNull
    public final CameraPreviewScanView cameraPreview;
    @NonNull
    public final TextView scanHint;

    private ScannerArQrCodeArFragmentQrCodeBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView album,
            @NonNull ImageView flashlight,
            @NonNull Guideline scanBottomGuide,
            @NonNull LinearLayout permissionHint,
            @NonNull CameraPreviewScanView cameraPreview,
            @NonNull TextView scanHint) {
        this.rootView = rootView;
        this.album = album;
        this.flashlight = flashlight;
        this.scanBottomGuide = scanBottomGuide;
        this.permissionHint = permissionHint;
        this.cameraPreview = cameraPreview;
        this.scanHint = scanHint;
    }

    @NonNull
    public ConstraintLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static ScannerArQrCodeArFragmentQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater}, null,
                changeQuickRedirect, true, 20861, new Class[]{LayoutInflater.class}, ScannerArQrCodeArFragmentQrCodeBinding.class);
        if (proxyResult.isSupported) {
            return (ScannerArQrCodeArFragmentQrCodeBinding) proxyResult.result;
        }
        // A null parent with no attachment returns a root that sits in no view hierarchy.
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static ScannerArQrCodeArFragmentQrCodeBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The boolean flag is boxed as a Byte holding 1 or 0 in the argument array, while the type
        // array lists boolean.class.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 20862, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, ScannerArQrCodeArFragmentQrCodeBinding.class);
        if (proxyResult.isSupported) {
            return (ScannerArQrCodeArFragmentQrCodeBinding) proxyResult.result;
        }
        // Inflating with attachment off makes inflate return the layout root, not the parent, so
        // bind always receives the layout's top view.
        View root = inflater.inflate(R.layout.scanner_ar_qr_code_ar_fragment_qr_code, parent, false);
        // attachToParent true needs a non-null parent; with a null parent this addView call
        // throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScannerArQrCodeArFragmentQrCodeBinding bind(@NonNull View rootView) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rootView}, null,
                changeQuickRedirect, true, 20863, new Class[]{View.class}, ScannerArQrCodeArFragmentQrCodeBinding.class);
        if (proxyResult.isSupported) {
            return (ScannerArQrCodeArFragmentQrCodeBinding) proxyResult.result;
        }
        // Looks up each required view in turn and reports the first one that is missing.
        int id;
        // A break leaves this labeled block with id holding the failing lookup's id, and a full
        // success returns from inside the block. For example, if album and flashlight are found
        // but guideline_scan_bottom is not, id is R.id.guideline_scan_bottom when the code below
        // runs.
        missingId: {
            id = R.id.album;
            ImageView album = rootView.findViewById(id);
            if (album == null) {
                break missingId;
            }

            id = R.id.flashlight;
            ImageView flashlight = rootView.findViewById(id);
            if (flashlight == null) {
                break missingId;
            }

            id = R.id.guideline_scan_bottom;
            Guideline scanBottomGuide = rootView.findViewById(id);
            if (scanBottomGuide == null) {
                break missingId;
            }

            id = R.id.permission_hint;
            LinearLayout permissionHint = rootView.findViewById(id);
            if (permissionHint == null) {
                break missingId;
            }

            id = R.id.qrcode_scanner_camera_preview;
            // The view found must be a CameraPreviewScanView; a view of another class with this id
            // fails the assignment's implicit cast with ClassCastException rather than taking the
            // missing-view path.
            CameraPreviewScanView cameraPreview = rootView.findViewById(id);
            if (cameraPreview == null) {
                break missingId;
            }

            id = R.id.scan_hint;
            TextView scanHint = rootView.findViewById(id);
            if (scanHint == null) {
                break missingId;
            }

            // Requires the layout root to be a ConstraintLayout; any other root throws
            // ClassCastException here after all six lookups pass.
            return new ScannerArQrCodeArFragmentQrCodeBinding((ConstraintLayout) rootView, album,
                    flashlight, scanBottomGuide, permissionHint, cameraPreview, scanHint);
        }
        // The numeric id becomes its package:type/entry resource name, so the NullPointerException
        // message names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public View getRoot() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this,
                changeQuickRedirect, false, 20864, new Class[]{}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // Returns the same object as getRootView, widened to View for the ViewBinding interface.
        return getRootView();
    }
}
