/*
 * Gives typed access to the root and four child views of one inflated layout: an image, a text, a
 * SimpleDraweeView and a LinearLayout. inflate calls inflateWithParent, which inflates the layout
 * and hands the root to bind; bind can also be called directly on an already inflated root. bind
 * builds an instance only after every child lookup succeeds, so the public fields are never null.
 * The three static methods and getRoot first ask the Robust PatchProxy and return its result when
 * it reports isSupported.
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
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;

public final class ScannerArQrCodeArFragmentArBinding implements ViewBinding {

    /**
     * Static hook given to PatchProxy by each proxied method of this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The public view fields are filled only by the private constructor, which only bind calls,
     * with views already checked for null.
     */
    @NonNull
    public final ImageView hintImage;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final SimpleDraweeView learnMore;
    @NonNull
    public final LinearLayout permissionHint;

    private ScannerArQrCodeArFragmentArBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView hintImage,
            @NonNull TextView hintText,
            @NonNull SimpleDraweeView learnMore,
            @NonNull LinearLayout permissionHint) {
        this.rootView = rootView;
        this.hintImage = hintImage;
        this.hintText = hintText;
        this.learnMore = learnMore;
        this.permissionHint = permissionHint;
    }

    @NonNull
    public ConstraintLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static ScannerArQrCodeArFragmentArBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater}, null,
                changeQuickRedirect, true, 20857, new Class[]{LayoutInflater.class}, ScannerArQrCodeArFragmentArBinding.class);
        if (proxyResult.isSupported) {
            return (ScannerArQrCodeArFragmentArBinding) proxyResult.result;
        }
        // Delegates with no parent and no attachment, leaving it to the caller to place the
        // returned root.
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static ScannerArQrCodeArFragmentArBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent travels in the argument array as a Byte of 1 or 0, matching the
        // boolean.class entry in the type array.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 20858, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, ScannerArQrCodeArFragmentArBinding.class);
        if (proxyResult.isSupported) {
            return (ScannerArQrCodeArFragmentArBinding) proxyResult.result;
        }
        // Inflating with attachment off means inflate returns the layout root itself rather than
        // the parent, which bind needs. The root is then added by hand only when asked, and that
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.scanner_ar_qr_code_ar_fragment_ar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScannerArQrCodeArFragmentArBinding bind(@NonNull View rootView) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rootView}, null,
                changeQuickRedirect, true, 20859, new Class[]{View.class}, ScannerArQrCodeArFragmentArBinding.class);
        if (proxyResult.isSupported) {
            return (ScannerArQrCodeArFragmentArBinding) proxyResult.result;
        }
        // Looks up each required view in turn and reports the first one that is missing.
        int id;
        // Each failed lookup breaks out with id set to the view that failed, so only the first
        // missing view is reported. For example, if hint image and text are found but learn_more
        // is absent, id holds R.id.learn_more.
        missingId: {
            id = R.id.ar_scan_hint_img;
            ImageView hintImage = rootView.findViewById(id);
            if (hintImage == null) {
                break missingId;
            }

            id = R.id.ar_scan_hint_text;
            TextView hintText = rootView.findViewById(id);
            if (hintText == null) {
                break missingId;
            }

            id = R.id.learn_more;
            SimpleDraweeView learnMore = rootView.findViewById(id);
            if (learnMore == null) {
                break missingId;
            }

            // The same permission_hint id is looked up in the QR code fragment binding too; each
            // lookup searches only its own root's tree.
            id = R.id.permission_hint;
            LinearLayout permissionHint = rootView.findViewById(id);
            if (permissionHint == null) {
                break missingId;
            }

            // Casting the root requires the layout's top element to be a ConstraintLayout;
            // otherwise this throws ClassCastException.
            return new ScannerArQrCodeArFragmentArBinding((ConstraintLayout) rootView, hintImage,
                    hintText, learnMore, permissionHint);
        }
        // getResourceName turns the numeric id into package:type/entry form so the
        // NullPointerException message names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public View getRoot() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this,
                changeQuickRedirect, false, 20860, new Class[]{}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // Returns the same object as getRootView, typed as View as the ViewBinding interface
        // requires.
        return getRootView();
    }
}
