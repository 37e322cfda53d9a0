package com.ralsavex.uilib.moredialog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralsavex.uilib.moredialog.R;

/**
 * View binding of ui_moredialog_more: the channel row, its divider, the item grid and the close
 * button of the "more" dialog.
 */
public final class UiMoredialogMoreBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final View channelDivider;
    @NonNull
    public final ConstraintLayout clItem;
    @NonNull
    public final ConstraintLayout clItemChanel;
    @NonNull
    public final TextView closeButton;
    @NonNull
    public final Flow flowItem;
    @NonNull
    public final Flow flowItemChanel;

    private UiMoredialogMoreBinding(@NonNull LinearLayout rootView, @NonNull View channelDivider,
            @NonNull ConstraintLayout clItem, @NonNull ConstraintLayout clItemChanel,
            @NonNull TextView closeButton, @NonNull Flow flowItem, @NonNull Flow flowItemChanel) {
        this.rootView = rootView;
        this.channelDivider = channelDivider;
        this.clItem = clItem;
        this.clItemChanel = clItemChanel;
        this.closeButton = closeButton;
        this.flowItem = flowItem;
        this.flowItemChanel = flowItemChanel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UiMoredialogMoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ui_moredialog_more, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UiMoredialogMoreBinding bind(@NonNull View rootView) {
        return new UiMoredialogMoreBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.channel_divider),
                rootView.findViewById(R.id.cl_item),
                rootView.findViewById(R.id.cl_item_chanel),
                rootView.findViewById(R.id.close_button),
                rootView.findViewById(R.id.flow_item),
                rootView.findViewById(R.id.flow_item_chanel));
    }
}
