package com.ralsavex.module.webview.lib.webcontainer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ralsavex.module.webview.lib.webcontainer.R;

/**
 * View binding of webcontainer_layout_inner_titlebar.xml, a merge layout inflated straight into its parent.
 */
public final class WebcontainerLayoutInnerTitlebarBinding implements ViewBinding {
    @NonNull
    private final ViewGroup rootView;

    @NonNull
    public final LinearLayout innerTitlebarBtnRow;

    @NonNull
    public final ImageView innerTitlebarBackBtn;

    @NonNull
    public final ImageView innerTitlebarCloseBtn;

    @NonNull
    public final LinearLayout innerTitlebarBtnRowOld;

    @NonNull
    public final ImageView innerTitlebarBtnRowOldLeftBtn;

    @NonNull
    public final TextView innerTitlebarBtnRowOldRightBtn;

    @NonNull
    public final LinearLayout innerTitlebarButtonContainer;

    private WebcontainerLayoutInnerTitlebarBinding(@NonNull ViewGroup rootView, @NonNull LinearLayout innerTitlebarBtnRow, @NonNull ImageView innerTitlebarBackBtn, @NonNull ImageView innerTitlebarCloseBtn, @NonNull LinearLayout innerTitlebarBtnRowOld, @NonNull ImageView innerTitlebarBtnRowOldLeftBtn, @NonNull TextView innerTitlebarBtnRowOldRightBtn, @NonNull LinearLayout innerTitlebarButtonContainer) {
        this.rootView = rootView;
        this.innerTitlebarBtnRow = innerTitlebarBtnRow;
        this.innerTitlebarBackBtn = innerTitlebarBackBtn;
        this.innerTitlebarCloseBtn = innerTitlebarCloseBtn;
        this.innerTitlebarBtnRowOld = innerTitlebarBtnRowOld;
        this.innerTitlebarBtnRowOldLeftBtn = innerTitlebarBtnRowOldLeftBtn;
        this.innerTitlebarBtnRowOldRightBtn = innerTitlebarBtnRowOldRightBtn;
        this.innerTitlebarButtonContainer = innerTitlebarButtonContainer;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static WebcontainerLayoutInnerTitlebarBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        inflater.inflate(R.layout.webcontainer_layout_inner_titlebar, parent);
        return bind(parent);
    }

    @NonNull
    public static WebcontainerLayoutInnerTitlebarBinding bind(@NonNull ViewGroup rootView) {
        LinearLayout innerTitlebarBtnRow = rootView.findViewById(R.id.inner_titlebar_btn_row);
        if (innerTitlebarBtnRow == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.inner_titlebar_btn_row));
        }
        ImageView innerTitlebarBackBtn = rootView.findViewById(R.id.inner_titlebar_back_btn);
        if (innerTitlebarBackBtn == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.inner_titlebar_back_btn));
        }
        ImageView innerTitlebarCloseBtn = rootView.findViewById(R.id.inner_titlebar_close_btn);
        if (innerTitlebarCloseBtn == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.inner_titlebar_close_btn));
        }
        LinearLayout innerTitlebarBtnRowOld = rootView.findViewById(R.id.inner_titlebar_btn_row_old);
        if (innerTitlebarBtnRowOld == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.inner_titlebar_btn_row_old));
        }
        ImageView innerTitlebarBtnRowOldLeftBtn = rootView.findViewById(R.id.inner_titlebar_btn_row_old_left_btn);
        if (innerTitlebarBtnRowOldLeftBtn == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.inner_titlebar_btn_row_old_left_btn));
        }
        TextView innerTitlebarBtnRowOldRightBtn = rootView.findViewById(R.id.inner_titlebar_btn_row_old_right_btn);
        if (innerTitlebarBtnRowOldRightBtn == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.inner_titlebar_btn_row_old_right_btn));
        }
        LinearLayout innerTitlebarButtonContainer = rootView.findViewById(R.id.inner_titlebar_button_container);
        if (innerTitlebarButtonContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.inner_titlebar_button_container));
        }
        return new WebcontainerLayoutInnerTitlebarBinding(rootView, innerTitlebarBtnRow, innerTitlebarBackBtn, innerTitlebarCloseBtn, innerTitlebarBtnRowOld, innerTitlebarBtnRowOldLeftBtn, innerTitlebarBtnRowOldRightBtn, innerTitlebarButtonContainer);
    }
}
