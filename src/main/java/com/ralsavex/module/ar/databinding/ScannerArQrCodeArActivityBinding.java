/*
 * Gives typed access to the root and seven child views of one inflated layout, so callers avoid
 * repeated lookups. inflate and inflateWithParent both end in bind, and a caller may also pass an
 * already inflated root straight to bind. bind finds every child by id and builds an instance only
 * when all of them are present, so a built binding never holds a missing view. The three static
 * methods and getRoot first ask the Robust PatchProxy; when it reports isSupported, its result is
 * returned and the method's own body does not run.
 */
package com.ralsavex.module.ar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;

public final class ScannerArQrCodeArActivityBinding implements ViewBinding {

    /**
     * Static hook passed to PatchProxy on every proxied call below; whether a call is redirected
     * depends on what this field holds.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Private and typed as ConstraintLayout; getRootView exposes it with that type, and getRoot
     * exposes it as a plain View.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each public view field is assigned once in the constructor from bind's lookups, which pass
     * only non-null views, so callers need no null checks.
     */
    @NonNull
    public final ImageView arTabGuide;
    @NonNull
    public final ImageView back;
    @NonNull
    public final FrameLayout fragmentContainer;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final LinearLayoutCompat tabAr;
    @NonNull
    public final LinearLayoutCompat tabQrCode;
    @NonNull
    public final TextView text;

    private ScannerArQrCodeArActivityBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView arTabGuide,
            @NonNull ImageView back,
            @NonNull FrameLayout fragmentContainer,
            @NonNull ImageView icon,
            @NonNull LinearLayoutCompat tabAr,
            @NonNull LinearLayoutCompat tabQrCode,
            @NonNull TextView text) {
        this.rootView = rootView;
        this.arTabGuide = arTabGuide;
        this.back = back;
        this.fragmentContainer = fragmentContainer;
        this.icon = icon;
        this.tabAr = tabAr;
        this.tabQrCode = tabQrCode;
        this.text = text;
    }

    @NonNull
    public ConstraintLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static ScannerArQrCodeArActivityBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater}, null,
                changeQuickRedirect, true, 20853, new Class[]{LayoutInflater.class}, ScannerArQrCodeArActivityBinding.class);
        if (proxyResult.isSupported) {
            return (ScannerArQrCodeArActivityBinding) proxyResult.result;
        }
        // Uses a null parent and no attachment, so the root is added nowhere and inflation creates
        // no layout params from a parent.
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static ScannerArQrCodeArActivityBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The boolean argument goes into the argument array boxed as a Byte of 1 or 0, while the
        // type array still names boolean.class.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 20854, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, ScannerArQrCodeArActivityBinding.class);
        if (proxyResult.isSupported) {
            return (ScannerArQrCodeArActivityBinding) proxyResult.result;
        }
        // Inflates with attachment off and adds the root afterwards, so the view returned is the
        // layout root rather than the parent, which is what bind's lookups and its
        // ConstraintLayout cast expect.
        View root = inflater.inflate(R.layout.scanner_ar_qr_code_ar_activity, parent, false);
        // Passing attachToParent as true with a null parent makes this addView call throw, so true
        // requires a parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScannerArQrCodeArActivityBinding bind(@NonNull View rootView) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rootView}, null,
                changeQuickRedirect, true, 20855, new Class[]{View.class}, ScannerArQrCodeArActivityBinding.class);
        if (proxyResult.isSupported) {
            return (ScannerArQrCodeArActivityBinding) proxyResult.result;
        }
        // Looks up each required view in turn and reports the first one that is missing.
        int id;
        // A failed lookup breaks out of this labeled block with id still set to that view's id,
        // and success returns from inside the block. For example, if ar_tab_guide and back are
        // found but fragmentContainer is not, the break leaves id holding R.id.fragmentContainer.
        missingId: {
            id = R.id.ar_tab_guide;
            ImageView arTabGuide = rootView.findViewById(id);
            if (arTabGuide == null) {
                break missingId;
            }

            id = R.id.back;
            ImageView back = rootView.findViewById(id);
            if (back == null) {
                break missingId;
            }

            id = R.id.fragmentContainer;
            FrameLayout fragmentContainer = rootView.findViewById(id);
            if (fragmentContainer == null) {
                break missingId;
            }

            // This and text1 are framework ids, so the layout must declare these views with the
            // android: id prefix for the lookups to succeed.
            id = android.R.id.icon;
            ImageView icon = rootView.findViewById(id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.tab_ar;
            LinearLayoutCompat tabAr = rootView.findViewById(id);
            if (tabAr == null) {
                break missingId;
            }

            id = R.id.tab_qr_code;
            LinearLayoutCompat tabQrCode = rootView.findViewById(id);
            if (tabQrCode == null) {
                break missingId;
            }

            id = android.R.id.text1;
            TextView text = rootView.findViewById(id);
            if (text == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout; any other root type
            // throws ClassCastException here even after every lookup has passed.
            return new ScannerArQrCodeArActivityBinding((ConstraintLayout) rootView, arTabGuide,
                    back, fragmentContainer, icon, tabAr, tabQrCode, text);
        }
        // Turns the numeric id of the first missing view into its full resource name in
        // package:type/entry form, so the exception message names the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public View getRoot() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this,
                changeQuickRedirect, false, 20856, new Class[]{}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // Meets the ViewBinding contract by returning the same root as getRootView, widened to
        // View.
        return getRootView();
    }
}
