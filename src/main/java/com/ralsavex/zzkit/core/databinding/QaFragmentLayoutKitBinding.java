/*
 * Binds the views of the qa_fragment_layout_kit layout: a search input with its input layout, a
 * search container, two RecyclerViews and a cancel button. inflate builds the view tree without
 * attaching it, adds it to the parent only on request, and passes it to bind. bind looks up each
 * required child by ID and creates the binding only when every lookup succeeds. Each public method
 * first asks PatchProxy for a replacement result and returns that result when it is supported.
 */
package com.ralsavex.zzkit.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import debug.kit.support.internal.R;

public final class QaFragmentLayoutKitBinding implements ViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextInputEditText searchInput;

    @NonNull
    public final ConstraintLayout searchLayout;

    @NonNull
    public final RecyclerView welsaTixList;

    @NonNull
    public final RecyclerView searchResultList;

    @NonNull
    public final TextInputLayout textInputLayout;

    @NonNull
    public final MaterialButton cancelButton;

    /**
     * Private, so instances come only from bind, after every argument has been found in the view
     * tree.
     */
    private QaFragmentLayoutKitBinding(@NonNull ConstraintLayout rootView, @NonNull TextInputEditText searchInput, @NonNull ConstraintLayout searchLayout, @NonNull RecyclerView welsaTixList, @NonNull RecyclerView searchResultList, @NonNull TextInputLayout textInputLayout, @NonNull MaterialButton cancelButton) {
        this.rootView = rootView;
        this.searchInput = searchInput;
        this.searchLayout = searchLayout;
        this.welsaTixList = welsaTixList;
        this.searchResultList = searchResultList;
        this.textInputLayout = textInputLayout;
        this.cancelButton = cancelButton;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootView;
    }

    @NonNull
    @Override
    public View getRoot() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41452, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        return getRootLayout();
    }

    @NonNull
    public static QaFragmentLayoutKitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The boolean flag goes to the proxy boxed as a Byte, 1 for true and 0 for false, with
        // boolean.class in the matching type array.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 41450, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, QaFragmentLayoutKitBinding.class);
        if (proxyResult.isSupported) {
            return (QaFragmentLayoutKitBinding) proxyResult.result;
        }
        // Inflating with attachToParent false lets the parent supply only layout parameters; the
        // view is added by hand afterwards, so a null parent with attachToParent true fails at
        // addView.
        View root = inflater.inflate(R.layout.qa_fragment_layout_kit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QaFragmentLayoutKitBinding bind(@NonNull View rootView) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 41451, new Class[]{View.class}, QaFragmentLayoutKitBinding.class);
        if (proxyResult.isSupported) {
            return (QaFragmentLayoutKitBinding) proxyResult.result;
        }

        // id is reassigned before each lookup, so when a lookup returns null it still holds the ID
        // of the first missing view for the error below.
        int id = R.id.et_search;
        TextInputEditText searchInput = rootView.findViewById(id);
        if (searchInput != null) {

            id = R.id.fl_search;
            ConstraintLayout searchLayout = rootView.findViewById(id);
            if (searchLayout != null) {

                id = R.id.rv_debug_kit;
                RecyclerView welsaTixList = rootView.findViewById(id);
                if (welsaTixList != null) {

                    id = R.id.rv_search_result;
                    RecyclerView searchResultList = rootView.findViewById(id);
                    if (searchResultList != null) {

                        id = R.id.text_input_layout;
                        TextInputLayout textInputLayout = rootView.findViewById(id);
                        if (textInputLayout != null) {

                            id = R.id.tv_cancel;
                            MaterialButton cancelButton = rootView.findViewById(id);
                            if (cancelButton != null) {
                                // The root is cast to ConstraintLayout, so a root of any other
                                // type makes bind throw a ClassCastException.
                                return new QaFragmentLayoutKitBinding((ConstraintLayout) rootView, searchInput, searchLayout, welsaTixList, searchResultList, textInputLayout, cancelButton);
                            }
                        }
                    }
                }
            }
        }

        // Reached only when some lookup returned null; the full resource name of that ID, for
        // example the one for tv_cancel, goes into the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
