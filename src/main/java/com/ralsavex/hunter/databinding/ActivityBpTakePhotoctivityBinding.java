/*
 * ViewBinding for layout R.layout.a6, which holds a take-photo button, an image view, a recycler
 * view and two text views. inflate always inflates without attaching, adds the root to the parent
 * itself when asked, and passes the root to bind. bind finds each required child and builds the
 * binding through the private constructor. The static methods and getRoot first ask the Robust
 * PatchProxy and return a patch's result when it reports support.
 */
package com.ralsavex.hunter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.common.ZZRecyclerView;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.hunter.support.ui.image.ZZImageView;

public final class ActivityBpTakePhotoctivityBinding implements ViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final Button takePhotoButton;

    @NonNull
    public final ZZImageView photoImageView;

    @NonNull
    public final ZZRecyclerView photoRecyclerView;

    @NonNull
    public final TextView hintTextView;

    @NonNull
    public final ZZTextView titleTextView;

    /**
     * Private, so instances come only from bind, after every child view has been found non-null.
     */
    private ActivityBpTakePhotoctivityBinding(@NonNull LinearLayout rootLayout,
                                              @NonNull Button takePhotoButton,
                                              @NonNull ZZImageView photoImageView,
                                              @NonNull ZZRecyclerView photoRecyclerView,
                                              @NonNull TextView hintTextView,
                                              @NonNull ZZTextView titleTextView) {

        this.rootLayout = rootLayout;
        this.takePhotoButton = takePhotoButton;
        this.photoImageView = photoImageView;
        this.photoRecyclerView = photoRecyclerView;
        this.hintTextView = hintTextView;
        this.titleTextView = titleTextView;
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11229, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return getRootLayout();
    }

    @NonNull
    public static ActivityBpTakePhotoctivityBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 11226, new Class[]{LayoutInflater.class}, ActivityBpTakePhotoctivityBinding.class);
        if (result.isSupported) {
            return (ActivityBpTakePhotoctivityBinding) result.result;
        }
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBpTakePhotoctivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 11227, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, ActivityBpTakePhotoctivityBinding.class);
        if (result.isSupported) {
            return (ActivityBpTakePhotoctivityBinding) result.result;
        }
        // Inflating with attach set to false returns the layout root rather than the parent, so
        // bind gets the right view. With attachToParent true, a null parent fails at addView.
        View root = inflater.inflate(R.layout.a6, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBpTakePhotoctivityBinding bind(@NonNull View rootView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 11228, new Class[]{View.class}, ActivityBpTakePhotoctivityBinding.class);
        if (result.isSupported) {
            return (ActivityBpTakePhotoctivityBinding) result.result;
        }
        // 依次查找必需的子 View，缺失时抛出带资源名的异常
        int id;
        // Before each lookup, id is set to the view being sought, so breaking out leaves id
        // holding the first missing one. If the button and image view are found but R.id.aut is
        // not, the message names R.id.aut's resource and the later ids are never checked.
        missingId:
        {
            id = R.id.ig;
            Button takePhotoButton = rootView.findViewById(id);

            if (takePhotoButton == null) {
                break missingId;
            }

            id = R.id.a6d;
            ZZImageView photoImageView = rootView.findViewById(id);
            if (photoImageView == null) {
                break missingId;
            }

            id = R.id.aut;
            ZZRecyclerView photoRecyclerView = rootView.findViewById(id);
            if (photoRecyclerView == null) {
                break missingId;
            }

            id = R.id.buz;
            TextView hintTextView = rootView.findViewById(id);
            if (hintTextView == null) {
                break missingId;
            }

            id = R.id.bvl;
            ZZTextView titleTextView = rootView.findViewById(id);
            if (titleTextView == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so a layout with a different root type throws
            // ClassCastException here.
            return new ActivityBpTakePhotoctivityBinding((LinearLayout) rootView, takePhotoButton, photoImageView, photoRecyclerView, hintTextView, titleTextView);
        }
        // Reached only through a break. getResourceName turns the numeric id into its full
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
