/*
 * View binding for a layout whose root is itself a CameraPreviewScanView, so the binding holds
 * that one view under two fields, rootScanView and scanView. inflate builds the layout detached,
 * attaches it if asked and passes it to bind, which checks and casts the root. Each public method
 * first offers the call to the Robust PatchProxy.
 */
package com.ralsavex.hunter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;
import com.ralsavex.module.scanner.CameraPreviewScanView;

public final class FragmentScanQrcodeCameraBinding implements ViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    private final CameraPreviewScanView rootScanView;

    @NonNull
    public final CameraPreviewScanView scanView;

    /**
     * Both parameters receive the same object from bind.
     */
    private FragmentScanQrcodeCameraBinding(@NonNull CameraPreviewScanView rootView, @NonNull CameraPreviewScanView scanView) {
        this.rootScanView = rootView;
        this.scanView = scanView;
    }

    @NonNull
    public CameraPreviewScanView getRootScanView() {
        return rootScanView;
    }

    @NonNull
    public static FragmentScanQrcodeCameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0) }, null, changeQuickRedirect, true, 11686, new Class[]{ LayoutInflater.class, ViewGroup.class, boolean.class }, FragmentScanQrcodeCameraBinding.class);
        if (proxyResult.isSupported) {
            return (FragmentScanQrcodeCameraBinding) proxyResult.result;
        }
        // attachToRoot false makes inflate return the scan view itself rather than the parent;
        // attaching then happens only through the explicit addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.ka, parent, false);
        if (attachToParent) {
                parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentScanQrcodeCameraBinding bind(@NonNull View rootView) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ rootView }, null, changeQuickRedirect, true, 11687, new Class[]{ View.class }, FragmentScanQrcodeCameraBinding.class);
        if (proxyResult.isSupported) {
            return (FragmentScanQrcodeCameraBinding) proxyResult.result;
        }
        // The explicit check gives a NullPointerException whose message is just the parameter
        // name, before the cast is reached.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No child lookup is needed because the root is the scan view; a root of any other type
        // throws ClassCastException here.
        CameraPreviewScanView scanView = (CameraPreviewScanView) rootView;

        return new FragmentScanQrcodeCameraBinding((CameraPreviewScanView) rootView, scanView);
    }

    @Override
    @NonNull
    public View getRoot() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ }, this, changeQuickRedirect, false, 11688, new Class[]{ }, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // Same object as scanView, widened to View.
        return getRootScanView();
    }
}
