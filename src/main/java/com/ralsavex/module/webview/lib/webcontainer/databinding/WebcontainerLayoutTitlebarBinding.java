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
 * View binding of webcontainer_layout_titlebar.xml, a merge layout inflated straight into its parent.
 */
public final class WebcontainerLayoutTitlebarBinding implements ViewBinding {
    @NonNull
    private final ViewGroup rootView;

    @NonNull
    public final ImageView titlebarBackBtn;

    @NonNull
    public final ImageView titlebarCloseBtn;

    @NonNull
    public final TextView titlebarTitle;

    @NonNull
    public final LinearLayout titlebarBtnRowOld;

    @NonNull
    public final ImageView titlebarBtnRowOldLeftBtn;

    @NonNull
    public final TextView titlebarBtnRowOldRightBtn;

    @NonNull
    public final LinearLayout titlebarButtonContainer;

    private WebcontainerLayoutTitlebarBinding(@NonNull ViewGroup rootView, @NonNull ImageView titlebarBackBtn, @NonNull ImageView titlebarCloseBtn, @NonNull TextView titlebarTitle, @NonNull LinearLayout titlebarBtnRowOld, @NonNull ImageView titlebarBtnRowOldLeftBtn, @NonNull TextView titlebarBtnRowOldRightBtn, @NonNull LinearLayout titlebarButtonContainer) {
        this.rootView = rootView;
        this.titlebarBackBtn = titlebarBackBtn;
        this.titlebarCloseBtn = titlebarCloseBtn;
        this.titlebarTitle = titlebarTitle;
        this.titlebarBtnRowOld = titlebarBtnRowOld;
        this.titlebarBtnRowOldLeftBtn = titlebarBtnRowOldLeftBtn;
        this.titlebarBtnRowOldRightBtn = titlebarBtnRowOldRightBtn;
        this.titlebarButtonContainer = titlebarButtonContainer;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static WebcontainerLayoutTitlebarBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        inflater.inflate(R.layout.webcontainer_layout_titlebar, parent);
        return bind(parent);
    }

    @NonNull
    public static WebcontainerLayoutTitlebarBinding bind(@NonNull ViewGroup rootView) {
        ImageView titlebarBackBtn = rootView.findViewById(R.id.titlebar_back_btn);
        if (titlebarBackBtn == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.titlebar_back_btn));
        }
        ImageView titlebarCloseBtn = rootView.findViewById(R.id.titlebar_close_btn);
        if (titlebarCloseBtn == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.titlebar_close_btn));
        }
        TextView titlebarTitle = rootView.findViewById(R.id.titlebar_title);
        if (titlebarTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.titlebar_title));
        }
        LinearLayout titlebarBtnRowOld = rootView.findViewById(R.id.titlebar_btn_row_old);
        if (titlebarBtnRowOld == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.titlebar_btn_row_old));
        }
        ImageView titlebarBtnRowOldLeftBtn = rootView.findViewById(R.id.titlebar_btn_row_old_left_btn);
        if (titlebarBtnRowOldLeftBtn == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.titlebar_btn_row_old_left_btn));
        }
        TextView titlebarBtnRowOldRightBtn = rootView.findViewById(R.id.titlebar_btn_row_old_right_btn);
        if (titlebarBtnRowOldRightBtn == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.titlebar_btn_row_old_right_btn));
        }
        LinearLayout titlebarButtonContainer = rootView.findViewById(R.id.titlebar_button_container);
        if (titlebarButtonContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.titlebar_button_container));
        }
        return new WebcontainerLayoutTitlebarBinding(rootView, titlebarBackBtn, titlebarCloseBtn, titlebarTitle, titlebarBtnRowOld, titlebarBtnRowOldLeftBtn, titlebarBtnRowOldRightBtn, titlebarButtonContainer);
    }
}
