package com.ralsavex.hunter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.ralsavex.hunter.R;

/**
 * Binding for layout R.layout.item_benefit. bind throws if a required view is missing.
 */
public final class ItemBenefitBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView ivBenefitLogo;

    @NonNull
    public final ImageView ivJump;

    @NonNull
    public final TextView tvBenefitContent;

    @NonNull
    public final TextView tvBenefitName;

    private ItemBenefitBinding(@NonNull View rootView,
            @NonNull View divider,
            @NonNull ImageView ivBenefitLogo,
            @NonNull ImageView ivJump,
            @NonNull TextView tvBenefitContent,
            @NonNull TextView tvBenefitName) {
        this.rootView = rootView;
        this.divider = divider;
        this.ivBenefitLogo = ivBenefitLogo;
        this.ivJump = ivJump;
        this.tvBenefitContent = tvBenefitContent;
        this.tvBenefitName = tvBenefitName;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBenefitBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBenefitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_benefit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBenefitBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.divider;
            View divider = rootView.findViewById(id);
            if (divider == null) {
                break missingId;
            }
            id = R.id.iv_benefit_logo;
            ImageView ivBenefitLogo = rootView.findViewById(id);
            if (ivBenefitLogo == null) {
                break missingId;
            }
            id = R.id.iv_jump;
            ImageView ivJump = rootView.findViewById(id);
            if (ivJump == null) {
                break missingId;
            }
            id = R.id.tv_benefit_content;
            TextView tvBenefitContent = rootView.findViewById(id);
            if (tvBenefitContent == null) {
                break missingId;
            }
            id = R.id.tv_benefit_name;
            TextView tvBenefitName = rootView.findViewById(id);
            if (tvBenefitName == null) {
                break missingId;
            }
            return new ItemBenefitBinding((View) rootView, divider, ivBenefitLogo, ivJump, tvBenefitContent, tvBenefitName);
        }
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
