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
 * Binding for layout R.layout.item_vip_benefit_detail_tab. bind throws if a required view is missing.
 */
public final class ItemVipBenefitDetailTabBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView ivRightIcon;

    @NonNull
    public final TextView tvRightName;

    @NonNull
    public final View vSelectedIndicator;

    private ItemVipBenefitDetailTabBinding(@NonNull View rootView,
            @NonNull ImageView ivRightIcon,
            @NonNull TextView tvRightName,
            @NonNull View vSelectedIndicator) {
        this.rootView = rootView;
        this.ivRightIcon = ivRightIcon;
        this.tvRightName = tvRightName;
        this.vSelectedIndicator = vSelectedIndicator;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVipBenefitDetailTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVipBenefitDetailTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_vip_benefit_detail_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVipBenefitDetailTabBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.iv_right_icon;
            ImageView ivRightIcon = rootView.findViewById(id);
            if (ivRightIcon == null) {
                break missingId;
            }
            id = R.id.tv_right_name;
            TextView tvRightName = rootView.findViewById(id);
            if (tvRightName == null) {
                break missingId;
            }
            id = R.id.v_selected_indicator;
            View vSelectedIndicator = rootView.findViewById(id);
            if (vSelectedIndicator == null) {
                break missingId;
            }
            return new ItemVipBenefitDetailTabBinding((View) rootView, ivRightIcon, tvRightName, vSelectedIndicator);
        }
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
